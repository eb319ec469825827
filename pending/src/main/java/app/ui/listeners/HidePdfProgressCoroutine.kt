package app.ui.listeners

import android.view.View
import app.binding.MainScreenBinding
import com.selnomex.docscan.ui.dashboard.MainFragment

/**
 * Ends the PDF progress state; nothing is hidden unless adHolder is a MainScreenBinding.
 */
class HidePdfProgressCoroutine(
    val fragment: MainFragment
) {
    fun run() {
        fragment.disableClicksTemporarily()
        (fragment.getBinding()?.adHolder as? MainScreenBinding)?.progressBar?.setVisibility(View.GONE)
    }
}
