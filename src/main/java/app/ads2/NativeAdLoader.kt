package app.ads2

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Requests one native ad of adUnitId as soon as it is made and shows it in container, tinted
 * with the ctaColor code (see NativeAds.populateAdView). adLayout is the slot around it: shown
 * while loading when showLoading is true, hidden with container when no ad comes. callback hears
 * "onAdLoaded" or "onAdFailedToLoad". A purchaser or an empty unit gets no request.
 */
class NativeAdLoader(
    private val activity: Activity,
    private val container: FrameLayout,
    adUnitId: String?,
    private val ctaColor: Int,
    private val adLayout: View,
    showLoading: Boolean?,
    private val callback: LoadCallback
) {

    /** Told how the request ended. */
    interface LoadCallback {
        fun onAdStatus(status: String?)
    }

    init {
        if (MyApp.prefHelper.isAppPurchased || adUnitId.isNullOrEmpty()) {
            container.visibility = View.GONE
            adLayout.visibility = View.GONE
        } else {
            adLayout.visibility = if (showLoading == true) View.VISIBLE else View.GONE
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY).build()
            AdLoader.Builder(activity, adUnitId)
                .forNativeAd { nativeAd -> show(nativeAd) }
                .withNativeAdOptions(adOptions)
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d("NativeAdLoader", "onAdFailedToLoad: $error")
                        container.visibility = View.GONE
                        adLayout.visibility = View.GONE
                        callback.onAdStatus("onAdFailedToLoad")
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    private fun show(nativeAd: NativeAd) {
        val adView = activity.layoutInflater.inflate(
            R.layout.admob_nav_layout_small_banner_btn_down, null
        ) as NativeAdView
        NativeAds.populateAdView(nativeAd, adView, false, ctaColor, activity)
        // Clearing first keeps at most one ad view in the container.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
        adLayout.visibility = View.VISIBLE
        callback.onAdStatus("onAdLoaded")
    }
}
