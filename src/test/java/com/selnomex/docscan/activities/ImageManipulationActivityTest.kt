/*
 * Tests the effects screen with synthetic 300x200 pages passed in
 * ScannerConstants.selectedImageBitmap. Each effect must replace the shown bitmap with the
 * expected colour change, and normal must restore the original instance. Submit must name and save
 * a one-page PDF with a JPEG thumbnail. Discard must hand the uncropped picture back to the crop
 * screen. apply waits for the progress bar to hide, since an effect finishes later than its click.
 * Written PDFs are read back through ShadowPdfDocument.written, one page list per document.
 */
package com.selnomex.docscan.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.labters.documentscanner.helpers.ScannerConstants
import com.selnomex.docscan.R
import com.selnomex.docscan.ui.pdf.ShadowPdfDocument
import com.selnomex.docscan.utils.FileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import kotlin.math.abs

/** The older effects screen, started by intent with a cropped page in ScannerConstants. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageManipulationActivityTest {

    @Before
    fun mountStorage() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    @Test
    fun effectsChangeTheShownPage() {
        for (shade in listOf(Color.rgb(120, 140, 160), Color.rgb(200, 90, 60))) {
            val edit = start(page(shade))
            val original = shown(edit)

            val warm = apply(edit, R.id.warm)
            // Warm scales red by 1.15 and blue by 0.85, within 2. For the first shade, red 120
            // becomes about 138 and blue 160 about 136.
            assertEquals(Color.red(shade) * 1.15f, Color.red(warm.getPixel(5, 5)).toFloat(), 2f)
            assertEquals(Color.blue(shade) * 0.85f, Color.blue(warm.getPixel(5, 5)).toFloat(), 2f)

            val highPass = apply(edit, R.id.highpass) // a flat area becomes mid grey
            // Pixel (5, 5) is in the flat area away from the white square, so high pass gives 128
            // there.
            assertEquals(128, Color.green(highPass.getPixel(5, 5)))

            val bw = apply(edit, R.id.bw).getPixel(5, 5)
            // Black and white must give equal red, green and blue.
            assertTrue(Color.red(bw) == Color.green(bw) && Color.green(bw) == Color.blue(bw))

            apply(edit, R.id.normal) // the second counted press, after the (unfilled) ad
            // Normal shows the very bitmap start put in, not a copy of it.
            assertSame(original, shown(edit))
        }
    }

    @Test
    fun submitWritesTheThumbnailAndAOnePagePdf() {
        for ((title, shade) in listOf("Invoice" to Color.rgb(120, 140, 160), "Notes" to Color.rgb(30, 30, 30))) {
            val edit = start(page(shade))
            // The count before this save gives the index of this save's document, even as the loop
            // writes more.
            val pdfsBefore = ShadowPdfDocument.written.size
            edit.findViewById<View>(R.id.submit).performClick()
            val nameDialog = ShadowDialog.getLatestDialog()
            nameDialog.findViewById<EditText>(R.id.document_name).setText(title)
            nameDialog.findViewById<View>(R.id.saveDocument).performClick()
            waitFor { edit.isFinishing }

            // The PDF name starts with the typed title and a space. single fails if no file, or
            // more than one, matches.
            val pdf = FileHelper.getExternalFileDirectory().listFiles()!!.single { it.name.startsWith("$title ") }
            assertTrue(pdf.name.endsWith(".pdf"))
            assertTrue(pdf.readText().startsWith("%PDF"))
            val page = ShadowPdfDocument.written[pdfsBefore].single()
            // The page keeps the cropped bitmap's 300x200 size.
            assertEquals(300, page.width)
            assertEquals(200, page.height)
            // The thumbnail has the PDF's base name with .jpg in the thumbnail directory. Its
            // pixel may differ from the shade by less than 6, since JPEG is lossy.
            val thumbnail = File(FileHelper.getExternalThumbnailDirectory(), pdf.name.removeSuffix(".pdf") + ".jpg")
            val jpeg = BitmapFactory.decodeFile(thumbnail.path)
            assertEquals(300, jpeg.width)
            assertTrue(abs(Color.red(jpeg.getPixel(5, 5)) - Color.red(shade)) < 6)
        }
    }

    @Test
    fun discardGoesBackToTheCropWithTheUncroppedPicture() {
        val picture = page(Color.WHITE)
        // originalImageBitmap holds the uncropped picture, and discard must put exactly that
        // instance back into selectedImageBitmap.
        ScannerConstants.originalImageBitmap = picture
        val edit = start(page(Color.GRAY))
        edit.findViewById<View>(R.id.discard).performClick()
        assertEquals(ImageCropActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        assertSame(picture, ScannerConstants.selectedImageBitmap)
        assertTrue(edit.isFinishing)
    }

    private fun start(cropped: Bitmap): ImageManipulationActivity {
        ScannerConstants.selectedImageBitmap = cropped
        val app = RuntimeEnvironment.getApplication()
        val edit = Robolectric.buildActivity(ImageManipulationActivity::class.java, Intent(app, ImageManipulationActivity::class.java)).setup().get()
        assertSame(cropped, shown(edit))
        return edit
    }

    private fun shown(edit: ImageManipulationActivity) = (edit.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap

    private fun apply(edit: ImageManipulationActivity, effect: Int): Bitmap {
        val before = shown(edit)
        edit.findViewById<View>(effect).performClick()
        waitFor { edit.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        // Every effect except normal must replace the shown bitmap with a new instance.
        assertTrue(before !== shown(edit) || effect == R.id.normal)
        return shown(edit)
    }

    /** A cropped page: one shade, with a white square of "text" in its lower right. */
    private fun page(shade: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(shade)
        // The white square covers x 200 to 260 and y 120 to 170, far from the pixel (5, 5) the
        // checks read.
        canvas.drawRect(200f, 120f, 260f, 170f, Paint().apply { color = Color.WHITE })
        return bitmap
    }

    /** Idles the main looper until done() holds (background work hops back to it), at most ~20 s. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue("timed out", done())
    }
}
