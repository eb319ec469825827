/*
 * Exercises each retake screen, both the camera ones and the gallery ones, by navigating to it
 * directly with the bundle keys documentDirectory, originalImageFilePath and, for two-sided cards,
 * originalImageFilePath2. session writes red pages into the camera's document directory, and open
 * navigates and waits until the destination's view exists. After a capture or a pick, the test
 * checks that the page file now holds the new colour by sampling its centre pixel, then checks
 * where navigation lands. The system property camerax.stub.image selects which file a capture
 * yields, so it has to be set before the shutter tap it should affect. The gallery screens read
 * the paths given to fillGallery instead.
 */
package com.selnomex.docscan.ui.scan

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentGalleryBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardFragment
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiCardSingle
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiFragment
import com.selnomex.docscan.ui.retake.RetakeFragment
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle
import com.selnomex.docscan.ui.scan.CameraTestSupport.centreColor
import com.selnomex.docscan.ui.scan.CameraTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.isBluish
import com.selnomex.docscan.ui.scan.CameraTestSupport.isReddish
import com.selnomex.docscan.ui.scan.CameraTestSupport.openCameraFromHome
import com.selnomex.docscan.ui.scan.CameraTestSupport.passClickDelay
import com.selnomex.docscan.ui.scan.CameraTestSupport.scanFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.waitFor
import com.selnomex.docscan.ui.scan.CameraTestSupport.writeImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Each retake screen, with the arguments the crop and edit screens pass, replaces its page: by the
 * stand-in camera (which sees a blue page here) or by a photo picked in its gallery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RetakeTest {

    /**
     * Solid blue and green source images in the cache. They are never the pages themselves, so a
     * page that turns blue or green proves it was overwritten.
     */
    private lateinit var bluePage: File
    private lateinit var greenPage: File

    @After
    fun tearDown() = CameraTestSupport.finish()

    @Before
    fun setUp() {
        CameraTestSupport.prepareDevice()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        bluePage = writeImage(File(dir, "seen/blue.jpg"), Color.BLUE)
        greenPage = writeImage(File(dir, "seen/green.jpg"), Color.GREEN)
    }

    /** The camera session with red pages on disk, ready for a retake screen to be opened. */
    private fun session(pages: Int): Triple<MainActivity, NavController, List<String>> {
        val (controller, nav) = openCameraFromHome()
        val dir = scanFragment(controller.get())!!.documentDirectory!!
        // Pages are named page1.jpg upward and painted red, a colour neither source image has, so
        // a reddish page afterwards means it was left untouched.
        val paths = (1..pages).map { writeImage(File(dir, "page$it.jpg"), Color.RED).absolutePath }
        return Triple(controller.get(), nav, paths)
    }

    /**
     * Navigates straight to a retake destination with the given arguments and waits until that
     * destination is current and the current fragment has a view, so its binding is usable.
     * Returns Any because each test casts to the fragment class it expects, and a wrong cast fails
     * the test at that point.
     */
    private fun open(activity: MainActivity, nav: NavController, destination: Int, args: Bundle): Any {
        nav.navigate(destination, args)
        waitFor("the retake screen") { nav.currentDestination?.id == destination && currentFragment(activity)?.view != null }
        return currentFragment(activity)!!
    }

    @Test
    fun retakeOfABatchPageReplacesItAndReturns() {
        val (activity, nav, pages) = session(1)
        // Set before the screen opens, so the first capture yields the blue image.
        System.setProperty("camerax.stub.image", bluePage.absolutePath)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val retake = open(activity, nav, R.id.retakeFragment, args) as RetakeFragment
        // The shutter is tapped only once imageCapture is bound.
        waitFor("the retake camera") { retake.imageCapture != null }
        click(retake.binding!!.ivTakePicture)
        waitFor("the camera again") { nav.currentDestination?.id == R.id.cameraFragment }
        // The page is overwritten at its original path rather than saved as a new file: the same
        // path now samples bluish.
        assertTrue(isBluish(centreColor(pages[0])))
    }

    @Test
    fun retakeOfAnIdCardReplacesItAndOpensItsCrop() {
        val (activity, nav, pages) = session(1)
        System.setProperty("camerax.stub.image", bluePage.absolutePath)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val retake = open(activity, nav, R.id.retakeFragmentIdCard, args) as RetakeFragmentIdCard
        waitFor("the retake camera") { retake.camera != null }
        click(retake.binding!!.ivTakePicture)
        waitFor("the ID card crop") { nav.currentDestination?.id == R.id.cropFragmentIdCard }
        // The crop receives the very path that was retaken, so it edits the replaced file.
        assertEquals(pages[0], nav.currentBackStackEntry!!.arguments!!.getString("originalImageFilePath"))
        assertTrue(isBluish(centreColor(pages[0])))
    }

    @Test
    fun retakeOfBothSidesReplacesFrontThenBack() {
        val (activity, nav, pages) = session(2)
        // Two red pages: pages[0] is the front and pages[1] the back.
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0], "originalImageFilePath2" to pages[1])
        val retake = open(activity, nav, R.id.retakeFragmentIdCardMulti, args) as RetakeFragmentIdCardMulti
        waitFor("the retake camera") { retake.imageCapture != null }
        // The property is set after the camera binds and is switched between the two taps, so the
        // front capture yields blue and the back capture yields green.
        System.setProperty("camerax.stub.image", bluePage.absolutePath)
        click(retake.binding!!.ivTakePicture)
        // mode 1 with clicks enabled again means the front is done and the screen now waits for
        // the back, which the back_page caption confirms.
        waitFor("the front") { retake.mode == 1 && retake.clickEnabled }
        assertEquals(activity.getString(R.string.back_page), retake.binding!!.cardText.text.toString())
        System.setProperty("camerax.stub.image", greenPage.absolutePath)
        click(retake.binding!!.ivTakePicture)
        waitFor("the two-page crop") { nav.currentDestination?.id == R.id.cropFragmentIdCardMulti }
        assertTrue(isBluish(centreColor(pages[0])))
        // Green is tested through its channel being above 150 out of 255, which is enough to tell
        // it from the red original.
        assertTrue(Color.green(centreColor(pages[1])) > 150)
    }

    @Test
    fun retakeOfOneSideReplacesItAndReturns() {
        val (activity, nav, pages) = session(1)
        System.setProperty("camerax.stub.image", bluePage.absolutePath)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val retake = open(activity, nav, R.id.retakeFragmentIdCardMultiSingle, args) as RetakeFragmentIdCardMultiSingle
        waitFor("the retake camera") { retake.imageCapture != null }
        click(retake.binding!!.ivTakePicture)
        waitFor("the camera again") { nav.currentDestination?.id == R.id.cameraFragment }
        assertTrue(isBluish(centreColor(pages[0])))
    }

    @Test
    fun retakeFlashAndGridWork() {
        val (activity, nav, pages) = session(1)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val retake = open(activity, nav, R.id.retakeFragment, args) as RetakeFragment
        waitFor("the retake camera") { retake.camera != null }
        // In the toolbar, outputFile is the flash button and inputFile the grid button, as the
        // assertion after each tap shows.
        click(retake.binding!!.toolbarCamera.outputFile)
        assertTrue(retake.flashEnabled)
        passClickDelay()
        click(retake.binding!!.toolbarCamera.inputFile)
        assertEquals(View.VISIBLE, retake.binding!!.showGrid.visibility)
    }

    @Test
    fun oneSideRetakeFlashTurnsOnAndOff() {
        // Each flash tap goes through the ad step first; the second tap turns the torch off.
        val (activity, nav, pages) = session(1)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val retake = open(activity, nav, R.id.retakeFragmentIdCardMultiSingle, args) as RetakeFragmentIdCardMultiSingle
        waitFor("the retake camera") { retake.imageCapture != null }
        click(retake.binding!!.toolbarCamera.outputFile)
        // This screen sets the flag only after its ad step, so the flag is polled instead of being
        // read right after the tap.
        waitFor("the torch on") { retake.flashEnabled }
        passClickDelay()
        click(retake.binding!!.toolbarCamera.outputFile)
        repeat(6) { passClickDelay() } // the ad step waits up to 4.5 s when no ad is held
        assertFalse(retake.flashEnabled)
    }

    /**
     * Measures and lays out the grid at 1080 by 1600 pixels so that view holders exist, taps the
     * given positions in order with the click delay between them, then confirms with the action
     * button.
     */
    private fun galleryPick(fragment: Any, binding: FragmentGalleryBinding, vararg positions: Int) {
        val grid: RecyclerView = binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1600)
        for (p in positions) {
            click(grid.findViewHolderForAdapterPosition(p)!!.itemView.findViewById(R.id.imageview))
            passClickDelay()
        }
        click(binding.actionButton)
    }

    @Test
    fun galleryRetakesReplaceTheirPages() {
        // Throughout this test, gallery position 0 is the blue image and position 1 the green one.
        CameraTestSupport.fillGallery(listOf(bluePage.absolutePath, greenPage.absolutePath))

        // One page of a batch: back to the screen before the retake camera.
        var (activity, nav, pages) = session(1)
        var args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val batch = open(activity, nav, R.id.galleryRetakeFragment, args) as GalleryRetakeFragment
        // Waits until both gallery photos are in the adapter before the grid is laid out and
        // tapped.
        waitFor("the photos") { batch.getAdapter().itemCount == 2 }
        galleryPick(batch, batch.binding, 0)
        // The page's colour is polled because the replacement is what marks the end of this
        // retake.
        waitFor("the page") { isBluish(centreColor(pages[0])) }

        // A single ID card: on to its crop.
        CameraTestSupport.prepareDevice()
        CameraTestSupport.fillGallery(listOf(bluePage.absolutePath, greenPage.absolutePath))
        session(1).let { activity = it.first; nav = it.second; pages = it.third }
        args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val card = open(activity, nav, R.id.galleryRetakeIdCardFragment, args) as GalleryRetakeIdCardFragment
        // Picking position 1 uses the green image, which the green-channel check confirms once the
        // crop opens.
        galleryPick(card, card.binding, 1)
        waitFor("the ID card crop") { nav.currentDestination?.id == R.id.cropFragmentIdCard }
        assertTrue(Color.green(centreColor(pages[0])) > 150)

        // Both sides: two picks, on to the two-page crop.
        CameraTestSupport.prepareDevice()
        CameraTestSupport.fillGallery(listOf(bluePage.absolutePath, greenPage.absolutePath))
        session(2).let { activity = it.first; nav = it.second; pages = it.third }
        args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0], "originalImageFilePath2" to pages[1])
        val both = open(activity, nav, R.id.galleryRetakeIdCardMultiFragment, args) as GalleryRetakeIdCardMultiFragment
        // Picks 0 then 1 map to front then back: blue into pages[0] and green into pages[1].
        galleryPick(both, both.binding, 0, 1)
        waitFor("the two-page crop") { nav.currentDestination?.id == R.id.cropFragmentIdCardMulti }
        assertTrue(isBluish(centreColor(pages[0])))
        assertTrue(Color.green(centreColor(pages[1])) > 150)

        // One side of a two-sided card.
        CameraTestSupport.prepareDevice()
        CameraTestSupport.fillGallery(listOf(bluePage.absolutePath, greenPage.absolutePath))
        session(1).let { activity = it.first; nav = it.second; pages = it.third }
        args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0])
        val side = open(activity, nav, R.id.galleryRetakeIdCardMultiCardSingle, args) as GalleryRetakeIdCardMultiCardSingle
        galleryPick(side, side.binding, 0)
        waitFor("the side") { isBluish(centreColor(pages[0])) }
        // The page must be bluish and also no longer red.
        assertTrue(!isReddish(centreColor(pages[0])))
    }

    @Test
    fun bothSidesWithAnUnreadableFirstPictureStayInTheGalleryToPickAgain() {
        // A file with a .jpg name but text content cannot be decoded as a picture. It sits at
        // gallery position 0, so it becomes the front pick.
        val unreadable = File(RuntimeEnvironment.getApplication().cacheDir, "seen/broken.jpg").apply { writeText("no picture") }
        CameraTestSupport.fillGallery(listOf(unreadable.absolutePath, greenPage.absolutePath))
        val (activity, nav, pages) = session(2)
        val args = bundleOf("documentDirectory" to File(pages[0]).parent, "originalImageFilePath" to pages[0], "originalImageFilePath2" to pages[1])
        val both = open(activity, nav, R.id.galleryRetakeIdCardMultiFragment, args) as GalleryRetakeIdCardMultiFragment
        galleryPick(both, both.binding, 0, 1)
        // The loading view turning GONE marks the end of the failed attempt. The screen stays
        // where it is and the front page keeps its red original.
        waitFor("the gallery to take picks again") { both.binding.loadingView.visibility == View.GONE }
        assertEquals(R.id.galleryRetakeIdCardMultiFragment, nav.currentDestination?.id)
        assertTrue(isReddish(centreColor(pages[0])))
    }
}
