/*
 * Holds the process-wide interstitial state shared by the helper and the callbacks, and loads new
 * ads. The single interstitialAd slot is filled by InterstitialLoadCallback and emptied by the
 * content callbacks. Because load only requests when that slot is empty, dismissal handlers must
 * clear it before reloading. isShowing, hasShown and errorCode are flags the other classes read
 * and write.
 */
package app.ads.interstitial

import android.app.Activity
import android.util.Log
import com.selnomex.docscan.ads.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

object InterstitialAdManager {

    var interstitialAd: InterstitialAd? = null
    var isShowing = false
    @JvmField var hasShown = false
    @JvmField var isPending = false
    var errorCode = 0

    /**
     * Results for the caller: onAdFailed whenever no ad is shown, and onAdShow shortly after an
     * impression.
     */
    interface InterstitialCallback {
        fun onAdFailed()
        fun onAdShow()
    }
    object InterstitialLoader {
        fun load(activity: Activity, adId: String)
        {
            try{
                if (!MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased && MyApp.PrefHelperAccessor.getPrefHelper().boardingControl != 1) {
                    Log.d("InterstitialAdClass", "loadInterstitialAdmob: ID $adId")
                    // Ids that are empty or "0" are skipped without a request.
                    if (!(adId.isEmpty() || adId == "0")) {
                        // Only one ad is kept loaded at a time
                        if (interstitialAd == null) {

                            val adRequest = AdRequest.Builder().build()

                            InterstitialAd.load(activity, adId, adRequest, InterstitialLoadCallback())
                        } else {
                            Log.d("InterstitialAdClass", "loadInterstitialAdmob: return")
                            return
                        }
                    } else {
                        Log.d("InterstitialAdClass", "loadInterstitialAdmob: isEmpty")
                        return
                    }
                }
                else
                {
                    Log.d("InterstitialAdClass", "App Purchased")
                }
            }
            catch (e: NullPointerException)
            {
                e.printStackTrace()
            }
            catch (e: IllegalArgumentException)
            {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            catch (e: Exception) {

                e.printStackTrace()
            }

        }
    }
}
