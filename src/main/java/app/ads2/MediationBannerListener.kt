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
 * onAdLoaded() places adView in container and passes it to onLoaded; a failed load hides both views.
 */
class MediationBannerListener(
    container: FrameLayout,
    adView: AdView,
    loadingView: ConstraintLayout,
    store: BannerAdManager,
    onLoaded: (AdView) -> Unit
) : AdListener() {

    /** [BannerAdManager] this listener belongs to. */
    private val store: BannerAdManager = store

    /**
     * The container which will hold the [adView] if the ad loading succeeds.
     */
    private val container: FrameLayout = container

    /** The [AdView] placed into [container] once it has loaded. */
    private val adView: AdView = adView

    /**
     * A [View] which is shown until the ad loading has either succeeded or failed, after which it is
     * hidden.
     */
    private val loadingView: ConstraintLayout = loadingView

    /** Called with [adView] once the ad has loaded and is shown. */
    private val onLoaded: (AdView) -> Unit = onLoaded

    override fun onAdFailedToLoad(error: LoadAdError) {

        store.javaClass
        Log.d("BannerMediation", "$error")
        loadingView.visibility = View.GONE
        container.visibility = View.GONE

        store.javaClass
        Log.d("BannerMediation", "onAdFailedToLoad")
    }

    override fun onAdLoaded() {
        // Set on every onAdLoaded() call; nothing in this listener resets it on failure.
        BannerAdManager.initialized = true

        // Clear first, so a repeated call holds only this adView; adding a view that still has a
        // parent throws.
        container.removeAllViews()
        container.addView(adView)
        loadingView.visibility = View.GONE
        container.visibility = View.VISIBLE

        store.javaClass
        Log.d("BannerMediation", "onAdLoaded")
        // Runs last, once adView is attached and the container is visible.
        onLoaded(adView)

    }
}
