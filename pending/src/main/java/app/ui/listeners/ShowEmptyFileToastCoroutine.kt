package app.ui.listeners

import android.view.View
import app.binding.MainScreenBinding
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment

/**
 * Same cleanup as HidePdfProgressCoroutine, then tells the user the selected document has no
 * content to use.
 */
class ShowEmptyFileToastCoroutine(
    val fragment: MainFragment
) {
    fun run() {
        fragment.disableClicksTemporarily()
        (fragment.getBinding()?.adHolder as? MainScreenBinding)?.progressBar?.setVisibility(View.GONE)
        ToastHelper.showToast(
            fragment.getActivity(),
            R.string.the_selected_file_content_are_empty,
            fragment.getActivity(),
            0
        )
    }
}
