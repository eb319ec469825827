// Stand-in for the Google Mobile Ads SDK, which no registry here serves: told when the
// (empty) start-up of MobileAds has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
