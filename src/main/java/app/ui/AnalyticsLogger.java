/*
 * Logs a named analytics event with an empty parameter bundle through Firebase Analytics.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.camera.LanguageHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    public void logEvent(Activity activity,String action) {
        // The event name comes from concatThree applied to action, an underscore and Pdf_USA.
        String eventName = LanguageHelper.concatThree(action, "_", "Pdf_USA");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        // Failures while logging are printed and swallowed, so callers never see them; getInstance
        // runs outside this try.
        try {
            firebaseAnalytics.logEvent(eventName, bundle);
            Log.d("123456", "event " + eventName);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
