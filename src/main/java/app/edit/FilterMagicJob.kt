package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The filter runs in the caller's coroutine context and only the view updates switch to Main.
 */
internal suspend fun filterMagicJob(fragment: EditFragment) {
    // Apply the magic filter, then update the preview on the main thread
    fragment.currentBitmap = fragment.applyFilter(fragment.originalBitmap, "filterMagic")

    withContext(Dispatchers.Main) {
        // binding!! throws if the view was destroyed while the filter ran.
        fragment.binding!!.progressBar.visibility = View.GONE
        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.currentBitmap)
        fragment.filterApplied = true
    }
}
