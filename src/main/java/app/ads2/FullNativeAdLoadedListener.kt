package app.ads2

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Takes the full-screen native ad of the onboarding: keeps it as NativeAds.onBoardAd and shows it
 * in nativeAdlArea with its media, in place of bannerIntro, as loadOnBoardNativeAd shows a cached
 * one.
 */
class FullNativeAdLoadedListener(
    private val bannerIntro: ConstraintLayout,
    private val activity: Activity,
    private val animationNumber: Int,
    private val nativeAdlArea: FrameLayout
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        NativeAds.onBoardAd = nativeAd
        Log.d("NativeAds", "onNativeAdLoadedOnBoardFull: ")
        val adView = activity.layoutInflater.inflate(R.layout.admob_nav_layout_full, null) as NativeAdView
        NativeAds.populateAdView(nativeAd, adView, true, animationNumber, activity)
        nativeAdlArea.removeAllViews()
        nativeAdlArea.addView(adView)
        nativeAdlArea.visibility = View.VISIBLE
        bannerIntro.visibility = View.GONE
    }
}
