/*
 * Suspend extension that saves the document with one more page and the new cropped image path,
 * then on the main thread clears shared view-model state and navigates to the document's folder.
 * It uses only the editFragment argument, not the receiver.
 */
package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditFragment.DocumentDirectoryUpdate(
    documentDirectory: Document,
    editFragment: EditFragment
) {
    // croppedImageFilePath must be non-null here, otherwise this throws before anything is saved;
    // pageCount 3 becomes 4.
    val documentDirectory2 = Document(
        documentDirectory.id, documentDirectory.name, editFragment.croppedImageFilePath!!,
        documentDirectory.path, documentDirectory.pdfPath,
        documentDirectory.pageCount + 1
    )
    editFragment.editViewModel.updateDocument(documentDirectory2)
    withContext(Dispatchers.Main) {
        editFragment.mainViewModel.reset()
        editFragment.mainViewModel.watermarks.clear()
        // Observers are removed before navigating, and any failure is printed, not rethrown.
        try {
            editFragment.editViewModel.documentLiveData
                .removeObservers(editFragment.requireActivity())
            editFragment.navigateToOpenDocument(documentDirectory.path)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
