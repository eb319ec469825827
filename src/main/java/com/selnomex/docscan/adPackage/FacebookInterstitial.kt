/*
 * Loads one full-screen interstitial from either the Facebook Audience Network SDK or Google
 * AdMob, then shows it later, moving to the other network when the chosen one fails. The
 * five-argument constructor stores the ids, priority and InterstitialController, then starts a
 * load. That load's callbacks fill interstitialAd or admobInterstitialAd.
 * showInterstitial(priority, Activity) later checks those fields and either shows an ad or calls
 * onAdClosed. The two-argument constructor loads a Facebook ad with no listener and pairs with
 * showInterstitial(InterstitialController), which supplies the controller.
 */
package com.selnomex.docscan.adPackage

import android.app.Activity
import android.content.Context
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class FacebookInterstitial {
    var adIdFb: String? = null
    var adIdAdmob: String? = null

    lateinit var context: Context

    /**
     * Holds the Facebook ad from whichever Facebook load ran last; it stays null while only the
     * AdMob branch has run.
     */
    private var interstitialAd: com.facebook.ads.InterstitialAd? = null
    internal var admobInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null

    /**
     * Only the five-argument constructor sets this. The load callbacks' fallback checks read this
     * field, not the adType argument, so with the default 0 no fallback load ever starts.
     */
    var priority = 0
    lateinit var interstitialController1: InterstitialController

    /**
     * Set true when the AdMob load succeeds and false when it fails; the show path checks it
     * alongside admobInterstitialAd.
     */
    var isAdmobAdLoaded = false

    constructor(
        context: Context,
        adId: String?
    ) {
        this.adIdFb = adId
        this.context = context
        initFbInterstitial()
    }


    constructor(
        context: Context,
        adId: String?,
        adIdAdmob: String?,
        priority: Int,
        interstitialController: InterstitialController
    ) {
        this.adIdFb = adId
        this.adIdAdmob = adIdAdmob
        this.context = context
        this.priority = priority
        this.interstitialController1 = interstitialController
        initFbInterstitialListner(priority)
    }

    interface InterstitialController {
        fun onAdClosed()
    }

    // 1 and 2 load a Facebook ad, 3 and 4 an AdMob ad; on failure 1 falls back to 4 and 3 to 2
    internal fun initFbInterstitialListner(adType: Int) {
        when (adType) {
            1, 2 -> {
                val ad = com.facebook.ads.InterstitialAd(context, this.adIdFb)
                interstitialAd = ad
                ad.loadAd(
                    ad
                        .buildLoadAdConfig()
                        .withAdListener(object : InterstitialAdListener {
                            override fun onAdLoaded(ad: Ad) {
                                Log.e("TAG", "onAdLoaded")
                            }

                            override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                                Log.e("TAG", "onError")
                                // Testing the field instead of adType stops chains. With priority
                                // 1, a Facebook error starts one AdMob load, and that load's own
                                // failure stops because 1 is not 3. A Facebook load started as
                                // priority 3's fallback (adType 2) does not retry at all.
                                if (priority == 1) {
                                    initFbInterstitialListner(4)
                                }
                            }

                            override fun onAdClicked(ad: Ad) {

                            }

                            override fun onInterstitialDisplayed(ad: Ad) {}
                            override fun onLoggingImpression(ad: Ad) {
                            }

                            override fun onInterstitialDismissed(ad: Ad) {
                                // Dismissal is the only close signal on the Facebook path; a load
                                // error reports nothing to the controller, so the show method has
                                // to cover that case itself.
                                interstitialController1.onAdClosed()
                            }
                        })
                        .build()
                )
            }
            3, 4 -> {

                val adRequest: AdRequest = AdRequest.Builder().build()

                InterstitialAd.load(
                    context, adIdAdmob!!,
                    adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            admobInterstitialAd = interstitialAd
                            isAdmobAdLoaded=true
                            interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    interstitialController1.onAdClosed()
                                    //close callback of admob
                                }

                                // A failed show also calls onAdClosed, so the caller carries on as
                                // if the ad had been dismissed.
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    interstitialController1.onAdClosed()
                                }

                                override fun onAdShowedFullScreenContent() {

                                }
                            })
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // Handle the error
                            isAdmobAdLoaded=false
                            // Mirrors the Facebook side: only priority 3 falls back, loading a
                            // Facebook ad as adType 2.
                            if (priority == 3) initFbInterstitialListner(
                                2
                            )
                        }
                    })
            }
        }
    }

    private fun initFbInterstitial() {
        val ad = com.facebook.ads.InterstitialAd(context, this.adIdFb)
        interstitialAd = ad
        ad.loadAd()
    }

    fun isAdLoad(): Boolean {
        // Reports the Facebook ad only; the AdMob state is tracked in isAdmobAdLoaded.
        return interstitialAd!!.isAdLoaded
    }

    /**
     * Replaces the stored controller before showing. When no loaded, non-invalidated Facebook ad
     * exists, it returns without showing anything or calling the controller.
     */
    fun showInterstitial(interstitialController: InterstitialController) {
        interstitialController1 = interstitialController
        if (interstitialAd == null) {
            Log.e("TAG", "ad null")
        }

        if (interstitialAd != null && interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
            interstitialAd!!.show()
        }

    }

    /**
     * For priorities 1 to 4, every path ends by either showing an ad, whose dismiss or
     * show-failure callback then closes, or calling onAdClosed directly; other values do nothing.
     * Example: priority 1 after a failed Facebook load finds isAdLoaded false and recurses with 4.
     * That call shows the AdMob fallback ad, or closes if it is not ready. The parameter shadows
     * the priority field.
     */
    fun showInterstitial(priority: Int, context: Activity) {
        when (priority) {
            1, 2 -> {
                if (interstitialAd == null) {
                    interstitialController1.onAdClosed()
                    Log.e("TAG", "ad null")
                    return
                }

                if (!interstitialAd!!.isAdLoaded) {
                    if (priority == 1) showInterstitial(4, context)
                    else interstitialController1.onAdClosed()
                    return
                }

                // An invalidated Facebook ad is not shown; the flow closes instead.
                if (!interstitialAd!!.isAdInvalidated) {
                    interstitialAd!!.show()
                } else {
                    interstitialController1.onAdClosed()
                }

            }
            3, 4 -> {
                if (admobInterstitialAd == null) {
                    if (priority == 3) showInterstitial(2, context)
                    else interstitialController1.onAdClosed()
                    return;
                }

                // The ad object exists only after a successful load, but the flag is still checked
                // before showing.
                if(!isAdmobAdLoaded){
                    if (priority == 3) showInterstitial(2, context)
                    else interstitialController1.onAdClosed()
                    return
                }
                // AdMob's show takes an Activity, so the passed Activity is used rather than the
                // stored context.
                admobInterstitialAd!!.show(context)
            }
        }
    }

    fun destroyAd() {
        // Releases only the Facebook ad; admobInterstitialAd is left as it is.
        interstitialAd?.destroy()
    }
}
