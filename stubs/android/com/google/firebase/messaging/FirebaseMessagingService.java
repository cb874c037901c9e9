// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): only
// the members the app calls. A plain Service that nothing but the app itself would call: messages
// and new tokens reach it only through onMessageReceived and onNewToken.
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
