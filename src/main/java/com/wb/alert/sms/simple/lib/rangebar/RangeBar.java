/*
 * Reads the tickCount attribute itself (default 3) so that callers can check thumb indices against
 * it. setBarThemeColor applies one colour to the connecting line and to both thumb states.
 */
package com.wb.alert.sms.simple.lib.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.wb.alert.sms.Styleable;

/**
 * The range bar of com.edmodo:rangebar with a bounds check and one call that tints it in the theme
 * colour.
 */
public class RangeBar extends com.edmodo.rangebar.RangeBar {

	private int mTickCount;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RangeBar);
		mTickCount = a.getInteger(Styleable.RangeBar_tickCount, 3);
		a.recycle();
	}

	/**
	 * Valid indices run from 0 to tickCount - 1; with the default of 3, an index of -1 or 3 on
	 * either thumb counts as out of range.
	 */
	public boolean indexOutOfRange(int leftThumbIndex, int rightThumbIndex) {
		return leftThumbIndex < 0 || leftThumbIndex >= mTickCount
				|| rightThumbIndex < 0 || rightThumbIndex >= mTickCount;
	}

	public void setBarThemeColor(int color) {
		setConnectingLineColor(color);
		setThumbColorNormal(color);
		setThumbColorPressed(color);
	}
}
