/*
 * Applies a color picked for the sms popup: shows it in the preview swatch, saves it under the
 * given key, makes the target visible and colors it, using text color for a TextView and
 * background color for any other view.
 */
package com.wb.alert.sms.fragments;

import android.view.View;
import android.widget.TextView;

import com.wb.alert.sms.simple.lib.colorpicker.ColorPickerDialog.OnColorChangedListener;
import com.wb.alert.sms.simple.views.CustomImageView;

import java.io.File;

class SmsColorChangedListener implements OnColorChangedListener{

	private final CustomImageView colorPreview;
	private final String colorKey;
	private final View targetView;
	
	
	final SmartSmsFragment fragment;
	
	SmsColorChangedListener(SmartSmsFragment fragment, CustomImageView colorPreview,
			String colorKey, View targetView) {
		this.fragment = fragment;
		this.colorPreview = colorPreview;
		this.colorKey = colorKey;
		this.targetView = targetView;
	}

	@Override
	public void onColorChanged(int color) {
		colorPreview.setColor(color);
		fragment.preferences.putInt(colorKey, color);
		colorPreview.setVisibility(View.VISIBLE);
		targetView.setVisibility(View.VISIBLE);
		if(targetView instanceof TextView){
		  ((TextView) targetView).setTextColor(color);
		}else{
		  targetView.setBackgroundColor(color);
		}
		//设置弹窗背景颜色并删除已设置的背景图片
		if(colorKey.equals("sms_back_color")){
			fragment.backPicDot.setVisibility(View.INVISIBLE);
			// For the sms_back_color key, the picture dot is hidden and the file at the saved
			// sms_back_pic path is deleted when a path is saved and the file exists, so the color
			// replaces the picture.
			String sms_back_pic = fragment.preferences.getString("sms_back_pic");
			if(!sms_back_pic.equals("")){
				File file = new File(sms_back_pic);
				if(file.exists()){
					file.delete();
				}
			}
		}
	}
}
