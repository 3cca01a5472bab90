/*
 * Renders a section header for the preference list. The constructor with attributes inflates the
 * header layout, then applies the title, divider visibility and an optional hint icon from the
 * KPreference styled attributes. Tapping the hint icon opens a HintDialog with the configured hint
 * title and content, but only when both are non-empty.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.HintDialog;

public class KPreferenceCategory extends KPreference implements View.OnClickListener {
    private LayoutInflater mInflater;
    private CustomTextView mTitleTextView;
    private String mHintTitle;
    private String mHintContent;
    private View mHintIcon;

    /**
     * Inflates nothing and finds no views, so setTitle would fail on an instance built this way.
     */
    public KPreferenceCategory(Context context) {
        super(context);
    }

    public KPreferenceCategory(Context context, AttributeSet attributeSet) {
        super(context);
        // The layout must be inflated and the views found before the attribute loop, because
        // setTitle and the divider and hint-icon cases use them.
        this.mInflater = ((Activity) context).getLayoutInflater();
        this.mInflater.inflate(R.layout.pref_category, this);
        this.mTitleTextView = (CustomTextView) findViewById(R.id.title);
        this.mHintIcon = findViewById(R.id.hint_icon);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.KPreference);
        for (int indexCount = obtainStyledAttributes.getIndexCount() - 1; indexCount >= 0; indexCount--) {
            int index = obtainStyledAttributes.getIndex(indexCount);
            switch (index) {
                case Styleable.KPreference_android_title:
                    setTitle(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_show_divider:
                    // A true show_divider shows the divider; false removes it with GONE so it
                    // takes no space.
                    findViewById(R.id.divider).setVisibility(obtainStyledAttributes.getBoolean(index, false) ? View.VISIBLE : View.GONE);
                    break;
                case Styleable.KPreference_hint_icon:
                    this.mHintIcon.setVisibility(obtainStyledAttributes.getBoolean(index, false) ? View.VISIBLE : View.GONE);
                    // The click listener is set even when the icon is hidden, but a GONE view
                    // receives no taps.
                    this.mHintIcon.setOnClickListener(this);
                    break;
                case Styleable.KPreference_hint_title:
                    this.mHintTitle = obtainStyledAttributes.getString(index);
                    break;
                case Styleable.KPreference_hint_content:
                    this.mHintContent = obtainStyledAttributes.getString(index);
                    break;
                default:
                    break;
            }
        }
        obtainStyledAttributes.recycle();
    }

    @Override
    public void setTitle(String str) {
        super.setTitle(str);
        this.mTitleTextView.setText(str);
        this.mTitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hint_icon:
                // Both hint strings must be non-empty; if either attribute was missing, the tap is
                // ignored.
                if (!TextUtils.isEmpty(this.mHintContent) && !TextUtils.isEmpty(this.mHintTitle)) {
                    new HintDialog(this.getContext(), mHintTitle, mHintContent, R.style.DialogStyle).show();
                } else {
                    return;
                }

            default:
                return;
        }
    }
}
