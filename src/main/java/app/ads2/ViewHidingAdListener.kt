package app.ads2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The ad listener of a native ad request: a failed request hides the loading view, the ad area
 * and the whole ad layout. A loaded ad is shown by the native ad listener.
 */
class ViewHidingAdListener(
    private val bannerIntro: View,
    private val nativeAdLayout: ConstraintLayout,
    private val nativeAdlArea: FrameLayout
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("NativeAds", "onAdFailedToLoad: $error")
        bannerIntro.visibility = View.GONE
        nativeAdlArea.visibility = View.GONE
        nativeAdLayout.visibility = View.GONE
    }
}
