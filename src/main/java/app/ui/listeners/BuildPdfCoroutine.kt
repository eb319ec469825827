/*
 * Builds a PDF from one document's scan images, watermarking each image first unless the app is
 * purchased. Decoded bitmaps are appended to the caller's list, and the output path is published
 * through outputFileRef. The file is then written one page per bitmap, but only if it does not
 * exist yet. Each bitmap is recycled once its page is drawn.
 */
package app.ui.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import app.ui.PdfExporter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.dashboard.MainFragment
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlin.comparisons.compareValues
import kotlinx.coroutines.CoroutineScope

class BuildPdfCoroutine(
    val imageDir: File,
    val outputFileRef: Ref.ObjectRef<File>,
    val outputDir: File,
    val document: Document,
    val bitmaps: ArrayList<Bitmap>,
    val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * listFiles()!! throws when imageDir is not a readable directory, so the caller must pass an
     * existing folder.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Pages follow the order FilePathComparator gives. Only paths containing .jpg are read, and
        // files that fail to decode are skipped, so there can be fewer pages than files.
        imageDir.listFiles()!!.sortedWith(FilePathComparator()).forEach { imageFile ->
            var image2: Bitmap? = null
            if (!MyApp.getPrefHelper().isAppPurchased()) {
                // The match is case-sensitive and checks the whole path string, so ".JPG" files
                // are left out and any path containing ".jpg", even in a folder name, is read.
                if (imageFile.toString().contains(".jpg", false)) {
                    image2 = BitmapFactory.decodeFile(imageFile.absolutePath)

                    if (image2 != null) {
                        // A null result from drawWatermark drops that page.
                        image2 = PdfExporter.drawWatermark(
                            image2,
                            fragment.activity.getString(R.string.pdfText),
                            fragment.activity
                        )
                    }

                    if (image2 != null) {
                        bitmaps.add(image2)
                    }
                }
            } else
            if (imageFile.toString().contains(".jpg", false)) {
                image2 = BitmapFactory.decodeFile(imageFile.absolutePath)
                if (image2 != null) {
                    bitmaps.add(image2)
                }
            }
        }

        // This is set before the existence check, so the caller gets the path even when nothing is
        // written; documents with the same name share one file.
        outputFileRef.element = File(outputDir, "${document.name}.pdf")

        val outputFile = outputFileRef.element
        // An existing PDF is kept as it is, and the collected bitmaps are then neither drawn nor
        // recycled.
        if (outputFile != null && !outputFile.exists()) {
            FileOutputStream(outputFile).use { fileOutputStream ->
                val pdfDocument = PdfDocument()
                try {

                    // Create pages with a PageInfo builder
                    bitmaps.forEachIndexed { index, bmp ->
                        val pageInfo = PdfDocument.PageInfo.Builder(bmp!!.width, bmp.height, index + 1).create()
                        val page = pdfDocument.startPage(pageInfo)
                        val canvas = page?.canvas
                        val paint = Paint()
                        canvas?.drawPaint(paint)
                        paint.setColor(Color.WHITE)
                        canvas?.drawBitmap(bmp, 0f, 0f, null)
                        pdfDocument.finishPage(page)
                        // After this, the entries left in bitmaps must not be drawn again.
                        bmp.recycle()
                    }

                    pdfDocument.writeTo(fileOutputStream)
                } finally {
                    pdfDocument.close()
                }
            }
        }

    }

    class PathComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            return compareValues(file1.absolutePath, file2.absolutePath)
        }
    }
}
