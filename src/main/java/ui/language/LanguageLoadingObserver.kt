/*
 * On a true emission, moves the language screen forward and clears the view model's navigateNext
 * flag so that it does not fire again; a null emission throws.
 */
package ui.language

import viewmodel.PremiumViewModel
import com.selnomex.docscan.ui.language.LanguageFragment

class LanguageLoadingObserver(val fragment: LanguageFragment) : Function1<Boolean?, Unit> {
    override fun invoke(isLoading: Boolean?) {
        if (isLoading!!) {
            fragment.navigateToNextScreen()
            val premiumViewModel: PremiumViewModel = fragment.viewModel
            premiumViewModel.navigateNext.value = false
        }
    }
}
