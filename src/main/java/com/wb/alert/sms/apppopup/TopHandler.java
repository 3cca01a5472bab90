package com.wb.alert.sms.apppopup;

import android.os.Handler;
import android.os.Message;

import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Drives the top popup on its handler thread: CLOSE removes the window, while SHOW and HIDE start
 * the matching animation unless the popup is already in that state. A request that arrives while
 * the popup is MOVING starts the new animation. For example, HIDE while the popup is shown plays
 * the hide animation, and then HideAnimationListener posts CLOSE.
 */
class TopHandler extends Handler
{

    final AppPopupTop top;

    TopHandler(final AppPopupTop appPopupTop) {
        top = appPopupTop;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case AppPopupTop.CLOSE:
            PopupWindowManager.removeAppTopPopup(top.getContext());
            break;
        case AppPopupTop.SHOW:
            if (top.mState != AppPopupTop.SHOW) {
                top.startAnimation(top.mShowAnimation);
                return;
            }
            break;
        case AppPopupTop.HIDE:
            if (top.mState != AppPopupTop.HIDE) {
                top.startAnimation(top.mHideAnimation);
                return;
            }
            break;
        default:
            break;
        }
    }
}
