/*
 * Applies the preview filter named "B&W" to the page at counter into tempBitmaps, then on the main
 * thread shows it and flags it for export.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditFragmentMulti.filterSparkle()
 */
internal suspend fun EditFragmentMulti.filterSparkleTask() {
    // Throws if no bitmap comes back.
    tempBitmaps[counter] = filterPreview(originalBitmaps[counter],
        "B&W"
    )!!
    withContext(Dispatchers.Main) {
        canLoadPreview = true
        binding?.progressBar?.visibility = View.GONE
        binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[counter])
        exportFlags[counter] = true
    }
}
