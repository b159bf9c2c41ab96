/*
 * Receives Firebase Cloud Messaging callbacks and turns data payloads into system notifications.
 * Each message is logged and counted as an analytics event. A message with data is parsed by the
 * injected NotificationUtils into a Notification, which sendNotification builds and posts. A
 * refreshed registration token is stored in Prefs under "notificationToken".
 */
package com.ps.viewer.common.notifications.service;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.notifications.Notification;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;

import javax.inject.Inject;

public class ViewerMessageListenerService extends FirebaseMessagingService {
    private static final String TAG = ViewerMessageListenerService.class.getSimpleName();
    @Inject
    NotificationUtils notificationUtils;

    @Inject
    Prefs prefs;

    public ViewerMessageListenerService() {
        // Injection is requested in the constructor, so notificationUtils and prefs are assigned
        // before any callback runs; the application component must already exist when the system
        // creates the service.
        ViewerApplication.getAppComponent().injectViewerMessageListenerService(ViewerMessageListenerService.this);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.log(TAG, "From: " + remoteMessage.getFrom());

        // Logged for every message that reaches this method, whatever payloads it carries.
        LogAnalyticsEvents.logNotification("RecAppForeground");

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtil.log(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtil.log(TAG, "Message data payload: " + remoteMessage.getData());

            Notification notification = notificationUtils.parseMap(remoteMessage.getData());
            sendNotification(notification);
        }

        LogUtil.d(TAG, "onMessageReceived : end");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.log("Token : ", token);
        // saving the token
        if (prefs != null) {
            prefs.putString3("notificationToken", token);
        }
    }

    /**
     * Create and show a notification.
     */
    public final void sendNotification(Notification notification) {
        LogUtil.d("sendNotification : ", "start");

        String defaultNotificationChannelId = getString(R.string.default_notification_channel_id);
        String channelId;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // channel id from resources.
        if (!TextUtils.isEmpty(notification.getChannelId())) {
            channelId = notification.getChannelId();
        } else {
            channelId = defaultNotificationChannelId;
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel makes a tap on the notification dismiss it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getContent())
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notification.getContent()))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(NotificationUtils.createContentIntent(this, notification));


        // With the fixed id 12345, each new notification replaces one still shown from an earlier
        // message rather than stacking.
        NotificationUtils.getNotificationManager(this, notification)
                .notify(12345, notificationBuilder.build());
        LogUtil.d("sendNotification : ", "end");
    }


}
