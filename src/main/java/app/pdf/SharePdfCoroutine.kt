/*
 * Shares the fragment's document when its PDF file exists. Otherwise, on the main dispatcher, it
 * sets shareRequested, hides the loading bar and shows the empty-content toast.
 */
package app.pdf

import android.view.View
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfFragment.sharePdfCoroutine() {
    if (pdfFile?.exists()!!) {
        shareDocument(document!!)
    } else withContext(Dispatchers.Main) {
        shareRequested = true
        mBinding?.loadingBar?.visibility = View.GONE
        ToastHelper.showToast(activity, R.string.the_selected_file_content_are_empty, activity, 0)
    }
}
