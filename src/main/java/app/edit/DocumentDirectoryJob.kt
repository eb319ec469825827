/*
 * Saves an updated copy of the document, then on the main thread hides progress, stops observing
 * the documents list and opens the saved document's path.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun documentDirectoryJob(
    document: Document,
    multi: EditFragmentMulti
) {
    // The copy takes the current image path and adds the shared count to the page count, so 3
    // pages plus 2 gives 5.
    val document1 = Document(
        document.id,
        document.name,
        multi.currentImagePath!!,
        document.path,
        document.pdfPath,
        document.pageCount + multi.filterSharedViewModel.count()
    )
    multi.filterViewModel.saveDocument(document1)
    withContext(Dispatchers.Main) {
        multi.binding?.progressBar?.visibility = View.GONE
        multi.filterViewModel.documents.removeObservers(multi.viewLifecycleOwner)
        multi.openDocument(document1.path)
    }
}
