/*
 * Starts mobile ad initialization on the splash fragment once the user-consent form is closed.
 * When the form reports an error, initialization is started first and then the error is logged.
 * Next, if the fragment's consent information allows ad requests, initialization is started again.
 * Both branches can run on one dismissal, so initMobileAds may be called twice.
 */
package app.splash.callbacks;

import android.util.Log;

import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.Arrays;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashFragment fragment;

    public ConsentDismissListener(SplashFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        SplashFragment this$0 = fragment;
        boolean z = SplashFragment.isOnScreen;
        if (formError != null) {
            this$0.initMobileAds();
            // The log line is the error code, a colon and a space, then the error message.
            String message = String.format("%s: %s",
                    Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
            Log.i("asdfasdf3sf", message);
        }
        ConsentInformation consentInformation = this$0.consentInformation;
        if (consentInformation.canRequestAds()) {
            Log.i("asdfasdf3sf", "splashConfigs: ad load 011...");
            this$0.initMobileAds();
        }
    }

}
