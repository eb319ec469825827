package app.ads2

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.selnomex.docscan.ads.NativeAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Takes the native ad that NativeAds.showNativeAd requested: keeps it through adCacheSetter,
 * draws it into the layout xml and shows that in nativeAdlArea in place of bannerIntro. nativeAds
 * is the NativeAds that made the request.
 */
class NativeAdLoadedListener(
    private val bannerIntro: View,
    private val adCacheSetter: AdCacheSetter,
    private val activity: Activity,
    private val xml: Int,
    private val nativeAds: NativeAds,
    private val loadMedia: Boolean,
    private val clickMutationStatus: Int,
    private val nativeAdlArea: FrameLayout
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adCacheSetter(nativeAd)
        Log.d("NativeAds", "onNativeAdLoaded ")
        val adView = activity.layoutInflater.inflate(xml, null) as NativeAdView
        NativeAds.populateAdView(nativeAd, adView, loadMedia, clickMutationStatus, activity)
        // Clearing first keeps at most one ad view in the area.
        nativeAdlArea.removeAllViews()
        nativeAdlArea.addView(adView)
        nativeAdlArea.visibility = View.VISIBLE
        bannerIntro.visibility = View.GONE
    }
}
