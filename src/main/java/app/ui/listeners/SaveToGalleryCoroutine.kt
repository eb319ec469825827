/*
 * Copies one document's images into the gallery on a background thread, watermarking each one
 * unless the app is purchased, then reports with a toast. The outer coroutine only launches
 * SaveToGalleryScanCoroutine on Dispatchers.IO in the fragment's lifecycleScope and returns at
 * once, so the work ends with that lifecycle. The scan reads document.path as a folder and handles
 * its .jpg files in path order. It then posts GalleryToastCoroutine, or EmptyFileToastCoroutine
 * when the folder is missing, on Dispatchers.Main.
 */
package app.ui.listeners

import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.PdfExporter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.dashboard.MainFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SaveToGalleryCoroutine(
    val fragment: MainFragment,
    val document: Document
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The given scope is not used, and the caller does not wait for the save.
        fragment.lifecycleScope.launch(
            Dispatchers.IO,
            block = SaveToGalleryScanCoroutine(fragment, document)
        )
    }

    class SaveToGalleryScanCoroutine(
        val fragment: MainFragment,
        val document: Document
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val file = File(document.path)

            if (file.exists()) {
                val listFiles = file.listFiles()
                // listFiles returns null when the path is not a directory or cannot be read; then
                // no image is saved, but the success toast is still shown.
                if (listFiles != null) {
                    if (listFiles.size > 1) {
                        listFiles.sortWith(FilePathComparator())
                    }
                }

                if (listFiles != null) {
                    for (imageFile in listFiles) {
                        if (MyApp.getPrefHelper().isAppPurchased()) {
                            // The match is case-sensitive on the full path, so ".JPG" files are
                            // skipped.
                            if (imageFile.toString().contains(".jpg", false)) {
                                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                                var imageName = document.name
                                fragment.saveBitmapToGallery(bitmap)
                            }
                        } else {
                            if (imageFile.toString().contains(".jpg", false)) {
                                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                                try {
                                    val drawWaterMarkBitmap = PdfExporter.drawWatermark(
                                        bitmap,
                                        fragment.activity.getString(R.string.pdfText),
                                        fragment.activity
                                    )
                                    var imageName = document.name
                                    if (drawWaterMarkBitmap != null) {
                                        fragment.saveBitmapToGallery(drawWaterMarkBitmap)
                                    }
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                // This toast is shown whenever the folder exists, even when no image was saved.
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = GalleryToastCoroutine(fragment)
                )
            } else {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = EmptyFileToastCoroutine(fragment)
                )
            }
        }
    }
}
