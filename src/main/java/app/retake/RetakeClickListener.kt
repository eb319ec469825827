package app.retake

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.BackActionResolver
import app.ui.AdCounter.AdModeResolver
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardFragment
import com.selnomex.docscan.ui.retake.RetakeFragment
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

/**
 * Clicks of the retake screens; the target's type and kind pick the handler. RetakeFragment: 0
 * back, 1 proceed, 14 import from the gallery. RetakeFragmentIdCardMulti: 0 back, 1 single mode, 16
 * flash. GalleryRetakeIdCardFragment: 12 back. An action runs through the ad mode like the other
 * controls of these screens: 0 the interstitial, 1 the premium offer, 2 at once.
 */
class RetakeClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (target) {
            is RetakeFragment -> {
                if (!target.captureBusy) return
                target.delayCapture()
                target.pendingAction = when (kind) {
                    0 -> "onBackClick"
                    1 -> "proceedNext"
                    else -> "importGallery"
                }
                when (BackActionResolver.resolve(AdModeResolver.resolveAdMode())) {
                    0 -> target.showInterstitialAd()
                    1 -> target.openOptionsDialog()
                    2 -> target.handlePendingAction()
                }
            }
            is RetakeFragmentIdCardMulti -> {
                if (!target.navigationAllowed) return
                target.debounceNavigation()
                if (kind == 1) {
                    // The counterpart of ClickListener case 16, which leaves the two-sided mode.
                    target.enabled = true
                    target.binding?.singleModeColor?.setImageResource(R.color.floatingColor)
                    return
                }
                target.pendingAction = if (kind == 0) "onBackClick" else "flashTurn"
                when (BackActionResolver.resolve(AdModeResolver.resolveAdMode())) {
                    0 -> if (kind == 0) target.showInterstitialAd() else target.handleAction()
                    1 -> target.showRetakeOptions()
                    2 -> target.handleAction()
                }
            }
            else -> {
                val fragment = target as GalleryRetakeIdCardFragment
                try {
                    val navController = NavHostFragment.findNavController(fragment)
                    if (navController.currentDestination?.id == R.id.galleryRetakeIdCardFragment && fragment.isAdded) {
                        navController.navigateUp()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
