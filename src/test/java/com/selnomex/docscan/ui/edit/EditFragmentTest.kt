/*
 * Drives the page editor through the app's navigation graph under Robolectric with native
 * graphics, so the filters produce real pixels. Each test writes a synthetic page into a document
 * folder, navigates to the editor with that folder and the page path, and polls until the page and
 * its preset filter are showing. The helpers then press buttons and wait for the current bitmap to
 * change. A pause comes before any click that follows another action, so the screen's click delay
 * has passed. The tests check filter output, rotation, saving into the document store and the
 * retake route for a two-sided card.
 */
package com.selnomex.docscan.ui.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.edit.EditTestSupport.documentDirectory
import com.selnomex.docscan.ui.edit.EditTestSupport.launch
import com.selnomex.docscan.ui.edit.EditTestSupport.pause
import com.selnomex.docscan.ui.edit.EditTestSupport.pixels
import com.selnomex.docscan.ui.edit.EditTestSupport.storedDocuments
import com.selnomex.docscan.ui.edit.EditTestSupport.waitFor
import com.selnomex.docscan.ui.edit.EditTestSupport.writePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The editor of one page, opened as the crop screen opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditFragmentTest {

    /**
     * Static counters are reset before every test, so each one starts from the same values
     * whatever ran before.
     */
    @Before
    fun setUp() = EditTestSupport.prepare()

    /**
     * Returns the editor, the document folder and the page file. The two argument keys must match
     * the names the editor reads. The first wait only needs the fragment and its decoded original.
     * The second also requires the preset to be applied, the view to show exactly the current
     * bitmap, a thumbnail on the Perfect button and the spinner hidden, so no test starts while
     * filter work is still running.
     */
    private fun open(name: String): Triple<EditFragment, File, File> {
        val dir = documentDirectory(name)
        val page = writePage(File(dir, "page_1.jpg"))
        val (controller, nav) = launch()
        nav.navigate(
            R.id.imageProcessingFragment,
            bundleOf("documentDirectory" to dir.absolutePath, "croppedImageFilePath" to page.absolutePath)
        )
        val activity = controller.get()
        waitFor("the page") { (currentFragment(activity) as? EditFragment)?.originalBitmap != null }
        val edit = currentFragment(activity) as EditFragment
        // Once loaded, the page gets its first filter, the Sparkle preset, and the filter buttons
        // their thumbnails.
        waitFor("the preset filter") {
            // Identity checks rather than equality: the preset must have made a new bitmap object,
            // and that same object must be in the image view.
            edit.filterApplied && edit.currentBitmap !== edit.originalBitmap && edit.shown() === edit.currentBitmap &&
                edit.binding.filterPerfect.drawable != null && edit.binding.progressBar.visibility == View.GONE
        }
        return Triple(edit, dir, page)
    }

    /**
     * Reads the bitmap straight out of the image view; the cast throws if the view holds anything
     * other than a BitmapDrawable.
     */
    private fun EditFragment.shown(): Bitmap = (binding.ivCroppedImage.drawable as BitmapDrawable).bitmap

    /**
     * Clicks a filter button, waits until currentBitmap is a different object from before, the
     * view shows it and the spinner is gone, then returns it. The wait fails after 600 polls if
     * the click does not produce a new bitmap object.
     */
    private fun EditFragment.apply(button: View): Bitmap {
        val before = currentBitmap
        button.performClick()
        waitFor("the filter") { currentBitmap !== before && shown() === currentBitmap && binding.progressBar.visibility == View.GONE }
        return currentBitmap!!
    }

    @Test
    fun eachFilterAndARotationChangeThePage() {
        val (edit, _, _) = open("Doc_filters")

        // Original puts the decoded page object itself back and clears the applied flag, so Auto
        // below starts from the unfiltered page.
        edit.binding.filterOriginal.performClick()
        assertSame(edit.originalBitmap, edit.shown())
        assertFalse(edit.filterApplied)

        val auto = edit.apply(edit.binding.filterAuto)
        val magic = edit.apply(edit.binding.filterMagic)
        val sparkle = edit.apply(edit.binding.filterSparkle)
        val perfect = edit.apply(edit.binding.filterPerfect)
        // Every result keeps the original width yet differs from it in at least one pixel,
        // compared as whole ARGB arrays.
        for (filtered in listOf(auto, magic, sparkle, perfect)) {
            assertEquals(edit.originalBitmap!!.width, filtered.width)
            assertFalse(pixels(edit.originalBitmap!!).contentEquals(pixels(filtered)))
        }
        // Only Sparkle is held to exactly two colours, opaque black and opaque white, with nothing
        // in between.
        assertEquals(setOf(Color.BLACK, Color.WHITE), pixels(sparkle).toSet())
        assertTrue(edit.filterApplied)

        // The clock moves 900 ms so the rotate click lands after the 800 ms delay that follows the
        // last filter click.
        pause()
        val before = edit.currentBitmap!!
        edit.binding.rotateRight.performClick()
        // A right turn swaps the dimensions: a 120 by 160 page, whose filters keep its size, is
        // shown as 160 by 120.
        waitFor("the rotation") { edit.shown().width == before.height && edit.shown().height == before.width }
        assertNotSame(before, edit.currentBitmap)
    }

    @Test
    fun saveWritesThePageStoresTheDocumentAndOpensIt() {
        val (edit, dir, page) = open("Doc_single")
        val auto = edit.apply(edit.binding.filterAuto)
        val nav = StartTestSupport.navController(edit.requireActivity() as com.selnomex.docscan.ui.MainActivity)

        pause()
        edit.binding.saveFile.performClick()
        // Reaching the open-document screen marks the save and the navigation as finished.
        waitFor("the opened document") { nav.currentDestination?.id == R.id.openDocumentFragment }

        // single throws if the store holds no row or several rows for this folder.
        val document = storedDocuments().single { it.path == dir.absolutePath }
        // The document is named after its folder, and its PDF sits inside it.
        assertEquals("Doc_single", document.name)
        assertEquals(File(dir, "Doc_single.pdf").absolutePath, document.pdfPath)
        assertEquals(page.absolutePath, document.thumbnail)
        assertEquals(1, document.pageCount)
        assertEquals(dir.absolutePath, nav.currentBackStackEntry?.arguments?.getString("openDocumentPath"))
        // The page file now holds the Auto result.
        val saved = BitmapFactory.decodeFile(page.absolutePath)
        assertEquals(auto.width, saved.width)
        // JPEG re-encoding shifts pixel values, so the saved page is compared with the Auto result
        // by its mean green level, within 6 steps, not pixel by pixel.
        val savedMean = pixels(saved).map { Color.green(it) }.average()
        val autoMean = pixels(auto).map { Color.green(it) }.average()
        assertEquals(autoMean, savedMean, 6.0)
    }

    // Instrumenting the screen's package makes its System.currentTimeMillis() read Robolectric's paused clock.
    @Test
    @Config(instrumentedPackages = ["com.selnomex.docscan.ui.edit"])
    fun retakeOfATwoSidedCardHandsOnSeparateFilesForFrontAndBack() {
        // Retake on a two-sided ID card opens the card camera with one new file for the front and another for the back.
        val dir = documentDirectory("Doc_card")
        val page = writePage(File(dir, "page_1.jpg"))
        val (controller, nav) = launch()
        // The extra captureMode argument selects the two-sided card flow that retake is expected
        // to follow here.
        nav.navigate(
            R.id.imageProcessingFragment,
            bundleOf("documentDirectory" to dir.absolutePath, "croppedImageFilePath" to page.absolutePath, "captureMode" to "IDCARDMULTI")
        )
        // Only filterApplied is awaited, since this test checks navigation, not pixels.
        waitFor("the page") { (currentFragment(controller.get()) as? EditFragment)?.filterApplied == true }
        pause()
        (currentFragment(controller.get()) as EditFragment).binding.retakeFile.performClick()
        waitFor("the card camera") { nav.currentDestination?.id == R.id.retakeFragmentIdCardMulti }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertNotNull(args.getString("originalImageFilePath"))
        // The front path must be present, and the back path must differ from it.
        assertNotEquals(args.getString("originalImageFilePath"), args.getString("originalImageFilePath2"))
    }
}
