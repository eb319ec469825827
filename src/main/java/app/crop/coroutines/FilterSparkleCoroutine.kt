/*
 * Filters processedImage with "B&W" in the caller's context, then on the main thread hides the
 * loading view and shows the result in the preview.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterSparkleCoroutine(fragment: CropFragmentIdCardMultiCard) {
    fragment.filteredImage = fragment.applyFilter(fragment.processedImage, "B&W")
    // UI updates go back to the main thread
    withContext(Dispatchers.Main) {
        fragment.binding?.loadingView?.setVisibility(View.GONE)
        fragment.binding?.imagePreview?.setImageBitmap(fragment.filteredImage)
        // This flag makes saving write filteredImage, not processedImage, to frontFile.
        fragment.filterApplied = true
    }
}
