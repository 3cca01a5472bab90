/*
 * Keeps feature flags in step with the server for the logged-in user. fetchPreference starts a
 * low-priority thread that runs FetchPreferenceTask. A flag that is already true locally comes
 * back through the static handler and SyncMessageCallback to sendPreferenceToServer. An unset flag
 * is queried instead, and FlagResultCallback handles the reply and notifies the single static
 * listener. Every entry point returns at once when no username is saved.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class PreferenceSync{

    /**
     * Handler(Callback) binds to the Looper of the thread that first initializes this class, so
     * that thread must have one; messages that worker tasks post are handled there.
     */
    public static Handler handler = new Handler(new SyncMessageCallback());

    /**
     * One listener is shared by all flag checks; setListener replaces any earlier one, and with
     * null the results are only stored.
     */
    public static FlagListener listener = null;


    /**
     * Reports a key and username to the server on a new thread and ignores the reply.
     */
    public static void sendPreferenceToServer(String key) {
        String username = AppUtils.getSavedUsername();
        if (username == null || username.equals("")) {
            return;
        }
        RequestSender sender = new RequestSender(PopupApplication.getContext());
        sender.setReplyCallback(new NoopResultCallback());
        Map map = new HashMap();
        map.put("key", key);
        map.put("username", username);
        new Thread(new SendPreferenceTask(sender, map)).start();
    }

    /**
     * Starts a separate check for each of the nine feature keys; each check runs on its own
     * thread, so they finish in any order.
     */
    public static void syncFlagsToServer() {


        String username = AppUtils.getSavedUsername();
        // 如果没登录，就不管
        if(username == null || username.equals("")) {
            return;
        }
        // The catch also covers the InterruptedException that Thread.sleep declares; any exception
        // stops the keys that have not been started yet.
        try {
            fetchPreference("flash_alert");
            Thread.sleep(0);
            fetchPreference("slide_lock_to_enter");
            Thread.sleep(0);
            fetchPreference("msg_stay_time");
            Thread.sleep(0);
            fetchPreference("smspopup_meihei");
            Thread.sleep(0);
            fetchPreference("smspopup_multitask");
            Thread.sleep(0);
            fetchPreference("smspopup_love");
            Thread.sleep(0);
            fetchPreference("smspop_torchlight");
            Thread.sleep(0);
            fetchPreference("smspop_wood");
            Thread.sleep(0);
            fetchPreference("smspop_cibtebt");
            Thread.sleep(0);
        } catch(Exception ex) {
            DebugLog.print("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + ex.toString());
        }
    }

    /**
     * Each call builds its own sender so that the reply callback is bound to this key.
     */
    public static void fetchPreference(String key) {
        String username = AppUtils.getSavedUsername();
        if(username == null || username.equals("")) {
            return;
        }
        RequestSender sender = new RequestSender(PopupApplication.getContext());
        sender.setReplyCallback(new FlagResultCallback(key));
        Map map = new HashMap();
        map.put("key", key);
        map.put("username", username);
        Thread t = new Thread(new FetchPreferenceTask(key, sender, map));
        // Priority 3 is below Thread.NORM_PRIORITY (5).
        t.setPriority(3);
        t.start();
    }

    public static void setListener(FlagListener l) {
        PreferenceSync.listener = l;
    }
}
