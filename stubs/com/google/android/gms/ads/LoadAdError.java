// Stand-in for the Google Mobile Ads SDK, which no registry here serves: why an ad request
// failed. Here every request fails with no fill (see NoFill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
