/*
 * Shows native ads from the Google Mobile Ads SDK inside a caller-supplied FrameLayout, keeping
 * ads already loaded in companion fields so that a screen can show one again without a new
 * request. Screens call loadNativeAd, which checks whether ads may run, picks the cached ad and
 * layout for the screen name and passes them to showNativeAd. When no ad is cached, showNativeAd
 * builds an AdLoader with a listener and hands it to loadAd, which sets muted-video options and a
 * ViewHidingAdListener before it sends the request. When an ad is cached, a layout is inflated,
 * filled by populateAdView and put in the area in place of its old children.
 */
package com.selnomex.docscan.ads

import androidx.core.content.ContextCompat
import utils.canLoadAds
import android.app.Activity
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads2.AdCacheSetter
import app.ads2.FullNativeAdLoadedListener
import app.ads2.NativeAdLoadedListener
import app.ads2.ViewHidingAdListener

class NativeAds {

    companion object {
        /**
         * Companion fields are shared by every NativeAds instance and every screen, and they live
         * as long as the process does. A non-null field makes loadNativeAd or loadOnBoardNativeAd
         * show that ad instead of requesting a new one.
         */
        var onBoardAd: NativeAd? = null
        var onBoardingAd: NativeAd? = null
        var onBoardTwoAd: NativeAd? = null
        var onBoardThreeAd: NativeAd? = null
        var onBoardFourAd: NativeAd? = null
        var onBoardFiveAd: NativeAd? = null
        var localizationAd: NativeAd? = null
        var viewerAd: NativeAd? = null
        var spareAdA: NativeAd? = null
        var spareAdB: NativeAd? = null
        /** Looked for by the splash screen before it requests the language refresh unit. */
        var nativeAd: NativeAd? = null
        /**
         * Works like showNativeAd but always uses the full layout with media shown. The ad comes
         * from onBoardAd, and when that field is empty the request goes through
         * FullNativeAdLoadedListener, which is given the animation number and the area.
         */
        fun loadOnBoardNativeAd(
            act: Activity,
            nativeAdLayout: ConstraintLayout,
            admobId: String,
            nativeAdlArea: FrameLayout,
            bannerIntro: ConstraintLayout,
            animationNumber: Int
        ) {
            // This path checks no purchase or canLoadAds gate, unlike loadNativeAd.
            if (onBoardAd == null) {
                // load admob native ad
                Log.d("NativeAds", "loadNativeAdmobOnBoardFull: ")
                var builder =
                    AdLoader.Builder(act, admobId)
                builder.forNativeAd(
                    FullNativeAdLoadedListener(
                        bannerIntro,
                        act,
                        animationNumber,
                        nativeAdlArea
                    )
                )

                loadAd(builder, bannerIntro, nativeAdLayout, nativeAdlArea)


            } else {
                // show the cached admob ad
                Log.d("NativeAds", "nativeAdMobNotNullOnBoardFull: ")
                // The layout is inflated with no parent, so the layout_ attributes on its root are
                // not applied until the view is added to nativeAdlArea.
                val smallAdView = act.layoutInflater.inflate(
                    R.layout.admob_nav_layout_full, null
                ) as NativeAdView
                populateAdView(
                    onBoardAd!!,
                    smallAdView, true, animationNumber, act
                )
                // Clearing the area first means repeated calls replace the ad rather than stacking
                // views.
                nativeAdlArea.removeAllViews()
                nativeAdlArea.addView(smallAdView)
                nativeAdlArea.visibility = View.VISIBLE


            }
        }

        /**
         * Finishes a builder on which the caller has already called forNativeAd, then builds it
         * and starts one request. The result arrives later through that listener, and ad events go
         * to the ViewHidingAdListener built from the three views.
         */
        fun loadAd(
            builder: AdLoader.Builder,
            bannerIntro: View,
            nativeAdLayout: ConstraintLayout,
            nativeAdlArea: FrameLayout
        ) {
            // Video ads start with their sound off.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

            // NATIVE_MEDIA_ASPECT_RATIO_ANY lets the request accept media of any shape, so the
            // layout's MediaView must cope with both wide and tall content.
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(
                NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY).build()
            builder.withNativeAdOptions(
                adOptions
            )


            builder.withAdListener(
                ViewHidingAdListener(
                    bannerIntro,
                    nativeAdLayout,
                    nativeAdlArea
                )
            )

            val adLoader = builder.build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
        /**
         * Binds one loaded ad to an inflated NativeAdView. The layout must hold ad_media as a
         * MediaView and ad_headline as a TextView, because those casts have no null check. Every
         * other asset may be absent from the ad and is then hidden.
         */
        fun populateAdView(
            nativeAd: NativeAd,
            adView: NativeAdView,
            loadMedia: Boolean,
            click_Mutation_status: Int,
            activity: Activity
        ) {
            // Set the media view.
            adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAd.headline
            // mediaContent may be null, and then the MediaView is left with no content.
            val mediaContent: MediaContent? = nativeAd.mediaContent

            mediaContent?.let { adView.mediaView?.setMediaContent(it) }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.GONE
            } else {

                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }

            // Each optional asset is set to GONE when missing and to VISIBLE when present, so a
            // layout whose XML starts with some views hidden still shows whatever the ad supplies.
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.GONE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                adView.priceView?.visibility = View.GONE
            } else {
                adView.priceView?.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }

            if (nativeAd.store == null) {
                adView.storeView?.visibility = View.GONE
            } else {
                adView.storeView?.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                adView.starRatingView?.visibility = View.GONE
            } else {

                // The rating is a Double from the SDK, and the RatingBar takes a Float, so 4.5
                // becomes 4.5f.
                nativeAd.starRating?.let {
                    (adView.starRatingView as RatingBar).rating = it.toFloat()
                }
                adView.starRatingView?.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                adView.advertiserView?.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd)
            // The empty callbacks object reacts to no video event, so attaching it changes no
            // behaviour.
            val vc = nativeAd.mediaContent?.videoController

            if (vc != null && vc.hasVideoContent()) {
                // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                // VideoController will call methods on this object when events occur in the video
                // lifecycle.
                vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
            }

            // Kotlin accepts a val here because every branch of the when, the else included,
            // assigns it exactly once.
            val colorStateList: ColorStateList?
            val textviewad = adView.findViewById<TextView>(R.id.ad_text)

            // Values 1 to 9 pick native_color1 to native_color9, so 4 gives native_color4, and any
            // other value such as 0 or 12 falls back to native_color1.
            when (click_Mutation_status) {

                1 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color1)

                }

