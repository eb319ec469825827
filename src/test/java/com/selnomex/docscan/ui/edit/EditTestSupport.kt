package com.selnomex.docscan.ui.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.ui.AdCounter
import com.selnomex.docscan.database.DocumentDatabase
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The pages, documents and steps the edit and signature tests share. */
object EditTestSupport {

    /** The ad counter at its start and the trial dialog already shown its three times. */
    fun prepare() {
        AdCounter.adCounter = 0
        EditFragment.pendingCount = 3
    }

    /** A document folder as the scan screen makes it: <filesDir>/<app_name>/[name]. */
    fun documentDirectory(name: String): File {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(File(app.filesDir, app.getString(R.string.app_name)), name)
        dir.mkdirs()
        return dir
    }

    /**
     * A photographed page: paper lit unevenly (brighter on the left) with dark lines of "text"
     * and a red stamp, written as JPEG like the crop screens write their pages.
     */
    fun writePage(file: File, width: Int = 120, height: Int = 160): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (x in 0 until width) {
            val shade = 230 - 80 * x / width
            paint.color = Color.rgb(shade, shade, shade - 10)
            canvas.drawRect(x.toFloat(), 0f, x + 1f, height.toFloat(), paint)
        }
        paint.color = Color.rgb(40, 40, 50)
        var y = 20
        while (y < height - 30) {
            canvas.drawRect(12f, y.toFloat(), width - 12f, y + 4f, paint)
            y += 14
        }
        paint.color = Color.rgb(200, 30, 30)
        canvas.drawCircle(width - 25f, height - 20f, 10f, paint)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    fun launch(): Pair<ActivityController<MainActivity>, NavController> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller to navController(controller.get())
    }

    /** Runs the main looper and lets background work (Glide, filters on Dispatchers.IO, Room) finish. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the 800 ms click delays of the edit screens pass. */
    fun pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
    }

    /** The documents the store holds, as the documents list reads them. */
    fun storedDocuments(): List<Document> {
        val live = DocumentDatabase.getDatabase(RuntimeEnvironment.getApplication()).documentDao().getScope()
        var documents: List<Document>? = null
        val observer = Observer<List<Document>> { documents = it }
        live.observeForever(observer)
        waitFor("the stored documents") { documents != null }
        live.removeObserver(observer)
        return documents!!
    }

    fun pixels(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }
}
