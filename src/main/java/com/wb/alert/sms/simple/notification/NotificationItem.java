/*
 * Holds the displayable data of one notification: texts, actions, count, icon color and bitmaps.
 * populate fills it from a NotificationInfo in order: actions from the platform parser, count,
 * importance, the app icon's dominant color and texts from InfoLoader, and then it starts a
 * background large icon task. Setters notify listeners only on an actual change, with code 1 for
 * app icon, 2 for importance and 3 for big picture.
 */
package com.wb.alert.sms.simple.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.wb.alert.sms.simple.notification.loader.InfoLoader;
import com.wb.alert.sms.util.BitmapCallback;
import com.wb.alert.sms.util.BitmapUtils;
import com.wb.alert.sms.util.ImageRequest;
import com.wb.alert.sms.util.TaskUtils;

import java.util.ArrayList;

public class NotificationItem {

    /**
     * Dominant color of the posting app's icon; keeps its previous value when computing it fails.
     */
    public int iconColor;
    public NotificationAction[] actions;

    public int number;
    public CharSequence title;
    public CharSequence text;
    public CharSequence tickerText;
    public CharSequence bigText;
    public CharSequence[] textLines;
    public CharSequence subText;
    public CharSequence infoText;

    private Bitmap appIcon;
    private Bitmap largeIcon;
    private Bitmap bigPicture;

    private ImageRequest appIconRequest;
    private IconLoadTask bigIconTask;
    /**
     * Sends loaded bitmaps into setBigPicture for this item.
     */
    private BitmapCallback bitmapCallback = new EntryBitmapCallback(this);

    public boolean important;

    /**
     * Shared by every item.
     */
    private static final InfoLoader infoLoader = new InfoLoader();

    private final ArrayList<NotificationItemListener> listeners = new ArrayList<>(3);

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    /**
     * Cancels both pending loads; populate also cancels the big icon task itself before starting a
     * new one.
     */
    public void cancelLoading() {
        TaskUtils.cancelTask(appIconRequest);
        TaskUtils.cancelTask(bigIconTask);
    }

    public void addListener(NotificationItemListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NotificationItemListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(int type) {
        for (NotificationItemListener listener : listeners) {
            listener.onNotificationDataChanged(this, type);
        }
    }

    public void setImportant(boolean important) {
        final boolean oldImportant = this.important;

        this.important = important;

        // Setting the same value again notifies no one.
        if (oldImportant != this.important) {
            notifyListeners(2);
        }
    }

    private void setAppIcon(Bitmap appIcon) {
        final Bitmap oldIcon = this.appIcon;

        this.appIcon = appIcon;

        // Bitmaps are compared by reference, so a different but equal bitmap still notifies.
        if (oldIcon != this.appIcon) {
            notifyListeners(1);
        }
    }

    public void setBigPicture(Bitmap bigPicture) {
        final Bitmap oldPicture = this.bigPicture;

        this.bigPicture = bigPicture;

        if (oldPicture != this.bigPicture) {
            notifyListeners(3);
        }
    }

    public void loadLargeIcon(NotificationInfo info) {
        Bitmap bm = info.getNotification().largeIcon;

        // A null or blank large icon leaves the previous largeIcon in place; otherwise a copy is
        // stored, and no listener is notified either way.
        if (bm == null || BitmapUtils.isBlank(bm)) {
            return;
        }

        largeIcon = BitmapUtils.copyBitmap(bm);
    }

    public void populate(Context context, NotificationInfo info, boolean newNotification) {

        final Notification n = info.getNotification();

        // Work via Compat
        actions = NotificationAction.getParser().parseActions(n);
        number = n.number;

        // A new notification starts important and an update starts unimportant, though
        // NotificationHandler copies the old importance back when the content is unchanged.
        setImportant(newNotification);

        try {
            Drawable appIcon;
            final String appPkg = info.getPackageName();
            appIcon = context.getPackageManager().getApplicationIcon(appPkg);

            // Falls back to this app's own icon if the lookup returns null; a missing package
            // throws and skips the color computation.
            if (appIcon == null) {
                appIcon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            }

            // The icon is drawn into a temporary bitmap only to compute its dominant color, which
            // is stored in iconColor. A zero minimum size makes createBitmap throw; the catch
            // below absorbs it and iconColor keeps its old value.
            Bitmap iconBitmap = Bitmap.createBitmap(appIcon.getMinimumWidth(), appIcon.getMinimumHeight(), Bitmap.Config.ARGB_4444);
            appIcon.draw(new Canvas(iconBitmap));

            iconColor = BitmapUtils.getDominantColor(iconBitmap);

            iconBitmap.recycle();

        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception ignored) {

        }

        // Texts are filled after actions, count and importance are set.
        infoLoader.fillInfo(context, info, this);

        // Any earlier task is cancelled so that only the latest populate delivers a big icon.
        TaskUtils.cancelTask(bigIconTask);
        bigIconTask = new IconLoadTask(context, info);
        bigIconTask.executeOnExecutor(TaskUtils.THREAD_POOL_EXECUTOR);
    }

    /**
     * Null fields are appended as the text null; NotificationHandler feeds the result to its
     * keyword filter.
     */
    public String describe() {
        StringBuffer sb = new StringBuffer();
        sb.append(title).append(text).append(this.tickerText)
                .append(bigText).append(subText)
                .append(infoText);

        return sb.toString();
    }

}
