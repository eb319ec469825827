/*
 * Rebuilds the fragment's list of page paths from its saved paths, then switches to the main
 * thread to hide the loading view, show the page counter and load the current page. The firstLoad
 * flag is cleared at the start and set again only when at least one path is there to show.
 */
package app.crop.coroutines

import android.util.Log
import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentMulti
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCapturedFiles(private val fragment: CropFragmentMulti,private val file: File) {

   suspend fun load() {
        fragment.firstLoad = false

        if (fragment.savedImagePaths.isNotEmpty()) {
            // The list is cleared before the file check, so if the file is missing it stays empty
            // and no page is loaded below.
            fragment.imagePaths.clear()
            if (file.exists()) {
                for (filePath in fragment.savedImagePaths) {
                    val imageFile = File(filePath)
                    fragment.imagePaths.add(imageFile.absolutePath)
                    Log.d(fragment.logTag, "onViewCreated: ${imageFile.absolutePath}")
                }


            }
        }


            withContext(
                Dispatchers.Main
            ) {


                try {
                    Log.d(fragment.logTag, "onViewCreated: here4")


                    if (fragment.imagePaths.isNotEmpty()) {
                        fragment.firstLoad = true

                        fragment.binding.loadingView.visibility = View.GONE
                        Log.d(
                            fragment.logTag,
                            "onViewCreated: ${fragment.imagePaths[fragment.pageIndex]}")
                        // pageIndex is zero-based; for example, pageIndex 0 with three paths shows
                        // "1 / 3".
                        fragment.binding.pageCountText.text = "${fragment.pageIndex + 1} / ${fragment.imagePaths.size}"

                        fragment.loadPage(fragment.pageIndex)


                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                } catch (e: OutOfMemoryError) {
                    // OutOfMemoryError is not an Exception, so the clause above does not catch it
                    // and it is handled here instead.
                    Log.d(fragment.logTag, "takePicture: " + e.message)
                    e.printStackTrace()
                }

            }

    }
}
