/*
 * An ImageView that recolours its current drawable by turning it into a bitmap and tinting it
 * through AppUtils. The theme colour is the default, and setColor takes an explicit one.
 * setImageResource tints each new image it loads, while reset loads a resource without tinting.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;

public class CustomImageView extends ImageView {

	private Context mContext;

	public CustomImageView(Context context) {
		super(context);
		mContext = context;
	}

	public CustomImageView(Context context, int color) {
		super(context);
		mContext = context;
		init(color);
	}
	
	/**
	 * Views inflated from XML tint their src drawable with the theme colour at construction.
	 */
	public CustomImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		init();
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init(int color){
		if(getDrawable() != null) {
			Bitmap bitmap = AppUtils.drawableToBitmap(getDrawable());
			setImageDrawable(AppUtils.tintBitmap(bitmap, color, mContext));
		}
	}
	
	private void init() {
		if(getDrawable() != null) {
			Bitmap bitmap = AppUtils.drawableToBitmap(getDrawable());
			setImageDrawable(AppUtils.tintBitmap(bitmap, ThemeManager.getInstance().getThemeColor(), mContext));
		}
	}
	
	/**
	 * Does nothing when no drawable is set. Calling it after setImageResource tints a bitmap that
	 * has already been tinted once.
	 */
	public void setColor(int color) {
		if(getDrawable() != null) {
			Bitmap bitmap = AppUtils.drawableToBitmap(getDrawable());
			setImageDrawable(AppUtils.tintBitmap(bitmap, color, mContext));
		}
	}
	
	/**
	 * Calls the superclass directly, which skips the tint applied by the override below.
	 */
	public void reset(int resourceId) {
		super.setImageResource(resourceId);
	}

	@Override
	public void setImageResource(int resourceId) {
		super.setImageResource(resourceId);
		init();
	}
}
