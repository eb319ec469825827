/*
 * Tests the crop screen for scans of several pages, with pages shared through the activity's
 * WatermarkViewModel. The pages are added inside the capture step of fromCamera, after the camera
 * has opened and cleared the session. The screen must copy each page, compressed, into the
 * document folder. The first test pages back and forth, deletes a page, crops one on the
 * single-page corner screen and accepts into the multi-page editor. The second checks that Retake
 * opens the retake screen for the page shown.
 */
package com.selnomex.docscan.ui.crop

import android.graphics.BitmapFactory
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.crop.CropTestSupport.idle
import com.selnomex.docscan.ui.crop.CropTestSupport.pagePhoto
import com.selnomex.docscan.ui.crop.CropTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import viewmodel.WatermarkViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentMultiTest {

    @Test
    fun pagesAreCompressedIntoTheFolderBrowsedDeletedCroppedAndAccepted() {
        val (activity, nav) = CropTestSupport.start()
        // Captured pages are written to a captures folder in the cache, not to the document
        // folder.
        val captures = File(activity.cacheDir, "captures")
        // viewModels() on the activity gives the activity-scoped instance. Pages added here and
        // session.paths read at the end are therefore shared with that activity's screens.
        val session: WatermarkViewModel by activity.viewModels()
        val dir = File(activity.filesDir, "Doc2").apply { mkdirs() }
        CropTestSupport.fromCamera(nav, R.id.action_cameraFragment_to_cropFragmentMulti, bundleOf("documentDirectory" to dir.path)) {
            for (i in 0 until 3) {
                // Three 900 x 1200 photos, each with a 700 x 1000 page whose top left is at (100,
                // 100).
                session.imagePaths.add(pagePhoto(File(captures, "page$i.jpg"), 900, 1200, 100f, 100f, 800f, 100f, 800f, 1100f, 100f, 1100f).path)
            }
        }
        assertEquals(R.id.cropFragmentMulti, nav.currentDestination?.id)
        val multi = currentFragment(activity) as CropFragmentMulti
        // imagePaths reaching three marks the end of the compressed copying.
        waitFor { multi.imagePaths.size == 3 }
        idle()
        // Each page has a compressed copy in the document folder.
        assertEquals(3, dir.listFiles()!!.size)
        // imagePaths now point at the copies in dir rather than at the captures.
        assertTrue(multi.imagePaths.all { File(it).parentFile == dir })
        val counter = multi.requireView().findViewById<TextView>(R.id.textPages)
        assertEquals("1 / 3", counter.text.toString())

        multi.binding.nextImage.performClick()
        idle()
        assertEquals("2 / 3", counter.text.toString())
        multi.binding.backImage.performClick()
        idle()
        assertEquals("1 / 3", counter.text.toString())

        // Delete the first page through its dialog.
        multi.binding.deleteImage.performClick()
        idle()
        // The path is taken before confirming because the delete removes it from imagePaths.
        val deleted = multi.imagePaths[0]
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.deleteDialogDelete).performClick()
        idle()
        assertFalse(File(deleted).exists())
        assertEquals(2, multi.imagePaths.size)
        // Deleting page 1 of 3 leaves the counter at 1 / 2.
        assertEquals("1 / 2", counter.text.toString())

        // Crop the page shown: the single-page corner screen writes the crop over it and comes back.
        val page = multi.imagePaths[0]
        multi.binding.cropImage.performClick()
        idle()
        assertEquals(R.id.cropFragmentSingle, nav.currentDestination?.id)
        val single = currentFragment(activity) as CropFragmentSingle
        idle()
        val polygon = single.binding.polygonView
        val w = single.binding.previewImage.width.toFloat()
        // On entry the polygon spans the whole preview: the top-right x equals the preview width
        // within 1 pixel.
        assertEquals(w, polygon.points[1]!!.x, 1f)
        // "Full image" switches from the whole image to the detected page corners.
        single.binding.fullImageButton.performClick()
        idle()
        assertTrue(polygon.points[1]!!.x < w * 0.95f)
        single.binding.doneButton.performClick()
        waitFor { nav.currentDestination?.id == R.id.cropFragmentMulti }
        idle()
        assertEquals(R.id.cropFragmentMulti, nav.currentDestination?.id)
        // The page (700 x 1000 of the 900 x 1200 photo) is all that is left.
        val cropped = BitmapFactory.decodeFile(page)
        assertEquals(700.0, cropped.width.toDouble(), 40.0)
        assertEquals(1000.0, cropped.height.toDouble(), 50.0)

        // Accept hands the pages to the editor of several pages.
        val back = currentFragment(activity) as CropFragmentMulti
        back.binding.ivAccept.performClick()
        idle()
        assertEquals(R.id.editFragmentMulti, nav.currentDestination?.id)
        // Accept puts the remaining pages into session.paths in order, the cropped one first.
        assertEquals(listOf(page, multi.imagePaths[1]), session.paths)
    }

    @Test
    fun retakeOpensTheCameraForThePageShown() {
        val (activity, nav) = CropTestSupport.start()
        val session: WatermarkViewModel by activity.viewModels()
        val dir = File(activity.filesDir, "Doc3").apply { mkdirs() }
        CropTestSupport.fromCamera(nav, R.id.action_cameraFragment_to_cropFragmentMulti, bundleOf("documentDirectory" to dir.path)) {
            // A single 600 x 800 photo, written into a captures folder inside the cache dir.
            session.imagePaths.add(pagePhoto(File(activity.cacheDir, "captures/page.jpg"), 600, 800, 50f, 50f, 550f, 50f, 550f, 750f, 50f, 750f).path)
        }
        val multi = currentFragment(activity) as CropFragmentMulti
        waitFor { multi.imagePaths.size == 1 }
        idle()
        multi.binding.retakeFile.performClick()
        idle()
        assertEquals(R.id.retakeFragment, nav.currentDestination?.id)
        // The retake screen receives the shown page's path as originalImageFilePath.
        assertEquals(multi.imagePaths[0], nav.currentBackStackEntry!!.arguments!!.getString("originalImageFilePath"))
    }
}
