package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditPictureFragment.rotateImage()
 */
internal suspend fun EditPictureFragment.rotateImageTask() {
    // Both copies turn together so filters reapplied from the original keep the same orientation;
    // null stays null.
    currentBitmap = if (currentBitmap != null) rotate(currentBitmap!!, 90) else null
    originalBitmap = if (originalBitmap != null) rotate(originalBitmap!!, 90) else null
    withContext (Dispatchers.Main) {
        binding?.imageView?.setImageBitmap(currentBitmap)
        binding?.progress?.visibility = View.GONE
    }
}
