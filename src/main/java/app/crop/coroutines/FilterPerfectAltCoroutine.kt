/*
 * Filters processedImage2 with "filterAuto" in the caller's context, then on the main thread shows
 * the result in the preview and hides the loading view.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterPerfectAltCoroutine(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage2 = fragment.applyFilter(fragment.processedImage2, "filterAuto")
    // UI updates go back to the main thread
    withContext(Dispatchers.Main) {
        fragment.binding?.imagePreview?.setImageBitmap(fragment.filteredImage2)
        // This flag makes saving write filteredImage2, not processedImage2, to backFile.
        fragment.filterApplied2 = true
        fragment.binding?.loadingView?.setVisibility(View.GONE)
    }
}
