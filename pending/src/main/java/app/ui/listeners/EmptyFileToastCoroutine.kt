package app.ui.listeners

import android.view.View
import android.widget.Toast
import app.binding.MainScreenBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment

/**
 * Runs when the document folder does not exist; the progress bar is hidden first, before the try.
 */
class EmptyFileToastCoroutine(
    val fragment: MainFragment
) {
    fun run() {
        (fragment.getBinding()?.adHolder as? MainScreenBinding)?.progressBar?.setVisibility(View.GONE)
        try {
            // An IllegalStateException while getting the text or showing the toast is only logged
            // and the message is dropped.
            Toast.makeText(
                fragment.getActivity(),
                fragment.getActivity().getString(R.string.the_selected_file_content_are_empty),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
