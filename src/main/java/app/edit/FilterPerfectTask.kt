/*
 * Applies the "filterPerfect" preview filter to the page at counter into tempBitmaps, then shows
 * it and flags it for export.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditFragmentMulti.filterPerfect()
 */
internal suspend fun EditFragmentMulti.filterPerfectTask() {
    tempBitmaps[counter] = filterPreview(originalBitmaps[counter],
        "filterPerfect"
    )!!
    // View updates need the main thread; a null binding skips them.
    withContext(Dispatchers.Main) {
        canLoadPreview = true
        binding?.progressBar?.visibility = View.GONE
        binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[counter])
        exportFlags[counter] = true
        binding?.progressBar?.visibility = View.GONE
    }
}
