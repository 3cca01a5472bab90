/*
 * Turns a message whose what is 0 into a launch of CropImageActivity. It passes the message
 * object's string form as the image URI and marks the crop target as the top background picture.
 */
package com.wb.alert.sms.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.wb.alert.sms.CropImageActivity;

class TopBackPicHandler implements Handler.Callback {
    final SmartTopFragment topFragment;

    TopBackPicHandler(SmartTopFragment smartTopFragment) {
        this.topFragment = smartTopFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Intent intent = new Intent(this.topFragment.getActivity(), CropImageActivity.class);
                intent.putExtra("imageUri", message.obj.toString());
                intent.putExtra("position", "top_back_pic");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                topFragment.startActivity(intent);
            // Returns false for every message, so the owning Handler's own handleMessage still
            // runs afterwards.
            default:
                return false;
        }
    }
}
