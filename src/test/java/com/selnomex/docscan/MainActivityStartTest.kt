/*
 * Launches MainActivity through the full create, start, resume and visible cycle. It then checks
 * that the navigation host sits on the splash destination and draws the whole window into a bitmap
 * saved as a PNG.
 */
package com.selnomex.docscan

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the launcher activity as Android does and writes what its screen shows to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    @Test
    fun launcherShowsTheSplashScreenFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast fails if nav_host_fragment holds anything other than a NavHostFragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        val root = activity.window.decorView
        // createBitmap throws IllegalArgumentException on a zero width or height, so this relies
        // on setup() having laid out the window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Quality 100 has no effect for lossless PNG. The path is relative to the working
        // directory, and the target folder must exist or opening the stream fails.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
