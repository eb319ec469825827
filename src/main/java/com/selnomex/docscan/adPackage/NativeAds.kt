package com.selnomex.docscan.adPackage

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.ads.NativeAdLayout

/**
 * The native ad of an older screen: the Facebook ad goes into nativeAdLayout, the AdMob ad into
 * admobLayout, in the order that the priority picks. The priority codes are FacebookInterstitial's
 * (1 Facebook then AdMob, 2 Facebook only, 3 AdMob then Facebook, 4 AdMob only), which
 * mediationType turns into NativeAdManager.showNativeAdsWithMediation's.
 */
class NativeAds(
    private val activity: Activity,
    private val nativeAdLayout: NativeAdLayout,
    private val admobLayout: ViewGroup,
    private val fbId: String,
    private val admobId: String,
    @Suppress("UNUSED_PARAMETER") priority: Int
) {

    fun loadAd(priority: Int) {
        NativeAdManager.showNativeAdsWithMediation(mediationType(priority), activity, admobFrame(), nativeAdLayout, admobId, fbId)
    }

    fun loadNativeBanner(priority: Int) {
        NativeAdManager.showNativeAdsWithMediation(mediationType(priority), activity, admobFrame(), nativeAdLayout, admobId, fbId)
    }

    private fun mediationType(priority: Int): Int = when (priority) {
        2 -> 3
        3 -> 2
        else -> priority
    }

    private fun admobFrame(): FrameLayout =
        admobLayout as? FrameLayout ?: FrameLayout(activity).also { admobLayout.addView(it) }
}
