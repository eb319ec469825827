/*
 * Full-screen callback attached when InterstitialAdHelper shows an ad; it keeps the shared manager
 * state in step and relays results to the caller's InterstitialCallback. Dismissal and show
 * failure both clear the held ad, reset isShowing and stamp lastShownTime. Failure also calls
 * onAdFailed and always reloads.
 */
package app.ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.home.HomeFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialContentCallback(
    private val source: String,
    private val activity: Activity,
    private val callback: InterstitialAdManager.InterstitialCallback
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isShowing = false
        InterstitialAdHelper.lastShownTime = SystemClock.elapsedRealtime()

        // After a Splash ad no reload is requested; HomeFragment.permissionRequested is reset
        // instead.
        if (source == "Splash") {
            HomeFragment.permissionRequested = false
        } else {
            InterstitialAdManager.InterstitialLoader.load(activity,MyApp.PrefHelperAccessor.getPrefHelper().counterPdfAdmobI.toString())
        }
        Log.d("12345", "loadInterstitialAdmob:Ad was dismissed.")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isShowing = false
        Log.d("12345", "loadInterstitialAdmob:Ad failed to show 11.")
        callback.onAdFailed()
        InterstitialAdHelper.lastShownTime = SystemClock.elapsedRealtime()
        InterstitialAdManager.InterstitialLoader.load(activity,MyApp.PrefHelperAccessor.getPrefHelper().counterPdfAdmobI.toString())
    }

    override fun onAdImpression() {
        // onAdShow is posted to the main looper 100 ms after the impression instead of being
        // called directly.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onAdShow()
        }, 100)
    }

    override fun onAdShowedFullScreenContent() {
        InterstitialAdManager.isShowing = true
        // Once set, hasShown stays true; nothing here resets it.
        InterstitialAdManager.hasShown = true
        Log.d("12345", "loadInterstitialAdmob:Ad showed fullscreen content.")
    }
}
