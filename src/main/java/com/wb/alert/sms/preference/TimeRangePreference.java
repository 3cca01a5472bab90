/*
 * A settings row for choosing an hour range with a two-thumb RangeBar, stored as two ints. Tapping
 * the row shows or hides the bar area; while the area is shown, a java.util.Timer hides it after
 * three seconds, and each thumb move restarts the timer. RangeChangeListener keeps mStartValue,
 * mEndValue and the two hour labels in step with the bar, and the set_ok button writes those
 * values through KPreferenceManager and shows them as the summary. Because the timer fires on its
 * own thread, HideBarAreaTask sends a message to mHandler, and HideBarAreaCallback hides the area
 * on the handler's thread.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.lib.rangebar.RangeBar;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.DebugLog;

import java.util.Timer;

public class TimeRangePreference extends KPreference implements View.OnClickListener {
    private LayoutInflater mInflater;
    private CustomTextView mTitleTextView;
    private CustomTextView mSummaryTextView;
    private CustomImageView mIcon;
    private View mClickArea;
    /**
     * Package-private so that HideBarAreaCallback can hide it from the handler.
     */
    ViewGroup mBarArea;
    private RangeBar mRangeBar;
    /**
     * Two-digit hour labels that RangeChangeListener rewrites on every thumb move.
     */
    CustomTextView mStart;
    CustomTextView mEnd;
    private CustomImageView mSetOk;
    /**
     * -1 means nothing is stored yet, because getInt returns -1 for missing keys.
     */
    int mStartValue = -1;
    int mEndValue = -1;
    private Timer mTimer;
    /**
     * Auto-hide delay in milliseconds, used by startTimer.
     */
    private static int TIME = 3 * 1000;

    /**
     * context must be an Activity, and a themeColor of -1 keeps the bar's own color. The labels
     * start from the bar's default indices: if these were 8 and 22, the labels would show 08 and
     * 22.
     */
    public TimeRangePreference(Context context, AttributeSet attrs, int themeColor) {
        super(context);
        //获得这个控件对应的布局
        mInflater = ((Activity) context).getLayoutInflater();
        //给这个布局添加内容
        mInflater.inflate(R.layout.pref_timerange, this);

        mTitleTextView = (CustomTextView) this.findViewById(R.id.title);
        mSummaryTextView = (CustomTextView) this.findViewById(R.id.summary);
        mIcon = (CustomImageView) this.findViewById(R.id.icon);

        mRangeBar = (RangeBar) findViewById(R.id.range);
        mClickArea = findViewById(R.id.clickable);
        mBarArea = (ViewGroup) findViewById(R.id.bar_area);
        mStart = (CustomTextView) findViewById(R.id.start);
        mEnd = (CustomTextView) findViewById(R.id.end);
        mSetOk = (CustomImageView) findViewById(R.id.set_ok);
        mSetOk.setOnClickListener(this);
        mStart.setText(getDoubleBitString(mRangeBar.getLeftIndex()));   //设置开始时间
        mEnd.setText(getDoubleBitString(mRangeBar.getRightIndex()));    //设置结束时间

        mRangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this));
        if (themeColor != -1) {
            mRangeBar.setBarThemeColor(themeColor);
        }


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
            }
        }
        a.recycle();

        mClickArea.setOnClickListener(this);
        mStartValue = getPreferenceManager().getInt(getStartKey());
        mEndValue = getPreferenceManager().getInt(getEndKey());

        // Stored values are applied only if the bar accepts them. Otherwise, including when
        // nothing is stored (-1), the bar keeps its defaults, which set_ok stores unless the bar
        // is moved, and the summary keeps its text from the attributes.
        if (!mRangeBar.indexOutOfRange(mStartValue, mEndValue)) {
            DebugLog.print("left = " + mStartValue);
            DebugLog.print("right = " + mEndValue);
            mRangeBar.setThumbIndices(mStartValue, mEndValue);

            // The summary shows unpadded numbers, for example 8 - 22, while the labels show 08 and
            // 22.
            mSummaryTextView.setText(mStartValue + " - " + mEndValue);
        } else {
            mStartValue = mRangeBar.getLeftIndex();
            mEndValue = mRangeBar.getRightIndex();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        mTitleTextView.setText(title);
    }

    @Override
    public void setSummary(String summary) {
        if (summary != null && !summary.equals("")) {
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(summary);
        } else {
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(getResources().getString(R.string.not_set));
        }
        super.setSummary(summary);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickable:
                // Hiding the area by tapping also cancels the pending auto-hide; showing it starts
                // a fresh three-second countdown.
                if (isVisible(mBarArea)) {
                    mBarArea.setVisibility(View.INVISIBLE);
                    cancelTimer();
                } else {
                    mBarArea.setVisibility(View.VISIBLE);
                    startTimer();
                }
                break;
            // This saves the values last reported by RangeChangeListener. If the bar was never
            // moved, these are the stored values or the bar's defaults set in the constructor.
            case R.id.set_ok:
                mSummaryTextView.setText(mStartValue + " - " + mEndValue);
                mBarArea.setVisibility(View.INVISIBLE);
                getPreferenceManager().putInt(getStartKey(), mStartValue);
                getPreferenceManager().putInt(getEndKey(), mEndValue);
                cancelTimer();
                break;
        }
    }

    /**
     * The Handler is bound to the looper of the thread that builds the view, which is where
     * HideBarAreaCallback hides the bar area.
     */
    Handler mHandler = new Handler(new HideBarAreaCallback(this));

    public boolean isVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    /**
     * A cancelled Timer cannot be reused, so mTimer stays cancelled until startTimer replaces it;
     * calling this with no timer, or twice, has no further effect.
     */
    final void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Each call drops the previous countdown, so the area hides TIME after the last call: a thumb
     * move 2 seconds after showing the area moves the hide to 5 seconds.
     */
    final void startTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new HideBarAreaTask(this), TIME);
    }

    /**
     * Values below 10 get a leading zero: 7 gives 07, and 15 stays 15. RangeChangeListener clamps
     * negative indices to 0 before calling this.
     */
    public String getDoubleBitString(int d) {
        return (d < 10) ? "0" + d : "" + d;
    }

    /**
     * These keys are fixed and do not depend on the android:key attribute, so every
     * TimeRangePreference reads and writes the same two hours.
     */
    public String getStartKey() {
        return "pop_start_hour";
    }

    public String getEndKey() {
        return "pop_end_hour";
    }
}
