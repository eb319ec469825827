/*
 * Tests the single ID card crop screen with a photo of a slightly tilted dark card on a light
 * table, passed in as if from the camera. The corner screen must find the card and write the
 * straightened crop over the photo. A watermark then goes on through its dialog, and saving writes
 * the page into the document folder before opening the editor. A second test checks that Back
 * deletes the photo and its folder and skips past the camera.
 */
package com.selnomex.docscan.ui.crop

import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.crop.CropTestSupport.idle
import com.selnomex.docscan.ui.crop.CropTestSupport.pagePhoto
import com.selnomex.docscan.ui.crop.CropTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentIdCardTest {

    @Test
    fun cardIsCroppedWatermarkedAndSavedForTheEditor() {
        val (activity, nav) = CropTestSupport.start()
        val dir = File(activity.filesDir, "Card1").apply { mkdirs() }
        // A dark card, a little tilted, on a light table.
        val photo = pagePhoto(File(dir, "card.jpg"), 1000, 800, 150f, 180f, 850f, 150f, 870f, 600f, 170f, 630f)
        CropTestSupport.fromCamera(
            nav, R.id.action_cameraFragment_to_cropFragmentIdCard,
            bundleOf("documentDirectory" to dir.path, "originalImageFilePath" to photo.path)
        )
        assertEquals(R.id.cropFragmentIdCard, nav.currentDestination?.id)
        var card = currentFragment(activity) as CropFragmentIdCard
        // paddedBitmap exists as soon as the screen opens. The watermark step later requires
        // currentBitmap to be a different object from it.
        assertNotNull(card.paddedBitmap)

        // Crop: the corner screen finds the card, the crop replaces the photo, and the page comes back.
        card.binding!!.toolbarLayout.performClick()
        idle()
        assertEquals(R.id.cropFragmentSingleIdCard, nav.currentDestination?.id)
        val corners = currentFragment(activity) as CropFragmentSingleIdCard
        idle()
        // The 1000-pixel-wide photo is shown scaled to the image view's width, so photo corners
        // are compared after the same scale. Top-left x 150 and bottom-left y 630 must match
        // within 10 pixels.
        val scale = corners.binding.imageView.width / 1000f
        assertEquals(150f * scale, corners.binding.polygonView.points[0]!!.x, 10f)
        assertEquals(630f * scale, corners.binding.polygonView.points[2]!!.y, 10f)
        // Here the close button applies the crop: it writes it over the photo and returns to the
        // card screen.
        corners.binding.closeButton.performClick()
        waitFor { nav.currentDestination?.id == R.id.cropFragmentIdCard }
        idle()
        assertEquals(R.id.cropFragmentIdCard, nav.currentDestination?.id)
        val cropped = BitmapFactory.decodeFile(photo.path)
        // The card's corners span at most 720 x 480 of the photo, from x 150 to 870 and y 150 to
        // 630. The straightened crop is therefore expected near 700 x 460, with 40 pixels either
        // way.
        assertEquals(700f, cropped.width.toFloat(), 40f)
        assertEquals(460f, cropped.height.toFloat(), 40f)
        assertTrue(CropTestSupport.darkShare(photo) > 0.95)

        // Watermark through its dialog.
        card = currentFragment(activity) as CropFragmentIdCard
        // buttonLayout leads straight to the watermark dialog; the latest dialog that shows is the
        // text dialog itself.
        card.binding!!.buttonLayout.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editWatermarkDialog).setText("COPY")
        dialog.findViewById<TextView>(R.id.saveDialogWatermark).performClick()
        idle()
        assertTrue(card.watermarkApplied)
        assertEquals(activity.getString(R.string.remove_watermark), card.binding!!.titleText.text.toString())
        assertTrue(card.currentBitmap !== card.paddedBitmap)

        // Save writes the page into the folder and opens the editor for one ID card.
        card.binding!!.footerLayout.performClick()
        waitFor { nav.currentDestination?.id == R.id.imageProcessingFragment }
        assertEquals(R.id.imageProcessingFragment, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("IDCARDSINGLE", args.getString("captureMode"))
        val saved = File(args.getString("croppedImageFilePath")!!)
        // The saved page must sit in the same folder as the photo, and the photo goes to the
        // editor as deletePath1.
        assertEquals(dir, saved.parentFile)
        assertTrue(saved.length() > 0)
        assertEquals(photo.path, args.getString("deletePath1"))
    }

    @Test
    fun backDropsTheCapturedCard() {
        val (activity, nav) = CropTestSupport.start()
        val dir = File(activity.filesDir, "Card2").apply { mkdirs() }
        val photo = pagePhoto(File(dir, "card.jpg"), 600, 400, 100f, 100f, 500f, 100f, 500f, 300f, 100f, 300f)
        // All documents is opened before the camera so that Back has a screen below both the
        // camera and the crop screen to land on.
        nav.navigate(R.id.allDocumentsFragment)
        idle()
        CropTestSupport.fromCamera(
            nav, R.id.action_cameraFragment_to_cropFragmentIdCard,
            bundleOf("documentDirectory" to dir.path, "originalImageFilePath" to photo.path)
        )
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { nav.currentDestination?.id == R.id.allDocumentsFragment }
        assertEquals(R.id.allDocumentsFragment, nav.currentDestination?.id)
        // Back from the crop screen must delete the captured photo and the Card2 folder as well.
        assertFalse(photo.exists())
        assertFalse(dir.exists())
    }
}
