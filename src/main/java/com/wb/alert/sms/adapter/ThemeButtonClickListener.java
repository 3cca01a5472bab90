/*
 * Handles a tap on a theme row's action button, deciding between applying the theme at once and
 * going through the purchase check.
 */
package com.wb.alert.sms.adapter;

import android.view.View;

import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.entity.ThemeEntity;

class ThemeButtonClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    private final ThemeEntity theme;

    ThemeButtonClickListener(ThemeListAdapter adapter, ThemeEntity theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // The first theme id and free themes are stored as pop_style and applied right away. Any
        // other theme goes through buyOrApplyTheme, which applies it when owned or smart and
        // otherwise opens the payment screen.
        if (theme.getId().equals(ThemeActivity.themeIds[0]) || theme.isFree()) {
            new KPreferenceManager(adapter.context).putString("pop_style", theme.getId());
            adapter.applyTheme(theme.getId());
        } else {
            adapter.buyOrApplyTheme(theme);
        }
    }
}
