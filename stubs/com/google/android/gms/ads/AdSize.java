// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the size of a banner,
// in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The height of a standard banner; no adaptive size is worked out, as no banner fills. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }
}
