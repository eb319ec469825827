package com.selnomex.docscan.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.AdViewStoreB
import app.ads2.AdViewStoreC
import app.ads2.AdViewStoreD
import app.ads2.AdViewStoreE
import app.ads2.AdViewStoreF
import app.ads2.CollapsibleBannerListener
import app.ads2.MediationBannerListener
import app.ads2.NoOpAdViewAction
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The AdMob banners of the fragment screens. The companion keeps the last loaded banner of each
 * kind, so that a screen can detach and destroy it when its view goes.
 */
class BannerAdManager {

    companion object {
        /** Set once a banner has loaded; the splash progress reads it and clears it. */
        var initialized = false

        /** The collapsible banner of the screen in front (see CollapsibleBannerListener). */
        var spareBanner: AdView? = null

        var splashBanner: AdView? = null
        var cropBanner: AdView? = null
        var editBanner: AdView? = null
        var dashboardBanner: AdView? = null
        var pdfBanner: AdView? = null
    }

    /**
     * Loads the banner unit bannerKey into adContainerView, with adLoadingLayout shown meanwhile.
     * disableAd is the slot's control flag from the remote config: the banner loads only when it
     * is true. A purchaser, a switched-off slot or an empty unit gets no request, and both views
     * are hidden. adPosition true (the top slot) takes a collapsible banner, kept in spareBanner;
     * otherwise the loaded banner is kept under its category.
     */
    fun showBanner(
        activity: Activity,
        adContainerView: FrameLayout,
        bannerKey: String?,
        adLoadingLayout: ConstraintLayout,
        disableAd: Boolean,
        category: String,
        adPosition: Boolean
    ) {
        if (MyApp.prefHelper.isAppPurchased || !disableAd || bannerKey.isNullOrEmpty()) {
            adContainerView.visibility = View.GONE
            adLoadingLayout.visibility = View.GONE
            return
        }
        adLoadingLayout.visibility = View.VISIBLE

        val adView = AdView(activity)
        adView.adUnitId = bannerKey
        adView.setAdSize(bannerSize(activity))
        // The listener shows the loaded banner in adContainerView, or hides both views on failure.
        adView.adListener = if (adPosition) {
            CollapsibleBannerListener(adContainerView, adView, adLoadingLayout, this)
        } else {
            MediationBannerListener(adContainerView, adView, adLoadingLayout, this, storeOf(category))
        }
        Log.d("BannerMediation", "showBanner $category")
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Where a loaded banner of the category is kept; other categories keep none. */
    private fun storeOf(category: String): (AdView) -> Unit = when (category) {
        "Splash" -> AdViewStoreB
        "Crop" -> AdViewStoreC
        "Edit" -> AdViewStoreD
        "Dashboard" -> AdViewStoreE
        "Pdf" -> AdViewStoreF
        else -> NoOpAdViewAction
    }

    /** An adaptive banner as wide as the screen, in dp. */
    private fun bannerSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(
            activity,
            (metrics.widthPixels / metrics.density).toInt()
        )
    }
}
