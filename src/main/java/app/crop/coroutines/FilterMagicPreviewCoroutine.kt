/*
 * Works like filterMagic but for the second image slot: filters processedImage2 with
 * "filterMagic", then on the main thread shows filteredImage2 and sets filterApplied2.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterMagicPreview(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage2 = fragment.applyFilter(fragment.processedImage2, "filterMagic")
    withContext(Dispatchers.Main) {
        fragment.binding?.progressView?.visibility = View.GONE
        fragment.binding?.imageView?.setImageBitmap(fragment.filteredImage2)
        fragment.filterApplied2 = true
    }
}
