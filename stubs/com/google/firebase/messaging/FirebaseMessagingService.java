// Stand-in for Firebase Cloud Messaging's service (firebase-messaging): a plain Service the
// manifest can register; nothing delivers messages or tokens to it by itself, a caller hands them
// to onMessageReceived / onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
