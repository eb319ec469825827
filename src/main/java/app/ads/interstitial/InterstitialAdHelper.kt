/*
 * Decides whether a requested interstitial may be shown, then shows the ad held in
 * InterstitialAdManager. showInterstitial checks purchase state, boardingControl, a wifi or
 * cellular connection, errorCode and, when the time-based setting is on, the gap since
 * lastShownTime. Any refusal calls the caller's onAdFailed. Calls that pass go to showAdInLayout,
 * which reveals adLayout, shows the ad at once or after a delay, and attaches an
 * InterstitialContentCallback that later clears the ad, updates lastShownTime and triggers a
 * reload.
 */
package app.ads.interstitial

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnomex.docscan.ads.MyApp

object InterstitialAdHelper {

    /**
     * Holds the SystemClock.elapsedRealtime milliseconds of the last dismissal, show failure or
     * ad-less show attempt. The time gate measures from it; starting at 0 makes the first gap the
     * whole time since boot.
     */
    var lastShownTime: Long = 0


    object InterstitialShower{

    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        adLayout: ConstraintLayout,
        intersCallBack: InterstitialAdManager.InterstitialCallback,
        id: String,
        source: String,
        isBundleAd: Boolean
    ) {
        // Purchased users and a boardingControl of 1 never get an ad; the caller only receives
        // onAdFailed.
        if (!MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased &&
            MyApp.PrefHelperAccessor.getPrefHelper().boardingControl != 1
        ) {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            // Only wifi or cellular counts as online
            val isOnline = activeNetwork != null && capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isOnline) {
                if (MyApp.PrefHelperAccessor.getPrefHelper().setTimebaseAd) {
                    Log.d("12345", "TimeBase")

                    // These screens are not subject to the time limit
                    if (source == "Splash" || source == "ActLocalization") {
                        // These screens still check errorCode: 404 reports failure, and the code
                        // is reset to 0 on both branches.
                        if (InterstitialAdManager.errorCode == 404) {
                            InterstitialAdManager.errorCode = 0
                            intersCallBack.onAdFailed()
                            return
                        } else {
                            InterstitialAdManager.errorCode = 0
                            showAdInLayout(activity, adLayout, intersCallBack, id, source, isBundleAd)
                            return
                        }
                    }

                    val currentTimeMillis = SystemClock.elapsedRealtime()
                    Log.d("CheckER", "currentTimeMillis->$currentTimeMillis")
                    val timeDiff = currentTimeMillis - lastShownTime

                    // Despite the variable's name, the limit is setTimeBaseAdTimer, not a fixed
                    // sixty seconds. For example, lastShownTime 100000, now 130000 and timer 60000
                    // give a timeDiff of 30000, which is under the limit, so onAdFailed runs; from
                    // 160000 on, the ad path is taken.
                    val hasSixtySecondsPassed = timeDiff >= MyApp.PrefHelperAccessor.getPrefHelper().setTimeBaseAdTimer
                    if (hasSixtySecondsPassed) {
                        if (InterstitialAdManager.errorCode == 404) {
                            Log.d("12345", "TimeBase - hasSixtySecondsPassed if ")
                            InterstitialAdManager.errorCode = 0
                            intersCallBack.onAdFailed()
                        } else {
                            Log.d("12345", "TimeBase - hasSixtySecondsPassed else")
                            InterstitialAdManager.errorCode = 0
                            showAdInLayout(activity, adLayout, intersCallBack, id, source, isBundleAd)
                        }
                    } else {
                        intersCallBack.onAdFailed()
                        Log.d("12345", "TimeBase-Less than 60 seconds have passed since the last reset")
                    }

                } else {

                    Log.d("12345", "not timebased: ")
                    // Unlike the time-based branches, a 404 errorCode is left in place here, so
                    // later non-time-based requests keep failing until something resets it.
                    if (InterstitialAdManager.errorCode == 404) {
                        intersCallBack.onAdFailed()
                    } else {
                        InterstitialAdManager.errorCode = 0
                        showAdInLayout(activity, adLayout, intersCallBack, id, source, isBundleAd)
                    }
                }
            } else {
                intersCallBack.onAdFailed()
            }
        } else {
            intersCallBack.onAdFailed()
        }
    }
        /**
         * Each path either shows the held ad with an InterstitialContentCallback attached or ends
         * in onAdFailed. On the delayed paths the outcome depends on the ad held when the timer
         * fires, not when the call was made.
         */
        private fun showAdInLayout(
            activity: Activity,
            adLayout: ConstraintLayout,
            intersCallBack: InterstitialAdManager.InterstitialCallback,
            adId: String,
            source: String,
            isBundleAd: Boolean
        ) {
            if (!(adId.isEmpty() || adId == "")) {
                Log.d("12345", "isEmpty else")
                if (InterstitialAdManager.interstitialAd != null) {
                    Log.d("12345", "isEmpty != null")
                    // Bundle ads reveal adLayout first and show 1500 ms later. The ad is checked
                    // again then, because a failed load or a dismissal in between may have cleared
                    // the slot.
                    if (isBundleAd) {
                        adLayout.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (InterstitialAdManager.interstitialAd != null) {
                                InterstitialAdManager.interstitialAd?.show(activity)
                                InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(
                                    InterstitialContentCallback(
                                        source,
                                        activity,
                                        intersCallBack
                                    )
                                )
                            } else {
                                Log.d(
                                    "12345",
                                    "loadInterstitialAdmob:The interstitial ad wasn't ready yet."
                                )
                                intersCallBack.onAdFailed()
                            }
                        }, 1500)
                    } else {
                        if (InterstitialAdManager.interstitialAd != null) {
                            // Here isShowing is set before show; the bundle path leaves it to the
                            // content callback's onAdShowedFullScreenContent.
                            InterstitialAdManager.isShowing = true
                            InterstitialAdManager.interstitialAd?.show(activity)
                        } else {
                            Log.d(
                                "12345",
                                "loadInterstitialAdmob:The interstitial ad wasn't ready yet."
                            )
                            intersCallBack.onAdFailed()
                        }
                        // This runs on both branches; when no ad is held, the safe call makes it a
                        // no-op.
                        InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(
                            InterstitialContentCallback(
                                source,
                                activity,
                                intersCallBack
                            )
                        )
                    }
                } else {
                    // With no ad held, waits 2500 ms for a load in progress, then reports failure
                    // 2000 ms after that if no ad was there to show
                    Log.d("12345", "showInterstitialAdFragment= null")
                    adLayout.visibility = View.VISIBLE
                    // Stamping lastShownTime here restarts the time-based gap even if no ad ends
                    // up showing.
                    lastShownTime = SystemClock.elapsedRealtime()
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The ad is captured at this moment, so a load that finishes during the
                        // extra 2000 ms does not cancel the failure report.
                        val heldAd = InterstitialAdManager.interstitialAd
                        heldAd?.show(activity)
                        InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(
                            InterstitialContentCallback(
                                source,
                                activity,
                                intersCallBack
                            )
                        )
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (heldAd == null) {
                                intersCallBack.onAdFailed()
                            }
                        }, 2000)
                    }, 2500)
                }
            } else {
                Log.d("12345", "isEmpty if")
                // An empty unit id hides the layout and fails at once without touching the held
                // ad.
                adLayout.visibility = View.GONE
                intersCallBack.onAdFailed()
            }
    }
    }
}
