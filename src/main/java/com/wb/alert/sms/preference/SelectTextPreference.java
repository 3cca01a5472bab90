/*
 * Builds a preference row whose value is one of a list of text entries. The constructor reads
 * icon, entries, entry values, title, key and summary from styled attributes, adds one tappable
 * label per entry to a selection strip and shows the stored entry as the summary. Taps go through
 * onClick, which notifies the tree click listener and clears the key's temporary dot. When the
 * open field is neither -1 nor 0, tapping the row toggles the strip with a hide timer, and tapping
 * an entry stores its index under the key, shows it as the summary and restarts background
 * services.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;

import java.util.Timer;

public class SelectTextPreference extends KPreference implements View.OnClickListener {
    /**
     * Delay in milliseconds before the scheduled hide task runs.
     */
    private static int TIME = 3000;
    LinearLayout mSelectArea;
    private CustomTextView mTitleTextView;
    private View mClickArea;
    private CustomTextView mSummaryTextView;
    private CharSequence[] mEntries;
    private CustomImageView mIcon;
    private PreferenceChangeListener mTreeClickListener = null;
    private LayoutInflater mInflater;
    private CharSequence[] mEntryValues;
    private int mThemeColor;
    private Timer mTimer;
    /**
     * Starts at -1; the strip logic in onClick runs only when this is neither -1 nor 0.
     */
    int open = -1;
    Handler mHandler = new Handler(new HideTextSelectAreaCallback(this));

    public SelectTextPreference(Context context, AttributeSet attributeSet, int themeColor) {
        super(context);
        this.mInflater = ((Activity) context).getLayoutInflater();
        this.mInflater.inflate(R.layout.pref_select_text, this);
        // The views must be found before the attribute loop, since setTitle and setSummary write
        // into them.
        this.mTitleTextView = (CustomTextView) findViewById(R.id.title);
        this.mSummaryTextView = (CustomTextView) findViewById(R.id.summary);
        this.mIcon = (CustomImageView) findViewById(R.id.icon);
        this.mClickArea = findViewById(R.id.clickable);
        this.mSelectArea = (LinearLayout) findViewById(R.id.select_area);
        this.mThemeColor = themeColor;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.KPreference);
        for (int indexCount = obtainStyledAttributes.getIndexCount() - 1; indexCount >= 0; indexCount--) {
            int index = obtainStyledAttributes.getIndex(indexCount);
            switch (index) {
                case Styleable.KPreference_android_icon:
                    // The icon is set from the resource id, with 0 as the fallback when the
                    // attribute is not a resource.
                    if (this.mIcon != null) {
                        this.mIcon.setImageResource(obtainStyledAttributes.getResourceId(index, 0));
                        break;
                    } else {
                        break;
                    }
                case Styleable.KPreference_android_entries:
                    this.mEntries = obtainStyledAttributes.getTextArray(index);
                    break;
                case Styleable.KPreference_android_title:
                    setTitle(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_android_key:
                    setKey(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_android_summary:
                    setSummary(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_android_entryValues:
                    // A failure reading entryValues is logged and leaves the field null instead of
                    // aborting construction.
                    try {
                        this.mEntryValues = obtainStyledAttributes.getTextArray(index);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
        }
        obtainStyledAttributes.recycle();
        // The entries attribute is required here: initText walks mEntries, so the strip gets one
        // label per entry.
        initText();
        this.mClickArea.setOnClickListener(this);
        // The stored index replaces the summary only when it is in range: with three entries, a
        // stored 1 shows entries[1], while -1 or 3 leaves the XML summary or the not-set text.
        if (!(this.getPreferenceManager().getInt(this.getKey()) == -1 || this.getPreferenceManager().getInt(this.getKey()) >= this.mEntries.length)) {
            this.mSummaryTextView.setText(this.mEntries[getPreferenceManager().getInt(this.getKey())]);
        }
        // Runs SelectTextInitTask on a new background thread, once per construction and again on
        // each fragment resume.
        this.initForbbiden();
    }

    @Override
    public void initForbbiden() {
        new Thread(new SelectTextInitTask(this)).start();
    }

    private void initText() {
        for (int i = 0; i < this.mEntries.length; i++) {
            this.mSelectArea.addView(createSelectText(this.mEntries[i].toString(), i));
        }
    }

    private RelativeLayout createSelectText(String text, int index) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // An equal weight of 1.0 spreads the labels evenly across the strip.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        CustomTextView customTextView = new CustomTextView(getContext());
        customTextView.setText(text);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        customTextView.setLayoutParams(layoutParams);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used in raw pixels, as
        // getDimension returns it.
        customTextView.setTextSize(0, getResources().getDimension(R.dimen.pref_title_size));
        customTextView.setTextColor(mThemeColor);
        relativeLayout.addView(customTextView);
        relativeLayout.setOnClickListener(this);
        relativeLayout.setId(R.id.selectable);
        // All labels share the selectable id; the tag holds the entry index used by onClick.
        relativeLayout.setTag(Integer.valueOf(index));
        return relativeLayout;
    }

    @Override
    public void setTitle(String str) {
        super.setTitle(str);
        this.mTitleTextView.setText(str);
    }

    @Override
    public void setSummary(String str) {
        // A null or empty summary shows the not_set string instead, and the raw value is still
        // stored in the base class.
        if (str == null || str.equals("")) {
            this.mSummaryTextView.setVisibility(View.VISIBLE);
            this.mSummaryTextView.setText(getResources().getString(R.string.not_set));
        } else {
            this.mSummaryTextView.setVisibility(View.VISIBLE);
            this.mSummaryTextView.setText(str);
        }
        super.setSummary(str);
    }

    @Override
    public void onClick(View view) {
        // In that state a tap only notifies the listener and clears the temporary dot, so the
        // strip is never opened.
        if (this.open == -1 || this.open == 0) {
            if (this.mTreeClickListener != null) {
                this.mTreeClickListener.onPreferenceChanged(this);
            }
            AppUtils.clearTempDot(getKey(), this);
            return;
        }
        if (this.mTreeClickListener != null) {
            this.mTreeClickListener.onPreferenceChanged(this);
        }
        AppUtils.clearTempDot(getKey(), this);
        switch (view.getId()) {
            case R.id.selectable:
                cancelTimer();
                // The tag indexes mEntries; for example, tapping the second label stores 1 under
                // the key and shows entries[1] as the summary.
                Integer num = (Integer) view.getTag();
                this.mSummaryTextView.setText(this.mEntries[num.intValue()]);
                this.getPreferenceManager().putInt(this.getKey(), num.intValue());
                this.mSelectArea.setVisibility(View.INVISIBLE);
                // Only the language setting relaunches the app's launch activity with
                // FLAG_ACTIVITY_CLEAR_TOP; every entry choice restarts the background services.
                if (this.getKey().equals("language")) {
                    Intent launchIntentForPackage = this.getContext().getPackageManager().getLaunchIntentForPackage(this.getContext().getPackageName());
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.getContext().startActivity(launchIntentForPackage);
                }
                AppUtils.startBackgroundServices(this.getContext());
                break;
            case R.id.clickable:
                // A tap on the row closes an open strip and cancels its timer; otherwise it opens
                // the strip and schedules the hide task.
                if (isVisible(this.mSelectArea)) {
                    this.mSelectArea.setVisibility(View.INVISIBLE);
                    cancelTimer();
                    return;
                }
                this.mSelectArea.setVisibility(View.VISIBLE);
                startTimer();
            default:
        }
    }

    private void cancelTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }

    private void startTimer() {
        // Cancelling first keeps a single hide task pending.
        cancelTimer();
        this.mTimer = new Timer();
        this.mTimer.schedule(new HideTextSelectAreaTask(this), TIME);
    }

    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRedDot(boolean redDot) {
        ImageView imageView = (ImageView) findViewById(R.id.dot);
        if (imageView != null) {
            if (redDot) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnPreferenceTreeClickListener(PreferenceChangeListener preferenceChangeListener) {
        this.mTreeClickListener = preferenceChangeListener;
    }
}
