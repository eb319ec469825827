/*
 * Shows full-screen interstitial ads from Google Mobile Ads (AdMob) and Facebook Audience Network,
 * then runs a caller-supplied action. One loaded ad per network is held in companion-object fields
 * shared by every call: the load functions fill them and the show functions consume them, so a
 * load has to finish before a show can display anything. When a show finds no usable ad, it runs
 * `exec` at once (if `isCallBack`) and may start a new load. `showInterstitialAdsWithMediation`
 * picks the path by number, and the two mediation paths fall back from one network to the other.
 */
package com.selnomex.docscan.adPackage

import android.app.Activity
import android.content.Context
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Has no instance state. Everything lives in the companion object, so there is at most one pending
 * ad per network for the whole process.
 */
class InterstitialAdManager {

    companion object {
        /**
         * Created by `loadInterstitialAdFb` and reused by every later `loadAd()` reload. It stays
         * null until that function has run once.
         */
        private var interstitialAdFb: InterstitialAd? = null
        /**
         * Set only when a load succeeds. It is cleared when a load fails and again as soon as the
         * ad is shown, so each loaded AdMob ad is displayed at most once.
         */
        private var mInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null

        const val TAG = "InterstitialAdsStatus"

        /**
         * The load is asynchronous and this returns immediately. A show call made before
         * `onAdLoaded` fires still sees null and takes the not-ready path.
         */
        fun loadAdmobAdInterstitial(context: Context, admobId: String) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context,admobId,
                AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Handle the error
                        Log.d(TAG, adError.message)
                        // Clearing the field on failure makes the next show call run `exec`
                        // straight away instead of trying to display a stale ad.
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                        Log.d(TAG, "Interstitial Ad was loaded.")
                        mInterstitialAd = interstitialAd
                    }
                }
            )
        }

        /**
         * `exec` runs once, at one of three points: when the ad is dismissed, when it fails to
         * show, or right away if no ad is loaded. In each of these cases, `isLoadAgain` then
         * requests a fresh ad with the same `admobId`.
         */
        fun showAdmobAdInterstitial(
            activity: Activity,
            admobId: String,
            isLoadAgain: Boolean,
            isCallBack: Boolean,
            exec: () -> Unit
        ) {

            if (mInterstitialAd != null) {
                mInterstitialAd?.show(activity)
                // The callback captures `activity` and `admobId`. Reloads triggered from it
                // therefore use the same unit and use the activity as their context.
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d(TAG, "Ad was dismissed.")
                            if (isCallBack) {
                                exec()
                            }

                            if (isLoadAgain) {
                                loadAdmobAdInterstitial(activity, admobId)
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError?) {
                            // Called when fullscreen content failed to show.
                            Log.d(TAG, "Ad failed to show.")
                            if (isCallBack) {
                                exec()
                            }
                            if (isLoadAgain) {
                                loadAdmobAdInterstitial(activity, admobId)
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d(TAG, "Ad showed fullscreen content.")
                            // The reference is cleared when the ad appears, not when it is
                            // dismissed. A second show call made while this ad is on screen takes
                            // the not-ready branch.
                            mInterstitialAd = null
                        }
                    }
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                if (isCallBack) {
                    exec()
                }
                if (isLoadAgain) {
                    loadAdmobAdInterstitial(activity, admobId)
                }
            }
        }

        /**
         * Tries AdMob first and uses the Facebook ad as the second step. After a dismissal, `exec`
         * runs if `isCallBack` is set, and then the Facebook ad is tried with the same flags. In
         * this path only the failure branch reloads AdMob.
         */
        private fun showAdmobAdInterstitialWithMediation(
            activity: Activity,
            admobId: String,
            isLoadAgain: Boolean,
            isCallBack: Boolean,
            exec: () -> Unit
        ) {

            if (mInterstitialAd != null) {
                mInterstitialAd?.show(activity)
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d(TAG, "Ad was dismissed.")
                            if (isCallBack) {
                                exec()
                            }
                            showFacebookInterstitialAd(
                                isLoadAgain,
                                isCallBack,
                                exec
                            )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError?) {
                            // Called when fullscreen content failed to show.
                            Log.d(TAG, "Ad failed to show.")
                            // The Facebook attempt gets `isLoadAgain` false, so only the AdMob ad
                            // is reloaded here. Facebook's `isCallBack` is true, so `exec` runs
                            // either after its dismissal or immediately if no Facebook ad is
                            // ready.
                            if (isLoadAgain) {
                                loadAdmobAdInterstitial(activity, admobId)
                            }
                            // The Facebook fallback runs the callback
                            showFacebookInterstitialAd(
                                isLoadAgain = false,
                                isCallBack = true,
                                exec = exec
                            )
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d(TAG, "Ad showed fullscreen content.")
                            mInterstitialAd = null
                        }
                    }
            } else {
                // With no AdMob ad ready, no AdMob reload is started even when `isLoadAgain` is
                // true. Only the Facebook call receives that flag.
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                // The Facebook fallback runs the callback
                showFacebookInterstitialAd(
                    isLoadAgain,
                    isCallBack,
                    exec = exec
                )

            }


        }

        /**
         * Each call builds a new ad object that replaces the previous one, and `loadAd()`
         * completes asynchronously. Later reloads in the show functions reuse this object and its
         * id.
         */
        fun loadInterstitialAdFb(activity: Activity, interIDfb: String) {
            Log.d(TAG, "load FB Interstitial")
            // Registers the fixed device hash as a test device before the ad object is created.
            AdSettings.addTestDevice("59f80be0-abd6-4a82-8a94-f1d68d2624fe")
            interstitialAdFb = InterstitialAd(activity, interIDfb)
            // Load the interstitial ad
            interstitialAdFb?.loadAd()

        }

        /**
         * Takes no activity; it works only on the object made by `loadInterstitialAdFb`. The guard
         * treats three cases as failure: never loaded (null), still loading, or invalidated. For
         * example, called before any load with both flags true, `loadAd()` is skipped by the safe
         * call and `exec` runs immediately.
         */
        fun showFacebookInterstitialAd(
            isLoadAgain: Boolean,
            isCallBack: Boolean,
            exec: () -> Unit
        ) {
            // Check if interstitialAd has been loaded successfully
            if (interstitialAdFb == null || !interstitialAdFb!!.isAdLoaded || interstitialAdFb!!.isAdInvalidated) {
                // On this failure path, a reload reuses the existing object, so it does nothing if
                // `loadInterstitialAdFb` has never run.
                Log.d(TAG, "FB FAIL")
                if (isLoadAgain)
                    interstitialAdFb?.loadAd()
                if (isCallBack)
                    exec.invoke()
                return
            }

            // Create the InterstitialAdListener
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    // Handle ad loading error
                    Log.e(TAG, "Interstitial ad failed to load: " + adError?.errorMessage)
                    if (isLoadAgain)
                        interstitialAdFb?.loadAd()
                    if (isCallBack)
                        exec.invoke()
                }

                override fun onAdLoaded(ad: Ad) {
                    // Interstitial ad is ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                }

                override fun onAdClicked(ad: Ad) {
                    // Interstitial ad clicked
                    Log.d(TAG, "Interstitial ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Interstitial ad impression logged
                    Log.d(TAG, "Interstitial ad impression logged!")
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.")
                    if (isLoadAgain)
                        interstitialAdFb?.loadAd()
                    if (isCallBack)
                        exec.invoke()
                }

                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "Facebook Interstitial ad displayed.")
                }
            }
            interstitialAdFb?.show()



            interstitialAdFb?.buildLoadAdConfig()
                ?.withAdListener(interstitialAdListener)
                ?.build()
            Log.d(TAG, "FB SHOW")

        }

        /**
         * The mirror of the AdMob-first path: Facebook first, AdMob as the fallback. `fbAdId` is
         * accepted but the shared Facebook object is used as it stands.
         */
        private fun showFacebookInterstitialAdWithMediation(
            activity: Activity,
            admobId: String,
            fbAdId: String,
            isLoadAgain: Boolean,
            isCallBack: Boolean,
            exec: () -> Unit
        ) {
            // Check if interstitialAd has been loaded successfully
            if (interstitialAdFb == null || !interstitialAdFb!!.isAdLoaded || interstitialAdFb!!.isAdInvalidated) {
                Log.d(TAG, "FB FAIL")
                if (isLoadAgain)
                    interstitialAdFb?.loadAd()

                // The AdMob fallback gets `isLoadAgain` false and `isCallBack` true. `exec`
                // therefore runs after the AdMob ad closes or fails, or at once if none is loaded,
                // and AdMob is never reloaded from here.
                showAdmobAdInterstitial(
                    activity = activity,
                    admobId = admobId,
                    isLoadAgain = false,
                    isCallBack = true,
                    exec = exec
                )
                return
            }

            // Create the InterstitialAdListener
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    // Handle ad loading error
                    Log.e(TAG, "Interstitial ad failed to load: " + adError?.errorMessage)
                    // Only the Facebook ad is reloaded on error; the AdMob fallback below is told
                    // not to reload.
                    if (isLoadAgain)
                        interstitialAdFb?.loadAd()
                    // Same fallback as the guard branch, so `exec` always reaches the caller on
                    // this path regardless of `isCallBack`.
                    showAdmobAdInterstitial(
                        activity = activity,
                        admobId = admobId,
                        isLoadAgain = false,
                        isCallBack = true,
                        exec = exec
                    )
                }

                override fun onAdLoaded(ad: Ad) {
                    // Interstitial ad is ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                }

                override fun onAdClicked(ad: Ad) {
                    // Interstitial ad clicked
                    Log.d(TAG, "Interstitial ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Interstitial ad impression logged
                    Log.d(TAG, "Interstitial ad impression logged!")
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.")
                    // Unlike the error branch, a dismissal does not fall back to AdMob. `exec`
                    // runs only if `isCallBack` is set.
                    if (isLoadAgain)
                        interstitialAdFb?.loadAd()
                    if (isCallBack)
                        exec.invoke()
                }

                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "Facebook Interstitial ad displayed.")
                }
            }
            interstitialAdFb?.show()

            interstitialAdFb?.buildLoadAdConfig()
                ?.withAdListener(interstitialAdListener)
                ?.build()
            Log.d(TAG, "FB SHOW")

        }

        /**
         * The numbers select the order: 1 is Facebook then AdMob, 2 is AdMob then Facebook, 3 is
         * Facebook only, 4 is AdMob only. Example: with type 2, no AdMob ad and a loaded Facebook
         * ad, the Facebook ad is shown and `exec` runs when it is dismissed.
         */
        fun showInterstitialAdsWithMediation(
            adShowType: Int, activity: Activity, admobId: String,
            fbAdId: String, isLoadAgain: Boolean, isCallBack: Boolean, exec: () -> Unit
        ) {
            // Any other value matches no branch, so nothing is shown and `exec` never runs.
            // Callers that depend on `exec` must pass a value from 1 to 4.
            when (adShowType) {
                1 -> {
                    showFacebookInterstitialAdWithMediation(
                        activity = activity,
                        admobId = admobId,
                        fbAdId = fbAdId,
                        isLoadAgain = isLoadAgain,
                        isCallBack = isCallBack,
                        exec = exec
                    )
                }
                2 -> {
                    showAdmobAdInterstitialWithMediation(
                        activity = activity,
                        admobId = admobId,
                        isLoadAgain = isLoadAgain,
                        isCallBack = isCallBack,
                        exec = exec
                    )
                }
                3 -> {
                    showFacebookInterstitialAd(
                        isLoadAgain = isLoadAgain,
                        isCallBack = isCallBack,
                        exec = exec
                    )
                }
                4 -> {
                    showAdmobAdInterstitial(
                        activity = activity,
                        admobId = admobId,
                        isLoadAgain = isLoadAgain,
                        isCallBack = isCallBack,
                        exec = exec
                    )
                }
            }
        }

    }
}
