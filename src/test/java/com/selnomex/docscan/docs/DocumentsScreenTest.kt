/*
 * Robolectric tests that drive the documents list as a user would, after documents are saved to
 * the store through DocsTestSupport. Each test calls openList with the expected row count and then
 * works the Screen it returns: rows, search, navigation, dialogs and started intents. Menu actions
 * go through menu(), which zeroes the ad counter and passes the click guard before tapping a row's
 * menu icon and one of its items. GalleryStore takes the place of the media store so that gallery
 * exports can be inspected. tearDown resets the static purchase and ad-skip flags, because several
 * tests change them.
 */
package com.selnomex.docscan.docs

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.AdCounter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.docs.DocsTestSupport.app
import com.selnomex.docscan.docs.DocsTestSupport.grantAll
import com.selnomex.docscan.docs.DocsTestSupport.openList
import com.selnomex.docscan.docs.DocsTestSupport.passClickGuard
import com.selnomex.docscan.docs.DocsTestSupport.saveDocument
import com.selnomex.docscan.docs.DocsTestSupport.storedDocuments
import com.selnomex.docscan.docs.DocsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** The documents list (allDocumentsFragment), its store and its item menu, as a user works them. */
@RunWith(RobolectricTestRunner::class)
class DocumentsScreenTest {

    @Before
    fun setUp() = grantAll()

    /** The preference singleton outlives the test's application, so the purchase is undone. */
    @After
    fun tearDown() {
        MyApp.prefHelper.isAppPurchased = false
        // adsSkipped is static as well. If it stayed true, later tests would meet the premium
        // sheet before each action, as closePremiumSheet expects.
        AdCounter.adsSkipped = false
    }

    /**
     * The splash screen marks a buyer's ads skipped, so each action of theirs first opens the
     * premium sheet; closing it (its close button shows after 3 s) runs the action.
     */
    private fun closePremiumSheet() {
        // The sheet is only known to be up once its close view can be found in the latest dialog.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.close) != null }
        // Moves the main looper's clock past the 3 s delay so the close button can take the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()
        // This condition never holds, so the wait simply runs for its full span and lets the
        // queued action complete. The same pattern is used wherever the tests need a pause.
        waitUntil { false }
    }

    /**
     * Opens the item menu of the row named name and taps the view with id item. It returns after a
     * pause, so the caller can inspect whatever the item opened.
     */
    private fun menu(screen: DocsTestSupport.Screen, name: String, item: Int) {
        // With the counter at 0 the tap is not an action that would bring up the premium offer or
        // the counter ad first (see the last test).
        AdCounter.adCounter = 0
        passClickGuard()
        screen.row(name).findViewById<ImageView>(R.id.menuPdf).performClick()
        // The menu is a dialog, and its items can only be found once it has been built.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(item) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        waitUntil { false }
    }

    @Test
    fun documentsSavedInTheStoreShowInTheList() {
        saveDocument("Invoice March", 2)
        saveDocument("Receipt", 1)
        val screen = openList(2)
        // Rows appear in the order they were saved.
        assertEquals(listOf("Invoice March", "Receipt"), screen.names())
        assertEquals("Receipt", screen.row("Receipt").findViewById<TextView>(R.id.titlePdf).text.toString())
        // The size column shows the page count followed by the pages string. For example, "Invoice
        // March" was saved with 2 pages, so it shows "2 " plus that string.
        assertEquals("2 " + app.getString(R.string.pages),
            screen.row("Invoice March").findViewById<TextView>(R.id.sizePdf).text.toString())
        // Saved after the list is already open. The list picks up the store's change without being
        // reopened and adds the new row at the end.
        saveDocument("Contract", 3)
        waitUntil { screen.names().size == 3 }
        assertEquals(listOf("Invoice March", "Receipt", "Contract"), screen.names())
    }

