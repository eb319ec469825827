/*
 * Drives the camera screen's gallery import end to end under Robolectric with native graphics.
 * setUp writes four solid-colour JPEGs and hands their paths to CameraTestSupport.fillGallery.
 * Each test opens the camera from home, taps the import button and waits until the gallery
 * destination is current and its view exists before touching the grid. The private pick helper
 * lays the grid out so view holders exist, then taps thumbnails in the given order. The two tests
 * split on whether the camera already holds a page: with none, Done leads to the multi-page crop;
 * with one, the picks go back to the camera and join its batch.
 */
package com.selnomex.docscan.ui.scan

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.isImage
import com.selnomex.docscan.ui.scan.CameraTestSupport.openCameraFromHome
import com.selnomex.docscan.ui.scan.CameraTestSupport.passClickDelay
import com.selnomex.docscan.ui.scan.CameraTestSupport.scanFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.waitFor
import com.selnomex.docscan.ui.scan.CameraTestSupport.writeImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Import from the gallery: MediaStore's photos in a grid with numbered picks, then Done. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryImportTest {

    /**
     * Absolute paths of the four photos in the order red, green, blue, yellow. The first test
     * expects the gallery adapter to list them in exactly this order, so index n here is adapter
     * position n.
     */
    private lateinit var photos: List<String>

    @After
    fun tearDown() = CameraTestSupport.finish()

    @Before
    fun setUp() {
        CameraTestSupport.prepareDevice()
        // The photos go in a DCIM folder under the app's cache directory; writeImage writes each
        // file in the colour it is given and returns it.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "DCIM")
        photos = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).mapIndexed { i, c ->
            writeImage(File(dir, "photo$i.jpg"), c).absolutePath
        }
        // The paths are registered before any test opens the gallery, which is what lets
        // gallery.adapter.images equal photos in the first test.
        CameraTestSupport.fillGallery(photos)
    }

    /**
     * Taps the thumbnails at the given adapter positions, in argument order, and the order matters
     * because each pick gets the next number. A RecyclerView that has never been measured and laid
     * out has no view holders, so the grid is sized to 1080 by 1600 pixels first. Without that,
     * findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun pick(gallery: GalleryFragment, vararg positions: Int) {
        val grid: RecyclerView = gallery.binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1600)
        for (p in positions) {
            val holder = grid.findViewHolderForAdapterPosition(p)!!
            click(holder.itemView.findViewById(R.id.imageview))
            // The click delay is waited out after every tap so that each pick counts as its own
            // click.
            CameraTestSupport.passClickDelay()
        }
    }

    @Test
    fun picksAreNumberedAndGoToTheMultiCropWhenNoPageIsTaken() {
        // No page is taken in this test, so Done in the gallery should lead to the multi-page crop
        // rather than back to the camera.
        val (controller, nav) = openCameraFromHome()
        val camera = scanFragment(controller.get())!!
        click(camera.binding!!.importGallery)
        waitFor("the gallery") { nav.currentDestination?.id == R.id.galleryFragment && (currentFragment(controller.get()) as? GalleryFragment)?.view != null }
        val gallery = currentFragment(controller.get()) as GalleryFragment
        assertEquals(photos, gallery.adapter.images)
        // Picks at positions 2, 0 and 3 are numbered 1, 2 and 3 in tap order, so position 0 (red)
        // carries badge 2. selectedPaths keeps that same tap order: blue, red, yellow.
        pick(gallery, 2, 0, 3)
        val badge = gallery.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.iv_bubble)
        assertEquals("2", badge.text.toString())
        click(gallery.binding.actionButton)
        waitFor("the multi-page crop") { nav.currentDestination?.id == R.id.cropFragmentMulti }
        assertEquals(listOf(photos[2], photos[0], photos[3]), camera.documentViewModel.selectedPaths)
    }

    @Test
    fun picksJoinTheCameraSessionWhenPagesAreTaken() {
        val (controller, nav) = openCameraFromHome()
        val camera = scanFragment(controller.get())!!
        // Multi mode and one captured page give the import a session to join. Waiting for
        // captureEnabled as well as the count keeps the next tap from landing while the capture is
        // still in progress.
        click(camera.binding!!.multiMode)
        passClickDelay()
        click(camera.binding!!.ivTakePicture)
        waitFor("a page") { camera.documentViewModel.imageCount() == 1 && camera.captureEnabled }
        passClickDelay()
        click(camera.binding!!.importGallery)
        waitFor("the gallery") { nav.currentDestination?.id == R.id.galleryFragment && (currentFragment(controller.get()) as? GalleryFragment)?.view != null }
        val gallery = currentFragment(controller.get()) as GalleryFragment
        // Positions 1 and 3 are the green and yellow photos; with the one page already taken, the
        // batch should reach three.
        pick(gallery, 1, 3)
        click(gallery.binding.actionButton)
        waitFor("the camera again") { nav.currentDestination?.id == R.id.cameraFragment && scanFragment(controller.get())?.view != null }
        // Both picks are copied into the document folder and join the session.
        assertEquals(3, camera.documentViewModel.imageCount())
        // Every path, the captured page and both imported ones, must sit directly in the camera's
        // document directory and decode as an image.
        camera.documentViewModel.imagePaths.forEach {
            assertEquals(File(camera.documentDirectory!!), File(it).parentFile)
            assertTrue(isImage(it))
        }
        // The camera comes back still in Multi mode, with its counter and proceed button showing
        // the joined batch.
        assertEquals("Multi", camera.scanMode)
        assertEquals("3", camera.binding!!.countText.text.toString())
        assertEquals(View.VISIBLE, camera.binding!!.proceedNext.visibility)
    }
}
