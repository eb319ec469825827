/*
 * Hides the fragment's loading bar and shows a toast saying that the result was saved in the
 * gallery.
 */
package app.pdf

import android.view.View
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.pdf.PdfFragment

suspend fun PdfFragment.saveMediaSuccessCoroutine() {
    mBinding?.loadingBar?.visibility = View.GONE
    ToastHelper.showToast(activity, R.string.saved_in_gallery, activity, 0)
}
