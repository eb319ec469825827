/*
 * Confirms a language choice after a 200 ms pause. An empty selection only shows a short snackbar.
 * Otherwise the code is saved to preferences and the flow branches on navArgs.value. From "splash"
 * it either shows the splash interstitial or goes straight to the next screen; from anywhere else
 * it navigates back.
 */
package ui.language

import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.language.LanguageFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay

suspend fun languageSnackbarCoroutine(fragment: LanguageFragment) {
    delay(200)
    if (fragment.selectedLanguageCode == "") {
        val view = fragment.binding!!.root
        val text = fragment.activity.getString(R.string.select_language)

        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    } else {
        MyApp.prefHelper.setSelectedLanguage(fragment.selectedLanguageCode)
        if (fragment.navArgs.value == "splash") {
            val context = fragment
            try {
                // An interstitial is requested only when none has been shown and none is pending;
                // otherwise the user moves on at once.
                if (!InterstitialAdManager.hasShown && !InterstitialAdManager.isPending) {
                    val activity = fragment.activity
                    val prefHelper = MyApp.prefHelper
                    val interstialId = prefHelper.splashPdfAdmobI.toString()
                    val prefHelper2 = MyApp.prefHelper
                    val splashPdfAdmobILoading = prefHelper2._Splash_int_loading
                    val binding = fragment.binding
                    // The fragment itself is passed as the interstitial callback.
                    InterstitialAdHelper.InterstitialShower.showInterstitial(
                        activity = activity,
                        adLayout = binding!!.loadingLayout!!.rootView as ConstraintLayout,
                        intersCallBack = context,
                        id = interstialId,
                        source = "Splash",
                        isBundleAd = splashPdfAdmobILoading
                    )
                } else {
                    context.navigateToNextScreen()
                }
            } catch (e: Exception) {
                context.navigateToNextScreen()
                e.printStackTrace()
            }
        } else {
            LanguageFragment.navigateBack(fragment)
        }
    }
}
