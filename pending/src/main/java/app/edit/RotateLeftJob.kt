package app.edit

import android.view.View
import app.bitmap.BitmapUtils
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun rotateLeftJob(multi: EditFragmentMulti) {
    // Both copies at counter turn by the same -90 so they stay matched.
    multi.tempBitmap[multi.counter]=BitmapUtils.rotate(multi.tempBitmap[multi.counter], -90)
    multi.croppedImageBitmap[multi.counter]=BitmapUtils.rotate(multi.croppedImageBitmap[multi.counter], -90)
    multi.exportFlags.add(multi.counter, true)
    withContext(Dispatchers.Main) {
        // Setting this on Main allows the next back press to act.
        multi.canLoadPreview = true
        multi.binding?.previewImage?.setImageBitmap(multi.tempBitmap[multi.counter])
        multi.binding?.loadingView?.visibility = View.GONE
    }
}
