/*
 * A TextView that chooses its font as it is constructed. It uses the bundled Roboto-Light through
 * TypefaceCache unless PopupApplication.sFontPath is set. When the path is set, the font is read
 * from that file once and shared by every instance.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.DebugLog;

public class CustomTextView extends TextView {

	private Context mContext;
	/**
	 * Static, so the first successful load is reused. A later change to sFontPath is not picked up
	 * by new views.
	 */
	private static Typeface sTypeface;

	public CustomTextView(Context context) {
		super(context);
		mContext = context;
		initTypeface();
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initTypeface();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initTypeface();
	}

	private void initTypeface() {
		try {
            if (PopupApplication.sFontPath == null) {
                setTypeface(TypefaceCache.getTypeface(mContext, "Roboto-Light.ttf"));
            } else {
                if (sTypeface == null) {
                    sTypeface = Typeface.createFromFile(PopupApplication.sFontPath);
                }
                setTypeface(sTypeface);
            }
        } catch (Exception e) {
            DebugLog.print("font exception = " + e.getMessage());
            setTypeface(TypefaceCache.getTypeface(mContext, "Roboto-Light.ttf"));
        }
	}
	
	/**
	 * Replaces whichever font was chosen at construction.
	 */
	public void setThin(){
		setTypeface(TypefaceCache.getTypeface(mContext, "Roboto-Thin.ttf"));
	}
}
