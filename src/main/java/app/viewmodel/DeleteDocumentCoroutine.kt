package app.viewmodel

import com.selnomex.docscan.models.Document
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block that the dashboard launches in the view model's scope to delete one document.
 * The completion argument is not used.
 */
class DeleteDocumentCoroutine(
    private val viewModel: DocumentViewModel,
    private val document: Document,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteDocument(document)
    }
}
