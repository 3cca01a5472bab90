/*
 * Stores per-app popup settings in AppEntity rows from DbHelper and announces incoming app
 * messages. Each row has two integer flags: state, where 1 means inactive and any other value
 * means active, and forbidden, where 1 means not allowed. Each toggle or enable method looks up
 * the row by package name, then either flips or sets a flag and updates the row, or inserts a new
 * row with defaults. toggleState and enableApp change nothing for apps that are not installed.
 * recordMessage updates a known app's row, logs a MsgRecord and then broadcasts the popup intent.
 */
package com.wb.alert.sms.apppopup;

import android.content.Context;
import android.content.Intent;

import com.wb.alert.sms.R;
import com.wb.alert.sms.db.AppEntity;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.db.MsgRecord;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

public class AppStateManager
{
    private Context context = null;

    public AppStateManager(Context context)
    {
        this.context = context;
    }

    /**
     * Flips state between 0 and 1 for an installed app and returns true when the app ends up
     * active. For example, state 0 becomes 1 and the method returns false, while state 1 (or any
     * non-zero value) becomes 0 and it returns true. An app that is not installed leaves the
     * database untouched and gives false.
     */
    public boolean toggleState(String packageName, String appName)
    {
        boolean isOn = false;
        if (AppUtils.isAppInstalled(packageName, context)) {
            DbHelper dbHelper = DbHelper.getInstance(context
                    .getApplicationContext());
            AppEntity appEntity = dbHelper.getAppEntity(packageName);
            if (appEntity != null) {
                if (appEntity.getState().intValue() == 0) {
                    appEntity.setState(1);
                    isOn = false;
                } else {
                    appEntity.setState(0);
                    isOn = true;
                }
                DbHelper.getInstance(context.getApplicationContext()).update(
                        appEntity);
            } else {
                // With no row yet, a new one is inserted as active (state 0) but forbidden (1),
                // with the current time and the no-content string as its last message, and the
                // method reports it as active.
                appEntity = new AppEntity(null);
                appEntity.setPackageName(packageName);
                appEntity.setAppName(appName);
                appEntity.setForbidden(1);
                appEntity.setState(0);
                appEntity.setLastTime(System.currentTimeMillis());
                appEntity.setLastMessage(context
                        .getString(R.string.no_content));
                DbHelper.getInstance(context.getApplicationContext()).insert(
                        appEntity);
                isOn = true;
            }
        }

        return isOn;
    }

    /**
     * Forces state to 0 and returns true for any installed app, either updating the existing row
     * or inserting the same defaults as toggleState. It returns false only when the app is not
     * installed.
     */
    public boolean enableApp(String packageName, String appName)
    {
        boolean isOn = false;
        if (AppUtils.isAppInstalled(packageName, context)) {
            DebugLog.print("sssssssssssss packagename = " + packageName);
            DbHelper dbHelper = DbHelper.getInstance(context
                    .getApplicationContext());
            AppEntity appEntity = dbHelper.getAppEntity(packageName);
            if (appEntity != null) {
                if (appEntity.getState().intValue() != 0) {
                    appEntity.setState(0);
                }
                DbHelper.getInstance(context.getApplicationContext()).update(
                        appEntity);
                isOn = true;
            } else {
                appEntity = new AppEntity(null);
                appEntity.setPackageName(packageName);
                appEntity.setAppName(appName);
                appEntity.setForbidden(1);
                appEntity.setState(0);
                appEntity.setLastTime(System.currentTimeMillis());
                appEntity.setLastMessage(context
                        .getString(R.string.no_content));
                DbHelper.getInstance(context.getApplicationContext()).insert(
                        appEntity);
                isOn = true;
            }
        }

        return isOn;
    }

    /**
     * Example: state 0 or 2 gives true, while state 1 gives false, and so does a package with no
     * row.
     */
    public boolean isActive(String packageName)
    {
        boolean active = true;
        try {
            AppEntity appEntity = DbHelper.getInstance(
                    context.getApplicationContext()).getAppEntity(packageName);
            // Only a known app whose state is not 1 counts as active
            if (appEntity != null && appEntity.getState().intValue() != 1) {
                return active;
            }
            active = false;
        } catch (Exception e) {
            // Any failure during the lookup is printed and reported as inactive instead of being
            // thrown.
            e.printStackTrace();
            active = false;
        }
        return active;
    }

