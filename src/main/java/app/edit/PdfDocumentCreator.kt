package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditPictureFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfDocumentCreator(private val fragment: EditPictureFragment) {
    suspend fun create() {
        // The name is the directory's own name.
        val name = fragment.documentDirectory?.let { File(it).name }
        val pdfFile = File (fragment.documentDirectory, "$name.pdf")
        // A null directory or cropped path throws here, before anything is inserted.
        val folder = Document(
            id = 0,
            name = name!!,
            thumbnail = fragment.croppedImagePath!!,
            path = fragment.documentDirectory!!,
            pdfPath = pdfFile.absolutePath,
            pageCount = 1
        )

        fragment.scanViewModel.insertDocument(folder)
        withContext(Dispatchers.Main) {
            // Removes every documents observer owned by the activity before opening the note
            // screen.
            fragment.scanViewModel.documents.removeObservers(fragment.requireActivity())
            EditPictureFragment.openNoteScreen(
                fragment, folder.path
            )
        }
    }
}

/**
 * The block that MultiObserver launches when the store has no document for the edited page. The
 * completion argument is not used.
 */
class MissingDocumentTask(
    private val fragment: EditPictureFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PdfDocumentCreator(fragment).create()
    }
}
