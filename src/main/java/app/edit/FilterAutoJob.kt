/*
 * Runs the filterAuto preview on the original bitmap at the fragment's current counter and stores
 * it in tempBitmaps at that index. Then, on the main thread, it shows the result, marks that index
 * for export and hides the progress bar.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterAutoJob(private val fragment: EditFragmentMulti) {

    suspend fun run() {
        // Filtering runs on the caller's dispatcher, and a null preview throws here before any UI
        // is touched.
        fragment.tempBitmaps[fragment.counter] =
            fragment.filterPreview(
            fragment.originalBitmaps[fragment.counter], "filterAuto")!!
        withContext(Dispatchers.Main) {
            fragment.canLoadPreview = true
            fragment.binding?.progressBar?.visibility = View.GONE

            fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.tempBitmaps[fragment.counter])

            fragment.exportFlags[fragment.counter] = true
            fragment.binding?.progressBar?.visibility = View.GONE
        }
    }
}