    /**
     * Checks the device's default SMS app, which is looked up with the context passed in here
     * rather than the stored one.
     */
    public boolean isCurrentAppActive(Context context)
    {
        String packageName = AppUtils.getDefaultSmsPackage(context);
        return isActive(packageName);
    }

    /**
     * Returns true only for a stored row whose forbidden flag is not 1, so unknown packages count
     * as not allowed.
     */
    public boolean isAllowed(String packageName)
    {
        DbHelper dbHelper = DbHelper.getInstance(context
                .getApplicationContext());
        AppEntity appEntity = dbHelper.getAppEntity(packageName);
        if (appEntity != null)
            if (appEntity.getForbidden().intValue() != 1)
                return true;
        return false;

    }

    /**
     * Makes an installed app allowed: a row with forbidden 1 is flipped to 0, and a missing row is
     * inserted with forbidden 0 and the app's label as its name.
     */
    public void toggleForbiddenIfNotAllowed(String packageName)
    {
        if (AppUtils.isAppInstalled(packageName, context)) {
            if (!isAllowed(packageName)) {
                String appName = AppUtils.getAppLabel(context, packageName);
                toggleForbidden(packageName, appName);
            }
        }
    }

    /**
     * Flips forbidden between 0 and 1 and returns true when the app ends up allowed (forbidden 0).
     * Unlike toggleState, it does not check that the app is installed.
     */
    public boolean toggleForbidden(String packageName, String appName)
    {
        boolean isOn = false;
        DbHelper dbHelper = DbHelper.getInstance(context
                .getApplicationContext());
        AppEntity appEntity = dbHelper.getAppEntity(packageName);
        if (appEntity != null) {
            if (appEntity.getForbidden().intValue() == 0) {
                appEntity.setForbidden(1);
                isOn = false;
            } else {
                appEntity.setForbidden(0);
                isOn = true;
            }
            DbHelper.getInstance(context.getApplicationContext()).update(
                    appEntity);
        } else {
            // A new row here starts allowed (forbidden 0) but inactive (state 1), the reverse of
            // the defaults used by toggleState and enableApp.
            appEntity = new AppEntity(null);
            appEntity.setPackageName(packageName);
            appEntity.setAppName(appName);
            appEntity.setForbidden(0);
            appEntity.setState(1);
            appEntity.setLastTime(System.currentTimeMillis());
            appEntity.setLastMessage(context.getString(R.string.no_content));
            DbHelper.getInstance(context.getApplicationContext()).insert(
                    appEntity);
            isOn = true;
        }

        return isOn;
    }

    /**
     * Callers must pass a package that already has a row, because the looked-up entity is used
     * directly.
     */
    public void deactivateApp(String packageName)
    {
        AppEntity appEntity = DbHelper.getInstance(
                context.getApplicationContext()).getAppEntity(packageName);
        appEntity.setState(1);
        DbHelper.getInstance(context.getApplicationContext()).update(appEntity);
    }

    /**
     * Messages with no package name, or whose package has no row, are dropped without a broadcast.
     * For a known app, the content becomes the row's last message, a MsgRecord with the current
     * time is added, and then the popup broadcast is sent.
     */
    public void recordMessage(AppMessage appMessage)
    {
        if (appMessage.packageName != null) {
            AppEntity appEntity = DbHelper.getInstance(
                    context.getApplicationContext()).getAppEntity(
                    appMessage.packageName);
            if (appEntity != null) {
                appEntity.setLastTime(System.currentTimeMillis());
                appEntity.setLastMessage(appMessage.content);
                DbHelper.getInstance(context.getApplicationContext()).update(
                        appEntity);

                MsgRecord record = new MsgRecord(null);
                record.setPackageName(appMessage.packageName);
                record.setTime(System.currentTimeMillis());
                DbHelper.getInstance(context.getApplicationContext()).insert(
                        record);

                sendPopupBroadcast(appMessage.packageName, appMessage.content);
            }
        }
    }

    /**
     * Sends the APP_POPUP action with the package name and message as string extras, and
     * setPackage limits delivery to receivers inside this app.
     */
    public void sendPopupBroadcast(String packageName, String message)
    {
        Intent intent = new Intent();
        intent.setAction("com.wb.alert.sms.intent.APP_POPUP");
        intent.setPackage(context.getPackageName());
        intent.putExtra("packageName", packageName);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

}
