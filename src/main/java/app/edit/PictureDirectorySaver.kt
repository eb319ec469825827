/*
 * Writes the page bitmap to croppedImageOrigPath as a quality-100 JPEG, then registers a
 * MultiObserver on the document list.
 */
package app.edit

import android.graphics.Bitmap
import app.premium.ui.MultiObserver
import id.zelory.compressor.saveBitmap
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PictureDirectorySaver(private val fragment: EditPictureFragment) {

    suspend fun save() {
        // With edits croppedImage is written, otherwise bitmap; if the chosen one is null nothing
        // is written, but the observer is still registered.
        if (fragment.hasEdits) {
            fragment.croppedImage?.let {
                saveBitmapToDirectory(it)
            }
        } else {
            fragment.bitmap?.let {
                saveBitmapToDirectory(it)
            }
        }
        val dispatcher = Dispatchers.Main
        // LiveData.observe must be called on the main thread.
        withContext(dispatcher) {
            val context = fragment
            val viewModel = context.scanViewModel
            viewModel.documents.observe(context.requireActivity(), MultiObserver(fragment, 6))
        }
    }

    private fun saveBitmapToDirectory(bitmap: Bitmap) {
        val path = fragment.croppedImageOrigPath
        saveBitmap(bitmap, path!!, Bitmap.CompressFormat.JPEG, 100)
    }
}
