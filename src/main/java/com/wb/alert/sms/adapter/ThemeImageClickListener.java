/*
 * Opens the detail screen for the theme this listener was built with when the row's image is
 * tapped, through ThemeListAdapter.openThemeDetail.
 */
package com.wb.alert.sms.adapter;

import android.view.View;

import com.wb.alert.sms.entity.ThemeEntity;

class ThemeImageClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    private final ThemeEntity theme;

    ThemeImageClickListener(ThemeListAdapter adapter, ThemeEntity theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        adapter.openThemeDetail(theme);
    }
}
