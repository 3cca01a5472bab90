/*
 * Caches the image, title, action button and look view of one theme row; ThemeListAdapter keeps it
 * in the row view's tag and reuses it when the row is recycled.
 */
package com.wb.alert.sms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.simple.lib.flatui.FlatButton;
import com.wb.alert.sms.simple.views.CustomImageView;

class ThemeViewHolder {
    final ThemeListAdapter adapter;
    ImageView image;
    TextView title;
    FlatButton button;
    CustomImageView lookView;

    public ThemeViewHolder(ThemeListAdapter adapter, View view) {
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.imageView);
        title = (TextView) view.findViewById(R.id.textView);
        button = (FlatButton) view.findViewById(R.id.button);
        lookView = (CustomImageView) view.findViewById(R.id.look);
        // Gives the button its default colour once. getView later sets a grey background for the
        // in-use state and calls setColor again for the apply state.
        button.setColor();
    }
}
