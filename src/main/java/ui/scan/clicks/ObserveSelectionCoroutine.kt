package ui.scan.clicks

import app.premium.ui.PremiumObserver
import viewmodels.FlashViewModel
import com.selnomex.docscan.ui.scan.ScanFragment

class ObserveSelectionCoroutine(private val fragment: ScanFragment) {
    /**
     * The cast throws if the view model value is not a FlashViewModel. Only a true emission navigates.
     */
    fun observe() {
        fragment.flashViewModel.liveData.observe(
            fragment.viewLifecycleOwner,
            PremiumObserver(2) { shouldNavigate ->
                if (shouldNavigate == true) {
                    fragment.navigateToDocuments()
                }
            })
    }
}
