package app.edit

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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
    editPictureFragment.scanViewModel.update(newDoc)
    withContext(Dispatchers.Main) {
        // Drops the document observers registered with the activity (PictureDirectorySaver's)
        // before navigating, so later emissions no longer reach this screen.
        editPictureFragment.scanViewModel.documentLiveData.removeObservers(editPictureFragment.requireActivity())
        EditPictureFragment.openNoteScreen(editPictureFragment, this@updateDocumentDirectoryTask.path)
    }
}

/**
 * The block that MultiObserver launches when the store holds the edited page's document. The
 * completion argument is not used.
 */
class MatchedDocumentTask(
    private val document: Document,
    private val fragment: EditPictureFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        document.updateDocumentDirectoryTask(fragment)
    }
}
