/*
 * Raises the splash fragment's loadAttempts by 2 every 200 ms until 100, then shows the continue
 * button or the interstitial ad, per a stored preference.
 */
package app.splash.callbacks

import android.view.View
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.splash.SplashFragment
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun setProgress(fragment: SplashFragment) {
    while (fragment.loadAttempts < 100) {
        // Returns early once the calling coroutine's Job is no longer active.
        coroutineContext[Job]?.let {
            if (!it.isActive) return
        }
        fragment.loadAttempts += 2
        if (BannerAdManager.initialized) {
            // Consuming the flag and jumping to 96 leaves two more steps, 98 then 100, before the
            // final branch runs.
            BannerAdManager.initialized = false
            fragment.loadAttempts = 96
        }
        if (fragment.loadAttempts == 100) {
            MyApp.getPrefHelper()
            if (AppPreferences.prefs.getBoolean("setSplashContinueBtnControl", true)) {
                fragment.binding?.progressBar?.visibility = View.INVISIBLE
                fragment.binding?.btnContinue?.visibility = View.VISIBLE
            } else {
                fragment.helperLazy.logEvent(fragment.activity, "SplashWithoutContinue")
                fragment.showInterstitialAd()
            }
        }
        delay(200)
    }
}
