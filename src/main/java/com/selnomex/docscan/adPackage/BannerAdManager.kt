package com.selnomex.docscan.adPackage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class BannerAdManager {
    companion object {
        const val TAG = "bannerAdStatus"
        private var adView: AdView? = null


        /**
         * Adds a new adaptive banner to the container on each call without clearing what is
         * already there.
         */
        @SuppressLint("NewApi")
        fun admobAdaptiveBannerCamScanner(
            activity: Activity, adContainerViewId: Int,
            adKeyId: String
        ) { // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(activity) {}
            val adContainerView = activity.findViewById<FrameLayout>(adContainerViewId)

// Step 2 - Create and set an ad unit ID for the banner view.
            val adView = AdView(activity)
            adView!!.setAdUnitId(adKeyId)
            adContainerView!!.addView(adView)

            val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build()
            // The size follows the screen width at call time, so a later rotation keeps this
            // width.
            val adSize = getBannerAdSize(activity)

            // Step 4 - Set the adaptive ad size on the ad view
            adView!!.setAdSize(adSize)

            // Step 5 - Start loading the ad in the background.
            adView!!.loadAd(adRequest)

            adView!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            }
        }


        @SuppressLint("NewApi")
        private fun getBannerAdSize(activity: Activity): AdSize {
            // Step 2 - Determine the screen width (less decorations) to use for the ad width.
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            // For example, 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
            val adWidth = (widthPixels / density).toInt()

            // Step 3 - Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth)
        }

        /**
         * Replaces the container's content with a fresh fixed-size AdMob banner. A failed load
         * only logs and does not fall back.
         */
        fun admobBannerAds(
            context: Context,
            frameLayout: FrameLayout?,
            adSize: AdSize,
            admobId: String
        ) {
            val bannerAdView = AdView(context)
            bannerAdView.setAdSize(adSize)
            bannerAdView.adUnitId = admobId

            if (frameLayout != null) {
                // Clearing first keeps a single banner in the slot across repeated calls.
                frameLayout.removeAllViews()
            }
            if (bannerAdView.parent != null) {
                (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
            }
            if (frameLayout != null) {
                // The view is attached before loading, so the slot shows the banner as soon as it
                // fills.
                frameLayout.addView(bannerAdView)
            }
            val adRequest = AdRequest.Builder()
                .build()
            bannerAdView.loadAd(adRequest)

            bannerAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.d(TAG, "admob onAdLoaded")
                    // Code to be executed when an ad finishes loading.
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Log.d(TAG, "admob onAdFailedToLoad  $errorCode")

                    // Code to be executed when an ad request fails.
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            }
        }

        /**
         * AdMob is tried first. A failed load hands the same container and the Facebook size and
         * id to facebookBannerAds.
         */
        fun admobBannerAdsWithMediation(
            context: Context,
            frameLayout: FrameLayout?,
            adSizeAdmob: AdSize,
            admobId: String,
            adSizeFb: com.facebook.ads.AdSize,
            fbId: String
        ) {
            val bannerAdView = AdView(context)
            bannerAdView.setAdSize(adSizeAdmob)
            bannerAdView.adUnitId = admobId

            if (frameLayout != null) {
                frameLayout.removeAllViews()
            }
            if (bannerAdView.parent != null) {
                (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
            }
            if (frameLayout != null) {
                frameLayout.addView(bannerAdView)
            }
            val adRequest = AdRequest.Builder()
                .build()
            bannerAdView.loadAd(adRequest)

            bannerAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.d(TAG, "admob onAdLoaded")
                    // Code to be executed when an ad finishes loading.
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Log.d(TAG, "admob onAdFailedToLoad  $errorCode")

                    // facebookBannerAds clears the container, which removes this failed AdMob
                    // view. It has no fallback of its own, so the chain stops after one switch.
                    facebookBannerAds(context, frameLayout, adSizeFb, fbId)
                    // Code to be executed when an ad request fails.
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            }
        }

        /**
         * A Facebook-only banner. The view is added only in onAdLoaded, so after an error the
         * container stays empty, since it was cleared up front.
         */
        fun facebookBannerAds(
            context: Context,
            frameLayout: FrameLayout?,
            adSizeFb: com.facebook.ads.AdSize,
            fbId: String
        ) {
            // Registers a test device for Facebook test ads. This runs again on every call.
            AdSettings.addTestDevice("85cbbfad-17be-4cef-b1f9-19802620a4f0");
            val bannerAdView = com.facebook.ads.AdView(context, fbId, adSizeFb)

            if (frameLayout != null) {
                frameLayout.removeAllViews()
            }
            if (bannerAdView.parent != null) {
                (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
            }

            val adListener = object : com.facebook.ads.AdListener {

                override fun onError(ad: Ad?, adError: AdError?) {
                    // Ad error callback
                    Log.d(TAG, "facebook onAdFailedToLoad  $adError")
                }

                override fun onAdLoaded(ad: Ad) {
                    // Ad loaded callback
                    Log.d(TAG, "facebook onAdLoaded")
                    if (frameLayout != null) {
                        frameLayout.addView(bannerAdView)
                    }

                }

                override fun onAdClicked(ad: Ad) {
                    // Ad clicked callback
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Ad impression logged callback
                }
            }

            val loadAdConfig = bannerAdView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()

            bannerAdView.loadAd(loadAdConfig)


        }


        /**
         * The reverse order of admobBannerAdsWithMediation: Facebook first, then AdMob on error.
         * admobBannerAds does not fall back, so at most one switch happens.
         */
        private fun facebookBannerAdsWithMediation(
            context: Context,
            frameLayout: FrameLayout?,
            adSizeFb: com.facebook.ads.AdSize,
            fbId: String,
            adSizeAdmob: AdSize,
            admobId: String
        ) {
            AdSettings.addTestDevice("85cbbfad-17be-4cef-b1f9-19802620a4f0");
            val bannerAdView = com.facebook.ads.AdView(context, fbId, adSizeFb)

            if (frameLayout != null) {
                frameLayout.removeAllViews()
            }
            if (bannerAdView.parent != null) {
                (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
            }

            val adListener = object : com.facebook.ads.AdListener {

                override fun onError(ad: Ad?, adError: AdError?) {
                    // Ad error callback
                    Log.d(TAG, "facebook onAdFailedToLoad  $adError")
                    // admobBannerAds clears the container again before attaching its own view.
                    admobBannerAds(context, frameLayout, adSizeAdmob, admobId)

                }

                override fun onAdLoaded(ad: Ad) {
                    // Ad loaded callback
                    Log.d(TAG, "facebook onAdLoaded")
                    // Attaching only after a successful load keeps an unfilled Facebook view out
                    // of the slot.
                    if (frameLayout != null) {
                        frameLayout.addView(bannerAdView)
                    }

                }

                override fun onAdClicked(ad: Ad) {
                    // Ad clicked callback
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Ad impression logged callback
                }
            }

            val loadAdConfig = bannerAdView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()

            bannerAdView.loadAd(loadAdConfig)


        }

        /**
         * adShowType picks the order. 1 is Facebook then AdMob, 2 is AdMob then Facebook, 3 is
         * Facebook only, and 4 is AdMob only.
         */
        fun showBannerAdsWithMediation(
            adShowType: Int,
            context: Context,
            frameLayout: FrameLayout?,
            adSize: AdSize,
            adSizeFb: com.facebook.ads.AdSize,
            admobId: String,
            fbId: String
        ) {
            // Any other value loads nothing and leaves the container as it is.
            when (adShowType) {
                1 -> {
                    facebookBannerAdsWithMediation(
                        context, frameLayout, adSizeFb, fbId, adSize, admobId
                    )
                }

                2 -> {
                    admobBannerAdsWithMediation(
                        context, frameLayout, adSize, admobId, adSizeFb, fbId
                    )
                }

                3 -> {
                    facebookBannerAds(
                        context, frameLayout, adSizeFb, fbId
                    )

                }

                4 -> {

                    admobBannerAds(
                        context, frameLayout, adSize, admobId
                    )

                }


            }
        }

    }
}
