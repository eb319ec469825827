/*
 * Builds a Document named after the last segment of the document directory and inserts it. For
 * example, "/x/Doc1" gives the name "Doc1" and the PDF path "/x/Doc1/Doc1.pdf". Then, on the main
 * thread, it resets the shared state and opens the new document.
 */
package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditFragment.addNewDocument() {
    val name = File(documentDirectory!!).name
    val pdfPath = File(documentDirectory!!, "$name.pdf").absolutePath
    val document = Document(0, name, croppedImageFilePath!!, documentDirectory!!, pdfPath, 1)
    editViewModel.insertDocument(document)
    withContext(Dispatchers.Main) {
        mainViewModel.resetState()
        mainViewModel.items.clear()
        try {
            // Removing the activity-bound observers stops the observer in
            // addImageToDirectoryUpdateDatabase from reacting to the inserted row and inserting
            // again.
            editViewModel.documents.removeObservers(this@addNewDocument.requireActivity())
            this@addNewDocument.navigateToOpenDocument(document.path)
        } catch (e1: NullPointerException) {
            e1.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
