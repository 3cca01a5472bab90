/*
 * Handles message code 0x00 by starting CropImageActivity in a new task, with the message object's
 * string form as imageUri and sms_back_pic as position; other codes do nothing.
 */
package com.wb.alert.sms.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.wb.alert.sms.CropImageActivity;

/**
 * 选择短信弹窗背景图片后打开裁剪界面的Handler的Callback
 *
 */
class SmsCropHandlerCallback implements Handler.Callback{

	final SmartSmsFragment fragment;
	

	SmsCropHandlerCallback(SmartSmsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
        switch(msg.what)  
        {
           case 0x00:
				Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
				intent.putExtra("imageUri", msg.obj.toString());
				intent.putExtra("position", "sms_back_pic");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.startActivity(intent); 
        	   break;
        }
       
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
	}

}
