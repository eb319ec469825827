// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: a
// consent form. No consent is required here, so no form is ever made.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    /** Told when the form step ends; formError is null when it ended without an error. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
