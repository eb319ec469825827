// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the events of a shown
// full-screen ad. No ad loads here, so none is shown and none of these is sent.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
