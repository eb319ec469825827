/*
 * Filters the source bitmap with the "filterPerfect" name on the caller's dispatcher. It then
 * switches to Main to display the result as the cropped image, flag edits and hide the progress
 * bar.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterPerfect(fragment: EditPictureFragment) {
    val result = EditPictureFragment.applyFilter(fragment, fragment.bitmap, "filterPerfect")
    withContext(Dispatchers.Main) {
        fragment.croppedImage = result
        fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.croppedImage)
        fragment.hasEdits = true
        fragment.binding?.progressBar?.visibility = View.GONE
    }
}
