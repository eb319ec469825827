/*
 * Tests the multi-page editor, opened by direct navigation after three small page files are
 * written to a document folder. Their paths are put in the session view model, as the crop screen
 * hands them over. The test applies the Magic filter to page 1, turns page 2 and saves. It then
 * checks the stored document record, its PDF path, the navigation to the opened document and the
 * rewritten page files. EditTestSupport supplies the preparation, folders, page files and stored
 * documents.
 */
package com.selnomex.docscan.ui.edit

import android.graphics.BitmapFactory
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.edit.EditTestSupport.documentDirectory
import com.selnomex.docscan.ui.edit.EditTestSupport.launch
import com.selnomex.docscan.ui.edit.EditTestSupport.pause
import com.selnomex.docscan.ui.edit.EditTestSupport.storedDocuments
import com.selnomex.docscan.ui.edit.EditTestSupport.waitFor
import com.selnomex.docscan.ui.edit.EditTestSupport.writePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import viewmodel.WatermarkViewModel
import java.io.File

/** The editor of a scan of several pages, opened as the multi-page crop screen opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditFragmentMultiTest {

    @Test
    fun filtersPerPageAndSaveStoresOneDocumentOfAllPages() {
        EditTestSupport.prepare()
        val dir = documentDirectory("Doc_pages")
        // Three portrait pages, 120 wide and 160 high.
        val pages = (1..3).map { writePage(File(dir, "page_$it.jpg"), 120, 160) }
        val (controller, nav) = launch()
        val activity = controller.get()
        // The crop screen hands its cropped pages over in the scan session.
        ViewModelProvider(activity)[WatermarkViewModel::class.java].paths = ArrayList(pages.map { it.absolutePath })
        nav.navigate(R.id.editFragmentMulti, bundleOf("documentDirectory" to dir.absolutePath))
        waitFor("the pages") {
            val multi = currentFragment(activity) as? EditFragmentMulti
            // Page 1 shown with its filter thumbnails.
            multi != null && multi.binding?.textPages?.text.toString() == "1 / 3" && multi.canLoadPreview &&
                multi.binding?.filterOriginal?.drawable != null
        }
        val multi = currentFragment(activity) as EditFragmentMulti
        val binding = multi.binding!!
        assertEquals(3, multi.imagePaths.size)

        // Page 1: Magic.
        binding.filterMagic.performClick()
        // exportFlags marks edited pages by index. For page 1, Magic appears as filter number 2 in
        // selectedFilterList.
        waitFor("Magic on page 1") { multi.exportFlags[0] && binding.progressBar.visibility == View.GONE }
        assertEquals(2, multi.selectedFilterList[0])

        // Page 2: turned right.
        binding.nextImage.performClick()
        waitFor("page 2") { binding.textPages.text.toString() == "2 / 3" && multi.canLoadPreview }
        binding.rotateRight.performClick()
        // Turning right swaps width and height, so page 2's working bitmap becomes 160 wide. Page
        // 3 was never touched and stays unflagged.
        waitFor("page 2 turned") { multi.exportFlags[1] && multi.tempBitmaps[1].width == 160 }
        assertFalse(multi.exportFlags[2])

        pause()
        binding.saveFile.performClick()
        waitFor("the opened document") { nav.currentDestination?.id == R.id.openDocumentFragment }

        // single() fails unless exactly one stored document has this folder as its path.
        val document = storedDocuments().single { it.path == dir.absolutePath }
        // The document is named after its folder, and its PDF sits inside it.
        assertEquals("Doc_pages", document.name)
        assertEquals(File(dir, "Doc_pages.pdf").absolutePath, document.pdfPath)
        assertEquals(3, document.pageCount)
        assertEquals(dir.absolutePath, nav.currentBackStackEntry?.arguments?.getString("openDocumentPath"))
        // Every edited page was written: page 2 now lies on its side, page 3 is untouched.
        val second = BitmapFactory.decodeFile(pages[1].absolutePath)
        assertEquals(160, second.width)
        assertEquals(120, second.height)
        assertTrue(BitmapFactory.decodeFile(pages[2].absolutePath).width == 120)
    }
}
