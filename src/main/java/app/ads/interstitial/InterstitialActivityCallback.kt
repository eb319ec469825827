/*
 * Handles the full-screen events of an interstitial shown from an activity without a caller
 * callback. On dismissal or show failure it clears the shared ad in InterstitialAdManager, resets
 * isShowing, stamps InterstitialAdHelper.lastShownTime so the time gate restarts, and requests a
 * fresh ad with the unit id stored in preferences. On show it only sets isShowing.
 */
package app.ads.interstitial

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.selnomex.docscan.ads.MyApp
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialActivityCallback(private val activity: Activity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isShowing = false
        InterstitialAdHelper.lastShownTime = SystemClock.elapsedRealtime()
        // The ad must be cleared first, because load sends no request while interstitialAd is
        // still held.
        InterstitialAdManager.InterstitialLoader.load(activity,MyApp.PrefHelperAccessor.getPrefHelper().counterPdfAdmobI.toString())
        Log.d("12345", "loadInterstitialAdmob:Ad was dismissed.")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isShowing = false
        Log.d("12345", "loadInterstitialAdmob:Ad failed to show 11.")
        InterstitialAdHelper.lastShownTime = SystemClock.elapsedRealtime()
        InterstitialAdManager.InterstitialLoader.load(activity,MyApp.PrefHelperAccessor.getPrefHelper().counterPdfAdmobI.toString())
    }

    override fun onAdShowedFullScreenContent() {
        InterstitialAdManager.isShowing = true
        Log.d("12345", "loadInterstitialAdmob:Ad showed fullscreen content.")
    }
}
