package ui.scan.clicks

import app.crop.coroutines.LiveDataObserver
import app.flash.FlashState
import com.selnomex.docscan.ui.scan.ScanFragment

class ObserveSelectionCoroutine(private val fragment: ScanFragment) {
    /**
     * The cast throws if the view model value is not a FlashState. Only a true emission navigates.
     */
    fun observe() {
        (fragment.flashViewModel.value as FlashState).liveData.observe(
            fragment.Z0(),
            LiveDataObserver(2) { shouldNavigate ->
                if (shouldNavigate) {
                    fragment.navigateToDocuments()
                }
            })
    }
}
