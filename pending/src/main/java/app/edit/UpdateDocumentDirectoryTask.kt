package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param this@updateDocumentDirectoryTask[document] document to be updated
 * migrated from EditPictureFragment.updateDocumentDirectory()
 */
internal suspend fun Document.updateDocumentDirectoryTask(editPictureFragment: EditPictureFragment) {
    // Keeps every field except the third, which takes the cropped image path; a null path throws
    // before updating.
    val newDoc = Document(
        id, name,
        editPictureFragment.croppedImagePath!!,
        path, pdfPath, pageCount
    )
    editPictureFragment.viewModel.update(newDoc)
    withContext(Dispatchers.Main) {
        // Drops this view's document observers before navigating, so later emissions no longer
        // reach them.
        editPictureFragment.viewModel.documentLiveData.removeObservers(editPictureFragment.viewLifecycleOwner)
        EditPictureFragment.openNoteScreen(editPictureFragment, this@updateDocumentDirectoryTask.path)
    }
}
