package onboard

import com.selnomex.docscan.ui.onboard.OnBoardFragment

/**
 * Observes the shared ad flag: once the interstitial has been shown (true), the pager moves on and
 * the flag is set back to false.
 */
class OnBoardDataListener(private val fragment: OnBoardFragment) : Function1<Boolean?, Unit> {
    override fun invoke(isShown: Boolean?) {
        if (isShown == true) {
            fragment.navigateNext()
            fragment.viewModel.value.events.value = false
        }
    }
}
