package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.camera.LanguageHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.measurement.LogEventTask;
import app.measurement.MeasurementClient;

public final class AnalyticsLogger {
    /**
     * The event name is built from action, "_" and "Pdf_USA", and it is sent with an empty bundle.
     */
    public static void logEvent(Activity activity,String action) {
        String eventName = LanguageHelper.concatThree(action, "_", "Pdf_USA");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        // Failures while queuing are only printed, so analytics never breaks the caller. Errors
        // from getInstance above still propagate.
        try {
            MeasurementClient client = firebaseAnalytics.a;
            client.enqueue(new LogEventTask(client, null, eventName, bundle, false));
            Log.d("123456", "event " + eventName);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
