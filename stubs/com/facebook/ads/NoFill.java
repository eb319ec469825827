// Part of the stand-in for the Facebook Audience Network SDK, which no registry here serves: the
// one answer every load gets, an error sent later on the main thread, as the SDK sends its answers.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    /** The network's code for a load that got no ad. */
    private static final int NO_FILL = 1001;

    private NoFill() {
    }

    static void report(Ad ad, AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(ad, new AdError(NO_FILL, "No fill")));
    }
}
