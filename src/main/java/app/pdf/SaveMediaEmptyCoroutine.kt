/*
 * Hides the fragment's loading bar and shows a toast saying that the selected file's content is
 * empty.
 */
package app.pdf

import android.view.View
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.pdf.PdfFragment

suspend fun PdfFragment.saveMediaEmptyCoroutine() {
    mBinding?.loadingBar?.visibility = View.GONE
    ToastHelper.showToast(activity, R.string.the_selected_file_content_are_empty, activity, 0)
}
