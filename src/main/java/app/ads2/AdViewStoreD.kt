/*
 * Callback that stores the given AdView in BannerAdManager.editBanner, overwriting any earlier
 * value.
 */
package app.ads2

import com.selnomex.docscan.ads.BannerAdManager
import com.google.android.gms.ads.AdView

object AdViewStoreD : (AdView) -> Unit {
    override fun invoke(adView: AdView) {
        BannerAdManager.editBanner = adView
    }


}
