package app.edit

import android.view.View
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * migrated from EditPictureFragment.rotateImageLeft()
 */
internal suspend fun EditPictureFragment.rotateImageLeftTask() {
    // Negative angle turns the other way; both copies rotate together to keep matching
    // orientation, and null stays null.
    currentBitmap = if (currentBitmap != null) rotate(currentBitmap!!, -90) else null
    originalBitmap = if (originalBitmap != null) rotate(originalBitmap!!, -90) else null
    withContext (Dispatchers.Main) {
        binding?.imageView?.setImageBitmap(currentBitmap)
        binding?.progress?.visibility = View.GONE
    }
}
