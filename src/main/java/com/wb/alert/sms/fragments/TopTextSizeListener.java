/*
 * Reacts to a text size change from the top fragment by showing the rounded value, saving the
 * exact float under the preference key and resizing the sample text.
 */
package com.wb.alert.sms.fragments;

import android.view.View;
import android.widget.TextView;

import com.wb.alert.sms.util.SizeChangeListener;

class TopTextSizeListener implements SizeChangeListener {
    final SmartTopFragment topFragment;
    private final TextView valueView;
    private final String prefKey;
    private final TextView sampleView;

    TopTextSizeListener(SmartTopFragment smartTopFragment, TextView valueView, String prefKey, TextView sampleView) {
        this.topFragment = smartTopFragment;
        this.valueView = valueView;
        this.prefKey = prefKey;
        this.sampleView = sampleView;
    }

    @Override
    public void onSizeChanged(float size) {
        // Shows the size rounded to whole sp, e.g. 14.0f gives "14sp".
        this.valueView.setText(Math.round(size) + "sp");
        this.valueView.setVisibility(View.VISIBLE);
        // The unrounded size is stored, so 14.6f is saved as 14.6 although the label reads 15sp.
        this.topFragment.preferences.putFloat(this.prefKey, size);
        this.sampleView.setTextSize(size);
    }
}
