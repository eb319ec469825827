/*
 * Launches the system create-document picker for a PDF through saveLauncher, but only if the
 * fragment's PDF file exists. If the file is missing, it hides the loading bar and shows the
 * empty-content toast on the main dispatcher. The class exposes the same call as a suspend lambda
 * over a CoroutineScope.
 */
package app.pdf

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfFragment.showSaveDialogPickerRetryCoroutine() {
    if (pdfFile?.exists()!!) {
        // The save dialog's data view is cast to EditText, and its current text becomes
        // EXTRA_TITLE, the file name the picker suggests.
        val name = (dialogSaveBinding.data as EditText).text.toString()
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, name)
        }.let { saveLauncher.launch(it) }
    } else withContext(Dispatchers.Main) {
        mBinding?.loadingBar?.visibility = View.GONE
        ToastHelper.showToast(activity, R.string.the_selected_file_content_are_empty, activity, 0)
    }
}

/**
 * The coroutine that the save sheet's button (PdfActionClickListener) launches; the completion
 * argument is not used.
 */
class ShowSaveDialogPickerRetryCoroutine(
    private val fragment: PdfFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.showSaveDialogPickerRetryCoroutine()
}
