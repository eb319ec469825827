/*
 * Applies the "filterAuto" filter to the original bitmap, then on the main thread hides the
 * progress bar, shows the result and marks the filter as applied so saving uses it.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditFragment.filterAuto() {
    currentBitmap = applyFilter(originalBitmap,"filterAuto")
    withContext(Dispatchers.Main) {
        this@filterAuto.binding!!.progressBar.visibility = View.GONE
        this@filterAuto.binding!!.ivCroppedImage.setImageBitmap(currentBitmap)
        // This flag makes addImageToDirectoryUpdateDatabase save currentBitmap instead of
        // originalBitmap.
        filterApplied = true
        this@filterAuto.binding!!.progressBar.visibility = View.GONE
    }
}
