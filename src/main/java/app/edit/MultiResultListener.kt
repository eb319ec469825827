/*
 * Handles a fragment result by re-decoding the image at the current page index. On success it
 * replaces that slot in the parallel lists, resets its filter to 0 and its export flag to false,
 * and always reloads the preview. Any exception, including an out-of-range counter, is caught and
 * printed.
 */
package app.edit

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import java.io.File

class MultiResultListener(private val activity: EditFragmentMulti) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        try {
            val sign = result.getBoolean("sign")
            // Previews are re-enabled before reloading the current page.
            activity.canLoadPreview = true
            activity.binding?.textPages?.text = "${activity.counter + 1} / ${activity.imagePaths.size}"
            val imgFile = File(activity.imagePaths[activity.counter])
            val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
            // If decoding fails the lists keep their old entries, but the preview is still
            // reloaded.
            myBitmap?.let {
                activity.exportFlags[activity.counter] = false
                activity.imagePaths[activity.counter] = imgFile.absolutePath
                activity.originalBitmaps[activity.counter] = it
                activity.tempBitmaps[activity.counter] = it
                activity.selectedFilterList[activity.counter] = 0
                Log.d(activity.TAG, "onViewCreated1: ${imgFile.absolutePath}")
            }

            activity.loadPreview(activity.counter)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
