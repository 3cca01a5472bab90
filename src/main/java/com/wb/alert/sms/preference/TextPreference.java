/*
 * A clickable settings row that shows a title, optional summary, icon and red dot, with either an
 * arrow or a value on the right. The constructor inflates pref_text into the view itself and
 * applies the XML attributes. KPreferenceManager attaches the click listener to it, and the row
 * stores no value of its own. Callers set the right-side text through setRightSummary, which also
 * decides whether the arrow shows.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.ThemeManager;

/**
 * 普通的选项,字体可点，右侧有个箭头的
 */
public class TextPreference extends KPreference {
    private CustomTextView mTitleTextView;
    private CustomTextView mSummaryTextView;
    private CustomTextView mRightSummaryTextView;
    private CustomImageView mIcon;
    private CustomImageView mArrow;
    private LayoutInflater mInflater;

    /**
     * context must be an Activity, since its inflater is taken by casting. The root gets pref_bg
     * before the attributes are read, so a background attribute can only override it.
     */
    public TextPreference(Context context, AttributeSet attrs) {
        super(context);
        //获得这个控件对应的布局
        mInflater = ((Activity) context).getLayoutInflater();
        //给这个布局添加内容
        mInflater.inflate(R.layout.pref_text, this);

        mTitleTextView = (CustomTextView) findViewById(R.id.title);
        mSummaryTextView = (CustomTextView) findViewById(R.id.summary);
        mRightSummaryTextView = (CustomTextView) findViewById(R.id.right_summary);
        mArrow = (CustomImageView) findViewById(R.id.arrow);
        mIcon = (CustomImageView) findViewById(R.id.icon);
        findViewById(R.id.root).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pref_bg));

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.KPreference);

        final int N = a.getIndexCount();
        for (int i = N - 1; i >= 0; i--) {
            int attr = a.getIndex(i);
            switch (attr) {
                case Styleable.KPreference_android_key:
                    setKey(a.getString(attr));
                    break;
                case Styleable.KPreference_android_icon:
                    if (mIcon != null) {
                        mIcon.setImageResource(a.getResourceId(attr, 0));
                    }
                    break;
                case Styleable.KPreference_android_title:
                    setTitle(a.getString(attr));
                    break;
                case Styleable.KPreference_android_summary:
                    setSummary(a.getString(attr));
                    break;
                // Exactly #ffffff keeps the pref_bg drawable; any other color fills the root with
                // that solid color.
                case Styleable.KPreference_background:
                    int bg = a.getColor(attr, Color.parseColor("#ffffff"));
                    if (bg == Color.parseColor("#ffffff")) {
                        findViewById(R.id.root).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pref_bg));
                    } else {
                        findViewById(R.id.root).setBackgroundColor(bg);
                    }
                    break;
                // The arrow is hidden whenever the arrow attribute is present, whatever its value,
                // and GONE also frees its space.
                case Styleable.KPreference_arrow:
                    findViewById(R.id.arrow).setVisibility(View.GONE);
                    break;
            }
        }

        a.recycle();
    }

    /**
     * INVISIBLE hides the divider but keeps its space, so the row height stays the same.
     */
    public void hindDivider() {
        findViewById(R.id.divider).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        mTitleTextView.setText(title);
    }

    /**
     * Any non-null value, even an empty string, shows the text and hides the arrow; null does the
     * reverse. The text color comes from ThemeManager on each call, so a changed theme color
     * applies the next time this runs.
     */
    public void setRightSummary(String right) {
        if (right != null) {
            mRightSummaryTextView.setText(right);
            mRightSummaryTextView.setVisibility(View.VISIBLE);
            mArrow.setVisibility(View.INVISIBLE);
            mRightSummaryTextView.setTextColor(ThemeManager.getInstance().getThemeColor());
        } else {
            mRightSummaryTextView.setVisibility(View.INVISIBLE);
            mArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSummary(String summary) {
        // Null or empty hides the summary with GONE, so the row keeps no space for it.
        if (summary != null && !summary.equals("")) {
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(summary);
        } else {
            mSummaryTextView.setVisibility(View.GONE);
        }
        super.setSummary(summary);
    }
    /**
     * Only the image changes; whether the arrow shows is still decided by setRightSummary and the
     * arrow attribute.
     */
    public void setArrow(int resId){
        mArrow.setImageResource(resId);
    }
    @Override
    public void setRedDot(boolean redDot) {
        // Nothing happens if the layout has no dot view; INVISIBLE keeps the dot's space.
        ImageView dot = (ImageView) findViewById(R.id.dot);
        if (dot != null) {
            if (redDot)
                dot.setVisibility(View.VISIBLE);
            else
                dot.setVisibility(View.INVISIBLE);
        }
    }
}
