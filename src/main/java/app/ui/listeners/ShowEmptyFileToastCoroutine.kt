/*
 * Calls the fragment's disableClicksTemporarily and hides the dashboard progress bar, then shows
 * the empty-content message through ToastHelper. Unlike EmptyFileToastCoroutine, it does not catch
 * exceptions from showing the toast.
 */
package app.ui.listeners

import android.view.View
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment
import kotlinx.coroutines.CoroutineScope

class ShowEmptyFileToastCoroutine(
    val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.disableClicksTemporarily()
        fragment.binding?.dashBoardHolder?.progressBar?.setVisibility(View.GONE)
        ToastHelper.showToast(
            fragment.activity,
            R.string.the_selected_file_content_are_empty,
            fragment.activity,
            0
        )
    }
}
