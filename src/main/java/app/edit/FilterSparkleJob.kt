/*
 * Applies the B&W filter to the original bitmap, then on the main thread hides progress, shows the
 * filtered bitmap and marks a filter as applied.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterSparkleJob(fragment: EditFragment) {
    fragment.currentBitmap = fragment.applyFilter(fragment.originalBitmap,"B&W")
    withContext(Dispatchers.Main) {
        fragment.binding!!.progressBar.visibility = View.GONE
        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.currentBitmap)
        fragment.filterApplied = true
    }
}
