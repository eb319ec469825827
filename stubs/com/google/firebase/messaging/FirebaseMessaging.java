// Stand-in for Firebase Cloud Messaging, which no registry here serves. No messaging server is
// reached: the stand-in issues the registration token itself (a random id) and keeps it and the
// topic subscriptions in the app's own preferences. When the default FirebaseApp starts and no
// token is there yet, it makes one and hands it to the app's messaging service (the one that
// receives com.google.firebase.MESSAGING_EVENT) with the action NEW_TOKEN, as the SDK does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class FirebaseMessaging {
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";
    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOPICS = "topics";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Called when the default FirebaseApp starts: a first start gets a token. */
    public static void autoInit(Context context) {
        SharedPreferences preferences = preferences(context);
        if (preferences.getString(EXTRA_TOKEN, null) != null) {
            return;
        }
        String token = UUID.randomUUID().toString();
        preferences.edit().putString(EXTRA_TOKEN, token).apply();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(event, 0);
        if (service != null) {
            context.startService(new Intent(ACTION_NEW_TOKEN)
                    .setClassName(context, service.serviceInfo.name)
                    .putExtra(EXTRA_TOKEN, token));
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private SharedPreferences preferences() {
        return preferences(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<String> getToken() {
        String token = preferences().getString(EXTRA_TOKEN, null);
        return token != null ? Tasks.forResult(token)
                : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
        SharedPreferences preferences = preferences();
        Set<String> topics = new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        preferences.edit().putStringSet(KEY_TOPICS, topics).apply();
        return Tasks.forResult(null);
    }
}
