/*
 * Runs the filterPerfect filter on the fragment's original bitmap, then on the main thread shows
 * the result, marks a filter as applied and hides the progress bar.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterPerfectJob(fragment: EditFragment) {

// Apply the perfect filter
    fragment.currentBitmap = fragment.applyFilter(fragment.originalBitmap, "filterPerfect")

    withContext(Dispatchers.Main) {
        // Update the preview on the main thread
        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.currentBitmap)
        fragment.filterApplied = true
        fragment.binding!!.progressBar.visibility = View.GONE
    }

}
