/*
 * Receives push SDK callbacks. onCommandResult records the registration id, alias, topic or
 * accepted time window from successful commands. onReceiveMessage parses each message and either
 * runs its action at once (silent 1) or posts a notification whose tap hands the raw content to
 * PushActionService. Both callbacks store their context in a field that showNotification relies
 * on, so showNotification must only run after one of them.
 */
package com.wb.alert.sms.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.wb.alert.sms.R;
import com.wb.alert.sms.service.PushActionService;
import com.wb.alert.sms.util.DebugLog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Random;

public class PushReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private NotificationManager notificationManager;


    private Context context = null;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        this.context = context;

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // parameter is the first command argument and topic the second; either one is null when
        // the list is too short.
        String parameter = ((arguments != null) && (arguments.size() > 0)) ? arguments.get(0) : null;
        String topic = ((arguments != null) && (arguments.size() > 1)) ? arguments.get(1) : null;
        // Each branch stores its value only when the result code is 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = parameter;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = parameter;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = parameter;
            }
        } else if (MiPushClient.a_3.equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = parameter;
            }
        } else if (MiPushClient.b.equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = parameter;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // For accept-time, the first argument is the start and the second is the end.
                mStartTime = parameter;
                mEndTime = topic;
            }
        }
    }

    /**
     * Received push message, runs it directly when silent, otherwise displays it by
     * {@link android.app.NotificationManager}.
     *
     * <p>
     * 客户端收到推送消息时，可以将消息内容解析出来，通过{@link android.app.NotificationManager}将消息显示到通告栏。
     */

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {

        this.context = context;

        mMessage = message.getContent();

        // A non-empty topic takes precedence, so the alias is recorded only for messages without a
        // topic.
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if(!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // Parsed here to read silent; on the silent path PushParse.action parses the content again
        // and does its own version check.
        PushMessage pushMessage = PushParse.parse(message);

        if(pushMessage.silent == 1) {
            PushParse parse = new PushParse(message);
            parse.action(context);
        } else if(PushParse.checkValidVersion(pushMessage, context)){
			showNotification(pushMessage.title, pushMessage.summary, message.getContent());
        }

    }

    public void showNotification(String title, String content, String action) {

        // The random id serves as both the PendingIntent request code and the notification id, so
        // each notification gets its own PendingIntent. With FLAG_UPDATE_CURRENT, a shared request
        // code would overwrite the extras of an earlier notification.
        int id = new Random().nextInt();

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent = new Intent(context, PushActionService.class);
        intent.putExtra("content", action);
        intent.putExtra("id", id);
        DebugLog.print("content = " + action);
        // FLAG_IMMUTABLE exists only from API 23 (M), so it is added only there.
        PendingIntent contentIntent = PendingIntent.getService(context,
                id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));


        // The content is also written to PushActionService's static field, which holds only the
        // most recent message.
        PushActionService.content = action;

        // From Android O a notification needs a channel; the builder below uses the same "push"
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("push",
                    context.getString(R.string.pop_ques), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification n = new NotificationCompat.Builder(context, "push")
                .setContentTitle(title).setContentText(content)
                .setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).build();

        // The flags are OR'ed into defaults so that sound and vibration are added without clearing
        // other defaults.
        n.defaults |= Notification.DEFAULT_SOUND;

        n.defaults |=  Notification.DEFAULT_VIBRATE;

        notificationManager.notify(id, n);
    }
}
