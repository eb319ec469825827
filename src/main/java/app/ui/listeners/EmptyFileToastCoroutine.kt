/*
 * Hides the dashboard progress bar and shows a short toast saying the selected file's content is
 * empty. It touches views, so it is launched on the main dispatcher.
 */
package app.ui.listeners

import android.view.View
import android.widget.Toast
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.dashboard.MainFragment
import kotlinx.coroutines.CoroutineScope

class EmptyFileToastCoroutine(
    val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding?.dashBoardHolder?.progressBar?.setVisibility(View.GONE)
        // An IllegalStateException while building the toast is printed and dropped; the progress
        // bar is already hidden by then.
        try {
            Toast.makeText(
                fragment.activity,
                fragment.activity.getString(R.string.the_selected_file_content_are_empty),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
