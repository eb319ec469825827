/*
 * Loads one native ad from either the Google Mobile Ads SDK or the Facebook ads SDK and inserts it
 * into a container owned by the calling Activity. showNativeAdsWithMediation picks one of four
 * paths from an integer: either network on its own, or one network first with the other as a
 * single fallback when loading fails. AdMob ads are inflated from admob_native_view, bound by
 * populateUnifiedNativeAdView and added to the FrameLayout. Facebook ads are inflated from
 * fb_native_splash_latest into the NativeAdLayout and bound by inflateSplashNativeAdFb. Results
 * surface only through logging and the views that get added.
 */
package com.selnomex.docscan.adPackage

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selnomex.docscan.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Holds no instance state; every entry point sits in the companion object and is called without
 * creating an instance.
 */
class NativeAdManager {

    companion object{
        const val TAG = "nativeAdStatus"

        /**
         * Requests one AdMob native ad for admobId. When the ad arrives, a fresh NativeAdView is
         * inflated, bound and appended to frameLayout; with a null frameLayout the ad is bound but
         * never shown. A failed load is only logged, with no fallback to the other network.
         */
        fun admobNativeAd(context: Activity, frameLayout: FrameLayout?, admobId: String) {

            // Local to this call, so the destroy step in the callback can only see an ad delivered
            // earlier by this same loader.
            var nativeAdMob : NativeAd? = null

            val builder: AdLoader.Builder = AdLoader.Builder(context, admobId)

            // Runs for each delivered ad: the previous reference is released and replaced, then a
            // new view is built and bound for the new ad.
            builder.forNativeAd { nativeAd ->
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (nativeAdMob != null) {
                    nativeAdMob?.destroy()
                }
                nativeAdMob = nativeAd
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView gives it the FrameLayout's defaults; the cast requires the root of
                // admob_native_view to be a NativeAdView.
                val adView: NativeAdView = context.layoutInflater
                    .inflate(R.layout.admob_native_view, null) as NativeAdView
                populateUnifiedNativeAdView(nativeAd, adView)
                // addView appends rather than replaces, so each delivered ad is stacked on top of
                // whatever the container already holds.
                frameLayout?.addView(adView)
            }

            val videoOptions: VideoOptions =
                VideoOptions.Builder()
                    .build()
            val adOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            // If attaching the options throws, the exception is printed and the request goes ahead
            // with the builder's default options.
            try {
                builder.withNativeAdOptions(adOptions)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(TAG, "AdMob Loaded")
                }

                // On failure nothing is shown and no retry is made; only the numeric error code is
                // logged.
                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.d(TAG, "AdMob Failed" + errorCode)
                }
            }).build()
            // The request is asynchronous, so this function returns before any callback and its
            // return says nothing about whether an ad loaded.
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /**
         * Same flow as admobNativeAd, except that a failed load hands off to fbNativeAd with
         * nativeAdLayout and fbId. That fallback is the non-mediated Facebook loader, so at most
         * one extra request is made and a second failure is only logged.
         */
        private fun admobNativeAdWithMediation(context: Activity, frameLayout: FrameLayout?, nativeAdLayout: NativeAdLayout, admobId: String, fbId: String) {

            var nativeAdMob : NativeAd? = null
            val builder: AdLoader.Builder = AdLoader.Builder(context, admobId)

            builder.forNativeAd { nativeAd ->
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (nativeAdMob != null) {
                    nativeAdMob?.destroy()
                }
                nativeAdMob = nativeAd
                val adView: NativeAdView = context.layoutInflater
                    .inflate(R.layout.admob_native_view, null) as NativeAdView
                populateUnifiedNativeAdView(nativeAd, adView)
                frameLayout?.addView(adView)
            }

            val videoOptions: VideoOptions =
                VideoOptions.Builder()
                    .build()
            val adOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            try {
                builder.withNativeAdOptions(adOptions)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(TAG, "AdMob Loaded")
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.d(TAG, "AdMob Failed" + errorCode)
                    // The fallback ad goes into nativeAdLayout, not frameLayout, so the two
                    // networks fill different containers.
                    fbNativeAd(context, nativeAdLayout, fbId)
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /**
         * Wires the children of admob_native_view to their asset slots, fills headline, body,
         * call-to-action and icon, then hands the ad to the view. Price, stars, store and
         * advertiser are registered as slots but not filled here. Every id cast below must resolve
         * in the layout, because casting a null view to TextView, Button or ImageView throws.
         */
        fun populateUnifiedNativeAdView(nativeAdMob: NativeAd, adView: NativeAdView) {
            // Set the media view.
            adView.mediaView = adView.findViewById(R.id.ad_media)

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAdMob.headline

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAdMob.body == null) {
                // INVISIBLE keeps the body's space in the layout, whereas a missing icon below
                // uses GONE and gives its space up.
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAdMob.body
            }

            if (nativeAdMob.callToAction == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAdMob.callToAction
            }
            if (nativeAdMob.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAdMob.icon.drawable
                )
                adView.iconView.visibility = View.VISIBLE
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad. The SDK will populate the adView's MediaView
            // with the mediaContent from `nativeAdMob`.
            adView.nativeAd = nativeAdMob

            // The video controller is taken from the media content after the ad has been assigned
            // to the view.
            val mediaContent: MediaContent = nativeAdMob.mediaContent

            val vc: VideoController = mediaContent.getVideoController()

            if (vc.hasVideoContent()) {
                // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                // VideoController will call methods on this object when events occur in the video
                // lifecycle.
                vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                    // Only delegates to the superclass; the end of a video triggers no extra
                    // handling.
                    override fun onVideoEnd() {
                        super.onVideoEnd()
                    }
                })
            }
            // play and mute sit outside the hasVideoContent branch, so they are issued for every
            // ad this function binds.
            vc.play()
            vc.mute(true)


        }


        /**
         * Requests one Facebook native ad for fbId. Once it loads, fb_native_splash_latest is
         * inflated, added to nativeAdLayout and bound through inflateSplashNativeAdFb. Errors are
         * only logged, with no fallback to AdMob.
         */
        fun fbNativeAd(context: Activity, nativeAdLayout: NativeAdLayout, fbId: String) {

            // Registers a fixed device id with AdSettings as a test device before every request
            // made by this function.
            AdSettings.addTestDevice("85cbbfad-17be-4cef-b1f9-19802620a4f0")

            Log.e(TAG, "FB ID: $fbId")

            val nativeAd = com.facebook.ads.NativeAd(context, fbId)

            var adView : LinearLayout? =  null

            val nativeAdListener = object: NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.e(TAG, "Native ad finished downloading all assets.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage())
                }

                override fun onAdLoaded(ad: Ad) {
                    Log.d(TAG, "facebook Loaded 1 ")
                    // Ignores callbacks for any ad other than the one created by this call, so the
                    // listener only ever binds its own request.
                    if (nativeAd == null || nativeAd !== ad) {
                        return
                    }
                    // Inflate Native Ad into Container
                    try {
                        val inflater = LayoutInflater.from(context)
                        // Inflated against nativeAdLayout with attachToRoot false, so it takes
                        // that parent's layout params, and is then attached explicitly on the next
                        // line.
                        adView  = inflater.inflate(R.layout.fb_native_splash_latest, nativeAdLayout, false) as LinearLayout
                        nativeAdLayout.addView(adView)
                        // adView was assigned just above, so the assertion holds here; any
                        // inflation or binding exception is caught and printed, leaving an already
                        // added view in place.
                        inflateSplashNativeAdFb(context, nativeAd, nativeAdLayout, adView!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdClicked(ad: Ad) {
                    Log.d(TAG, "Native ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.d(TAG, "Native ad impression logged!")
                }
            };

            // Request an ad
            val loadAdConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()

            // Asynchronous like the AdMob request; every outcome arrives only through the listener
            // above.
            nativeAd.loadAd(loadAdConfig)
        }

        /**
         * Facebook first; onError falls back to admobNativeAd with frameLayout and admobId.
         * Because that fallback is the non-mediated AdMob loader, a second failure ends the chain
         * after logging.
         */
        private fun fbNativeAdWithMediation(context: Activity, frameLayout: FrameLayout?, nativeAdLayout: NativeAdLayout, admobId: String, fbId: String) {

            AdSettings.addTestDevice("85cbbfad-17be-4cef-b1f9-19802620a4f0")

            Log.e(TAG, "FB ID: $fbId")

            val nativeAd = com.facebook.ads.NativeAd(context, fbId)

            var adView : LinearLayout? =  null

            val nativeAdListener = object: NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.e(TAG, "Native ad finished downloading all assets.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage())
                    admobNativeAd(context, frameLayout, admobId)
                }

                override fun onAdLoaded(ad: Ad) {
                    Log.d(TAG, "facebook Loaded 1 ")
                    if (nativeAd == null || nativeAd !== ad) {
                        return
                    }
                    // Inflate Native Ad into Container
                    try {
                        val inflater = LayoutInflater.from(context)
                        adView  = inflater.inflate(R.layout.fb_native_splash_latest, nativeAdLayout, false) as LinearLayout
                        nativeAdLayout.addView(adView)
                        inflateSplashNativeAdFb(context, nativeAd, nativeAdLayout, adView!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdClicked(ad: Ad) {
                    Log.d(TAG, "Native ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.d(TAG, "Native ad impression logged!")
                }
            };

            // Request an ad
            val loadAdConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()

            nativeAd.loadAd(loadAdConfig)
        }

        /**
         * Binds a loaded Facebook ad: clears any previous registration, puts an AdOptionsView into
         * the ad choices container, sets advertiser name, body, social context and sponsored text,
         * then registers adView with the title and call-to-action as click targets. The ad choices
         * container is looked up across the Activity's whole view hierarchy rather than inside
         * adView; if none is found, the options view is simply not added.
         */
        fun inflateSplashNativeAdFb(context: Activity, nativeAd: com.facebook.ads.NativeAd, nativeAdLayout: NativeAdLayout, adView: LinearLayout) {
            // Unregister last ad
            nativeAd.unregisterView()

            // Add the AdOptionsView into the ad choices container.
            val adChoicesContainer = context.findViewById(R.id.ad_choices_container) as LinearLayout?
            val adOptionsView =
                AdOptionsView(context, nativeAd, nativeAdLayout)
            // Emptying the container first means repeated binds leave exactly one options view,
            // inserted at index 0.
            if (adChoicesContainer != null){
                adChoicesContainer.removeAllViews()
            }

            adChoicesContainer?.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById<View>(R.id.native_ad_icon) as com.facebook.ads.MediaView
            val nativeAdTitle = adView.findViewById<View>(R.id.native_ad_title) as TextView
            val nativeAdMedia = adView.findViewById<View>(R.id.native_ad_media) as com.facebook.ads.MediaView
            // This view and the sponsored label are cast as nullable, but the text assignments
            // below assert them with !!, so the layout must contain both ids.
            val nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context) as TextView?
            val nativeAdBody = adView.findViewById<View>(R.id.native_ad_body) as TextView
            val sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label) as TextView?
            val nativeAdCallToAction = adView.findViewById<View>(R.id.native_ad_call_to_action) as Button

            // Set the Text.
            nativeAdTitle.text = nativeAd.getAdvertiserName()
            nativeAdBody.text = nativeAd.getAdBodyText()
            // A missing social context view throws here; when called from onAdLoaded that
            // exception is caught and printed after adView was already added.
            nativeAdSocialContext!!.text = nativeAd.getAdSocialContext()

            sponsoredLabel!!.text = nativeAd.getSponsoredTranslation()

            // Create a list of clickable views
            val clickableViews: MutableList<View?> = ArrayList<View?>()

            // Only the title and call-to-action are clickable; body, social context and sponsored
            // label are left out of the list.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // If registration throws, the texts stay filled but the views are not registered for
            // interaction.
            try {
                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Dispatches on adShowType: 1 tries Facebook then AdMob, 2 tries AdMob then Facebook, 3
         * loads Facebook only, 4 loads AdMob only. Any other value matches no branch, so nothing
         * is requested. For example, type 2 with an AdMob failure calls fbNativeAd, which fills
         * nativeAdLayout while frameLayout stays empty. nativeAdLayout must be non-null even for
         * type 4, which never uses it.
         */
        fun showNativeAdsWithMediation(adShowType: Int, context: Activity, frameLayout: FrameLayout?, nativeAdLayout: NativeAdLayout, admobId: String, fbId: String) {

            when(adShowType){
                1 ->{
                    fbNativeAdWithMediation(context, frameLayout, nativeAdLayout, admobId, fbId)
                }
                2 ->{
                    admobNativeAdWithMediation(context, frameLayout, nativeAdLayout, admobId, fbId)
                }
                3 ->{
                    fbNativeAd(context, nativeAdLayout, fbId)
                }
                4 ->{
                    admobNativeAd(context, frameLayout, admobId)
                }
            }

        }
    }

}
