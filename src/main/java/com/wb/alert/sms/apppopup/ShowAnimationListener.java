package com.wb.alert.sms.apppopup;

import android.view.animation.Animation;

/**
 * Tracks the top popup's show animation, marking it MOVING while it runs and SHOW when it ends.
 * Nothing is posted afterwards, so the popup stays until a HIDE message arrives.
 */
class ShowAnimationListener implements Animation.AnimationListener
{

    final AppPopupTop top;

    ShowAnimationListener(final AppPopupTop appPopupTop) {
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
        top.mState = AppPopupTop.SHOW;
    }
}
