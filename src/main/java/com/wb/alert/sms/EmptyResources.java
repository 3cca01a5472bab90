package com.wb.alert.sms;

/**
 * Has no members and, being final, cannot be subclassed.
 */
public final class EmptyResources {
}
