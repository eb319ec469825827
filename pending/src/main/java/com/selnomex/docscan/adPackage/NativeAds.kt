package com.selnomex.docscan.adPackage

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.ads.NativeAdLayout

/**
 * The native ad of an older screen: the Facebook ad goes into nativeAdLayout, the AdMob ad into
 * admobLayout, in the order that the priority picks (NativeAdManager.showNativeAdsWithMediation).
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
        NativeAdManager.showNativeAdsWithMediation(priority, activity, admobFrame(), nativeAdLayout, admobId, fbId)
    }

    fun loadNativeBanner(priority: Int) {
        NativeAdManager.showNativeAdsWithMediation(priority, activity, admobFrame(), nativeAdLayout, admobId, fbId)
    }

    private fun admobFrame(): FrameLayout =
        admobLayout as? FrameLayout ?: FrameLayout(activity).also { admobLayout.addView(it) }
}
