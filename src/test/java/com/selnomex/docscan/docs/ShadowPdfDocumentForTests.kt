package com.selnomex.docscan.docs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.io.OutputStream

/**
 * Test-only shadow: android.graphics.pdf.PdfDocument has no native part under Robolectric (it
 * reports "document is closed!"). Pages draw on a bitmap canvas, and writeTo writes a small PDF
 * with one page object per finished page, so a test can count them.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocumentForTests {
    @RealObject
    lateinit var real: PdfDocument

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = Canvas(Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888))
        val page = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ReflectionHelpers.ClassParameter.from(Canvas::class.java, canvas),
            ReflectionHelpers.ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo)
        )
        ReflectionHelpers.setField(real, "mCurrentPage", page)
        return page
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        val pages = real.pages
        val text = StringBuilder("%PDF-1.4\n")
        text.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n")
        text.append("2 0 obj << /Type /Pages /Count ").append(pages.size).append(" >> endobj\n")
        pages.forEachIndexed { i, info ->
            text.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                .append(info.pageWidth).append(' ').append(info.pageHeight).append("] >> endobj\n")
        }
        text.append("%%EOF\n")
        out.write(text.toString().toByteArray())
    }
}
