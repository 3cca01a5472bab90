/*
 * Holds one alert for a popup. It is built from an accessibility event carrying a Notification,
 * from a NotificationItem, or from a plain title, content and package. The event constructor reads
 * the notification's view texts through reflection on its RemoteViews and maps them to title,
 * content and time according to how many texts were found. It also keeps the notification's
 * content and delete intents and its large icon, then applies per-package overrides. isValid tells
 * whether title and content are both filled, and perform later fires the stored intents on the
 * handler's thread and records a statistics event.
 */
package com.wb.alert.sms.entity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.simple.notification.NotificationHelper;
import com.wb.alert.sms.simple.notification.NotificationInfo;
import com.wb.alert.sms.simple.notification.NotificationItem;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppMessage implements Serializable {

    /**
     * 生成此类内部声明的序列化文件的唯一标识符
     */
    private static final long serialVersionUID = 1L;
    /**
     * Set only by the NotificationItem constructor; it stays null otherwise.
     */
    public String messageText;

    /**
     * Holds the first text of the event, or the content when a plain constructor is used. It stays
     * empty when the event has no text.
     */
    public String flashMessage = "";
    public String packageName = "";
    public String title = "";
    public String content = "";
    public String time = "";
    /**
     * Every constructor sets this to the creation time.
     */
    public long timeInMillis = -1L;
    /**
     * Transient fields come back null in a deserialized copy, so bitmaps, intents, the event and
     * the handler are not carried over.
     */
    public transient Bitmap appLogo;
    public transient Bitmap appDetaiLogo;
    public int count = 1;
    public transient Intent intent = null;
    public boolean isSms = false;

    /**
     * Bound to the Looper of the thread that builds the message, so that thread must have one. The
     * callback returns false, and posted runnables run either way.
     */
    private transient Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * These are the values for perform's type argument.
     */
    public static final int SEND = 0;
    public static final int DELETE = 1;

    public transient PendingIntent mIntentSend;
    public transient PendingIntent mIntentDetele;

    public transient StatusBarNotification barNotification;

    private transient AccessibilityEvent mEvent;

    public AppMessage(String title, String content, String pkgName,
                      Bitmap appLogo) {
        this.appLogo = appLogo;
        this.content = content;
        this.title = title;
        packageName = pkgName;
        timeInMillis = System.currentTimeMillis();
        flashMessage = content;
    }

    public AppMessage(String title, String content, String pkgName) {
        this.content = content;
        this.title = title;
        packageName = pkgName;
        timeInMillis = System.currentTimeMillis();
        flashMessage = content;
    }

    /**
     * Reads the ticker text into content and messageText and the text into title. A null
     * tickerText throws before any field is set, so all stay at their defaults. A null text keeps
     * content but leaves title empty and messageText null. packageName stays empty.
     */
    public AppMessage(NotificationItem notificationItem) {
        timeInMillis = System.currentTimeMillis();
        try {
            content = notificationItem.tickerText.toString();
            title = notificationItem.text.toString();
            messageText = notificationItem.tickerText.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppMessage(AccessibilityEvent event) {

        timeInMillis = System.currentTimeMillis();

        mEvent = event;

        List<String> textList = getEventText(event);
        packageName = event.getPackageName().toString();

        // Guards get(0) against an event that has no text.
        if (event.getText().size() != 0) {
            flashMessage = event.getText().get(0).toString();
        }

        // Example: texts [A, B, 10:05] give title A, content B and time 10:05. With four texts the
        // third is skipped and the fourth becomes the time.
        if (textList != null && textList.size() == 3) {
            title = textList.get(0);
            content = textList.get(1);
            time = textList.get(2);
            DebugLog.print("title = " + title);
            DebugLog.print("content = " + content);
            DebugLog.print("time = " + time);
        } else if (textList != null && textList.size() == 4) {
            title = textList.get(0);
            content = textList.get(1);
            time = textList.get(3);
        } else if (textList != null && textList.size() > 4) {
            // With more than four texts, the title becomes the app label and content joins all
            // texts, each followed by a comma: [a, b, c, d, e] gives a,b,c,d,e, ending in a comma.
            title = getAppName(packageName);
            content = "";
            for (String text : textList) {
                DebugLog.print("textList = " + text);
                content = content + text + ",";
            }
            DebugLog.print("title = " + title);
            DebugLog.print("content = " + content);

        } else if (textList == null) {
            return;
        } else {
            // With zero to two texts, the first one is the title and content is all texts joined
            // without a separator, so [A, B] gives title A and content AB. For the package checked
            // below, content is just the second text; with fewer than two texts the index error is
            // caught and printed.
            try {
                DebugLog.print("textList size = " + textList.size());
                if (textList.size() > 0) {
                    title = textList.get(0);
                }
                for (String text : textList) {
                    DebugLog.print("textList = " + text);
                    content = content + text;
                }

                if (packageName.equals("com.sina.weibo")) {
                    content = textList.get(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Keeps the content and delete intents for perform and the large icon for display.
        Notification notification = (Notification) mEvent.getParcelableData();

        if (notification != null) {
            mIntentSend = notification.contentIntent;
            mIntentDetele = notification.deleteIntent;
            appDetaiLogo = notification.largeIcon;
        }

        // Runs last so that its per-package overrides replace the text parsed above.
        getSpecialContent(mEvent);

    }

    /**
     * Sets the title from the event text only when the event carries exactly one text.
     */
    public void getNormalContent(AccessibilityEvent event) {
        if (event.getText().size() == 1) {
            title = event.getText().get(0).toString();
        }
    }

    public PendingIntent getDeleteIntent() {
        return mIntentDetele;
    }

    /**
     * For the one package compared here, the title becomes the app label and content becomes the
     * event texts joined without a separator. Other packages are left unchanged.
     */
    public void getSpecialContent(AccessibilityEvent event) {
        if (packageName.equals("com.tencent.mobileqq")) {
            title = getAppName(packageName);
            content = getJoinedEventText(event);
        }
    }

    /**
     * Runs 60 ms later on mHandler's thread. A CanceledException from send stops that run before
     * the statistics event is recorded; a cancelled content intent launches the app instead.
     */
    public void perform(final Context context, final int type) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case SEND:
                            // Fires the notification's content intent and removes the matching
                            // status bar entry when one is attached. Without a content intent it
                            // starts the stored intent from the application context, or else
                            // launches the package.
                            if (mIntentSend != null) {
                                mIntentSend.send();
                                if (barNotification != null) {
                                    NotificationHelper
                                            .remove(NotificationInfo
                                                    .fromStatusBarNotification(barNotification));
                                }

                            } else {
                                if (intent != null) {
                                    PopupApplication.getContext().startActivity(
                                            intent);
                                } else {
                                    AppUtils.launchApp(context, packageName);
                                }
                            }
                            StatService.onEvent(context,
                                    "click_popup_count", "eventLabel", 1);
                            break;
                        case DELETE:
                            if (mIntentDetele != null) {
                                mIntentDetele.send();
                                DebugLog.print("mIntentDetele perform!!!!");
                            } else {
                                DebugLog.print("mIntentDetele error!!");
                            }

                            StatService.onEvent(context,
                                    "click_popup_remove", "eventLabel", 1);
                            break;
                        default:
                            break;
                    }
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                    if (type == SEND) {
                        AppUtils.launchApp(context, packageName);
                    }
                }
            }
        }, 60);

    }

    // Reads the texts and times set on the notification's content view through its actions.
    private List<String> getEventText(AccessibilityEvent event) {
        List<String> viewText = null;

        Notification noti = (Notification) event.getParcelableData();
        // Null marks an event without a Notification, and the constructor treats it apart from an
        // empty list.
        if (noti == null) {
            return null;
        }

        RemoteViews views = noti.contentView;

        viewText = new ArrayList<String>();
        try {
            // Reads the private action list of RemoteViews by reflection. If the field is absent
            // or contentView is null, the exception is printed and the list gathered so far,
            // possibly empty, is returned.
            Field field = views.getClass().getDeclaredField("mActions");
            field.setAccessible(true);

            @SuppressWarnings("unchecked")
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field
                    .get(views);
            for (Parcelable p : actions) {
                // Each action is written to a fresh Parcel and read back from the start, so its
                // fields come out in the order it wrote them: tag, view id, method name, parameter
                // type, value.
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                // The tag tells which type of action it is
                int tag = parcel.readInt();
                // Only actions with tag 2 are read; every other action is skipped.
                if (tag != 2) {
                    parcel.recycle();
                    continue;
                }

                // View ID
                parcel.readInt();
                String methodName = parcel.readString();
                if (methodName == null) {
                    parcel.recycle();
                    continue;
                } else if (methodName.equals("setText")) {

                    // Parameter type
                    parcel.readInt();
                    // Store the actual string
                    viewText.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim());
                } else if (methodName.equals("setTime")) {

                    // Parameter type
                    parcel.readInt();
                    // Store the actual long
                    long when = parcel.readLong();
                    // Times are formatted as text by AppUtils.formatTimeHm so they fit in the same
                    // string list.
                    viewText.add(AppUtils.formatTimeHm(when));
                }
                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewText;
    }

    /**
     * Concatenates the event's texts with no separator: [Alice, : hi] gives Alice: hi.
     */
    private String getJoinedEventText(AccessibilityEvent event) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence s : event.getText()) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Does the same parsing as getEventText but takes the Notification directly. A null input
     * gives null.
     */
    private List<String> getNotificationText(Notification noti) {
        List<String> viewText = null;

        if (noti == null) {
            return null;
        }

        RemoteViews views = noti.contentView;

        viewText = new ArrayList<String>();
        try {
            Field field = views.getClass().getDeclaredField("mActions");
            field.setAccessible(true);

            @SuppressWarnings("unchecked")
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field
                    .get(views);
            for (Parcelable p : actions) {
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                // The tag tells which type of action it is
                int tag = parcel.readInt();
                if (tag != 2) {
                    parcel.recycle();
                    continue;
                }

                // View ID
                parcel.readInt();
                String methodName = parcel.readString();
                if (methodName == null) {
                    parcel.recycle();
                    continue;
                } else if (methodName.equals("setText")) {

                    // Parameter type
                    parcel.readInt();
                    // Store the actual string
                    viewText.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim());
                } else if (methodName.equals("setTime")) {

                    // Parameter type
                    parcel.readInt();
                    // Store the actual long
                    long when = parcel.readLong();
                    viewText.add(AppUtils.formatTimeHm(when));
                }
                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewText;
    }

    /**
     * True only when title and content are both non-null and non-empty.
     */
    public boolean isValid() {
        boolean valid = false;

        if (title != null && !title.equals("")) {
            if (content != null && !content.equals("")) {
                valid = true;
                DebugLog.print("valid");
            }
        }
        return valid;
    }

    /**
     * Looks up the label through the application context's PackageManager. An unknown package
     * gives (unknown).
     */
    public String getAppName(String pckName) {
        Context context = PopupApplication.getContext()
                .getApplicationContext();
        PackageManager pckMan = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pckMan.getApplicationInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String name = (String) (applicationInfo != null ? pckMan
                .getApplicationLabel(applicationInfo) : "(unknown)");
        return name;
    }
}
