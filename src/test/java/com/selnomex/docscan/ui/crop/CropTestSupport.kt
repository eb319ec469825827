package com.selnomex.docscan.ui.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.os.Looper
import androidx.navigation.NavController
import app.ui.AdCounter
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.splash.StartTestSupport
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Starts the app, makes test photos, and waits for the crop screens' background work. */
object CropTestSupport {

    /** The launcher activity as Android starts it, with a fresh ad counter as in a new process, and its navigation. */
    fun start(): Pair<MainActivity, NavController> {
        AdCounter.adCounter = 0
        val activity = StartTestSupport.launch().get()
        idle()
        return activity to StartTestSupport.navController(activity)
    }

    /**
     * Opens the camera, runs capture (the camera starts a fresh session: it clears the session's
     * pages when it opens, so pages are added here), then goes on from it by actionId with args,
     * as the camera does.
     */
    fun fromCamera(nav: NavController, actionId: Int, args: Bundle, capture: () -> Unit = {}) {
        nav.navigate(R.id.cameraFragment)
        idle()
        capture()
        nav.navigate(actionId, args)
        idle()
    }

    fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    /** Idles the main looper until done() holds (background jobs hop back to it), at most ~20 s. */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * A photo of a dark page on a light table: width x height, page corners clockwise from the top
     * left as x, y pairs, written as JPEG to file.
     */
    fun pagePhoto(file: File, width: Int, height: Int, vararg corners: Float): File {
        val bitmap = pageBitmap(width, height, *corners)
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /** The photo of [pagePhoto] as a bitmap. */
    fun pageBitmap(width: Int, height: Int, vararg corners: Float): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(225, 225, 220))
        val path = Path()
        path.moveTo(corners[0], corners[1])
        for (i in 2 until corners.size step 2) path.lineTo(corners[i], corners[i + 1])
        path.close()
        canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(40, 40, 50) })
        return bitmap
    }

    /** Share of dark pixels (a page pixel) in the image of file. */
    fun darkShare(file: File): Double {
        val bitmap = BitmapFactory.decodeFile(file.path)
        var dark = 0
        val step = 4
        var all = 0
        for (y in 0 until bitmap.height step step) for (x in 0 until bitmap.width step step) {
            all++
            if (Color.red(bitmap.getPixel(x, y)) < 110) dark++
        }
        return dark.toDouble() / all
    }
}
