/*
 * Waits the given delay, then puts the spare native ad into the container. Unlike
 * loadNativeAdCoroutine, it inflates the layout before checking for the ad and never hides the
 * container.
 */
package ui.language

import android.widget.FrameLayout
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.language.LanguageFragment
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.delay

suspend fun loadNativeAdDelayedCoroutine(
    delayMillis: Long,
    container: FrameLayout,
    prefs: AppPreferences,
    fragment: LanguageFragment
) {
    delay(delayMillis)
    val activity = fragment.activity
    val root = activity.layoutInflater.inflate(
        R.layout.admob_nav_layout_small_banner_btn_down,
        null
    ) as NativeAdView
    // With no spare ad nothing changes, and the inflated view is dropped.
    NativeAds.spareAdB?.let { nativeAd ->

        val isLarge = prefs.isNativeLangLarge()
        val i = prefs.nativeLanguageCta
        val activity = fragment.activity
        NativeAds.populateAdView(nativeAd, root, isLarge, i, activity)
        container.removeAllViews()
        container.addView(root)
    }
}
