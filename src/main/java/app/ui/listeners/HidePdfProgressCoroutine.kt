package app.ui.listeners

import android.view.View
import com.selnomex.docscan.ui.dashboard.MainFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Ends the PDF progress state; nothing is hidden while the screen has no binding.
 */
class HidePdfProgressCoroutine(
    val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.disableClicksTemporarily()
        fragment.binding?.dashBoardHolder?.progressBar?.setVisibility(View.GONE)
    }
}
