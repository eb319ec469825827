package app.ads2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Hides both views on failure; only onAdLoaded() makes the container visible.
 */
class SimpleBannerListener(loadingView: RelativeLayout,container: FrameLayout) : AdListener() {

/**
 * Container which is shown once the ad has loaded and hidden if loading fails.
 */

private val container : FrameLayout =container

/**
 * A [View] which is shown until the ad is loaded, after which it's hidden.
 */

private val loadingView : View =loadingView


override fun onAdFailedToLoad(error: LoadAdError) {

    // After a failure neither the ad slot nor the loading view stays on screen.
    container.visibility = View.GONE
    loadingView.visibility = View.GONE
    Log.d("dsadas", "onAdFailedToLoad: ")

}

override fun onAdLoaded() {
    container.visibility = View.VISIBLE
    loadingView.visibility = View.GONE
    Log.d("dsadas", "onAdLoaded: ")
}

/**
 * These callbacks leave the views as they are.
 */
override fun onAdClosed(): Unit = Unit
override fun onAdOpened(): Unit = Unit
override fun onAdClicked(): Unit = Unit
}
