/*
 * Edits one page of a document that is already in the store. The test inserts the document row,
 * listens for the add_note fragment result, opens the picture editor, applies Sparkle and saves.
 * It then checks the result bundle, that the screen closes, that the page file on disk became
 * nearly two-tone, and that the stored row still points at the same page with a count of one.
 */
package com.selnomex.docscan.ui.edit

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.selnomex.docscan.database.DocumentDatabase
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.edit.EditTestSupport.documentDirectory
import com.selnomex.docscan.ui.edit.EditTestSupport.launch
import com.selnomex.docscan.ui.edit.EditTestSupport.pixels
import com.selnomex.docscan.ui.edit.EditTestSupport.storedDocuments
import com.selnomex.docscan.ui.edit.EditTestSupport.waitFor
import com.selnomex.docscan.ui.edit.EditTestSupport.writePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Editing one page of a stored document, as the open-document screen opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditPictureFragmentTest {

    @Test
    fun savingAnEditedPageOverwritesItAndReturnsAddNote() {
        EditTestSupport.prepare()
        val dir = documentDirectory("Doc_stored")
        val page = writePage(File(dir, "page_1.jpg"))
        val stored = Document(0, "Doc_stored", page.absolutePath, dir.absolutePath, File(dir, "Doc_stored.pdf").absolutePath, 1)
        // Room rejects queries on the main thread, so the insert runs on its own thread, and
        // join() waits for it before the activity starts.
        Thread { DocumentDatabase.getDatabase(RuntimeEnvironment.getApplication()).documentDao().insertDocument(stored) }
            .apply { start(); join() }

        val (controller, nav) = launch()
        val activity = controller.get()
        var result: Bundle? = null
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The listener goes on the nav host's child fragment manager, with the activity as
        // lifecycle owner, before navigating, so the result set during save is caught.
        host.childFragmentManager.setFragmentResultListener("add_note", activity) { _, bundle -> result = bundle }
        nav.navigate(
            R.id.editPictureFragment,
            bundleOf("documentDirectory" to dir.absolutePath, "croppedImageFilePath" to page.absolutePath)
        )
        // This screen exposes croppedImage and hasEdits, and its binding is nullable, hence the !!
        // below.
        waitFor("the page") { (currentFragment(activity) as? EditPictureFragment)?.croppedImage != null }
        val edit = currentFragment(activity) as EditPictureFragment
        val binding = edit.binding!!

        binding.filterSparkle.performClick()
        // hasEdits turning true while the spinner is gone marks Sparkle as finished.
        waitFor("Sparkle") { edit.hasEdits && binding.progressBar.visibility == View.GONE }
        binding.saveFile.performClick()
        waitFor("the add_note result") { result != null }

        assertEquals(dir.absolutePath, result!!.getString("openDocumentPath"))
        assertTrue(result!!.getBoolean("note"))
        waitFor("the screen closing") { nav.currentDestination?.id != R.id.editPictureFragment }
        // The page file now holds the black-and-white page (JPEG keeps it close to two tones).
        val saved = pixels(BitmapFactory.decodeFile(page.absolutePath))
        // A red level below 60 or above 195 counts as dark or light. More than 90% of the pixels
        // must be one or the other; for the 120 by 160 page that is over 17,280 of 19,200.
        val twoTone = saved.count { Color.red(it) < 60 || Color.red(it) > 195 }
        assertTrue("two-tone pixels $twoTone of ${saved.size}", twoTone > saved.size * 0.9)
        // Saving an edited page leaves the stored row's thumbnail and page count as they were.
        val document = storedDocuments().single { it.path == dir.absolutePath }
        assertEquals(page.absolutePath, document.thumbnail)
        assertEquals(1, document.pageCount)
    }
}
