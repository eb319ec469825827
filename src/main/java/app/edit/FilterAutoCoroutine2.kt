/*
 * Applies the "filterAuto" filter to the fragment's source bitmap on the caller's dispatcher. It
 * then switches to Main to store and show the result as the cropped image, mark edits and hide
 * progress.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterAuto(fragment: EditPictureFragment) {
    val result = EditPictureFragment.applyFilter(fragment, fragment.bitmap, "filterAuto")

    withContext(Dispatchers.Main) {
        fragment.croppedImage = result
        fragment.binding?.progressBar?.visibility = View.GONE
        fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.croppedImage)
        fragment.hasEdits = true
        fragment.binding?.progressBar?.visibility = View.GONE
    }
}
