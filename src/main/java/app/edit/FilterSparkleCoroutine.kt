/*
 * Runs the filter named "B&W" on the fragment's source bitmap in the caller's context. It then
 * stores and displays the result as the cropped image on Main and marks the picture as edited.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterSparkle(fragment: EditPictureFragment) {
    val result = EditPictureFragment.applyFilter(fragment, fragment.bitmap, "B&W")
    withContext(Dispatchers.Main) {
        fragment.croppedImage = result
        fragment.binding?.progressBar?.visibility = View.GONE
        fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.croppedImage)
        fragment.hasEdits = true
    }
}
