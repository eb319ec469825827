package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import app.ui.listeners.FilePathComparator
import java.io.File

object PdfExporter {

    /**
     * One page per ".jpg" file in document.path, in path order; other files are skipped. Throws if
     * the path does not list as a directory. The caller owns the returned document and must close
     * it.
     */
    fun buildPdf(document: Document, noWatermark: Boolean, activity: Activity): PdfDocument {
        // Create a new PdfDocument instance
        val pdfDocument = PdfDocument()
        val directory = File(document.path)
        // Page size only grows, so each page is at least as large as every earlier image. Example:
        // 1000x800 then 600x900 makes the second page 1000x900, with the image drawn at (200, 0).
        var pageWidth = 0
        var pageHeight = 0

        for (child in directory.listFiles()!!.sortedWith(FilePathComparator())) {
            var bitmap: Bitmap? = null

            if (noWatermark) {
                // Check if the file is a JPG.
                if (child.toString().endsWith(".jpg")) {
                    // Read the JPG file into a bitmap.
                    bitmap = BitmapFactory.decodeFile(child.absolutePath)

                    // Set the page dimensions for this page.
                    if (bitmap.width > pageWidth) {
                        pageWidth = bitmap.width
                    }
                    if (bitmap.height > pageHeight) {
                        pageHeight = bitmap.height
                    }

                    // Add the bitmap to the PDF document.
                    val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 0).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas = page.canvas
                    val paint = Paint()
                    paint.color = Color.WHITE
                    // Draw white background
                    canvas.drawPaint(paint)
                    canvas.drawBitmap(
                        bitmap, (pageWidth - bitmap.width) / 2f,
                        (pageHeight - bitmap.height) / 2f, null
                    )
                    pdfDocument.finishPage(page)
                }
            } else {
                // Check if the file is a JPG.
                if (child.toString().endsWith(".jpg")) {
                    // Read the JPG file into a bitmap.
                    bitmap = BitmapFactory.decodeFile(child.absolutePath)
                    val watermark = activity.getString(R.string.pdfText)
                    val bitmapWithWatermark = drawWatermark(bitmap, watermark, activity)

                    // Set the page dimensions for this page.
                    if (bitmapWithWatermark.width > pageWidth) {
                        pageWidth = bitmapWithWatermark.width
                    }
                    if (bitmapWithWatermark.height > pageHeight) {
                        pageHeight = bitmapWithWatermark.height
                    }

                    // Add the bitmap to the PDF document.
                    val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 0).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas = page.canvas
                    val paint = Paint()
                    paint.color = Color.WHITE
                    // Draw white background
                    canvas.drawPaint(paint)
                    canvas.drawBitmap(
                        bitmapWithWatermark, (pageWidth - bitmapWithWatermark.width) / 2f,
                        (pageHeight - bitmapWithWatermark.height) / 2f, null
                    )
                    pdfDocument.finishPage(page)
                }
            }
        }

        return pdfDocument
    }


    /**
     * Draws a watermark on a bitmap.
     *
     * @param bitmap The bitmap on which to draw the watermark.
     * @param watermarkText The text of the watermark.
     * @param activity The context used to get the screen density.
     * @return A new bitmap with the watermark drawn on it.
     */
    fun drawWatermark(bitmap: Bitmap, watermarkText: String, activity: Context): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // The baseline sits 20 pixels above the bottom edge, unscaled; only the text size follows
        // density.
        val watermarkHeight = 20
        val watermarkHeightInDp = watermarkHeight
        val watermarkTextSizeInDp = 10
        val density = activity.resources.displayMetrics.density
        // Example: density 3.0 gives 30 px text.
        val watermarkTextSizeScaled = density * watermarkTextSizeInDp

        // Draws onto a copy with the source config; the input bitmap is left unchanged.
        val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.textSize = watermarkTextSizeScaled

        val bounds = Rect()
        paint.getTextBounds("1234567891011", 0, "1234567891011".length, bounds)
        val textWidth = bounds.width()

        // Draw the watermark once at the bottom left corner
        paint.getTextBounds(watermarkText, 0, watermarkText.length, bounds)
        // x is 0, so the text starts flush with the left edge.
        canvas.drawText(
            watermarkText,
            0f,
            (bitmapHeight - watermarkHeightInDp).toFloat(),
            paint
        )

        return result
    }
}