    @Test
    fun searchShowsTheDocumentsWhoseNameHasTheTypedText() {
        saveDocument("Invoice March", 1)
        saveDocument("Invoice April", 1)
        saveDocument("Receipt", 1)
        val screen = openList(3)
        val search = screen.activity.findViewById<EditText>(R.id.editTextSearch)
        // Lower-case "invoice" still matches both "Invoice" names, so the match ignores case.
        search.setText("invoice")
        waitUntil { screen.names().size == 2 }
        assertEquals(listOf("Invoice March", "Invoice April"), screen.names())
        search.setText("rec")
        waitUntil { screen.names().size == 1 }
        assertEquals(listOf("Receipt"), screen.names())
        // Emptying the field brings back all three rows.
        search.setText("")
        waitUntil { screen.names().size == 3 }
    }

    @Test
    fun tappingADocumentOpensIt() {
        // saveDocument returns the stored document, whose name and path are used below.
        val first = saveDocument("Invoice", 2)
        val second = saveDocument("Receipt", 1)
        val screen = openList(2)
        for (document in listOf(first, second)) {
            // Zeroed before each tap so that neither tap lands on an ad or premium count.
            AdCounter.adCounter = 0
            passClickGuard()
            screen.row(document.name).performClick()
            waitUntil { screen.nav.currentDestination?.id == R.id.openDocumentFragment }
            assertEquals(R.id.openDocumentFragment, screen.nav.currentDestination?.id)
            // The path of the tapped document reaches the open screen as its openDocumentPath
            // argument.
            assertEquals(document.path, screen.nav.currentBackStackEntry?.arguments?.getString("openDocumentPath"))
            screen.nav.popBackStack()
            // Waits for the list to reload both rows before the next row is tapped.
            waitUntil { screen.nav.currentDestination?.id == R.id.allDocumentsFragment && screen.names().size == 2 }
        }
    }

