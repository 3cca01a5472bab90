/*
 * Shows the popup themes as list rows of image, title, action button and look view. Taps open a
 * detail screen, apply a theme or open the payment screen. getView picks the button state from the
 * custom_on preference, the entity's checked flag and the ownership flag kept in the secure
 * preferences under each theme id. applyTheme changes the checked flags in the shared list, writes
 * the preferences and refreshes, so the next getView pass shows the new state. The smart theme has
 * its own image, screen and apply rule.
 */
package com.wb.alert.sms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.PayActivity;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.SmartActivity;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.ThemeChildActivity;
import com.wb.alert.sms.util.ImageOptions;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.entity.ThemeEntity;

import java.util.ArrayList;

/**
 * 弹窗主题活动适配器
 */
public class ThemeListAdapter extends BaseAdapter {
    /**
     * 弹窗主题数据源集合
     */
    private ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>(0);

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * Package-visible so the click listeners in this package can start activities and read
     * preferences with it.
     */
    Context context;

    public ThemeListAdapter(Context context, ArrayList<ThemeEntity> themes) {
        // The given list is kept by reference, so applyTheme's setCheck calls change the caller's
        // entities as well.
        this.themes = themes;
        this.context = context;
        inflater = LayoutInflater.from(PopupApplication.getContext());
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int i) {
        return themes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell themes apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            // A new row is inflated without a parent. A recycled row keeps its ThemeViewHolder in
            // the tag, and getViewHolder creates that holder the first time a view is seen.
            view = inflater.inflate(R.layout.list_item_theme, null);
        }
        final ThemeViewHolder holder = getViewHolder(view);
        final ThemeEntity theme = themes.get(i);
        holder.title.setText(theme.getTitle());
        // The smart theme shows a built-in icon tinted with the current theme colour; other themes
        // load their image from the URL over a box background.
        if (ThemeActivity.smartThemeId.equals(theme.getId())) {
            holder.image.setImageResource(R.drawable.btn_diytheme);
            holder.image.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
        } else {
            ImageLoader.getInstance().displayImage(theme.getUrl(), holder.image, ImageOptions.loadingOptions);
            holder.image.setBackgroundResource(R.drawable.theme_box);
        }
        // With custom_on set, the smart theme row reads as in use whatever the checked flags say;
        // without it, the entity's checked flag decides. In both cases an owned theme or the first
        // theme shows the apply label. Any other theme hides the button and shows the look view.
        if (new KPreferenceManager(context).getBoolean("custom_on")) { // 自定义特权开启
            if (ThemeActivity.smartThemeId.equals(theme.getId())) {
                holder.lookView.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(PopupApplication.getContext().getString(R.string.inuser));
                holder.button.setBackgroundColor(PopupApplication.getContext().getResources().getColor(R.color.theme_button_grey));
            } else if (PopupApplication.getSecurePreferences().getBoolean(theme.getId(), false) || ThemeActivity.themeIds[0].equals(theme.getId())) {
                holder.lookView.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(PopupApplication.getContext().getString(R.string.unuser));
                holder.button.setColor();
            } else {
                holder.button.setVisibility(View.GONE);
                holder.lookView.setVisibility(View.VISIBLE);
            }
        } else { // 非自定义特权开启
            if (theme.isCheck()) {
                holder.lookView.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(PopupApplication.getContext().getString(R.string.inuser));
                holder.button.setBackgroundColor(PopupApplication.getContext().getResources().getColor(R.color.theme_button_grey));
            } else if (PopupApplication.getSecurePreferences().getBoolean(theme.getId(), false) || ThemeActivity.themeIds[0].equals(theme.getId())) {
                holder.lookView.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(PopupApplication.getContext().getString(R.string.unuser));
                holder.button.setColor();
            } else {
                holder.button.setVisibility(View.GONE);
                holder.lookView.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are built on every bind so a recycled row always acts on the theme it
        // currently shows.
        holder.button.setOnClickListener(new ThemeButtonClickListener(this, theme));
        holder.image.setOnClickListener(new ThemeImageClickListener(this, theme));
        holder.lookView.setOnClickListener(new ThemeLookClickListener(this, theme));
        return view;
    }

    /**
     * The smart theme opens SmartActivity. Any other theme opens ThemeChildActivity with its id,
     * title, point, images and free flag, and each path logs its own event.
     */
    void openThemeDetail(ThemeEntity theme) {
        if (ThemeActivity.smartThemeId.equals(theme.getId())) {
            context.startActivity(new Intent(context, SmartActivity.class));
            StatService.onEvent(context, "set_smart_theme", "pass", 1);
        } else {
            Intent intent = new Intent(context, ThemeChildActivity.class);
            intent.putExtra("id", theme.getId());
            intent.putExtra("title", theme.getTitle());
            intent.putExtra("point", theme.getPoint());
            intent.putExtra("images", theme.getImageUrls());
            intent.putExtra("free", theme.isFree());
            context.startActivity(intent);
            StatService.onEvent(context, "open_theme_image_count", "pass", 1);
        }
    }

    final void buyOrApplyTheme(ThemeEntity theme) {
        // Ownership is the secure preference under the theme id, and a missing key counts as not
        // owned. For an unowned theme the payment screen gets the title, point, preference key
        // pop_style, id and type 3.
        if (PopupApplication.getSecurePreferences().getBoolean(theme.getId(), false) || ThemeActivity.smartThemeId.equals(theme.getId())) {
            applyTheme(theme.getId());
        } else {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("payName", theme.getTitle());
            intent.putExtra("payPonit", theme.getPoint());
            intent.putExtra("payKey", "pop_style");
            intent.putExtra("payId", theme.getId());
            intent.putExtra("payTYPE", 3);
            context.startActivity(intent);
        }
    }

    /**
     * Checks only the chosen entry, stores it as pop_style and clears custom_on. The smart theme
     * only sets custom_on, with no event sent.
     */
    void applyTheme(String theme) {
        // For example, applyTheme(themeIds[4]) checks the matching entry and unchecks all others,
        // saves pop_style as that id and custom_on as false, then logs set_theme_torchlight. For
        // the smart id, pop_style keeps its earlier value.
        for (ThemeEntity entity : themes) {
            if (ThemeActivity.smartThemeId.equals(theme) && entity.getId().equals(theme)) {
                new KPreferenceManager(context).putBoolean("custom_on", true);
                entity.setCheck(true);
            } else if (entity.getId().equals(theme)) {
                entity.setCheck(true);
                new KPreferenceManager(context).putString("pop_style", theme);
                new KPreferenceManager(context).putBoolean("custom_on", false);
            } else {
                entity.setCheck(false);
            }
        }
        // Redraws the rows so getView rebuilds the button states from the updated flags.
        notifyDataSetChanged();
        // Only ids equal to themeIds[0] to themeIds[7] log an event, each under its own name; any
        // other id logs none.
        if (theme.equals(ThemeActivity.themeIds[0])) {
            StatService.onEvent(context, "set_theme_classic", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[1])) {
            StatService.onEvent(context, "set_theme_meihei", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[2])) {
            StatService.onEvent(context, "set_theme_multitask", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[3])) {
            StatService.onEvent(context, "set_theme_love", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[4])) {
            StatService.onEvent(context, "set_theme_torchlight", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[5])) {
            StatService.onEvent(context, "set_theme_wood", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[6])) {
            StatService.onEvent(context, "set_theme_cibtebt", "pass", 1);
        } else if (theme.equals(ThemeActivity.themeIds[7])) {
            StatService.onEvent(context, "set_theme_ios", "pass", 1);
        }
    }

    private ThemeViewHolder getViewHolder(View view) {
        // Returns the holder cached in the view tag, creating and tagging one the first time this
        // view is seen.
        ThemeViewHolder holder = (ThemeViewHolder) view.getTag();
        if (holder == null) {
            holder = new ThemeViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }
}
