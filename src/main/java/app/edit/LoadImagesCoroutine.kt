/*
 * Decodes each export path into a bitmap and appends one entry per page to five parallel lists, so
 * index i names the same page in each. On the main thread it then shows the page counter and the
 * current page's preview.
 */
package app.edit

import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditFragmentMulti.loadImages() {
    // Previews stay blocked until the lists are rebuilt and filled.
    canLoadPreview = false
    Log.d(TAG, "onCreate: ${filterSharedViewModel.currentState()}")
    if (exportPaths.isNotEmpty() && documentDir != null && documentDir!!.exists()) {
        imagePaths.clear()
        for (path in exportPaths) {
            try {
                val imgFile = File(path)
                // Files that fail to decode add nothing to any list, which keeps the lists
                // aligned.
                val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath) ?: null
                myBitmap?.let {
                    exportFlags.add(false)
                    imagePaths.add(imgFile.absolutePath)
                    originalBitmaps.add(it)
                    tempBitmaps.add(it)
                    selectedFilterList.add(0)
                    Log.d(TAG, "onViewCreated1: ${imgFile.absolutePath}")
                }

            } catch (memException: java.lang.OutOfMemoryError) {
                Log.d(TAG, "OutOfMemoryError: ${memException.message}")
            }
        }
    }
    withContext(Dispatchers.Main) {
        if (imagePaths.isNotEmpty()) {
            canLoadPreview = true
            binding?.progressBar?.visibility = View.GONE
            Log.d(TAG, "onViewCreated: ${imagePaths[counter]}")
            // With counter 0 and three decoded pages this shows "1 / 3"; counter must index into
            // imagePaths.
            binding?.textPages?.text = "${counter + 1} / ${imagePaths.size}"
            loadPreview(counter)
        }
    }
}
