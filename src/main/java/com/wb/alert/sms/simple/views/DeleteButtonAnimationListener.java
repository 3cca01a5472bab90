/*
 * Animation listener that hides the delete button's inner button when its animation ends. Start
 * and repeat do nothing.
 */
package com.wb.alert.sms.simple.views;

import android.view.View;
import android.view.animation.Animation;

class DeleteButtonAnimationListener implements Animation.AnimationListener {
    final AppItemDeleteButton deleteButton;

    DeleteButtonAnimationListener(AppItemDeleteButton appitemdeletebutton) {
        deleteButton = appitemdeletebutton;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the hidden button still takes up its layout space and
        // neighbours don't shift.
        deleteButton.mDeleteButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
