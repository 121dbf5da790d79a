/*
 * Turns each incoming Firebase Cloud Messaging push into an in-app broadcast and, for data-only
 * pushes, also a system notification. onMessageReceived copies the "type" and "link" data entries
 * into a Bundle and picks the message text. It then sends the bundle as the "msg" extra of an
 * Intent with action "ACTION_STRING_ACTIVITY", so any receiver registered for that action can
 * react. When the push has no notification body, it also posts a notification built by
 * messageNotificationBuilder.
 */
package com.dorrodor.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dorrodor.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessageReceiver extends FirebaseMessagingService {
    /**
     * One fixed id is passed to notify, so each new data-only push replaces the notification still
     * shown instead of adding another.
     */
    private static final int NOTIFICATION_ID = 6578;
    private static final int REQUEST_CODE = 1;
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title = remoteMessage.getData().get("title");
        String msgText = remoteMessage.getData().get("body");
        Bundle msgBundle = new Bundle();
        Intent messageIntent = new Intent();
        Map<String, String> data = remoteMessage.getData();
        // Only the keys "type" and "link" are copied; other data entries stay out of the bundle,
        // and a missing key just leaves that entry absent.
        for (String key : data.keySet()) {
            if(key.equals("type")) {
                String type = data.get("type");
                msgBundle.putSerializable("type", type);
            } else if(key.equals("link")) {
                String link = data.get("link");
                msgBundle.putSerializable("link", link);
            }
        }

        // A push with no notification payload, or one without a body, counts as data-only: the
        // bundle gets the fixed default text, and the shown notification takes its text from the
        // data "body" entry instead.
        if (remoteMessage == null || remoteMessage.getNotification()== null || remoteMessage.getNotification().getBody() == null) {
            msgBundle.putString("message", "Enjoy your beverage");
            messageIntent.setAction("ACTION_STRING_ACTIVITY");
            messageIntent.putExtra("msg", msgBundle);
            sendBroadcast(messageIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The title is a single space, and the text is null when the data has no "body";
            // auto-cancel dismisses the notification once it is tapped.
            Notification notification = messageNotificationBuilder(this)
                    .setAutoCancel(true)
                    .setContentTitle(" ")
                    .setContentText(msgText)
                    .setSmallIcon(getNotificationIcon())
                    .build();
            notificationManager.notify(NOTIFICATION_ID, notification);

        } else {
            // Here the push carried its own notification body, which becomes the broadcast text;
            // this branch posts no notification.
            String msg = remoteMessage.getNotification().getBody();
            msgBundle.putString("message", msg);
            messageIntent.setAction("ACTION_STRING_ACTIVITY");
            messageIntent.putExtra("msg", msgBundle);
            sendBroadcast(messageIntent);
        }
    }

    /**
     * A builder on the channel for push messages, which is created first on Android O and later,
     * where a notification without a channel is not posted.
     */
    public static Notification.Builder messageNotificationBuilder(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        return builder;
    }

    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        return R.drawable.ic_notification_logo;
    }
}
