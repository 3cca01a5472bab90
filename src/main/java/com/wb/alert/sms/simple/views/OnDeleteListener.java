package com.wb.alert.sms.simple.views;

import android.view.View;

public interface OnDeleteListener {
    /**
     * Receives the item's package name and the view being deleted.
     */
    public abstract void onDelete(String s, View view);
}
