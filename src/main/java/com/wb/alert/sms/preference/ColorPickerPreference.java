/*
 * Builds a preference row that shows one clickable swatch per theme color from ThemeManager. When
 * a swatch is tapped, the row saves that color under its key, makes it the current theme color and
 * relaunches the app's launch activity. The constructor inflates the row layout, reads title, key
 * and summary from the KPreference styled attributes, then fills the swatch strip. A Timer and a
 * Handler with HideSelectAreaCallback are kept for the strip's hide task, and static helpers
 * convert between color ints and hex strings.
 */
package com.wb.alert.sms.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;

import java.util.Timer;

public class ColorPickerPreference extends KPreference implements View.OnClickListener {
    /**
     * Delay in milliseconds before the scheduled hide task runs.
     */
    private static int TIME = 3000;
    LinearLayout mSelectArea;
    private int mThemeColor;
    private LayoutInflater mInflater;
    private Timer mTimer;
    /**
     * Messages posted to this Handler are processed by HideSelectAreaCallback on the looper of the
     * thread that created the preference.
     */
    Handler mHandler = new Handler(new HideSelectAreaCallback(this));

    public ColorPickerPreference(Context context, AttributeSet attributeSet, int themeColor) {
        super(context);
        this.mInflater = ((Activity) context).getLayoutInflater();
        this.mInflater.inflate(R.layout.pref_select_color, this);
        this.mSelectArea = (LinearLayout) findViewById(R.id.select_area);
        this.mSelectArea.setVisibility(View.VISIBLE);
        this.mThemeColor = themeColor;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.KPreference);
        // Only attributes actually set in XML are visited, walked from the last index down;
        // attributes other than title, key and summary are ignored.
        for (int indexCount = obtainStyledAttributes.getIndexCount() - 1; indexCount >= 0; indexCount--) {
            int index = obtainStyledAttributes.getIndex(indexCount);
            switch (index) {
                case Styleable.KPreference_android_title:
                    setTitle(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_android_key:
                    setKey(obtainStyledAttributes.getString(index));
                    break;
                case Styleable.KPreference_android_summary:
                    setSummary(obtainStyledAttributes.getString(index));
                    break;
                default:
                    break;
            }
        }
        // Recycles the TypedArray, as required once its values have been read.
        obtainStyledAttributes.recycle();
        initColors();
    }

    private void initColors() {
        // The swatch order follows the theme color array, and each swatch's tag is its array
        // index.
        for (int i = 0; i < ThemeManager.getInstance().getThemeColors().length; i++) {
            this.mSelectArea.addView(createSelectColor(ThemeManager.getInstance().getThemeColors()[i], i));
        }
    }

    private RelativeLayout createSelectColor(int color, int index) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // An equal weight of 1.0 makes the swatches share the strip's width evenly.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        CustomImageView customImageView = new CustomImageView(getContext(), color);
        // Only the swatch matching the current theme color gets the tick icon.
        if (color == ThemeManager.getInstance().getThemeColor()) {
            customImageView.setImageResource(R.drawable.ic_circle_tick);
        } else {
            customImageView.setImageResource(R.drawable.ic_circle);
        }
        customImageView.setLayoutParams(layoutParams);
        customImageView.setColor(color);
        relativeLayout.addView(customImageView);
        relativeLayout.setOnClickListener(this);
        // All swatches share the same id so onClick recognises them; the tag tells them apart.
        relativeLayout.setId(R.id.selectable);
        relativeLayout.setTag(Integer.valueOf(index));
        return relativeLayout;
    }

    @Override
    public void setTitle(String str) {
        super.setTitle(str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectable:
                cancelTimer();
                // The tag is the index into the theme color array; for example, tag 2 selects
                // getThemeColors()[2], which is both persisted and applied.
                Integer num = (Integer) view.getTag();
                PopupApplication.getPreferences().putInt(getKey(), ThemeManager.getInstance().getThemeColors()[num.intValue()]);
                ThemeManager.getInstance().setThemeColor(ThemeManager.getInstance().getThemeColors()[num.intValue()]);
                // Restarts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then starts
                // the background services again after the theme change.
                Intent launchIntentForPackage = this.getContext().getPackageManager().getLaunchIntentForPackage(this.getContext().getPackageName());
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.getContext().startActivity(launchIntentForPackage);
                AppUtils.startBackgroundServices(this.getContext());
            default:
                break;
        }
    }

    private void cancelTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }

    private void startTimer() {
        cancelTimer();
        this.mTimer = new Timer();
        // Any earlier timer is cancelled first, so only one hide task is pending at a time.
        this.mTimer.schedule(new HideSelectAreaTask(this), TIME);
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

    /**
     * Formats each channel as two lowercase hex digits, padding single digits with 0; for example,
     * 0xFF0A0B0C yields #ff0a0b0c.
     */
    public static String convertToARGB(int color) {
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return "#" + alpha + red + green + blue;
    }

    /**
     * Works like convertToARGB but drops alpha, so 0x800A0B0C yields #0a0b0c.
     */
    public static String convertToRGB(int color) {
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return "#" + red + green + blue;
    }

    /**
     * Adds a leading # when it is missing, so ff0000 and #ff0000 both parse to opaque red;
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    public static int convertToColorInt(String str) {
        if (!str.startsWith("#")) {
            str = "#" + str;
        }
        return Color.parseColor(str);
    }
}
