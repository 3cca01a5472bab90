/*
 * Shows incoming notifications and native ads as rows in a floating overlay window. Events from
 * the shared notification handler add, refresh or remove rows. Each row gets a DismissRunnable
 * posted on the handler after its display time, kept in pendingHides so an update can reschedule
 * it and a removal can run it at once. The window is added with the first row and removed by
 * HideRunnable shortly after the last row leaves, or at once by removeAllViews. Preferences are
 * re-read on each show to pick theme, layout, display time and window position.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.entity.NativeAdEntity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.notification.NotificationEventListener;
import com.wb.alert.sms.simple.notification.NotificationHandler;
import com.wb.alert.sms.simple.notification.NotificationHelper;
import com.wb.alert.sms.simple.notification.NotificationInfo;
import com.wb.alert.sms.simple.notification.widget.NotificationWidget;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.PopupWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Controls what "heads up" type notifications are displayed.
 */
public class HeadsUpManager implements NotificationEventListener {
    /**
     * True while headsUpView is attached to the window manager; it stops addWindow adding the view
     * twice and removeAllViews removing it when absent.
     */
    private boolean visible;

    /**
     * The number of milliseconds to display a single notification. Read from the
     * preferences each time a notification is shown.
     */
    private long displayDurationMs = 8000;
    Context context;
    /**
     * Rows in the order they were added; indexOfNotification returns positions in this list.
     */
    ArrayList<NotificationWidget> widgets;
    /**
     * Maps each row to its DismissRunnable; running that runnable removes the row, and the map's
     * size scales a new row's display time.
     */
    HashMap<NotificationWidget, Runnable> pendingHides;
    /**
     * Created on the constructing thread, which must have a looper; every dismiss and hide is
     * posted here.
     */
    Handler handler;
    private NativeAD nativeAd;
    List<NativeADDataRef> adRefs = new ArrayList<>();
    ViewGroup container;
    final Runnable hideRunnable = new HideRunnable(this);
    private HeadsUpView headsUpView;
    /**
     * Assigned at the start of showNotification, before addWindow or any DismissRunnable reads it.
     */
    KPreferenceManager prefs;
    /**
     * True while the standard root layout is inflated and false for the custom one;
     * showNotification compares it with the custom_on preference.
     */
    private boolean defaultStyle;

    @SuppressLint("InflateParams")
    public HeadsUpManager(Context context) {
        this.context = context;
        widgets = new ArrayList<>();
        pendingHides = new HashMap<>();
        handler = new Handler();

        inflateView(context);
    }

    private void inflateView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        KPreferenceManager preferences= new KPreferenceManager(context);
        boolean hasCustomView = preferences.getBoolean("custom_on");

