// Stand-in for the Facebook Audience Network SDK, which no registry here serves: its start-up
// does nothing, and no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
