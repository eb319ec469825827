// Stand-in for the Facebook Audience Network SDK, which no registry here serves: its settings.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Test devices only matter to the ad server, and there is none here. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
