// Stand-in for the Google Mobile Ads SDK, which no registry here serves: told how an
// interstitial load ended. Here it always ends in onAdFailedToLoad (no fill).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
