/*
 * Single-method callback fired when a view's action is triggered.
 */
package com.wb.alert.sms.simple.views;

public interface ViewCallback {
    void onTriggered();
}