    @Test
    fun shareSendsEachDocumentAsAPdf() {
        saveDocument("Invoice", 2)
        saveDocument("Receipt", 1)
        val screen = openList(2)
        // As on a device, the public Downloads folder lies inside the external storage root.
        val storage = File(app.cacheDir, "storage").toPath()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // Created up front because the share action writes its PDF here.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        for ((name, pages) in listOf("Invoice" to 2, "Receipt" to 1)) {
            menu(screen, name, R.id.share)
            var chooser: Intent? = null
            // The share action starts a chooser. Its EXTRA_INTENT is the real send intent.
            waitUntil { chooser = shadowOf(screen.activity).nextStartedActivity; chooser != null }
            val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("application/pdf", send.type)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The PDF goes out as a content URI from the app's provider authority, not as a file
            // path.
            assertEquals("com.selnomex.docscan.docscanner.clearscan.documentscanner.provider", uri.authority)
            val pdf = File(downloads, "$name.pdf")
            // PDF headers and object dictionaries are ASCII, so reading the file as text is enough
            // for these checks. For example, Invoice has 2 pages and its page tree must contain
            // "/Count 2".
            val text = pdf.readText()
            assertTrue(text.startsWith("%PDF"))
            assertTrue(text.contains("/Count $pages"))
            // The progress bar shown during the export is hidden again once the share has started.
            assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.progressBar).visibility)
        }
    }

    @Test
    fun renameChangesTheNameInTheStoreAndTheList() {
        saveDocument("Scan 1", 1)
        saveDocument("Scan 2", 2)
        val screen = openList(2)
        for ((old, new) in listOf("Scan 1" to "Lease", "Scan 2" to "Passport")) {
            menu(screen, old, R.id.rename)
            val dialog = ShadowDialog.getLatestDialog()
            val field = dialog.findViewById<EditText>(R.id.editRenameDialog)
            // The rename field opens pre-filled with the current name.
            assertEquals(old, field.text.toString())
            field.setText(new)
            dialog.findViewById<View>(R.id.saveDialogRename).performClick()
            waitUntil { screen.names().contains(new) }
            assertFalse(dialog.isShowing)
        }
        // The store, and not only the list, now holds the new names in place of the old ones.
        assertEquals(setOf("Lease", "Passport"), storedDocuments().map { it.name }.toSet())
    }

    @Test
    fun deleteAsksFirstThenRemovesTheDocument() {
        saveDocument("Old bill", 1)
        saveDocument("Old letter", 2)
        saveDocument("Keep", 1)
        val screen = openList(3)
        menu(screen, "Old bill", R.id.delete)
        // Cancel closes the confirmation and must leave the store untouched, as the count of 3
        // below shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelDialogDelete).performClick()
        waitUntil { false }
        assertEquals(3, storedDocuments().size)
        for (name in listOf("Old bill", "Old letter")) {
            menu(screen, name, R.id.delete)
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.deleteDialogDelete).performClick()
            waitUntil { !screen.names().contains(name) }
            assertFalse(dialog.isShowing)
        }
        // Only the document that was never deleted remains.
        assertEquals(listOf("Keep"), storedDocuments().map { it.name })
    }

    /** Stands in for the system's media store: keeps each inserted row and the bytes written to it. */
    class GalleryStore : ContentProvider() {
        /**
         * Each inserted row, in insertion order. The row at index i is given the id i + 1.
         */
        val rows = ArrayList<ContentValues>()
        /**
         * Runs parallel to rows: files[i] receives the bytes written to the row at index i.
         */
        val files = ArrayList<ByteArrayOutputStream>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(ContentValues(values))
            // The id is taken after the add, so the inserts get ids 1, 2, 3 and so on.
            val row = ContentUris.withAppendedId(uri, rows.size.toLong())
            val bytes = ByteArrayOutputStream().also { files.add(it) }
            // Robolectric's resolver hands out this stream when the app opens an output stream on
            // the returned URI, so the written image lands in bytes.
            shadowOf(app.contentResolver).registerOutputStream(row, bytes)
            return row
        }
        /**
         * The export only inserts and writes, so the other operations are no-ops.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun saveToGalleryWritesEveryPageToPictures() {
        saveDocument("Invoice", 2)
        saveDocument("Receipt", 1)
        val gallery = GalleryStore()
        // Sends every resolver call for the MediaStore authority to this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery)
        val screen = openList(2)
        var saved = 0
        for ((name, pages) in listOf("Invoice" to 2, "Receipt" to 1)) {
            menu(screen, name, R.id.saveToGallery)
            // Rows are never cleared between documents, so the expected total grows: 2 after
            // Invoice, then 3 after Receipt.
            saved += pages
            // The toast is the signal that all pages of this document have been written.
            waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved_in_gallery) }
            assertEquals(saved, gallery.rows.size)
            for (row in gallery.rows) {
                assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
                assertEquals(Environment.DIRECTORY_PICTURES, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            }
            // Each page arrives as a JPEG.
            for (file in gallery.files) {
                // 0xFF 0xD8 is the JPEG start-of-image marker, which every JPEG begins with.
                assertEquals(0xFF.toByte(), file.toByteArray()[0])
                assertEquals(0xD8.toByte(), file.toByteArray()[1])
            }
            // Cleared so that the next document's wait does not match this document's toast.
            ShadowToast.reset()
        }
    }

    @Test
    fun cameraButtonOpensTheCameraOrThePermissionDialog() {
        // A phone with a camera: without one the camera screen goes straight back to the list.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        saveDocument("Invoice", 1)
        val screen = openList(1)
        screen.activity.findViewById<View>(R.id.takePicture).performClick()
        waitUntil { screen.nav.currentDestination?.id == R.id.cameraFragment }
        assertEquals(R.id.cameraFragment, screen.nav.currentDestination?.id)
        // The camera screen receives the path of a document folder that already exists on disk.
        assertTrue(File(screen.nav.currentBackStackEntry!!.arguments!!.getString("documentDirectory")!!).isDirectory)

        // From here on the camera permission is refused, and a fresh list is opened under that
        // state.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val again = openList(1)
        passClickGuard()
        again.activity.findViewById<View>(R.id.takePicture).performClick()
        waitUntil { false }
        // Without the permission the tap shows the permission dialog instead of navigating away.
        assertEquals(R.id.allDocumentsFragment, again.nav.currentDestination?.id)
        // Allow asks Android for the camera.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.allowPermission).performClick()
        waitUntil { false }
        // Robolectric records the last permission request made by the activity.
        assertTrue(shadowOf(again.activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
    }

    @Test
    fun galleryButtonImportsFromTheGallery() {
        saveDocument("Invoice", 1)
        val screen = openList(1)
        screen.activity.findViewById<View>(R.id.importGallery).performClick()
        waitUntil { screen.nav.currentDestination?.id == R.id.galleryFragment }
        val arguments = screen.nav.currentBackStackEntry!!.arguments!!
        // fromDashboard tells the gallery screen that it was opened from this list.
        assertTrue(arguments.getBoolean("fromDashboard"))
        assertTrue(File(arguments.getString("documentDirectory")!!).isDirectory)

        // Without media access the permission dialog comes first, and Allow asks Android for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val again = openList(1)
        again.activity.findViewById<View>(R.id.importGallery).performClick()
        waitUntil { false }
        // The list stays put while the permission dialog is showing.
        assertEquals(R.id.allDocumentsFragment, again.nav.currentDestination?.id)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.allowPermission).performClick()
        waitUntil { false }
        assertTrue(shadowOf(again.activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
    }

    @Test
    fun proIconOpensThePremiumSheet() {
        val screen = openList(0)
        val pro = screen.activity.findViewById<View>(R.id.toolbarIcPro)
        // The pro icon shows because tearDown leaves the app unpurchased.
        assertEquals(View.VISIBLE, pro.visibility)
        pro.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The premium sheet is a dialog over the list and does not navigate.
        assertEquals(R.id.allDocumentsFragment, screen.nav.currentDestination?.id)
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun backClearsTheSearchThenAsksToExitWithStars() {
        saveDocument("Invoice", 1)
        // The exit dialog shows its stars to users who bought the app.
        MyApp.prefHelper.isAppPurchased = true
        val screen = openList(1)
        val search = screen.activity.findViewById<EditText>(R.id.editTextSearch)
        search.setText("inv")
        // The first back press with text in the search field clears the field instead of opening
        // the exit dialog.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        closePremiumSheet()
        waitUntil { search.text.isEmpty() }
        assertEquals("", search.text.toString())

        // Each pair gives a star to tap and the intent action that rating must start.
        for ((star, action) in listOf(R.id.imgStar5 to Intent.ACTION_VIEW, R.id.imgStar2 to Intent.ACTION_SEND)) {
            // A fresh list with an empty search, so back goes straight to the exit dialog.
            val activity = openList(1).activity
            activity.onBackPressedDispatcher.onBackPressed()
            closePremiumSheet()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val exit = ShadowDialog.getLatestDialog()
            // The star row is visible here because the user is a buyer.
            assertEquals(View.VISIBLE, exit.findViewById<View>(R.id.layout).visibility)
            // Rate us without a star only asks for one.
            exit.findViewById<View>(R.id.cardRateUs).performClick()
            assertTrue(exit.isShowing)
            // Five stars open the store page, two stars the feedback e-mail.
            exit.findViewById<View>(star).performClick()
            exit.findViewById<View>(R.id.cardRateUs).performClick()
            waitUntil { false }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action, started.action)
            // The store page is opened by a URL that ends in this app's package id.
            if (action == Intent.ACTION_VIEW) assertTrue(started.dataString!!.endsWith("id=" + app.packageName))
            // The dialog closes once the rating has been sent on.
            assertFalse(exit.isShowing)
        }
    }

    @Test
    fun everyFifthActionOpensThePremiumOfferFirst() {
        saveDocument("Invoice", 1)
        val screen = openList(1)
        // Four actions are already counted, so this tap is the fifth.
        AdCounter.adCounter = 4
        screen.row("Invoice").performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The premium offer opens in place of the document, and navigation stays on the list.
        assertEquals(R.id.allDocumentsFragment, screen.nav.currentDestination?.id)
        // Every third one goes through the counter ad; none fills here, so the action runs.
        ShadowDialog.getLatestDialog().dismiss()
        // Two actions are counted, so this tap is the third, which takes the counter-ad path.
        AdCounter.adCounter = 2
        passClickGuard()
        screen.row("Invoice").performClick()
        waitUntil { screen.nav.currentDestination?.id == R.id.openDocumentFragment }
        assertEquals(R.id.openDocumentFragment, screen.nav.currentDestination?.id)
    }
}
