/*
 * Callback that stores the given AdView in BannerAdManager.dashboardBanner, overwriting any
 * earlier value.
 */
package app.ads2

import com.selnomex.docscan.ads.BannerAdManager
import com.google.android.gms.ads.AdView

object AdViewStoreE : (AdView) -> Unit {
    override fun invoke(adView: AdView) {
        BannerAdManager.dashboardBanner = adView
    }


}
