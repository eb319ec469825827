package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditPictureFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfDocumentCreator(private val fragment: EditPictureFragment) {
    suspend fun create() {
        // The name is the directory text after its first 88 characters; a shorter path makes
        // substring throw.
        val name = fragment.documentDirectory?.substring(88)
        val pdfFile = File (fragment.documentDirectory, "$name.pdf")
        // A null directory or cropped path throws here, before anything is inserted.
        val folder = Document(
            name = name!!,
            directory = fragment.croppedImagePath!!,
            data = fragment.documentDirectory!!,
            path = pdfFile.absolutePath
        )

        fragment.viewModel.insertDocument(folder)
        withContext(Dispatchers.Main) {
            // Removes every documents observer owned by the activity before opening the note
            // screen.
            fragment.viewModel.documents.removeObservers(fragment.requireActivity())
            fragment.openNoteScreen(
                folder.path
            )
        }
    }
}