                2 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color2)

                }

                3 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color3)

                }
                4 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color4)

                }
                5 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color5)

                }
                6 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color6)

                }

                7 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color7)

                }
                8 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color8)

                }
                9 -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color9)
                }

                else -> {
                    colorStateList = ContextCompat.getColorStateList(activity, R.color.native_color1)

                }
            }
            // ad_text is optional in the layout, and a missing view is skipped by the safe call.
            // The call-to-action button takes the same tint.
            textviewad?.backgroundTintList = colorStateList
            adView.callToActionView?.backgroundTintList = colorStateList
            // The text and media assets are made non-clickable, which leaves the call-to-action
            // button and the icon as the clickable parts. An exception here is printed and not
            // thrown, so the rest of the method still runs.
            try {
                adView.mediaView?.isClickable = false
                adView.mediaView?.isClickable = false

                adView.advertiserView?.isClickable = false
                adView.storeView?.isClickable = false
                adView.starRatingView?.isClickable = false
                adView.priceView?.isClickable = false
                adView.bodyView?.isClickable = false
                adView.headlineView?.isClickable = false

            } catch (iae: NullPointerException) {
                iae.printStackTrace()
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs after all binding, so the loadMedia flag decides whether the media view shows.
            // GONE also removes the space it takes up in the layout.
            if (loadMedia)
                adView.mediaView?.visibility = View.VISIBLE
            else
                adView.mediaView?.visibility = View.GONE
        }

        /** The name the language screen uses for populateAdView. */
        fun populateNativeAdView(
            nativeAd: NativeAd,
            adView: NativeAdView,
            loadMedia: Boolean,
            click_Mutation_status: Int,
            activity: Activity
        ) = populateAdView(nativeAd, adView, loadMedia, click_Mutation_status, activity)

    }


    /**
     * Entry point for a screen. It hides nativeAdLayout and returns when ads are not allowed, and
     * otherwise resolves screen_name to a cached ad and a layout id. Any exception is printed and
     * swallowed, so a failure leaves the views as they were.
     */
    fun loadNativeAd(
        screen_name: String,
        activity: Activity,
        nativeAdLayout: ConstraintLayout,
        nativeAdlArea: FrameLayout,
        native_add_id: String?,
        bannerIntro: View,
        click_Mutation_status: Int,
        show_animation: Boolean,
        loadMedia: Boolean
    ) {
        try {

            // When canLoadAds is false, the whole outer layout is hidden, not only the ad area.
            if (!canLoadAds(activity)) {
                nativeAdLayout.visibility = View.GONE

                return
            }

            // A purchase, a null or blank unit id, or onBoardingControl equal to 1 each end the
            // call with the ad hidden.
            if (MyApp.prefHelper.isAppPurchased() || native_add_id.isNullOrBlank() || MyApp.prefHelper.onBoardingControl == 1) {
                nativeAdLayout.visibility = View.GONE

                return
            }

            nativeAdlArea.visibility = View.VISIBLE
            // bannerIntro is shown or hidden before any ad arrives, by the caller's show_animation
            // flag.
            if(show_animation) {
                bannerIntro.visibility = View.VISIBLE
            }else {
                bannerIntro.visibility = View.GONE
            }
            // The map is built on each call, so it reads the companion fields as they are at that
            // moment. OnBoardFour and OnBoardFive use the full layout, and the other keys use the
            // small banner layout.
            val map: MutableMap<String, Pair<NativeAd?, Int>?> = mutableMapOf<String, Pair<NativeAd?, Int>?>(
                "OnBoard" to Pair(onBoardAd, R.layout.admob_nav_layout_small_banner_btn_down),
                "OnBoarding" to Pair(onBoardingAd, R.layout.admob_nav_layout_small_banner_btn_down),
                "OnBoardTwo" to Pair(onBoardTwoAd, R.layout.admob_nav_layout_small_banner_btn_down),
                "OnBoardThree" to Pair(onBoardThreeAd, R.layout.admob_nav_layout_small_banner_btn_down),
                "OnBoardFour" to Pair(onBoardFourAd, R.layout.admob_nav_layout_full),
                "OnBoardFive" to Pair(onBoardFiveAd, R.layout.admob_nav_layout_full),

                "Localization" to Pair(localizationAd, R.layout.admob_nav_layout_small_banner_btn_down),
                "Viewer" to Pair(viewerAd, R.layout.admob_nav_layout_small_banner_btn_down),

                )
            // An unknown screen name gives null, and then nothing is loaded while the area stays
            // visible. For example, "Viewer" resolves to viewerAd with the small banner layout.
            val adValuePair = map[screen_name]
            adValuePair?.let { (nativeAd, layoutId) ->
                showNativeAd(
                    activity, nativeAdLayout, native_add_id, nativeAdlArea,
                    bannerIntro, nativeAd, layoutId, loadMedia, click_Mutation_status,
                    AdCacheSetter(screen_name)
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows an ad for one screen. A null ad starts a request through NativeAdLoadedListener, which
     * receives this instance, the layout id, the display options and an AdCacheSetter for the
     * screen. A cached ad is placed in a freshly inflated layout each time, so the same NativeAd
     * can be shown again.
     */
    fun showNativeAd(
        act: Activity,
        nativeAdLayout: ConstraintLayout,
        native_ad_unit: String?,
        nativeAdlArea: FrameLayout,
        bannerIntro: View,
        ad: NativeAd?,
        xml: Int,
        loadMedia: Boolean,
        click_Mutation_status: Int,
        adCacheSetter: AdCacheSetter
    ) {
        if (ad == null) {
            Log.d("NativeAds", "loadNativeAd ")
            val builder =
                AdLoader.Builder(act, native_ad_unit)
            builder.forNativeAd(
                NativeAdLoadedListener(
                    bannerIntro,
                    adCacheSetter,
                    act,
                    xml,
                    this,
                    loadMedia,
                    click_Mutation_status,
                    nativeAdlArea
                )
            )
            loadAd(builder, bannerIntro, nativeAdLayout, nativeAdlArea)

        } else {
            Log.d("NativeAds", "nativeAd not null ")
            val adMobSmallAdView = act.layoutInflater.inflate(
                xml, null
            ) as NativeAdView
            populateAdView(ad, adMobSmallAdView, loadMedia, click_Mutation_status, act)
            // The old children are removed before the new view is added, so only one ad view is
            // ever in the area.
            nativeAdlArea.removeAllViews()
            nativeAdlArea.addView(adMobSmallAdView)
            nativeAdlArea.visibility = View.VISIBLE
        }
    }

}
