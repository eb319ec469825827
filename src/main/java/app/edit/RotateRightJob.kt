/*
 * Rotates the current page's preview and original bitmaps by 90 degrees and flags the page for
 * export, then on the main thread allows previews again, shows the rotated preview and hides
 * progress.
 */
package app.edit

import android.view.View
import app.util.BitmapUtils
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun rotateRightJob(multi: EditFragmentMulti) {
    multi.tempBitmaps[multi.counter]=BitmapUtils.rotate(multi.tempBitmaps[multi.counter], 90)
    multi.originalBitmaps[multi.counter]=BitmapUtils.rotate(multi.originalBitmaps[multi.counter], 90)
    multi.exportFlags[multi.counter] = true
    withContext(Dispatchers.Main) {
        multi.canLoadPreview = true
        multi.binding?.ivCroppedImage?.setImageBitmap(multi.tempBitmaps[multi.counter])
        multi.binding?.progressBar?.visibility = View.GONE
    }
}
