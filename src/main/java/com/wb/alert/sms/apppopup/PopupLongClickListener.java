package com.wb.alert.sms.apppopup;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;

/**
 * Long-pressing any row removes the whole lock-screen popup, passing true to removePopup, and logs
 * a statistics event.
 */
class PopupLongClickListener implements AdapterView.OnItemLongClickListener
{

    final AppScreenPopup popup;

    PopupLongClickListener(final AppScreenPopup appScreenPopup) {
        popup = appScreenPopup;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view,
            int position, long id) {
        popup.removePopup(true);
        StatService.onEvent(PopupApplication.getContext(),
                "long_click_screen_popup_remove", "eventLabel", 1);
        // Returning true consumes the long press, so Android does not also deliver an item click
        // for the same touch.
        return true;
    }
}
