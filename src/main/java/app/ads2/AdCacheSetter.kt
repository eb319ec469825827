package app.ads2

import com.selnomex.docscan.ads.NativeAds
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps a loaded native ad in the NativeAds slot of screenName, replacing any earlier value. An
 * unknown screen keeps nothing.
 */
class AdCacheSetter(private val screenName: String) : (NativeAd) -> Unit {

    override fun invoke(nativeAd: NativeAd) {
        when (screenName) {
            "OnBoard" -> NativeAds.onBoardAd = nativeAd
            "OnBoarding" -> NativeAds.onBoardingAd = nativeAd
            "OnBoardTwo" -> NativeAds.onBoardTwoAd = nativeAd
            "OnBoardThree" -> NativeAds.onBoardThreeAd = nativeAd
            "OnBoardFour" -> NativeAds.onBoardFourAd = nativeAd
            "OnBoardFive" -> NativeAds.onBoardFiveAd = nativeAd
            "Localization" -> NativeAds.localizationAd = nativeAd
            "Viewer" -> NativeAds.viewerAd = nativeAd
        }
    }
}
