/*
 * Runs the "filterMagic" preview filter on the current page, stores the result in tempBitmaps,
 * then displays it and flags the page for export.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditFragmentMulti.filterMagic()
 */
internal suspend fun EditFragmentMulti.filterMagicTask() {
    // Throws if filterPreview returns null.
    tempBitmaps[counter] = filterPreview(originalBitmaps[counter],
        "filterMagic"
    )!!
    withContext(Dispatchers.Main) {
        canLoadPreview = true
        binding?.progressBar?.visibility= View.GONE
        binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[counter])
        exportFlags[counter] = true
    }
}
