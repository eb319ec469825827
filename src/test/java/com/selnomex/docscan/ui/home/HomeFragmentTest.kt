/*
 * Checks where the start flow lands for a returning user, depending on stored flags and media
 * permissions. Each test seeds preferences, launches the main activity, passes the splash and
 * reads the navigation controller's current destination.
 */
package com.selnomex.docscan.ui.home

import android.Manifest
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import com.selnomex.docscan.ui.splash.StartTestSupport.launch
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import com.selnomex.docscan.ui.splash.StartTestSupport.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun cameraFirstOpensTheCameraWithANewDocumentFolder() {
        // With camera-first set, the splash leads to the camera. The folder handed over as an
        // argument must already exist on disk, and the static navigatedToCamera flag must be set.
        prefs(booleans = mapOf("isUserFirstTime" to false, "isCameraControlFirstTime" to true))
        val activity = launch().get()
        passSplash(activity)
        val nav = navController(activity)
        assertEquals(R.id.cameraFragment, nav.currentDestination?.id)
        val folder = nav.currentBackStackEntry!!.arguments!!.getString("documentDirectory")!!
        assertTrue(File(folder).isDirectory)
        assertTrue(HomeFragment.navigatedToCamera)
    }

    @Test
    fun withoutPermissionThePermitScreenAsksThenOpensTheDocuments() {
        // No media permission is granted, so the permission screen comes first.
        prefs(booleans = mapOf("isUserFirstTime" to false))
        val activity = launch().get()
        passSplash(activity)
        val nav = navController(activity)
        assertEquals(R.id.permitFragment, nav.currentDestination?.id)
        // The grants go through the shadow application, so the permission checks after the allow
        // tap succeed without a system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        )
        click(activity, R.id.allowButton)
        idle(millis = 500)
        assertEquals(R.id.allDocumentsFragment, nav.currentDestination?.id)
    }

    @Test
    fun withPermissionHomeOpensTheDocuments() {
        prefs(booleans = mapOf("isUserFirstTime" to false))
        // Granting READ_MEDIA_IMAGES alone before launch is enough to land on the documents list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = launch().get()
        passSplash(activity)
        assertEquals(R.id.allDocumentsFragment, navController(activity).currentDestination?.id)
    }
}
