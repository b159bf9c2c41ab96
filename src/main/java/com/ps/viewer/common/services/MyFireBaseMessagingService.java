package com.ps.viewer.common.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ps.viewer.common.utils.LogUtil;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFireBaseMessagingService.class.getName();

    /**
     * Only logs. The payload line is skipped when p() has no entries, and the body line is skipped
     * when F() returns null.
     */
    @Override
    public void q(RemoteMessage remoteMessage) {
        String from = remoteMessage.v();
        LogUtil.log(TAG, "From: " + from);

        if (remoteMessage.p().size() > 0) {
            LogUtil.log(
                    TAG, "Message data payload: " + remoteMessage.p());
        }
        if (remoteMessage.F() != null) {
            LogUtil.log(TAG, "Message Notification Body: " + remoteMessage.F().a());
        }
    }
}
