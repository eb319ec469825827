/*
 * Tests the two-sided ID card flow. Front and back photos are drawn with CropTestSupport and
 * handed to the combining crop screen as if from the camera, and the screen stacks them onto one
 * page. Every tool button on these screens first opens a premium sheet, and closing it runs the
 * action, so each step goes through closePremiumSheet. One test watermarks the combined page and
 * accepts it into the editor. The other edits the sides on the per-card screen: it filters the
 * front, crops the back on its own corner screen, and writes both back.
 */
package com.selnomex.docscan.ui.crop

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.crop.CropTestSupport.idle
import com.selnomex.docscan.ui.crop.CropTestSupport.pagePhoto
import com.selnomex.docscan.ui.crop.CropTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentIdCardMultiTest {

    /** The premium sheet every button of the two-sided card opens; closing it runs the button's action. */
    private fun closePremiumSheet() {
        // waitFor gives up silently after its tries run out. If Close never becomes visible, the
        // click on the next line is what fails.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.close)?.visibility == View.VISIBLE }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()
        idle()
    }

    /**
     * Both photos are 800 x 600 with the card inside, the back one slightly skewed. They go in as
     * originalImageFilePath and originalImageFilePath2, with the Cards folder as
     * documentDirectory. The result is the activity, its nav controller and the front and back
     * files, in that order.
     */
    private fun open(): Triple<com.selnomex.docscan.ui.MainActivity, androidx.navigation.NavController, Pair<File, File>> {
        val (activity, nav) = CropTestSupport.start()
        val dir = File(activity.filesDir, "Cards").apply { mkdirs() }
        val front = pagePhoto(File(dir, "front.jpg"), 800, 600, 100f, 100f, 700f, 100f, 700f, 500f, 100f, 500f)
        val back = pagePhoto(File(dir, "back.jpg"), 800, 600, 120f, 90f, 690f, 110f, 700f, 480f, 110f, 500f)
        CropTestSupport.fromCamera(
            nav, R.id.action_cameraFragment_to_cropFragmentIdCardMulti,
            bundleOf("documentDirectory" to dir.path, "originalImageFilePath" to front.path, "originalImageFilePath2" to back.path)
        )
        return Triple(activity, nav, front to back)
    }

    @Test
    fun bothSidesMakeOnePageWithAWatermarkAndGoToTheEditor() {
        val (activity, nav, sides) = open()
        assertEquals(R.id.cropFragmentIdCardMulti, nav.currentDestination?.id)
        val multi = currentFragment(activity) as CropFragmentIdCardMulti
        // The combined page is ready once the progress bar is gone and displayedBitmap is set.
        // waitFor keeps idling the looper until both hold.
        waitFor { multi.binding.progressBar.visibility == View.GONE && multi.displayedBitmap != null }
        // Each side at half size (400 x 300) with a quarter-width border all round (800 x 700),
        // stacked: 800 x 1400.
        val page = (multi.binding.ivTakenImage.drawable as BitmapDrawable).bitmap
        assertEquals(800, page.width)
        assertEquals(1400, page.height)

        multi.binding.addWatermark.performClick()
        closePremiumSheet()
        // Once the premium sheet is closed, the latest dialog is the watermark text dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editWatermarkDialog).setText("SAMPLE")
        dialog.findViewById<TextView>(R.id.saveDialogWatermark).performClick()
        idle()
        assertTrue(multi.watermarkReady)
        // The watermarked page must be a different bitmap object from the plain page, and the
        // button label switches to its remove text.
        assertNotSame(page, multi.displayedBitmap)
        assertEquals(activity.getString(R.string.remove_watermark), multi.binding.watermarkText.text.toString())

        // Accept also goes through the premium sheet before it navigates.
        multi.binding.ivAccept.performClick()
        closePremiumSheet()
        waitFor { nav.currentDestination?.id == R.id.imageProcessingFragment }
        assertEquals(R.id.imageProcessingFragment, nav.currentDestination?.id)
        // The editor receives the combined page as croppedImageFilePath and the mode IDCARDMULTI.
        // It also receives both original photos as deletePath1 and deletePath2, front first.
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("IDCARDMULTI", args.getString("captureMode"))
        assertEquals(sides.first.path, args.getString("deletePath1"))
        assertEquals(sides.second.path, args.getString("deletePath2"))
        assertTrue(File(args.getString("croppedImageFilePath")!!).length() > 0)
    }

    @Test
    fun sidesAreFilteredAndCroppedOneByOne() {
        val (activity, nav, sides) = open()
        val multi = currentFragment(activity) as CropFragmentIdCardMulti
        waitFor { multi.binding.progressBar.visibility == View.GONE && multi.displayedBitmap != null }
        // Edit image opens the per-side card screen after the premium sheet. That screen starts on
        // the front, shown as 1 / 2.
        multi.binding.editImage.performClick()
        closePremiumSheet()
        assertEquals(R.id.cropFragmentIdCardMultiCard, nav.currentDestination?.id)
        var card = currentFragment(activity) as CropFragmentIdCardMultiCard
        assertEquals("1 / 2", card.binding!!.textPages.text.toString())

        // The filter row gets its thumbnails; black and white turns the front side grey.
        card.binding!!.addFilter.performClick()
        // Both filter thumbnails must exist before a filter is tapped.
        waitFor { card.perfectFilterBitmap != null && card.autoFilterBitmap2 != null }
        idle()
        card.binding!!.filterSparkle.performClick()
        waitFor { card.filterApplied }
        idle()
        val filtered = card.filteredImage!!
        val px = filtered.getPixel(10, 10)
        // The drawn photos are not grey: the table is 225, 225, 220 and the card 40, 40, 50. Equal
        // red and blue in the filtered image therefore shows the filter ran.
        assertEquals(android.graphics.Color.red(px), android.graphics.Color.blue(px))

        // The back side, cropped on its own corner screen.
        card.binding!!.nextImage.performClick()
        idle()
        assertEquals("2 / 2", card.binding!!.textPages.text.toString())
        // Crop on side 2 opens the corner screen for the back photo alone.
        card.binding!!.cropImage.performClick()
        waitFor { nav.currentDestination?.id == R.id.cropFragmentMultiCardSingle }
        idle()
        assertEquals(R.id.cropFragmentMultiCardSingle, nav.currentDestination?.id)
        val corners = currentFragment(activity) as CropFragmentMultiCardSingle
        // The back file is decoded before and after cropping because the crop is written over that
        // same file.
        val before = BitmapFactory.decodeFile(sides.second.path)
        corners.binding!!.bottomBar.root.performClick()
        waitFor { nav.currentDestination?.id == R.id.cropFragmentIdCardMultiCard }
        idle()
        assertEquals(R.id.cropFragmentIdCardMultiCard, nav.currentDestination?.id)
        val after = BitmapFactory.decodeFile(sides.second.path)
        // The cropped back must be smaller in both directions. darkShare, sampling every fourth
        // pixel, must also find more than 90% card-dark pixels.
        assertTrue(after.width < before.width && after.height < before.height)
        assertTrue(CropTestSupport.darkShare(sides.second) > 0.9)

        // Accept writes both sides back and returns to the page of both.
        card = currentFragment(activity) as CropFragmentIdCardMultiCard
        // Accept writes the sides back to their files, so the front file itself must now be grey.
        // The 6-level tolerance allows for JPEG rounding.
        card.binding!!.ivAccept.performClick()
        waitFor { nav.currentDestination?.id == R.id.cropFragmentIdCardMulti }
        assertEquals(R.id.cropFragmentIdCardMulti, nav.currentDestination?.id)
        val frontNow = BitmapFactory.decodeFile(sides.first.path)
        val p = frontNow.getPixel(5, 5)
        assertEquals(android.graphics.Color.red(p).toFloat(), android.graphics.Color.blue(p).toFloat(), 6f)
    }
}