        // The custom_on preference picks the root layout; either layout must contain the content
        // view that holds the rows.
        if (hasCustomView) {
            headsUpView = (HeadsUpView) inflater.inflate(R.layout.heads_up_custom,null,false);
            defaultStyle = false;
        }else {
            headsUpView = (HeadsUpView) inflater.inflate(R.layout.heads_up, null, false);
            defaultStyle = true;
        }
        container = (ViewGroup) headsUpView.findViewById(R.id.content);

    }

    /**
     * Registers to listen for new notifications and handle heads up notifications.
     */
    public void register() {
        NotificationHandler.getInstance().addListener(this);
    }

    public void unregister() {
        NotificationHandler.getInstance().removeListener(this);
        // After listeners are removed, this tears down the window and every pending timer.
        removeAllViews();
    }

    @SuppressLint("NewApi")
    @Override
    public void onNotificationEvent(NotificationHandler notificationHandler,
                                    NotificationInfo notification, int eventType) {

        switch (eventType) {
            case 1:
            case 2:
            case 3:
                int priority = notification.getNotification().priority;
                break;
        }

        switch (eventType) {
            case 1: // posted
                showNotification(notification,null);
                break;
            case 2: // updated
                int index = indexOfNotification(notification);
                // An update for a notification that is not on screen is shown as a new row.
                if (index == -1) {
                    showNotification(notification,null);
                } else {
                    if (DeviceUtils.supportsTransitions()) {
                        TransitionManager.beginDelayedTransition(container);
                    }
                    NotificationWidget widget = widgets.get(index);
                    widget.setNotification(notification);
                    Runnable hide = pendingHides.get(widget);

                    // Restarts this row's timer from now with the plain display time.
                    handler.removeCallbacks(hide);
                    handler.postDelayed(hide, displayDurationMs);
                }
                break;
            case 4: // removed
                index = indexOfNotification(notification);
                if (index != -1) {
                    // Removing a notification that is on screen runs its dismiss at once.
                    removeWidget(widgets.get(index));
                }
                break;
        }
    }

    /**
     * Linear scan with NotificationHelper.isSameNotification; returns the first match, or -1.
     */
    public int indexOfNotification(NotificationInfo notification) {
        for (int i = 0, size = widgets.size(); i < size; i++) {
            if (NotificationHelper.isSameNotification(notification, widgets.get(i).getNotification())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Cancels the row's timer and runs its dismiss now; the row must have an entry in
     * pendingHides.
     */
    private void removeWidget(NotificationWidget widget) {
        Runnable hide = pendingHides.get(widget);
        handler.removeCallbacks(hide);
        hide.run();
    }

    @SuppressLint("NewApi")
    private void showNotification(NotificationInfo notification,NativeADDataRef adDataRef) {
        prefs= new KPreferenceManager(context);
        // The stay time is in seconds, so 5 gives 5000 ms.
        displayDurationMs = prefs.getStayTime() * 1000;

        int theme = R.style.HeadsUp_Theme;
        boolean hasCustomView = prefs.getBoolean("custom_on");

        // Switching between custom and standard style re-inflates the root view, and first drops
        // every row already showing.
        if (hasCustomView) {
            theme = R.style.HeadsUp_Theme_Custom;
            if (defaultStyle) {
                removeAllViews();
                inflateView(context);
                defaultStyle = false;
            }
        } else {
            // Non-custom rows take the theme matching the pop style and otherwise keep
            // HeadsUp_Theme.
            if (ThemeActivity.THEME_IDS[1].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_Dark;
            } else if (ThemeActivity.THEME_IDS[3].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_Love;
            } else if (ThemeActivity.THEME_IDS[4].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_Light;
            } else if (ThemeActivity.THEME_IDS[5].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_Wood;
            } else if (ThemeActivity.THEME_IDS[6].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_Cibtebt;
            }else if (ThemeActivity.THEME_IDS[7].equals(AppUtils.getPopStyle(context))) {
                theme = R.style.HeadsUp_Theme_IOS;
            }
            if (!defaultStyle) {
                removeAllViews();
                inflateView(context);
                defaultStyle = true;
            }
        }

        Context themedContext = new ContextThemeWrapper(context, theme);
        // The themed attribute may supply the row layout. Without it, THEME_IDS[7] uses the iOS
        // row and every other style uses the standard row.
        TypedArray a = themedContext.obtainStyledAttributes(new int[]{11});
        int layout;
        if (ThemeActivity.THEME_IDS[7].equals(AppUtils.getPopStyle(context))) {
            layout = a.getInt(0, R.layout.heads_up_notification_ios);
        } else {
            layout = a.getInt(0, R.layout.heads_up_notification);
        }

        // Recycled right after reading, since TypedArray instances are pooled.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the container for its layout params but not attached yet; it is added
        // below after setup.
        HeadsUpNotificationView notificationView = (HeadsUpNotificationView) inflater.inflate(layout, container, false);

        if (ThemeActivity.THEME_IDS[6].equals(AppUtils.getPopStyle(context)) && !prefs.getBoolean("custom_on")) {
            notificationView.findViewById(R.id.cibtebt_bg).setVisibility(View.VISIBLE);
        } else {
            notificationView.findViewById(R.id.cibtebt_bg).setVisibility(View.GONE);
        }

        notificationView.setHeadsUpManager(this);
        // An ad row shows the ad data in place of a notification; notification is null on that
        // path.
        if (adDataRef != null) {
            notificationView.setNotificationAdInfo(adDataRef);
            adDataRef.onExposured(notificationView);
        } else {
            notificationView.setNotification(notification);
        }

        notificationView.setActionButtonsAlignTop(false);

        // Enters by fading in from transparent and tilting from -15 degrees on X to flat over 300
        // ms.
        notificationView.setAlpha(0.0f);
        notificationView.setRotationX(-15);
        notificationView.animate().alpha(1).rotationX(0).setDuration(300);

        notificationView.setOnClickListener(new HeadsUpClickListener(this,adDataRef,notificationView));
        if (prefs.getBoolean("custom_on")) {
            StatService.onEvent(context, "popup_custom_style_count", "eventLabel", 1);
            notificationView.setCustomView();
        }

        // The row is added before addWindow, which also cancels any pending window hide left from
        // the last row's removal.
        widgets.add(notificationView);
        container.addView(notificationView);
        addWindow();

        DismissRunnable dismiss = new DismissRunnable(this,notificationView,notification);

        pendingHides.put(notificationView, dismiss);
        // Each row stays longer as more rows are pending: 8000 ms with one row, and sqrt(4) * 8000
        // = 16000 ms when this is the fourth.
        long delayMillis = (long) (displayDurationMs * Math.sqrt(pendingHides.size()));
        handler.postDelayed(dismiss, delayMillis);
    }

    public void loadAd() {
        // Creates the ad client once and reuses it; any exception from creating it or loading ads
        // is printed and ignored.
        try {
            if (nativeAd == null) {
                nativeAd = new NativeAD(PopupApplication.getContext(), "YOUR_APP_ID", "YOUR_PLACEMENT_ID", new HeadsUpAdListener(this));
            }
            nativeAd.loadAD(30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int adPosition;
    public void showAdNotification(NativeADDataRef adDataRef,int adPosition) {
        showNotification(null,adDataRef);
        // Stored after the row is shown; click handling reads it later.
        this.adPosition = adPosition;
    }

    public List<NativeAdEntity> getAdEntities() {
        // Builds a new list on each call, with one entity per stored ad holding its title and
        // description joined by a comma.
        List<NativeAdEntity> adEntities = new ArrayList<>();
        for (NativeADDataRef adDataRef: adRefs) {
            NativeAdEntity entity = new NativeAdEntity();
            entity.setAdInfo(adDataRef.getTitle() + "," + adDataRef.getDesc());
            entity.setAdDataRef(adDataRef);

            adEntities.add(entity);
        }
        return adEntities;
    }

    private void addWindow() {
        // A row that arrives while the window is about to close cancels that close; only the first
        // call after a removal adds the window.
        handler.removeCallbacks(hideRunnable);
        boolean wasVisible = visible;
        visible = true;
        if (wasVisible) {
            return;
        }
        WindowManager windowManager = PopupWindowManager.getWindowManager(context);
        // Not focusable and not touch modal, so the overlay takes no key focus and touches outside
        // it go to the windows behind.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, flags,
                PixelFormat.TRANSLUCENT);
        // Replaces the type passed to the constructor.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // A pop_position of 2 anchors the window at the bottom, 150 px up; any other value anchors
        // it at the top, 30 px down unless custom style is on.
        int position = prefs.getInt("pop_position");
        if (position == 2) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.y = 150;
            StatService.onEvent(context, "popup_position_bottom", "eventLabel", 1);
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            boolean hasCustomView = prefs.getBoolean("custom_on");
            if (!hasCustomView) {
                params.y = 30;
            }
            StatService.onEvent(context, "popup_position_top", "eventLabel", 1);
        }
        windowManager.addView(headsUpView, params);
    }

    final void removeAllViews() {
        // Does nothing while the window is not shown. Otherwise it removes the window and cancels
        // every posted dismiss and hide before clearing the rows and timers.
        if (!visible)
            return;

        visible = false;

        PopupWindowManager.getWindowManager(context).removeView(headsUpView);
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        widgets.clear();
        pendingHides.clear();
    }

    public void clear() {
        removeAllViews();
    }

    /**
     * Restarts a row's timer at the plain display time, without the row-count scaling applied when
     * the row was shown.
     */
    public void scheduleHide(HeadsUpNotificationView view) {
        Runnable hide = pendingHides.get(view);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, displayDurationMs);
    }

    public void dismissWidget(NotificationWidget widget) {
        // Rows without a notification are skipped.
        if (widget.getNotification() != null) {
            widget.getNotification().dismiss();
        }
    }
}
