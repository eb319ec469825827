// Part of the stand-in for the Google Mobile Ads SDK, which no registry here serves: the one
// answer every ad request gets. Like the SDK's answers it comes later, on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    /** AdMob's code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    /** Takes the failure of one request. */
    public interface Receiver {
        void onAdFailedToLoad(LoadAdError error);
    }

    public static void report(Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onAdFailedToLoad(
                new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }
}
