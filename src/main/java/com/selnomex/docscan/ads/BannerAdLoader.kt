package com.selnomex.docscan.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.ads2.SimpleBannerListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The plain AdMob banner of the screens that share one banner unit (the "all banner" of the
 * remote config).
 */
object BannerAdLoader {

    /**
     * Puts a banner of adUnitId into adContainerView. loadingContainer is shown while it loads
     * when shouldShowLoading is true; SimpleBannerListener settles both views. A purchaser, a
     * missing activity or an empty unit gets no request, and both views are hidden.
     */
    fun loadBannerAdmob(
        activity: Activity?,
        loadingContainer: RelativeLayout,
        adContainerView: FrameLayout,
        adUnitId: String?,
        shouldShowLoading: Boolean
    ) {
        if (activity == null || MyApp.prefHelper.isAppPurchased || adUnitId.isNullOrEmpty()) {
            loadingContainer.visibility = View.GONE
            adContainerView.visibility = View.GONE
            return
        }
        loadingContainer.visibility = if (shouldShowLoading) View.VISIBLE else View.GONE

        val adView = AdView(activity)
        adView.adUnitId = adUnitId
        val metrics = activity.resources.displayMetrics
        adView.setAdSize(
            AdSize.getCurrentOrientationBannerAdSizeWithWidth(
                activity,
                (metrics.widthPixels / metrics.density).toInt()
            )
        )
        adView.adListener = SimpleBannerListener(loadingContainer, adContainerView)
        // Clear first, so a repeated call holds only this adView.
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
