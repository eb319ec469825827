/*
 * Ends the PDF save by hiding the progress bar and telling the user where the file went.
 */
package app.pdf

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.CoroutineScope

internal class ShowSavedToastAction(
    private val fragment: PdfFragment,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Touches views and shows a toast, so it must run on the main thread, as ExportPdfAction does
     * with withContext.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding?.loadingBar?.visibility = View.GONE
        // The message is the saved-in string followed by the uri's path.
        Toast.makeText(
            fragment.activity,
            fragment.activity.getString(R.string.pdf_document_saved_in) + uri.path,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
