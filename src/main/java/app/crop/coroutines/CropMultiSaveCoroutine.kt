/*
 * Rebuilds the multi-page fragment's imagePaths by compressing each existing, decodable file in
 * savedImagePaths into a new timestamped JPEG in outputDir. On the main thread it then shows the
 * current page. If no image survived, it deletes the saved files, clears the session and pops back
 * to the documents list. firstLoad stays false while the work runs and is set true afterwards. The
 * file work runs on the caller's dispatcher.
 */
package app.crop.coroutines

import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentMulti
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CropMultiSaveCoroutine(
    private val multi: CropFragmentMulti,
    private val outputDir: File,
) {
    suspend fun execute() {
        multi.firstLoad = false
        Log.d(multi.logTag, "onViewCreated: here")
        // Clearing the list first makes a rerun start empty instead of appending duplicate paths.
        multi.imagePaths.clear()
        // Compress every readable saved image into a new file in the output folder
        if (multi.savedImagePaths.isNotEmpty() && outputDir.exists()) {
            for (backupImagePath in multi.savedImagePaths) {
                val file = File(backupImagePath)
                Log.d(multi.logTag, "onViewCreated: ${file.isAbsolute}")
                val newFile = File(
                    outputDir,
                    SimpleDateFormat(
                        "dd_MM_yyyy_HH_mm_ss.SSSSSS",
                        Locale.US
                    ).format(System.currentTimeMillis()) + ".jpg"
                )
                if (file.exists()) {
                    try {
                        // The decode only checks the format. A null result means BitmapFactory
                        // could not read the file, so it is logged and skipped.
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            // Compressor reads the saved file and writes its output to newFile,
                            // which leaves the source file on disk.
                            Compressor.compress(multi.activity, file) {
                                default()
                                destination(newFile)
                            }
                            multi.imagePaths.add(newFile.absolutePath)
                            Log.d(multi.logTag, "onViewCreated: ${newFile.absolutePath}")
                        } else {
                            Log.d(multi.logTag, "onViewCreated: eroro")
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            Log.d(multi.logTag, "onViewCreated: here2")
            multi.firstLoad = true
            if (multi.imagePaths.isNotEmpty()) {
                multi.binding.loadingView.visibility = View.GONE
                multi.apply {
                    // pageIndex must be a valid index into the rebuilt list, otherwise this lookup
                    // throws.
                    Log.d(logTag, "onViewCreated: ${imagePaths[pageIndex]}")
                    binding.pageText.text = "${pageIndex + 1} / ${imagePaths.size}"
                    loadPage(pageIndex)
                }
            } else {
                // This branch means no file could be decoded. The saved files are deleted only
                // under the same guard as the compression loop.
                if (multi.savedImagePaths.isNotEmpty() && outputDir.exists()) {
                    for (backupImagePath in multi.savedImagePaths) {
                        File(backupImagePath).delete()
                    }
                }
                Toast.makeText(
                    multi.activity,
                    multi.activity.getString(R.string.image_format_is_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
                multi.sessionViewModel.pages.clear()
                multi.sessionViewModel.reset()
                try {
                    // The code pops back to allDocumentsFragment, keeping that fragment, only if
                    // this screen is still current. Errors are printed and ignored.
                    if (multi.findNavController().currentDestination?.id == R.id.cropFragmentMulti) {
                         multi.findNavController().popBackStack(R.id.allDocumentsFragment, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
