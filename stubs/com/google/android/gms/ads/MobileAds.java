// Stand-in for the Google Mobile Ads SDK, which no registry here serves: its start-up does
// nothing, and no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
