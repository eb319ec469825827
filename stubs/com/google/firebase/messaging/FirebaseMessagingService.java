// Stand-in for Firebase Cloud Messaging, which no registry here serves: the service that
// receives messages and new tokens. No server sends any message; one that reaches it as an intent
// with the action com.google.firebase.MESSAGING_EVENT is handed to onMessageReceived, and a token
// that FirebaseMessaging issues (action NEW_TOKEN) to onNewToken, on a background thread, as the
// SDK does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            RemoteMessage message = new RemoteMessage(extras != null ? extras : new Bundle());
            executor.execute(() -> {
                onMessageReceived(message);
                stopSelf(startId);
            });
        } else if (intent != null && FirebaseMessaging.ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra(FirebaseMessaging.EXTRA_TOKEN);
            executor.execute(() -> {
                onNewToken(token);
                stopSelf(startId);
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
