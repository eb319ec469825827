/*
 * Opens a stored three-page document the way the documents list does, then checks the
 * open-document screen. It covers the page grid, the PDF written on opening, export through the
 * save sheet and the document picker with or without a watermark, sharing, saving pages to the
 * gallery, opening a page in the editor, adding a page through the camera, and back. openDocument
 * builds the folder, pages and database row, starts the activity and navigates.
 * ShadowPdfDocument.written collects the page bitmaps of each PDF made, which the export tests
 * read back.
 */
package com.selnomex.docscan.ui.pdf

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.AdCounter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.database.DocumentDatabase
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The open document screen, reached from the documents list as the program does it, on a document
 * of three pages. PdfDocument's native half is the test-only ShadowPdfDocument.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfFragmentTest {
    /**
     * These three fields are set by openDocument; every test must call it before using them.
     */
    private lateinit var activity: MainActivity
    private lateinit var navController: NavController
    private lateinit var folder: File

    @Before
    fun resetDatabase() {
        // The database object is process-wide; each test's application gets its own.
        DocumentDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // written is static on the shadow, so it is emptied before each test, and last() below
        // refers to this test's PDF.
        ShadowPdfDocument.written.clear()
    }

    @Test
    fun aDocumentOfTheListOpensWithItsPages() {
        val fragment = openDocument()
        assertEquals("Receipts", fragment.binding!!.controller.titleText.text.toString())
        // the three pages, the add tile and the native-ad entry
        assertEquals(listOf("1", "2", "3", "AD", "ADD"), fragment.images.map { it.name })
        assertEquals(5, fragment.binding!!.recyclerView.adapter!!.itemCount)
        // The holder at position 0 exists only because the grid has been laid out by the idle in
        // openDocument.
        val firstPage = fragment.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", firstPage.findViewById<TextView>(R.id.imgTitle).text.toString())
        // the document's PDF is written to its pdfPath on opening
        assertTrue(String(File(folder, "Receipts.pdf").readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
        // The PDF made on opening holds one bitmap per page: three.
        assertEquals(3, ShadowPdfDocument.written.last().size)
    }

    @Test
    fun exportWritesThePdfToThePickedPlaceWithTheWatermarkForNonPurchasers() {
        val pages = exportThroughThePicker(purchased = false)
        assertEquals(3, pages.size)
        // Only the first exported page is inspected for the watermark.
        assertTrue(hasDarkPixelsInTheWatermarkCorner(pages[0]))
    }

    @Test
    fun exportForAPurchaserHasNoWatermark() {
        val pages = exportThroughThePicker(purchased = true)
        assertEquals(3, pages.size)
        assertFalse(hasDarkPixelsInTheWatermarkCorner(pages[0]))
    }

    @Test
    fun shareSendsTheDocumentsPdf() {
        openDocument()
        activity.findViewById<TextView>(R.id.sharePdf).performClick()
        // The share click starts a chooser; the actual ACTION_SEND is unwrapped from its
        // EXTRA_INTENT.
        val chooser = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI under the app's provider authority, pointing at the
        // document's own PDF.
        assertEquals("com.selnomex.docscan.docscanner.clearscan.documentscanner.provider", stream.authority)
        assertTrue(stream.path!!.endsWith("Receipts.pdf"))
        assertTrue(String(File(folder, "Receipts.pdf").readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    @Test
    fun savingImagesPutsEveryPageInTheGallery() {
        openDocument()
        val resolver = activity.contentResolver
        // Fixes the ids the shadow resolver hands out, so the three inserted image URIs are known
        // in advance. An output stream is registered at EXTERNAL_CONTENT_URI/1 to /3 to capture
        // each written JPEG.
        shadowOf(resolver).setNextDatabaseIdForInserts(0)
        val saved = (1..3).map { ByteArrayOutputStream() }
        saved.forEachIndexed { index, out ->
            shadowOf(resolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/${index + 1}"), out)
        }
        activity.findViewById<TextView>(R.id.savePdf).performClick()
        idle()
        // The save button opens a sheet; its controls are clicked on the latest dialog the shadow
        // recorded.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<TextView>(R.id.saveAsImages).performClick()
        sheet.findViewById<TextView>(R.id.saveDialogSave).performClick()
        // takeIf turns any other toast into null, so polling continues until the gallery message
        // appears.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.saved_in_gallery) } }
        assertEquals(3, shadowOf(resolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        // Each captured stream must decode as a bitmap, so all three pages were written in full.
        saved.forEach { assertTrue(BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size()) != null) }
    }

    @Test
    fun aPageOpensInTheEditScreen() {
        openDocument()
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.editPictureFragment, navController.currentDestination?.id)
        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(folder.absolutePath, arguments.getString("documentDirectory"))
        assertEquals(File(folder, "page2.jpg").absolutePath, arguments.getString("croppedImageFilePath"))
    }

    @Test
    fun addingAPageGoesToTheCameraAndShowsTheNewPageOnReturn() {
        openDocument()
        val grid = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Position 3, right after the three pages, is the cell that opens the camera for a new
        // page.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        assertEquals(R.id.cameraFragment, navController.currentDestination?.id)
        assertEquals(folder.absolutePath, navController.currentBackStackEntry!!.arguments!!.getString("documentDirectory"))
        // the capture adds a page to the folder, and the edit screen reports it (add_note)
        writePage(File(folder, "page4.jpg"))
        navController.popBackStack()
        host().childFragmentManager.setFragmentResult("add_note", bundleOf("openDocumentPath" to folder.absolutePath, "note" to true))
        // Six entries means the fourth page was picked up from the folder when the result arrived.
        val fragment = waitFor { (host().childFragmentManager.primaryNavigationFragment as PdfFragment).takeIf { it.images.size == 6 } }
        assertEquals(listOf("1", "2", "3", "4", "AD", "ADD"), fragment.images.map { it.name })
    }

    @Test
    fun backGoesToTheDocumentsList() {
        openDocument()
        // The ad counter is zeroed just before back is pressed.
        AdCounter.adCounter = 0
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.allDocumentsFragment, navController.currentDestination?.id)
    }

    /** Saves the document as a PDF through the save sheet and the picker; returns the PDF's pages. */
    private fun exportThroughThePicker(purchased: Boolean): List<Bitmap> {
        // Set before opening, because the export reads it to decide on the watermark.
        MyApp.prefHelper.isAppPurchased = purchased
        openDocument()
        activity.findViewById<TextView>(R.id.savePdf).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The name typed into the sheet must come back as the picker's suggested title.
        sheet.findViewById<EditText>(R.id.editSaveDialog).setText("Receipts March")
        sheet.findViewById<TextView>(R.id.saveDialogSave).performClick()
        val picker = waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("application/pdf", picker.type)
        assertEquals("Receipts March", picker.getStringExtra(Intent.EXTRA_TITLE))
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FReceipts%20March.pdf")
        val out = ByteArrayOutputStream()
        // An output stream registered for the chosen URI captures whatever the screen writes
        // there.
        shadowOf(activity.contentResolver).registerOutputStream(chosen, out)
        // The count before the export picks out this export's PDF, not the one written on opening.
        val before = ShadowPdfDocument.written.size
        // Delivers RESULT_OK with the chosen URI, as if a place had been picked.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(chosen))
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(activity.getString(R.string.pdf_document_saved_in)) } }
        assertTrue(String(out.toByteArray(), Charsets.ISO_8859_1).startsWith("%PDF"))
        return ShadowPdfDocument.written[before]
    }

    /** PdfExporter writes the watermark at the bottom left, 20 px above the bottom edge. */
    private fun hasDarkPixelsInTheWatermarkCorner(page: Bitmap): Boolean {
        // Scans a band 200 pixels wide, from 50 to 19 pixels above the bottom edge. Any red level
        // below 100 counts as watermark ink. The test pages are white with a light grey block
        // whose red is 204, so without a watermark nothing in the band is that dark.
        for (y in page.height - 50 until page.height - 18) for (x in 0 until 200) {
            if (Color.red(page.getPixel(x, y)) < 100) return true
        }
        return false
    }

    private fun openDocument(): PdfFragment {
        val app = RuntimeEnvironment.getApplication()
        // The folder sits under the external files dir, unlike the edit tests' folders under
        // filesDir.
        folder = File(app.getExternalFilesDir(null), "MYPDF_receipts").apply { mkdirs() }
        for (page in 1..3) writePage(File(folder, "page$page.jpg"))
        val document = Document(
            0, "Receipts", File(folder, "page1.jpg").absolutePath, folder.absolutePath,
            File(folder, "Receipts.pdf").absolutePath, 3
        )
        val dao = DocumentDatabase.getDatabase(app).documentDao()
        // The row is inserted off the main thread and joined before the activity starts, so the
        // screen finds it.
        Thread { dao.insertDocument(document) }.apply { start(); join() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navController = host().navController
        // Visiting the list first puts it on the back stack for the back test, and the action used
        // is the list's own.
        navController.navigate(R.id.allDocumentsFragment)
        navController.navigate(
            R.id.action_allDocumentsFragment_to_openDocumentFragment,
            bundleOf("openDocumentPath" to document.path)
        )
        idle()
        // Returns once the document screen, the host's primary navigation fragment, reports
        // isDone.
        return waitFor { (host().childFragmentManager.primaryNavigationFragment as PdfFragment).takeIf { it.isDone } }
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** A white page with a grey block in its middle. */
    private fun writePage(file: File) {
        // Every page is 600 by 800 with the same content, so the tests tell pages apart only by
        // file name.
        val bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(100f, 200f, 500f, 600f, Paint().apply { color = Color.LTGRAY })
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /**
     * Runs only the main-looper tasks already due, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [value] gives non-null (background work posts back to it). */
    private fun <T> waitFor(value: () -> T?): T {
        // 500 polls, each sleeping 20 ms, give background work at least ten seconds of real time
        // before failing.
        repeat(500) {
            idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
