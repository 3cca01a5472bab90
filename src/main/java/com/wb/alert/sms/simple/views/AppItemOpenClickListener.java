/*
 * Click handler that launches the item view's app by its package name and records an "open_app"
 * analytics event.
 */
package com.wb.alert.sms.simple.views;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.util.AppUtils;

class AppItemOpenClickListener implements View.OnClickListener {
    final AppItemView itemView;

    AppItemOpenClickListener(AppItemView appitemview) {
        itemView = appitemview;
    }

    @Override
    public void onClick(View view) {
        // A null or empty package name makes the click a no-op, so there is no launch and no
        // event.
        if(itemView.mPackageName != null && !itemView.mPackageName.equals("")) {
            AppUtils.launchApp(itemView.getContext(), itemView.mPackageName);
            StatService.onEvent(itemView.mContext.getApplicationContext(), "open_app", "eventLabel", 1);
        }
    }
}
