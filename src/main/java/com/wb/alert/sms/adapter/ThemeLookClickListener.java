/*
 * Opens the theme detail through ThemeListAdapter.openThemeDetail when the row's look view is
 * tapped, the same path the row image takes.
 */
package com.wb.alert.sms.adapter;

import android.view.View;

import com.wb.alert.sms.entity.ThemeEntity;

class ThemeLookClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    private final ThemeEntity theme;

    ThemeLookClickListener(ThemeListAdapter adapter, ThemeEntity theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        adapter.openThemeDetail(theme);
    }
}
