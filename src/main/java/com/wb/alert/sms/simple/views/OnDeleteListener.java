/*
 * Callback told which package and which view to delete.
 */
package com.wb.alert.sms.simple.views;

import android.view.View;

public interface OnDeleteListener {
    void onDelete(String packageName, View view);
}
