/*
 * Receives the result of InterstitialLoader's request. A loaded ad fills
 * InterstitialAdManager.interstitialAd for showAdInLayout; a failure logs the message and leaves
 * the slot null, so the next load call can retry.
 */
package app.ads.interstitial

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("InterstitialAdClass", "onAdFailedToLoad    " + loadAdError.message)
        InterstitialAdManager.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        InterstitialAdManager.interstitialAd = interstitialAd
        Log.d("InterstitialAdClass", "loadInterstitialAdmob:Ad was loaded.")

    }
}
