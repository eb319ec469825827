/*
 * After the given delay, puts the spare native ad into the container using a small banner layout,
 * or hides the container when no spare ad exists.
 */
package ui.language

import android.view.View
import android.widget.FrameLayout
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.language.LanguageFragment
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.delay

suspend fun loadNativeAdCoroutine(
    delayMillis: Long,
    container: FrameLayout,
    prefs: AppPreferences,
    fragment: LanguageFragment
) {
    delay(delayMillis)
    if (NativeAds.spareAdB != null) {
        val activity = fragment.activity
        val root = activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
        // spareAdB is read again here. If it has become null since the check, the container is
        // left unchanged and stays visible.
        NativeAds.spareAdB?.let { nativeAd ->

            val isLarge = prefs.isNativeLangLarge()
            val i = prefs.nativeLanguageCta
            val activity = fragment.activity
            NativeAds.populateAdView(nativeAd, root, isLarge, i, activity)
            // Clearing first leaves only the new ad view in the container.
            container.removeAllViews()
            container.addView(root)
        }
    } else {
        container.visibility = View.GONE
    }
}
