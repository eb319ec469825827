package app.ads2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnomex.docscan.ads.BannerAdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Like MediationBannerListener but with no callback; the loaded view is kept in
 * BannerAdManager.spareBanner.
 */
class CollapsibleBannerListener(container: FrameLayout, adView: AdView, loadingView: ConstraintLayout, store: BannerAdManager) : AdListener() {

/** [BannerAdManager] this listener belongs to. */
private val store : BannerAdManager =store

/**
 * The container which holds the [adView] once it has loaded.
 */
private val container : FrameLayout =container

private val adView : AdView =adView


/**
 * A [View] which is shown until the ad is loaded, after which it's hidden.
 */
private val loadingView : ConstraintLayout =loadingView


override fun onAdFailedToLoad(error: LoadAdError) {
    store.javaClass
    Log.d("BannerMediation", ""+error.toString())
    loadingView.visibility = View.GONE
    container.visibility = View.GONE
    store.javaClass
    Log.d("BannerMediation", "onAdFailedToLoadCollapsible")
}

override fun onAdLoaded() {
    BannerAdManager.initialized = true
    // Clear first, so a repeated call does not add adView while it still has a parent, which
    // throws.
    container.removeAllViews()
    container.addView(adView)


    // Stored only after adView is in the container; a failed load leaves spareBanner unchanged.
    BannerAdManager.spareBanner = adView

    loadingView.visibility = View.GONE
    container.visibility = View.VISIBLE


    store.javaClass
    Log.d("BannerMediation", "onAdLoadedCollapsible")
}

}
