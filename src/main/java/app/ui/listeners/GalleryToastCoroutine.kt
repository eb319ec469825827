/*
 * Hides the dashboard progress bar and shows a short "saved in gallery" toast.
 * SaveToGalleryScanCoroutine launches it on the main dispatcher after its loop.
 */
package app.ui.listeners

import android.view.View
import android.widget.Toast
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment
import kotlinx.coroutines.CoroutineScope

class GalleryToastCoroutine(
    val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding?.dashBoardHolder?.progressBar?.setVisibility(View.GONE)
        // An IllegalStateException while building the toast is printed and ignored.
        try {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.saved_in_gallery), Toast.LENGTH_SHORT).show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
