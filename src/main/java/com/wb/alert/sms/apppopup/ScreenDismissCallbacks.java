package com.wb.alert.sms.apppopup;

import android.annotation.SuppressLint;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.simple.lib.swipetodismiss.SwipeDismissListViewTouchListener;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Handles rows removed by swipe or click on the lock-screen popup list. In slide-to-enter mode,
 * dismissing rows unlocks the device, performs SEND on each of them, closes the popup and cancels
 * the timer. Otherwise each row is marked read (SMS) or deleted (other apps), its status-bar
 * notification is cancelled on Meizu devices, and it is removed from the shared static list. The
 * popup closes once that list is empty.
 */
class ScreenDismissCallbacks implements
        SwipeDismissListViewTouchListener.DismissCallbacks
{

    final AppScreenPopup popup;

    ScreenDismissCallbacks(final AppScreenPopup appScreenPopup) {
        popup = appScreenPopup;
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be dismissed.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDismiss(ListView listview, int[] positions) {
        try {
            // A null or empty positions array skips all work, but the finally block still logs and
            // refreshes the list.
            if (positions != null && positions.length > 0) {
                if (popup.mSlideLockToEnter) {
                    AppUtils.dismissKeyguard(popup.getContext()
                            .getApplicationContext());
                    int count = positions.length;
                    for (int j = 0; j < count; j++) {
                        int i = positions[j];
                        AppScreenPopup.appMessages.get(i).perform(
                                popup.getContext().getApplicationContext(), AppMessage.SEND);
                    }

                    PopupWindowManager.removeAppScreenPopup(
                            popup.getContext(), false);

                    AppUtils.cancelTimer();
                    // Returning here still runs the finally block, so the statistics event and
                    // updateListView happen in this mode too.
                    return;
                } else {

                    int count = positions.length;
                    AppMessage currentMessage = null;
                    for (int j = 0; j < count; j++) {
                        int i = positions[j];
                        // SMS rows call markSmsRead with only the context, rather than running the
                        // message's DELETE action the way other apps' rows do.
                        if ("com.android.mms".equals(
                                AppScreenPopup.appMessages.get(i).packageName)) {
                            AppUtils.markSmsRead(popup.getContext());
                        } else {
                            AppScreenPopup.appMessages.get(i).perform(popup.getContext(), AppMessage.DELETE);
                        }
                        // On Meizu devices, the matching status-bar notification is cancelled by
                        // its key, but only while the notification service instance exists and the
                        // message carries a notification.
                        if (DeviceUtils.isMeizu()) {
                            if (FuckMZService.instance != null) {
                                currentMessage = AppScreenPopup.appMessages.get(i);
                                if (currentMessage.barNotification != null)
                                    FuckMZService.instance
                                            .cancelNotification(
                                                    currentMessage.barNotification.getKey());
                            }
                        }

                        synchronized (this) {
                            // Removes the message by looking it up through the adapter at the same
                            // position, then refreshes the list right away.
                            AppScreenPopup.appMessages.remove(popup.mAdapter.getItem(i));
                            popup.mAdapter.notifyDataSetChanged();
                        }

                    }
                    // When no messages remain, the popup is closed.
                    if (AppScreenPopup.appMessages.size() == 0) {
                        popup.removePopup(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            popup.removePopup(false);
        } finally {
            StatService.onEvent(PopupApplication.getContext(),
                    "click_screen_popup_remove", "eventLabel", 1);
            popup.updateListView();
        }

    }

    /**
     * Runs the same steps as onDismiss for rows removed by a swipe gesture.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDismissSwipe(ListView listview, int[] positions) {
        try {
            if (positions != null && positions.length > 0) {
                if (popup.mSlideLockToEnter) {
                    AppUtils.dismissKeyguard(popup.getContext()
                            .getApplicationContext());
                    int count = positions.length;
                    for (int j = 0; j < count; j++) {
                        int i = positions[j];
                        AppScreenPopup.appMessages.get(i).perform(
                                popup.getContext().getApplicationContext(), AppMessage.SEND);
                    }

                    PopupWindowManager.removeAppScreenPopup(
                            popup.getContext(), false);

                    AppUtils.cancelTimer();
                    return;
                } else {

                    int count = positions.length;
                    AppMessage currentMessage = null;
                    for (int j = 0; j < count; j++) {
                        int i = positions[j];
                        if ("com.android.mms".equals(
                                AppScreenPopup.appMessages.get(i).packageName)) {
                            AppUtils.markSmsRead(popup.getContext());
                        } else {
                            AppScreenPopup.appMessages.get(i).perform(popup.getContext(), AppMessage.DELETE);
                        }
                        if (DeviceUtils.isMeizu()) {
                            if (FuckMZService.instance != null) {
                                currentMessage = AppScreenPopup.appMessages.get(i);
                                if (currentMessage.barNotification != null)
                                    FuckMZService.instance
                                            .cancelNotification(
                                                    currentMessage.barNotification.getKey());
                            }
                        }

                        synchronized (this) {
                            AppScreenPopup.appMessages.remove(popup.mAdapter.getItem(i));
                            popup.mAdapter.notifyDataSetChanged();
                        }

                    }
                    if (AppScreenPopup.appMessages.size() == 0) {
                        popup.removePopup(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            popup.removePopup(false);
        } finally {
            StatService.onEvent(PopupApplication.getContext(),
                    "click_screen_popup_remove", "eventLabel", 1);
            popup.updateListView();
        }

    }

    /**
     * Restarts the auto-hide timer when a swipe begins, so the popup is not hidden in the middle
     * of a gesture.
     */
    @Override
    public void onSwipeStart() {
        AppUtils.restartTimer();
    }

    @Override
    public void onSwipeEnd() {

    }
}
