package app.ui.listeners

import android.view.View
import android.widget.Toast
import app.binding.MainScreenBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment

class GalleryToastCoroutine(
    val fragment: MainFragment
) {
    /**
     * The progress bar is hidden before the try, so it still goes away if the toast throws.
     */
    fun run() {
        (fragment.getBinding()?.adHolder as? MainScreenBinding)?.progressBar?.setVisibility(View.GONE)
        try {
            // An IllegalStateException here is only logged, so the message is dropped instead of
            // crashing.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.saved_in_gallery), Toast.LENGTH_SHORT).show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
