package app.pdf

import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * document must be non-null here, or this throws.
 */
suspend fun PdfFragment.showSaveDialogRetryCoroutine() {
    showSaveDialog(document!!)
}

/**
 * The coroutine that the save sheet's button (PdfActionClickListener) launches; the completion
 * argument is not used.
 */
class ShowSaveDialogRetryCoroutine(
    private val fragment: PdfFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.showSaveDialogRetryCoroutine()
}
