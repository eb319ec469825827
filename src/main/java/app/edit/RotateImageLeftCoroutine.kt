/*
 * Turns the current and original bitmaps by -90 through BitmapUtils.rotate on the caller's
 * dispatcher, then on Main shows the current bitmap and hides progress.
 */
package app.edit

import android.view.View
import app.util.BitmapUtils
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rotateImageLeft(fragment: EditFragment) {
    // Rotate bitmaps
    fragment.currentBitmap = fragment.currentBitmap?.let { BitmapUtils.rotate(it, -90) }
    // Both bitmaps turn together so their orientations match, and a null one stays null.
    fragment.originalBitmap = fragment.originalBitmap?.let { BitmapUtils.rotate(it, -90) }

    // Update UI on main thread
    withContext(Dispatchers.Main) {
        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.currentBitmap)
        fragment.binding!!.progressBar.visibility = View.GONE
    }
}
