/*
 * Rotates the cropped image and the full bitmap by -90 through BitmapUtils.rotate, then shows the
 * cropped image and hides the progress bar.
 */
package app.edit

import android.view.View
import app.util.BitmapUtils
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditPictureFragment.rotateImageLeft()
 */
internal suspend fun EditPictureFragment.rotateImageLeftTask() {
    // A null image stays null instead of being rotated.
    croppedImage = if (croppedImage != null) BitmapUtils.rotate(croppedImage!!, -90) else null
    bitmap = if (bitmap != null) BitmapUtils.rotate(bitmap!!, -90) else null
    withContext (Dispatchers.Main) {
        binding?.ivCroppedImage?.setImageBitmap(croppedImage)
        binding?.progressBar?.visibility = View.GONE
    }
}
