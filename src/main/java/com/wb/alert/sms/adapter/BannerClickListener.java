/*
 * Handles a tap on a theme banner. It reads the banner behind its position from the adapter's list
 * and ignores banners with an empty id. When the installed app's version code is at least the
 * banner's required version, it opens the theme detail screen with the banner's fields and logs a
 * click event.
 */
package com.wb.alert.sms.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.ThemeChildActivity;
import com.wb.alert.sms.util.AppUtils;

/**
 * Keeps the position given at creation; every lookup finds the banner through
 * adapter.toRealPosition(position).
 */
class BannerClickListener implements View.OnClickListener {
    /**
     * This holds a reference to the adapter, so the banners list and context are read when the tap
     * happens, not when the listener is built.
     */
    final ThemeBannerAdapter adapter;
    private final int position;

    BannerClickListener(ThemeBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(adapter.banners.get(adapter.toRealPosition(position)).getBannerId())) {
            return;
        }
        // A banner whose required version code is above the installed one does nothing on tap. For
        // example, app version 12 against banner version 15 opens no screen and logs no event.
        if (AppUtils.getAppVersionCode(adapter.context) >= adapter.banners.get(adapter.toRealPosition(position)).getBannerVerCode()) {
            Intent intent = new Intent(adapter.context, ThemeChildActivity.class);
            intent.putExtra("id", adapter.banners.get(adapter.toRealPosition(position)).getBannerId());
            intent.putExtra("title", adapter.banners.get(adapter.toRealPosition(position)).getBannerTitle());
            intent.putExtra("point", adapter.banners.get(adapter.toRealPosition(position)).getBannerPoint());
            intent.putExtra("images", adapter.banners.get(adapter.toRealPosition(position)).getImageUrls());
            intent.putExtra("free", adapter.banners.get(adapter.toRealPosition(position)).isFree());
            adapter.context.startActivity(intent);
            StatService.onEvent(adapter.context, "popup_theme_banner_click_count", "eventLabel", 1);
        }
    }
}
