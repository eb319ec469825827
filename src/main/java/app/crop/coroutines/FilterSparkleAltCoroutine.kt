/*
 * Filters processedImage2 with "B&W" in the caller's context, then on the main thread hides the
 * loading view and shows the result in the preview.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterSparkleAltCoroutine(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage2 = fragment.applyFilter(fragment.processedImage2, "B&W")
    // UI updates go back to the main thread
    withContext(Dispatchers.Main) {
        fragment.binding?.loadingView?.setVisibility(View.GONE)
        fragment.binding?.imagePreview?.setImageBitmap(fragment.filteredImage2)
        // This flag makes saving write filteredImage2, not processedImage2, to backFile.
        fragment.filterApplied2 = true
    }
}
