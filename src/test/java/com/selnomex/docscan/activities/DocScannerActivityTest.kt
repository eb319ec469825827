/*
 * Tests the document list started by intent. The first test checks that it lists PDFs from the
 * external file directory newest first, opens one through the app's FileProvider, and refreshes.
 * The second walks a camera picture through ImageCropActivity and ImageManipulationActivity to a
 * PDF, then shares and deletes. Each screen is built from the intent the screen before it started,
 * and next checks that the picture handed on in ScannerConstants is set. setUp grants permissions,
 * mounts storage, empties the directory and clears FileProvider's cache so each test starts with
 * no documents. idle and waitFor drive the main looper by time because the screens hand work to
 * background threads.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.labters.documentscanner.helpers.ScannerConstants
import com.selnomex.docscan.R
import com.selnomex.docscan.utils.FileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The older document list, started by intent: its PDFs, and a camera picture on its way to a PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocScannerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Files left in the directory would show up in the list and break the expected counts.
        FileHelper.getExternalFileDirectory().listFiles()!!.forEach { it.delete() }
        // FileProvider keeps each authority's folders in a static cache, but every Robolectric test
        // has an external storage folder of its own.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun listsThePdfsNewestFirstOpensOneAndRefreshes() {
        // The modified times run against name order (b newest, then c, then a), so the expected
        // order proves the list sorts by time, not by name.
        pdf("a.pdf", 1_000_000_000_000)
        pdf("b.pdf", 3_000_000_000_000)
        pdf("c.pdf", 2_000_000_000_000)
        val docs = start()
        assertEquals(listOf("b.pdf", "c.pdf", "a.pdf"), titles(docs))

        // Row 1 is c.pdf, so the view intent must point at that file through the fileprovider
        // authority.
        row(docs, 1).performClick()
        val open = shadowOf(docs).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
        assertEquals(app.packageName + ".fileprovider", open.data!!.authority)
        assertTrue(open.data!!.path!!.endsWith("/c.pdf"))

        // A file added after the list is built appears only after onRefresh, and it goes first
        // because it is newest.
        pdf("d.pdf", 4_000_000_000_000)
        docs.onRefresh() // the swipe's listener
        idle()
        assertEquals(listOf("d.pdf", "b.pdf", "c.pdf", "a.pdf"), titles(docs))
    }

    @Test
    fun cameraPicturesThroughCropAndEffectsBecomePdfsThatAreSharedAndDeleted() {
        val controller = Robolectric.buildActivity(DocScannerActivity::class.java, Intent(app, DocScannerActivity::class.java)).setup()
        val docs = controller.get()
        assertEquals(View.VISIBLE, docs.findViewById<View>(R.id.adlayout).visibility) // no document yet

        for (title in listOf("Receipt", "Letter")) {
            docs.findViewById<View>(R.id.add_scanned_document).performClick()
            idle()
            val camera = shadowOf(docs).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            // The camera result carries the bitmap in the "data" extra.
            shadowOf(docs).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo()))
            idle()

            // The crop screen needs time to find the page edges; next turns enabled only then, and
            // the screen finishes once it has started the effects screen.
            val crop = Robolectric.buildActivity(ImageCropActivity::class.java, next(docs, ImageCropActivity::class.java)).setup().get()
            waitFor { crop.findViewById<View>(R.id.next).isEnabled }
            crop.findViewById<View>(R.id.next).performClick()
            waitFor { crop.isFinishing }

            val edit = Robolectric.buildActivity(ImageManipulationActivity::class.java, next(crop, ImageManipulationActivity::class.java)).setup().get()
            // One effect is applied, and the progress bar going away marks its end before submit.
            edit.findViewById<View>(R.id.warm).performClick()
            waitFor { edit.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            edit.findViewById<View>(R.id.submit).performClick()
            val nameDialog = ShadowDialog.getLatestDialog()
            nameDialog.findViewById<EditText>(R.id.document_name).setText(title)
            nameDialog.findViewById<View>(R.id.saveDocument).performClick()
            waitFor { edit.isFinishing }
            Thread.sleep(1100) // the next document gets a later time stamp
        }

        // Resuming should reload the list with the two new PDFs, newest (Letter) first, each named
        // as its title, a space, more text and .pdf.
        controller.pause().resume()
        idle()
        val shown = titles(docs)
        assertEquals(2, shown.size)
        assertTrue(shown[0], shown[0].startsWith("Letter ") && shown[0].endsWith(".pdf"))
        assertTrue(shown[1], shown[1].startsWith("Receipt ") && shown[1].endsWith(".pdf"))

        // share the newest
        row(docs, 0).performLongClick()
        // A long click starts selection, and with one document selected the share icon shows.
        assertEquals(View.VISIBLE, docs.findViewById<View>(R.id.iv_share).visibility)
        docs.findViewById<View>(R.id.iv_share).performClick()
        val chooser = shadowOf(docs).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".fileprovider", stream.authority)
        // The stream must grant read permission, because the receiving app opens it through the
        // FileProvider URI.
        assertTrue(stream.path!!.endsWith(shown[0]) && send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // select the other one too, and delete both
        row(docs, 1).performClick()
        // With two selected the share icon is hidden, so only a single document can be shared.
        assertEquals(View.INVISIBLE, docs.findViewById<View>(R.id.iv_share).visibility)
        docs.findViewById<View>(R.id.iv_delete).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Do you want to delete these documents?", shadowOf(ask).message)
        // Confirming deletes every selected file, which here empties the directory and brings back
        // the empty-state layout.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, FileHelper.getExternalFileDirectory().listFiles()!!.size)
        assertEquals(View.VISIBLE, docs.findViewById<View>(R.id.adlayout).visibility)
        assertEquals(View.GONE, docs.findViewById<View>(R.id.data_view).visibility)
    }

    private fun start(): DocScannerActivity =
        Robolectric.buildActivity(DocScannerActivity::class.java, Intent(app, DocScannerActivity::class.java)).setup().get()
            .also { idle() }

    /**
     * A minimal PDF body with a chosen last-modified time, the time the list sorts on.
     */
    private fun pdf(name: String, modified: Long) =
        File(FileHelper.getExternalFileDirectory(), name).apply { writeText("%PDF-1.4\n%%EOF\n"); setLastModified(modified) }

    /** A camera picture: a dark page on a light table. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(225, 225, 220))
        canvas.drawRect(80f, 50f, 330f, 260f, Paint().apply { color = Color.rgb(40, 40, 50) })
        return bitmap
    }

    private fun next(from: Activity, wanted: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(wanted.name, intent.component!!.className)
        // The crop and effects screens read their picture from ScannerConstants, so it must be set
        // before the next screen is built.
        assertFalse(ScannerConstants.selectedImageBitmap == null)
        return intent
    }

    private fun list(docs: Activity) = docs.findViewById<RecyclerView>(R.id.list)

    private fun titles(docs: Activity): List<String> = (0 until list(docs).adapter!!.itemCount).map {
        list(docs).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.document_title).text.toString()
    }

    private fun row(docs: Activity, position: Int): View =
        list(docs).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.main_layout)

    /**
     * Three rounds of 100 ms let chained posts, where one posted task posts another, run to the
     * end.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Idles the main looper until done() holds (background work hops back to it), at most ~20 s. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds: the sleep gives background threads real time, and idleFor runs what
        // they posted back. If done() is still false after all rounds, the final assertion fails
        // with "timed out".
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue("timed out", done())
    }
}
