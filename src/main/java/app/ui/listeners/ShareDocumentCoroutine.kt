package app.ui.listeners

import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.dashboard.MainFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The block the documents screen launches on the IO dispatcher to share one document as a PDF.
 */
class ShareDocumentCoroutine(
    val fragment: MainFragment,
    val document: Document
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.shareDocumentAsPdf(document)
    }
}
