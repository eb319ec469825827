/*
 * Wraps AdMob interstitial ads. One call creates an ad for a unit id and starts its request; the
 * caller keeps the returned ad and passes it back to show it or reload it. Showing displays the ad
 * only if it has already loaded; otherwise the caller's callback runs at once. Two flags choose
 * whether the callback runs and whether the same ad object starts a new request afterwards.
 */
package com.selnomex.docscan.adPackage

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError

object AdControllerClass {
    private const val tag = "AdController"


    /**
     * Returns right after the request starts, so the ad is usually not loaded yet and an immediate
     * show call takes the not-loaded branch.
     */
    fun loadAdmobInterstitial(context: Context, admobId: String): InterstitialAd {
        Log.d(tag, "load Admob Interstitial")

        var mInterstitialAd: InterstitialAd? = InterstitialAd(context)
        mInterstitialAd!!.adUnitId = admobId

        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
        return mInterstitialAd!!
    }

    fun loadAdmobInterstitialAgain(mInterstitialAd: InterstitialAd) {
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * When isCallBack is true, exec runs once: at once if nothing is loaded, or later when the
     * shown ad closes or fails.
     */
    fun showAdmobInterstitial(mInterstitialAd: InterstitialAd, isLoadAgain: Boolean, isCallBack: Boolean, exec: () -> Unit) {
        Log.d(tag, "Admob Interstitial Load or not " + mInterstitialAd!!.isLoaded)
        if (mInterstitialAd!!.isLoaded) {
            Log.d(tag, "Admob Interstitial Showing")
            mInterstitialAd!!.show()

            // This replaces any earlier listener on the same ad and stays attached; once the ad has
            // closed, the failures of later loads started on this ad are ignored.
            mInterstitialAd!!.adListener = object : AdListener() {
                // Set on close so that a failed reload started from onAdClosed does not run exec
                // or reload a second time.
                private var closed = false

                override fun onAdClosed() {
                    closed = true
                    if (isCallBack)
                        exec()
                    if (isLoadAgain) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Log.d(tag, "Admob Interstitial Impression")
                    // Code to be executed when an impression is recorded.
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d(tag, "Admob Interstitial Failed Error " + loadAdError)

                    if (isCallBack && !closed)
                        exec()
                    if (isLoadAgain && !closed) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                }


            }
        } else {
            Log.d(tag, "Admob Ad Interstitial Fail to load")

            if (isCallBack)
                exec()
            if (isLoadAgain) {
                mInterstitialAd!!.loadAd(AdRequest.Builder().build())
            }
        }
    }

}
