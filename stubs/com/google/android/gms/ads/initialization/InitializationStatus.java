// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the start-up status
// handed to OnInitializationCompleteListener. Nothing reads it, and no ad network starts here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
