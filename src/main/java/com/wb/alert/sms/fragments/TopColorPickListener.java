/*
 * Applies a color picked in a ColorPickerDialog to one setting of the top fragment: it stores the
 * color under the given preference key, tints the preview swatch and recolors the target view.
 */
package com.wb.alert.sms.fragments;

import android.view.View;
import android.widget.TextView;

import com.wb.alert.sms.simple.lib.colorpicker.ColorPickerDialog;
import com.wb.alert.sms.simple.notification.widget.NotificationWidget;
import com.wb.alert.sms.simple.views.CustomImageView;

import java.io.File;

class TopColorPickListener implements ColorPickerDialog.OnColorChangedListener {
    final SmartTopFragment topFragment;
    private final String colorKey;
    private final CustomImageView previewView;
    private final View targetView;

    TopColorPickListener(SmartTopFragment smartTopFragment, String colorKey, CustomImageView previewView, View targetView) {
        this.topFragment = smartTopFragment;
        this.colorKey = colorKey;
        this.previewView = previewView;
        this.targetView = targetView;
    }

    @Override
    public void onColorChanged(int color) {
        // Choosing a background color replaces any background picture: its red dot is hidden, and
        // the image file whose path is stored under top_back_pic is deleted if it exists.
        if (this.colorKey.equals("top_back_color")) {
            this.topFragment.backPicDot.setVisibility(View.INVISIBLE);
            File file = new File(this.topFragment.preferences.getString("top_back_pic"));
            if (file.exists()) {
                file.delete();
            }
        }
        this.previewView.setColor(color);
        this.topFragment.preferences.putInt(this.colorKey, color);
        this.previewView.setVisibility(View.VISIBLE);
        this.targetView.setVisibility(View.VISIBLE);
        // The target must be a TextView or a NotificationWidget; any other view type fails the
        // cast in the else branch.
        if (this.targetView instanceof TextView) {
            ((TextView) this.targetView).setTextColor(color);
        } else {
            ((NotificationWidget) this.targetView).setCustomView();
        }
    }
}
