package app.ui

import android.util.Log
import com.selnomex.docscan.ads.AppOpenManager
import com.selnomex.docscan.ads.MyApp

/**
 * Shared counters that decide, per resolveAdMode call, between ad (1), premium (2) and nothing
 * (3).
 */
class AdCounter {
    companion object {
        var adCounter: Int = 0
        var adEvery: Int = 3
        var premiumEvery: Int = 5
        var adsSkipped = false

        fun resolveAdMode(): Int = AdModeResolver.resolveAdMode()
    }

    object AdModeResolver {
        /*  structure of resolveAdMode() function (1 = ad, 2 = premium, 3 = none)
    * 1- if ads are skipped return premium mode
    * 2- a pending app open dismissal flag is cleared
    * 3- if time base ad is set return ad mode
    * 4- otherwise count the call
    * 5- if ad counter is equal to ad every then return ad mode
    * 6- if ad counter is equal to premium every then reset the counter and return premium mode
    * 7- else return none
    * */
        @JvmStatic
        fun resolveAdMode(): Int {
            var adMode = 3
            // Returns before the app-open flag is cleared and before counting.
            if (adsSkipped) {
                adMode = 2
                return adMode
            }
            if (AppOpenManager.dismissed) {
                AppOpenManager.dismissed = false
            }

            // if time base ad is yes return ad mode is ad
            MyApp.prefHelper.apply {
                // A time-based ad returns before the counter moves, so it does not shift the
                // cycle.
                if (setTimebaseAd()) {
                    adMode = 1

                    return adMode
                }
            }

            adCounter++
            Log.d("TAG1258", "myCalling counter: $adCounter adMode ${adEvery}")
            // With adEvery 3 and premiumEvery 5, calls one to five give 3, 3, 1, 3, 2, then the
            // cycle restarts from 0.
            when (adCounter) {
                adEvery -> {
                    adMode = 1
                    Log.d("TAG1258", "adMode ")
                }

                premiumEvery -> {
                    adCounter = 0
                    Log.d("TAG1258", "premiumMode ")
                    adMode = 2
                }

                else -> {
                    Log.d("TAG1258", "else ")
                    adMode = 3
                }
            }


            return adMode
        }
    }
}
