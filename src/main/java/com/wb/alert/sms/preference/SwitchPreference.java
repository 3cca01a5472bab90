/*
 * A settings row with a title, optional summary, icon, red dot and a toggle whose state mirrors a
 * boolean stored under the preference key. The constructor inflates pref_switch, applies the XML
 * attributes and loads the stored state. Taps on the row go through onClick, which depends on the
 * open field, and each change of the toggle reaches onCheckedChanged. That method notifies every
 * added SwitchCheckedListener, queues the new value for writing and calls
 * AppUtils.startBackgroundServices.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.lib.flatui.FlatToggleButton;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;

import java.util.ArrayList;

public class SwitchPreference extends KPreference implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    FlatToggleButton mToggleButton;
    private LayoutInflater mInflater;
    private CustomTextView mTitleTextView;
    private CustomTextView mSummaryTextView;
    private CustomImageView mIcon;
    private RelativeLayout mClickable;

    /**
     * context must be an Activity, since its layout inflater is taken by casting; a color of -1
     * leaves the toggle's own color.
     */
    public SwitchPreference(Context context, AttributeSet attrs, int color) {
        super(context);
        //获得这个控件对应的布局
        mInflater = ((Activity) context).getLayoutInflater();
        //给这个布局添加内容
        mInflater.inflate(R.layout.pref_switch, this);

        mClickable = (RelativeLayout) findViewById(R.id.clickable);
        mTitleTextView = (CustomTextView) this.findViewById(R.id.title);
        mSummaryTextView = (CustomTextView) this.findViewById(R.id.summary);
        mIcon = (CustomImageView) this.findViewById(R.id.icon);
        mToggleButton = (FlatToggleButton) findViewById(R.id.toggle);

        mClickable.setOnClickListener(this);

        if (color != -1) {
            mToggleButton.setColor(color);
        }
        mToggleButton.setOnCheckedChangeListener(this);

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
                // A background of exactly #ffffff is replaced by the pref_bg drawable; any other
                // color fills the clickable row with that solid color.
                case Styleable.KPreference_background:
                    int bg = a.getColor(attr, Color.parseColor("#ffffff"));
                    if (bg == Color.parseColor("#ffffff")) {
                        findViewById(R.id.clickable).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pref_bg));
                    } else {
                        findViewById(R.id.clickable).setBackgroundColor(bg);
                    }
                    break;
            }
        }

        a.recycle();
        // The stored value is read under the key set from the attributes above; a missing key
        // reads as false, so a new switch starts unchecked.
        setChecked(getPreferenceManager().getBoolean(getKey()));

        initForbbiden();
    }

    @Override
    public void initForbbiden() {
        // Until something makes it clickable again, touches on the toggle itself do nothing, and
        // only row taps through onClick change the state.
        mToggleButton.setClickable(false);// 设置为false，当前按钮为不可点击状态
        new Thread(new SwitchInitTask(this)).start();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        mTitleTextView.setText(title);
    }

    @Override
    public void setSummary(String summary) {
        // A null or empty summary is hidden with GONE, so it takes no space in the row.
        if (summary != null && !summary.equals("")) {
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(summary);
        } else {
            mSummaryTextView.setVisibility(View.GONE);
        }
        super.setSummary(summary);
    }

    public TextView getSummaryTextView() {
        return mSummaryTextView;
    }

    public void toggle() {
        mToggleButton.setChecked(!mToggleButton.isChecked());
    }

    public void setChecked(boolean checked) {
        mToggleButton.setChecked(checked);
    }

    public boolean isChecked() {
        return mToggleButton.isChecked();
    }

    //开关按钮切换时的回调
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (mCheckedChangeListener != null) {
            for (SwitchCheckedListener listener : mCheckedChangeListener) {
                listener.onCheckedChanged(this, checked);
            }
        }
        getPreferenceManager().putBoolean(getKey(), checked);
        AppUtils.startBackgroundServices(getContext());
    }

    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * run twice per change.
     */
    private ArrayList<SwitchCheckedListener> mCheckedChangeListener = new ArrayList<SwitchCheckedListener>();

    public void addOnCheckedChangeListener(SwitchCheckedListener listener) {
        mCheckedChangeListener.add(listener);
    }

    @Override
    public void onClick(View v) {
        // open chooses what a tap does: 0 reports an unchecked state and stores false without
        // moving the toggle, 1 flips the toggle so that its change listener does the rest, and any
        // other value, including the initial -1, ignores the tap.
        switch (open) {
            case 0:
                onCheckedChanged(mToggleButton, false);
                break;
            case 1:
                mToggleButton.toggle();
                break;
        }
    }

    int open = -1;

    /**
     * The Handler is bound to the looper of the thread that builds the view, and
     * SwitchClickableCallback handles its messages.
     */
    Handler mHandler = new Handler(new SwitchClickableCallback(this));

    @Override
    public void setRedDot(boolean redDot) {
        // Nothing happens if the layout has no dot view; INVISIBLE keeps the dot's space, so the
        // row does not shift.
        ImageView dot = (ImageView) findViewById(R.id.dot);
        if (dot != null) {
            if (redDot)
                dot.setVisibility(View.VISIBLE);
            else
                dot.setVisibility(View.INVISIBLE);
        }
    }
}
