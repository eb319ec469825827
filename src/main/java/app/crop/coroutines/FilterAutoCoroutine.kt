/*
 * Applies "filterPerfect" to the fragment's second processed image on the caller's dispatcher,
 * then on the main thread hides progress, shows the result and sets filterApplied2.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterAuto(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage2 = fragment.applyFilter(fragment.processedImage2, "filterPerfect")
    // Views may only be touched on the main thread.
    withContext(Dispatchers.Main) {
        fragment.binding?.progressView?.visibility = View.GONE
        fragment.binding?.imageView?.setImageBitmap(fragment.filteredImage2)
        fragment.filterApplied2 = true
        fragment.binding?.progressView?.visibility = View.GONE
    }
}
