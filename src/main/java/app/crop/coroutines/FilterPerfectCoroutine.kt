/*
 * Filters processedImage with "filterAuto" in the caller's context, then on the main thread shows
 * the result in the preview and hides the loading view.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterPerfectCoroutine(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage = fragment.applyFilter(fragment.processedImage, "filterAuto")
    // UI updates go back to the main thread
    withContext(Dispatchers.Main) {
        fragment.binding?.imagePreview?.setImageBitmap(fragment.filteredImage)
        // This flag makes saving write filteredImage, not processedImage, to frontFile.
        fragment.filterApplied = true
        fragment.binding?.loadingView?.setVisibility(View.GONE)
    }
}
