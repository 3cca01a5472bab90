package com.wb.alert.sms;

import android.view.View;
import android.widget.Toast;

/**
 * 注册输入框获取焦点监听
 */
class RegisterFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;
	RegisterFocusListener(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Toast.makeText(activity.getApplicationContext(), R.string.username_input_hint, Toast.LENGTH_LONG).show();
		}
	}
}
