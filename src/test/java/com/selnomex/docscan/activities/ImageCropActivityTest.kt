/*
 * Feeds synthetic page pictures to the crop screen through ScannerConstants.selectedImageBitmap
 * and checks what it does. The detected polygon corners must match the drawn page within 8 pixels.
 * Next must straighten the page into a bitmap sized by the longer of each pair of opposite edges.
 * Rotate must turn the image 90 degrees per press, and discard must ask before finishing. start
 * waits until edge detection enables next before any check.
 */
package com.selnomex.docscan.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.labters.documentscanner.helpers.ScannerConstants
import com.labters.documentscanner.libraries.PolygonView
import com.selnomex.docscan.R
import com.selnomex.docscan.ui.crop.CropTestSupport.pageBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import kotlin.math.abs

/** The older crop screen, started by intent with a picture in ScannerConstants. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    @Test
    fun findsThePageEdgesAndCropsThePageForTheEffects() {
        // two pictures: an upright page, and a tilted one
        val pages = listOf(
            floatArrayOf(100f, 60f, 500f, 60f, 500f, 420f, 100f, 420f),
            floatArrayOf(140f, 40f, 560f, 90f, 520f, 450f, 80f, 400f)
        )
        for (corners in pages) {
            // The corners are x,y pairs in the order top left, top right, bottom right, bottom
            // left, on a 640x480 picture.
            ScannerConstants.selectedImageBitmap = pageBitmap(640, 480, *corners)
            val crop = start()

            // the corners on the polygon (shown image), scaled to the picture: top left, top right,
            // bottom right, bottom left
            val shown = (crop.findViewById<ImageView>(R.id.sourceImageView).drawable as BitmapDrawable).bitmap
            // The shown bitmap may be scaled; multiplying polygon points by 640 / shown width maps
            // them back to picture pixels, so a 320-wide shown image gives scale 2.
            val scale = 640f / shown.width
            val points = crop.findViewById<PolygonView>(R.id.polygonView).points
            // Polygon keys 0, 1, 3, 2 hold corners 0 to 3 in that order, so key 3 is bottom right
            // and key 2 bottom left.
            for ((i, key) in listOf(0, 1, 3, 2).withIndex()) {
                assertTrue("corner $i", abs(points[key]!!.x * scale - corners[2 * i]) < 8)
                assertTrue("corner $i", abs(points[key]!!.y * scale - corners[2 * i + 1]) < 8)
            }

            crop.findViewById<View>(R.id.next).performClick()
            waitFor { crop.isFinishing }
            val started = shadowOf(crop).nextStartedActivity
            assertEquals(ImageManipulationActivity::class.java.name, started.component!!.className)
            // the straightened page, nearly all dark
            val page = ScannerConstants.selectedImageBitmap
            val c = corners
            // Edge lengths of the drawn shape. For the upright page the top is 500 − 100 = 400 and
            // the left 420 − 60 = 360, so the crop must be about 400x360. For the tilted page the
            // width is the bottom edge, hypot(440, 50) ≈ 443.
            fun edge(a: Int, b: Int) = Math.hypot((c[2 * a] - c[2 * b]).toDouble(), (c[2 * a + 1] - c[2 * b + 1]).toDouble())
            assertEquals(maxOf(edge(0, 1), edge(3, 2)), page.width.toDouble(), 8.0)
            assertEquals(maxOf(edge(0, 3), edge(1, 2)), page.height.toDouble(), 8.0)
            assertTrue(Color.red(page.getPixel(page.width / 2, page.height / 2)) < 100)
            // A dark pixel near the corner, as well as at the center, shows the crop kept the page
            // and not the light surround.
            assertTrue(Color.red(page.getPixel(10, 10)) < 100)
        }
    }

    @Test
    fun rotatesAndAsksBeforeDiscarding() {
        ScannerConstants.selectedImageBitmap = pageBitmap(640, 480, 100f, 60f, 500f, 60f, 500f, 420f, 100f, 420f)
        val crop = start()
        val image = crop.findViewById<ImageView>(R.id.sourceImageView)

        // Each press adds 90 degrees to the image view's rotation, and waiting for next to be
        // enabled again lets the rotation finish.
        crop.findViewById<View>(R.id.rotate).performClick()
        waitFor { crop.findViewById<View>(R.id.next).isEnabled }
        assertEquals(90f, image.rotation)
        crop.findViewById<View>(R.id.rotate).performClick() // second press: after the (unfilled) ad
        waitFor { crop.findViewById<View>(R.id.next).isEnabled }
        assertEquals(180f, image.rotation)

        crop.findViewById<View>(R.id.discard).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Do you want to exit?", shadowOf(ask).message)
        // The negative answer must keep the screen open, and only the positive one on the second
        // try finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(crop.isFinishing)
        crop.findViewById<View>(R.id.discard).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(crop.isFinishing)
    }

    private fun start(): ImageCropActivity {
        val app = RuntimeEnvironment.getApplication()
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, Intent(app, ImageCropActivity::class.java)).setup().get()
        // next starts disabled and is enabled once the edges are found, so start returns only
        // after detection.
        assertFalse(crop.findViewById<View>(R.id.next).isEnabled)
        waitFor { crop.findViewById<View>(R.id.next).isEnabled } // the edges are found after opening
        return crop
    }

    /** Idles the main looper until done() holds (background work hops back to it), at most ~20 s. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of a 50 ms sleep plus 500 ms of main-looper time; if done() is still
        // false after all rounds, the assertion reports a timeout.
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue("timed out", done())
    }
}
