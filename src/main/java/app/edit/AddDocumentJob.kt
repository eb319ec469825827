/*
 * Builds a Document from the fragment's directory and current image, hands it to the filter view
 * model on the caller's dispatcher, then on the main thread hides the progress bar, stops
 * observing filter results and opens the document. documentDirectory and currentImagePath must be
 * set beforehand, since both are read with !!.
 */
package app.edit

import android.view.View
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddDocumentJob(private val fragment: EditFragmentMulti) {

    suspend fun run() {
        // The name is the directory's own name, and the PDF is named after it inside that directory.
        val dirName = File(fragment.documentDirectory!!).name
        val pdfFile = File(fragment.documentDirectory, "$dirName.pdf")

        val document = Document(
            0,
            dirName,
            fragment.currentImagePath!!,
            fragment.documentDirectory!!,
            pdfFile.absolutePath,
            fragment.filterSharedViewModel.pdfEnhanceImage
        )

        fragment.filterViewModel.addDocument(document)

        withContext(Dispatchers.Main) {
            fragment.binding?.progressBar?.visibility = View.GONE

            // Observers are removed before opening, so later filter updates no longer reach this
            // fragment's view.
            fragment.filterViewModel.filterLiveData.removeObservers(fragment.viewLifecycleOwner)

            fragment.openDocument(document.path)
        }
    }
}
