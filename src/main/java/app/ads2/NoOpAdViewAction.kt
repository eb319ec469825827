package app.ads2

import com.google.android.gms.ads.AdView

/**
 * Callback for a loaded [AdView] that does nothing.
 */
internal object NoOpAdViewAction : (AdView) -> Unit {
    /** Ignores the argument and does nothing. */

        override fun invoke(adView: AdView): Unit = Unit
}
