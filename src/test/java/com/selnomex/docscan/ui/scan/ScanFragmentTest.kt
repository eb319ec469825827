/*
 * Covers the camera screen reached through openCameraFromHome: where the shutter leads in each
 * capture mode, how the mode locks once pages exist, the flash and grid toggles, the import button
 * per mode, going back with pages, the pro icon, returning from the multi-page crop, and the
 * camera permission dialogs. The mode is read from the fragment's scanMode string, and results are
 * checked through navigation destinations, back-stack arguments and the files in
 * documentDirectory. Consecutive taps on the screen are separated by passClickDelay, and batch
 * captures wait for captureEnabled before the next tap. Tests that open the camera a second time
 * call prepareDevice again and take the previous activity down first.
 */
package com.selnomex.docscan.ui.scan

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.camera.core.TorchState
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.scan.CameraTestSupport.click
import com.selnomex.docscan.ui.scan.CameraTestSupport.isImage
import com.selnomex.docscan.ui.scan.CameraTestSupport.openCameraFromHome
import com.selnomex.docscan.ui.scan.CameraTestSupport.passClickDelay
import com.selnomex.docscan.ui.scan.CameraTestSupport.scanFragment
import com.selnomex.docscan.ui.scan.CameraTestSupport.waitFor
import com.selnomex.docscan.ui.splash.StartTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The camera screen, reached from home as the app opens it, with the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanFragmentTest {

    @After
    fun tearDown() = CameraTestSupport.finish()

    /**
     * prepareDevice runs before every test; tests that start a second camera session also call it
     * themselves.
     */
    @Before
    fun setUp() = CameraTestSupport.prepareDevice()

    @Test
    fun singleCaptureWritesThePageAndOpensCrop() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        // A freshly opened camera is in Single mode, where one capture goes straight to the crop.
        assertEquals("Single", fragment.scanMode)
        click(fragment.binding!!.ivTakePicture)
        waitFor("the crop screen") { nav.currentDestination?.id == R.id.imageCropFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        val page = args.getString("originalImageFilePath")
        // The crop receives the document directory and a page path directly inside it, and isImage
        // confirms that the file decodes.
        assertEquals(fragment.documentDirectory, args.getString("documentDirectory"))
        assertEquals(File(fragment.documentDirectory!!), File(page!!).parentFile)
        assertTrue(isImage(page))
    }

    @Test
    fun multiBatchCountsPagesAndProceedsToMultiCrop() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.multiMode)
        assertEquals("Multi", fragment.scanMode)
        // Each round waits for a count of n + 1 with capture enabled again, so three taps give
        // exactly three pages without overlapping.
        repeat(3) { n ->
            passClickDelay()
            click(fragment.binding!!.ivTakePicture)
            waitFor("page ${n + 1}") { fragment.documentViewModel.imageCount() == n + 1 && fragment.captureEnabled }
        }
        assertEquals(View.VISIBLE, fragment.binding!!.proceedNext.visibility)
        assertEquals("3", fragment.binding!!.countText.text.toString())
        fragment.documentViewModel.imagePaths.forEach { assertTrue(isImage(it)) }
        // The document directory holds exactly these three files, so capturing leaves nothing else
        // there.
        assertEquals(3, File(fragment.documentDirectory!!).listFiles()!!.size)
        passClickDelay()
        click(fragment.binding!!.proceedNext)
        waitFor("the multi-page crop") { nav.currentDestination?.id == R.id.cropFragmentMulti }
        assertEquals(fragment.documentDirectory, nav.currentBackStackEntry!!.arguments!!.getString("documentDirectory"))
    }

    @Test
    fun idCardSingleCaptureOpensIdCardCrop() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        // The ID card button switches the mode to IDCARDSINGLE and shows its capture holder, which
        // these tests tap as the shutter.
        click(fragment.binding!!.idCardMode)
        assertEquals("IDCARDSINGLE", fragment.scanMode)
        assertEquals(View.VISIBLE, fragment.binding!!.idCardCaptureHolder.visibility)
        passClickDelay()
        click(fragment.binding!!.idCardCaptureHolder)
        waitFor("the ID card crop") { nav.currentDestination?.id == R.id.cropFragmentIdCard }
        assertTrue(isImage(nav.currentBackStackEntry!!.arguments!!.getString("originalImageFilePath")))
    }

    @Test
    fun passportCaptureOpensIdCardCrop() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.idCardMode)
        passClickDelay()
        // selectIdCardModeType opens the type picker. Choosing passport changes both scanMode and
        // the mode caption, yet the capture still leads to the ID card crop.
        click(fragment.binding!!.selectIdCardModeType)
        assertEquals(View.VISIBLE, fragment.binding!!.idCardSelectHolder.visibility)
        click(fragment.binding!!.idCardPassport)
        assertEquals("IDCARDPASSPORT", fragment.scanMode)
        assertEquals(fragment.getString(R.string.passport_card), fragment.binding!!.modeText.text.toString())
        passClickDelay()
        click(fragment.binding!!.idCardCaptureHolder)
        waitFor("the ID card crop") { nav.currentDestination?.id == R.id.cropFragmentIdCard }
        assertTrue(isImage(nav.currentBackStackEntry!!.arguments!!.getString("originalImageFilePath")))
    }

    @Test
    fun idCardFrontThenBackOpensTwoPageCrop() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.idCardMode)
        passClickDelay()
        click(fragment.binding!!.selectIdCardModeType)
        click(fragment.binding!!.idCardMulti)
        assertEquals("IDCARDMULTI", fragment.scanMode)
        passClickDelay()
        click(fragment.binding!!.idCardCaptureHolder)
        // captureCount 1 with capture enabled again marks the front as taken, and the caption then
        // asks for the back page.
        waitFor("the front page") { fragment.captureCount == 1 && fragment.captureEnabled }
        assertEquals(fragment.getString(R.string.back_page), fragment.binding!!.cardText.text.toString())
        // Once the front is taken the mode cannot change.
        passClickDelay()
        click(fragment.binding!!.singleMode)
        assertEquals("IDCARDMULTI", fragment.scanMode)
        assertEquals(fragment.getString(R.string.multi_id_card_is_selected), ShadowToast.getTextOfLatestToast())
        passClickDelay()
        click(fragment.binding!!.idCardCaptureHolder)
        waitFor("the two-page crop") { nav.currentDestination?.id == R.id.cropFragmentIdCardMulti }
        val args = nav.currentBackStackEntry!!.arguments!!
        val front = args.getString("originalImageFilePath")
        val back = args.getString("originalImageFilePath2")
        // Front and back arrive as two different files, and both decode.
        assertTrue(front != back)
        assertTrue(isImage(front))
        assertTrue(isImage(back))
    }

    @Test
    fun modeCannotLeaveMultiOncePagesExist() {
        val (controller, _) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.multiMode)
        passClickDelay()
        click(fragment.binding!!.ivTakePicture)
        waitFor("a page") { fragment.documentViewModel.imageCount() == 1 && fragment.captureEnabled }
        passClickDelay()
        // With a Multi page already taken, tapping another mode keeps Multi and explains why in a
        // toast.
        click(fragment.binding!!.idCardMode)
        assertEquals("Multi", fragment.scanMode)
        assertEquals(fragment.getString(R.string.mutli_mode_is_already_selected), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun flashTurnsTheTorchOnAndOff() {
        val (controller, _) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        val flash = fragment.binding!!.toolbarCamera.outputFile
        click(flash)
        assertTrue(fragment.flashOn)
        // Both the fragment's flag and the camera's torch state are checked, so changing the flag
        // alone would not pass.
        assertEquals(TorchState.ON, fragment.camera!!.cameraInfo.torchState.value)
        passClickDelay()
        click(flash)
        assertFalse(fragment.flashOn)
        assertEquals(TorchState.OFF, fragment.camera!!.cameraInfo.torchState.value)
    }

    @Test
    fun gridShowsAndHidesTheLines() {
        val (controller, _) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        val grid = fragment.binding!!.toolbarCamera.inputFile
        click(grid)
        assertEquals(View.VISIBLE, fragment.binding!!.showGrid.visibility)
        passClickDelay()
        click(grid)
        assertEquals(View.GONE, fragment.binding!!.showGrid.visibility)
    }

    @Test
    fun importGoesToTheGalleryOfTheMode() {
        // Single, IDCARDSINGLE and IDCARDMULTI each lead to a different gallery destination.
        val expected = mapOf(
            "Single" to R.id.galleryFragment,
            "IDCARDSINGLE" to R.id.galleryRetakeIdCardFragment,
            "IDCARDMULTI" to R.id.galleryRetakeIdCardMultiFragment
        )
        for ((mode, destination) in expected) {
            // Each mode gets a reset device and a new activity, and the activity is destroyed at
            // the end of the round, so no state carries over from one mode to the next.
            CameraTestSupport.prepareDevice()
            val (controller, nav) = openCameraFromHome()
            val fragment = scanFragment(controller.get())!!
            // IDCARDSINGLE needs only the ID card button; IDCARDMULTI also opens the type picker
            // and chooses the two-sided type.
            if (mode != "Single") click(fragment.binding!!.idCardMode)
            if (mode == "IDCARDMULTI") {
                passClickDelay()
                click(fragment.binding!!.selectIdCardModeType)
                click(fragment.binding!!.idCardMulti)
            }
            passClickDelay()
            click(fragment.binding!!.importGallery)
            waitFor("the gallery of $mode") { nav.currentDestination?.id == destination }
            // Every gallery receives the camera's document directory as its argument.
            assertEquals(fragment.documentDirectory, nav.currentBackStackEntry!!.arguments!!.getString("documentDirectory"))
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun backWithPagesAsksAndDiscardDeletesThem() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.multiMode)
        passClickDelay()
        click(fragment.binding!!.ivTakePicture)
        waitFor("a page") { fragment.documentViewModel.imageCount() == 1 && fragment.captureEnabled }
        val page = fragment.documentViewModel.imagePaths.single()
        passClickDelay()
        // Going back with one page in the batch shows a confirm dialog instead of leaving at once.
        controller.get().onBackPressedDispatcher.onBackPressed()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById<TextView>(R.id.discardDialog))
        waitFor("the documents list") { nav.currentDestination?.id == R.id.allDocumentsFragment }
        // Discard deletes the page file and empties the view model, and the documents list opens.
        assertFalse(File(page).exists())
        assertEquals(0, fragment.documentViewModel.imageCount())
    }

    @Test
    fun proIconOpensTheOfferAndHidesOnceBought() {
        val (controller, _) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        // cachedBytes is the toolbar's pro icon: visible before a purchase, and tapping it shows a
        // dialog.
        val pro = fragment.binding!!.toolbarCamera.cachedBytes
        assertEquals(View.VISIBLE, pro.visibility)
        click(pro)
        assertNotNull(ShadowDialog.getLatestDialog())
        controller.pause().stop().destroy()

        CameraTestSupport.prepareDevice()
        // With the forever purchase stored before the second activity starts, the icon is
        // INVISIBLE rather than GONE.
        MyApp.prefHelper.setForeverPurchase(true)
        val (second, _) = openCameraFromHome()
        assertEquals(View.INVISIBLE, scanFragment(second.get())!!.binding!!.toolbarCamera.cachedBytes.visibility)
    }

    @Test
    fun returnFromMultiCropKeepsTheBatch() {
        val (controller, nav) = openCameraFromHome()
        val fragment = scanFragment(controller.get())!!
        click(fragment.binding!!.multiMode)
        repeat(2) { n ->
            passClickDelay()
            click(fragment.binding!!.ivTakePicture)
            waitFor("page ${n + 1}") { fragment.documentViewModel.imageCount() == n + 1 && fragment.captureEnabled }
        }
        passClickDelay()
        click(fragment.binding!!.proceedNext)
        waitFor("the multi-page crop") { nav.currentDestination?.id == R.id.cropFragmentMulti }
        // The multi-page crop's way back keeps the pages: it sends "add_back" and pops.
        StartTestSupport.currentFragment(controller.get())!!.parentFragmentManager.setFragmentResult(
            "add_back", androidx.core.os.bundleOf("documentDirectory" to fragment.documentDirectory, "your_back" to true)
        )
        // The fragment instance is kept across the pop, so after the add_back result it shows the
        // same two pages, Multi mode and the proceed button.
        nav.popBackStack()
        waitFor("the camera again") { nav.currentDestination?.id == R.id.cameraFragment && fragment.view != null }
        assertEquals("Multi", fragment.scanMode)
        assertEquals("2", fragment.binding!!.countText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding!!.proceedNext.visibility)
    }

    @Test
    fun deniedForGoodTheDialogOpensTheSettings() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // A permanent denial is set up by denying CAMERA and storing the CameraPermission flag, so
        // the dialog's allow button sends the user to the app's settings instead of asking again.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // What the permission result stores once the camera was denied for good.
        MyApp.prefHelper.sharedPreferences.edit().putBoolean("CameraPermission", true).commit()
        MyApp.prefHelper.setCameraControlFirstTime(true)
        val controller = org.robolectric.Robolectric.buildActivity(com.selnomex.docscan.ui.MainActivity::class.java).setup()
        val nav = StartTestSupport.navController(controller.get())
        nav.navigate(R.id.homeFragment)
        waitFor("the camera") { nav.currentDestination?.id == R.id.cameraFragment }
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.allowPermission))
        // The settings screen is started for a result; its action equals
        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        val settings = org.robolectric.Shadows.shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.action)
        assertEquals(app.getString(R.string.allow_permission_for_access_camera), ShadowToast.getTextOfLatestToast())
        // The user allows the camera there and comes back: the camera starts.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The result code is RESULT_CANCELED, yet the camera still binds once the permission is
        // granted, so on return the screen checks the permission itself rather than the code.
        org.robolectric.Shadows.shadowOf(controller.get()).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null)
        waitFor("the camera binding") { scanFragment(controller.get())!!.imageCapture != null }
    }

    @Test
    fun withoutPermissionTheDialogAsksForIt() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        MyApp.prefHelper.setCameraControlFirstTime(true)
        val controller = org.robolectric.Robolectric.buildActivity(com.selnomex.docscan.ui.MainActivity::class.java).setup()
        val nav = StartTestSupport.navController(controller.get())
        nav.navigate(R.id.homeFragment)
        waitFor("the camera") { nav.currentDestination?.id == R.id.cameraFragment }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Without the stored flag, the allow button asks for CAMERA at runtime and closes the
        // dialog. imageCapture stays null because the request is never answered.
        click(dialog.findViewById<View>(R.id.allowPermission))
        val request = org.robolectric.Shadows.shadowOf(controller.get()).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertFalse(dialog.isShowing)
        assertEquals(null, scanFragment(controller.get())!!.imageCapture)
    }
}
