package com.wb.alert.sms.apppopup;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Opens the tapped message on the lock-screen popup list by unlocking, performing its SEND action,
 * closing the whole popup and cancelling the auto-hide timer.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener
{

    final AppScreenPopup popup;

    PopupItemClickListener(final AppScreenPopup appScreenPopup) {
        popup = appScreenPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view,
            int position, long id) {
        try {
            // The bound check is against the shared static message list; a stale position does
            // nothing, but the statistics event below is still sent.
            if (position < AppScreenPopup.appMessages.size()) {
                AppUtils.dismissKeyguard(popup.getContext());
                AppScreenPopup.appMessages.get(position).perform(
                        popup.getContext().getApplicationContext(), AppMessage.SEND);

                PopupWindowManager.removeAppScreenPopup(popup.getContext(),
                        false);

                AppUtils.cancelTimer();
            }

        } catch (Exception e) {
            e.printStackTrace();
            popup.removePopup(false);
        } finally {
            StatService.onEvent(PopupApplication.getContext(),
                    "slide_lock_screen_popup_remove", "eventLabel", 1);
        }
    }

}
