package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's error answer.
 */
public class UiError {
}
