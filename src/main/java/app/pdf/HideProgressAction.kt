/*
 * Marks the fragment's work as done and hides its loading bar.
 */
package app.pdf

import android.view.View
import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.CoroutineScope

internal class HideProgressAction(
    private val fragment: PdfFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isDone = true
        // binding is nullable, so the bar is left alone when the fragment has no view.
        fragment.binding?.loadingBar?.visibility = View.GONE
    }
}
