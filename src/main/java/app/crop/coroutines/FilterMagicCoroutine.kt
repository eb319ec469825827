/*
 * Applies "filterMagic" to the fragment's first processed image on the caller's dispatcher, then
 * on the main thread hides progress, shows filteredImage and sets filterApplied.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterMagic(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage = fragment.applyFilter(fragment.processedImage, "filterMagic")
    withContext(Dispatchers.Main) {
        fragment.binding?.progressView?.visibility = View.GONE
        fragment.binding?.imageView?.setImageBitmap(fragment.filteredImage)
        fragment.filterApplied = true
    }
}
