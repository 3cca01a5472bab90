/*
 * Tracks the top popup's hide animation: it marks the popup MOVING while the animation runs, then
 * HIDE when it ends, and posts CLOSE so that TopHandler removes the popup window.
 */
package com.wb.alert.sms.apppopup;

import android.os.Message;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
    final AppPopupTop top;

    HideAnimationListener(final AppPopupTop appPopupTop) {
        top = appPopupTop;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        top.mState = AppPopupTop.MOVING;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        top.mState = AppPopupTop.HIDE;
        Message message = top.mHandler.obtainMessage();
        message.what = AppPopupTop.CLOSE;
        top.mHandler.sendMessage(message);
    }
}
