package com.selnomex.docscan.ui.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Test-only: the native half of android.graphics.pdf.PdfDocument, which Robolectric's runtime
 * lacks (its PdfDocument fails with "document is closed!"). The framework's own PdfDocument code
 * runs unchanged; each page's canvas draws into a bitmap (native graphics), and writeTo writes the
 * finished pages as a PDF whose pages are JPEG images. [written] keeps the pages of each writeTo.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {

    @Implementation
    protected fun nativeCreateDocument(): Long {
        val handle = nextHandle++
        documents[handle] = ArrayList()
        return handle
    }

    @Implementation
    protected fun nativeFinishPage(document: Long) {
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        val pages = documents.getValue(document)
        written.add(pages.map { it.copy(Bitmap.Config.ARGB_8888, false) })
        out.write(pdfOf(pages))
    }

    @Implementation
    protected fun nativeClose(document: Long) {
        documents.remove(document)
    }

    companion object {
        private var nextHandle = 1L
        private val documents = HashMap<Long, MutableList<Bitmap>>()

        /** The page canvases stay referenced: PdfDocument's canvas shares their native canvas. */
        private val canvases = ArrayList<Canvas>()

        /** The pages of every writeTo, in order. */
        @JvmField
        val written = ArrayList<List<Bitmap>>()

        @Implementation
        @JvmStatic
        fun nativeStartPage(
            document: Long, pageWidth: Int, pageHeight: Int,
            contentLeft: Int, contentTop: Int, contentRight: Int, contentBottom: Int
        ): Long {
            val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvases.add(canvas)
            documents.getValue(document).add(bitmap)
            return Canvas::class.java.getMethod("getNativeCanvasWrapper").invoke(canvas) as Long
        }

        /** A PDF 1.4 file: one page per bitmap, each a full-page JPEG image. */
        private fun pdfOf(pages: List<Bitmap>): ByteArray {
            val body = ByteArrayOutputStream()
            val offsets = ArrayList<Int>()
            fun obj(text: String, stream: ByteArray? = null) {
                offsets.add(body.size())
                body.write("${offsets.size} 0 obj\n$text\n".toByteArray())
                if (stream != null) {
                    body.write("stream\n".toByteArray())
                    body.write(stream)
                    body.write("\nendstream\n".toByteArray())
                }
                body.write("endobj\n".toByteArray())
            }
            body.write("%PDF-1.4\n".toByteArray())
            val kids = pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
            obj("<< /Type /Catalog /Pages 2 0 R >>")
            obj("<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>")
            pages.forEachIndexed { index, page ->
                val first = 3 + index * 3
                val jpeg = ByteArrayOutputStream().also { page.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                val content = "q ${page.width} 0 0 ${page.height} 0 0 cm /Im0 Do Q".toByteArray()
                obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${page.width} ${page.height}] " +
                    "/Resources << /XObject << /Im0 ${first + 2} 0 R >> >> /Contents ${first + 1} 0 R >>")
                obj("<< /Length ${content.size} >>", content)
                obj("<< /Type /XObject /Subtype /Image /Width ${page.width} /Height ${page.height} " +
                    "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
            }
            val xref = body.size()
            body.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
            offsets.forEach { body.write(String.format("%010d 00000 n \n", it).toByteArray()) }
            body.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
            return body.toByteArray()
        }
    }
}
