// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request. No
// server receives it, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** Test devices only matter to the ad server, and there is none here. */
        @Deprecated
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
