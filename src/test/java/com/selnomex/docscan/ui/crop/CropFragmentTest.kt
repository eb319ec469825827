/*
 * Tests the single-page crop screen, opened from the camera with a tilted dark page in a 1200 x
 * 1600 photo. The first test checks that the polygon's corners land on the drawn page when the
 * screen opens. It also checks that Accept writes the straightened page over the photo before the
 * editor opens. The second toggles full image, drags a corner by touch, and checks that Retake
 * deletes the photo and returns to the camera.
 */
package com.selnomex.docscan.ui.crop

import android.graphics.BitmapFactory
import android.graphics.PointF
import androidx.core.os.bundleOf
import com.labters.documentscanner.libraries.PolygonView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropTestSupport.darkShare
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentTest {

    private fun open(): Triple<CropFragment, File, androidx.navigation.NavController> {
        val (activity, nav) = CropTestSupport.start()
        // The folder is not created here; pagePhoto makes the parent folders when it writes the
        // photo.
        val dir = File(activity.filesDir, "Doc1")
        // A page tilted a little inside a 1200 x 1600 photo.
        val photo = pagePhoto(File(dir, "photo.jpg"), 1200, 1600, 200f, 250f, 1000f, 300f, 950f, 1400f, 250f, 1350f)
        CropTestSupport.fromCamera(
            nav, R.id.action_cameraFragment_to_imageCropFragment,
            bundleOf("documentDirectory" to dir.path, "originalImageFilePath" to photo.path)
        )
        assertEquals(R.id.imageCropFragment, nav.currentDestination?.id)
        // The crop screen is taken as the first fragment of the nav host's child manager.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as CropFragment
        return Triple(fragment, photo, nav)
    }

    @Test
    fun cornersOfThePageAreFoundOnEntryAndTheAcceptedCropIsThePage() {
        val (fragment, photo, nav) = open()
        val polygon = fragment.requireView().findViewById<PolygonView>(R.id.polygonView)
        val shown = fragment.binding.ivTakenImage.width.toFloat()
        // Polygon points are in shown pixels, so photo coordinates are scaled by the shown width
        // over 1200. Each corner must match within 12 pixels.
        val scale = shown / 1200f
        val points = polygon.points
        // Keys 0 top left, 1 top right, 2 bottom left, 3 bottom right, in the shown bitmap's pixels.
        val expected = mapOf(0 to PointF(200f, 250f), 1 to PointF(1000f, 300f), 2 to PointF(250f, 1350f), 3 to PointF(950f, 1400f))
        for ((key, p) in expected) {
            assertEquals("x of corner $key", p.x * scale, points[key]!!.x, 12f)
            assertEquals("y of corner $key", p.y * scale, points[key]!!.y, 12f)
        }

        fragment.binding.ivAccept.performClick()
        waitFor { nav.currentDestination?.id == R.id.imageProcessingFragment }
        assertEquals(R.id.imageProcessingFragment, nav.currentDestination?.id)
        // The photo now holds just the page, straightened: about 780 x 1100, nearly all dark.
        val cropped = BitmapFactory.decodeFile(photo.path)
        // The drawn page's edges measure about 700 to 800 across and 1100 down. The straightened
        // crop is therefore checked against 780 x 1100, with 60 pixels of slack.
        assertEquals(780f, cropped.width.toFloat(), 60f)
        assertEquals(1100f, cropped.height.toFloat(), 60f)
        assertTrue(darkShare(photo) > 0.95)
    }

    @Test
    fun fullImageToggleDraggedCornerAndRetake() {
        val (fragment, photo, nav) = open()
        val polygon = fragment.binding.polygonView
        val w = fragment.binding.ivTakenImage.width.toFloat()
        val h = fragment.binding.ivTakenImage.height.toFloat()
        fragment.binding.fullImg.performClick()
        idle()
        // Full image moves the corners to the view's own corners, from (0, 0) to the shown width
        // and height.
        assertEquals(PointF(0f, 0f), polygon.points[0])
        assertEquals(PointF(w, h), polygon.points[3])

        // Dragging the top left corner to (40, 60) of the page.
        val pad = PolygonView.padding(fragment.requireContext()).toFloat()
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, pad + 2f, pad + 2f, 0)
        val move = android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, pad + 40f, pad + 60f, 0)
        val up = android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, pad + 40f, pad + 60f, 0)
        polygon.dispatchTouchEvent(down)
        polygon.dispatchTouchEvent(move)
        polygon.dispatchTouchEvent(up)
        assertEquals(PointF(40f, 60f), polygon.points[0])

        idle()
        fragment.binding.ivRetake.performClick()
        idle()
        assertEquals(R.id.cameraFragment, nav.currentDestination?.id)
        // Retake must delete the captured photo as it returns to the camera.
        assertFalse(photo.exists())
    }
}
