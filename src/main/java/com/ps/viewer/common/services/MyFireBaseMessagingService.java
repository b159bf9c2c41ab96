package com.ps.viewer.common.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ps.viewer.common.utils.LogUtil;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFireBaseMessagingService.class.getName();

    /**
     * Only logs. The payload line is skipped when getData() has no entries, and the body line is
     * skipped when getNotification() returns null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        LogUtil.log(TAG, "From: " + from);

        if (remoteMessage.getData().size() > 0) {
            LogUtil.log(
                    TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            LogUtil.log(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
