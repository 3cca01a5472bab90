/*
 * Holds one notification action as three final fields, plus a lazily built ActionParser chosen by
 * platform version and cached behind a soft reference.
 */
package com.wb.alert.sms.simple.notification;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.os.Build;

import com.wb.alert.sms.util.DeviceUtils;

import java.lang.ref.SoftReference;

/**
 * Represents an action provided as a content of a Notification.
 */
public class NotificationAction {

    /**
     * Held softly so the parser can be reclaimed under memory pressure; getParser rebuilds it on
     * the next call after that.
     */
    private static SoftReference<ActionParser> parserCache = new SoftReference<>(null);

    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static ActionParser getParser() {
        ActionParser parser = parserCache.get();
        if (parser == null) {

            // KitKat and later read the actions array directly; older platforms fall back to
            // LegacyActionParser.
            if (DeviceUtils.isKitKatOrLater()) {
                parser = new KitKatActionParser();
            } else {
                parser = new LegacyActionParser();
            }

            parserCache = new SoftReference<>(parser);
        }

        return parser;
    }
}
