/*
 * Unlike Firebase, whose base service receives pushes from the system and passes them to
 * onMessageReceived, this class receives nothing, and its own onMessageReceived does nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service, which no registry serves in the form the app
 * uses. The push host (here a test or the launcher) creates the service and hands each push to
 * onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
