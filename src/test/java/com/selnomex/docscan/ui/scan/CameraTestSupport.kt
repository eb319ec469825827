package com.selnomex.docscan.ui.scan

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.navigation.NavController
import app.adapter.GalleryAdapter
import app.billing3.AppPreferences
import app.ui.AdCounter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.home.HomeFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The device and app state the camera tests start from, and the steps they repeat. */
object CameraTestSupport {

    /**
     * A phone with a camera, camera and media permissions granted, the ad counter at its start.
     * The preferences singleton is static and outlives each test's application (the documents
     * list a test reaches marks the user as returning), so it is bound afresh to this one.
     */
    fun prepareDevice(vararg permissions: String = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)) {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.instance = null
        MyApp.initPrefHelper()
        AppPreferences.prefs.edit().clear().commit()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(*permissions)
        AdCounter.adCounter = 0
        HomeFragment.navigatedToCamera = false
        HomeFragment.permissionRequested = false
        GalleryAdapter.selectionEnabled = true
        System.clearProperty("camerax.stub.image")
        // The native graphics runtime looks up java.nio's buffer classes once, on first use; done
        // here on the test thread, so that a later first use on a cleaner thread cannot fail.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    }

    /**
     * Stops Glide's loader threads, so no thumbnail decode of one test runs on into the next one's
     * graphics runtime.
     */
    fun finish() {
        shadowOf(Looper.getMainLooper()).idle()
        com.bumptech.glide.Glide.tearDown()
    }

    /** Opens the app, lets home open the camera as it does for a returning user, and waits for it. */
    fun openCameraFromHome(): Pair<ActivityController<MainActivity>, NavController> {
        MyApp.prefHelper.setCameraControlFirstTime(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = navController(controller.get())
        nav.navigate(R.id.homeFragment)
        waitFor("the camera") { nav.currentDestination?.id == R.id.cameraFragment && scanFragment(controller.get())?.view != null }
        // The preview and the still capture are bound once the camera provider is ready.
        waitFor("the camera binding") { scanFragment(controller.get())?.imageCapture != null }
        return controller to nav
    }

    fun scanFragment(activity: MainActivity): ScanFragment? = currentFragment(activity) as? ScanFragment

    /** Runs the main looper, and lets background work (compression on Dispatchers.IO) finish. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the 800 ms click delay of the camera screens pass. */
    fun passClickDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
    }

    fun click(view: View?) {
        if (view == null) fail("no such view")
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun isImage(path: String?): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return path != null && File(path).length() > 0 && options.outWidth > 0 && options.outHeight > 0
    }

    /** Writes a JPEG of one colour, as a photo in the gallery or as the image the camera sees. */
    fun writeImage(file: File, color: Int, width: Int = 640, height: Int = 480): File {
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The colour at the centre of an image file. */
    fun centreColor(path: String): Int {
        val bitmap = BitmapFactory.decodeFile(path)
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    fun isReddish(color: Int) = Color.red(color) > 180 && Color.green(color) < 90 && Color.blue(color) < 90

    fun isBluish(color: Int) = Color.blue(color) > 180 && Color.red(color) < 90 && Color.green(color) < 90

    /** Draws what the activity shows into target/NAME.png, to look at a screen. */
    fun screenshot(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Puts the given photo files in MediaStore's external images, newest first as they are given. */
    fun fillGallery(paths: List<String>) {
        FakeMediaStore.paths = paths
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }

    /** MediaStore's image table as the gallery screens query it: _data and _id of each photo. */
    class FakeMediaStore : ContentProvider() {
        companion object {
            var paths: List<String> = emptyList()
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID))
            paths.forEachIndexed { i, p -> cursor.addRow(arrayOf<Any>(p, i + 1L)) }
            return cursor
        }

        override fun getType(uri: Uri): String? = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
