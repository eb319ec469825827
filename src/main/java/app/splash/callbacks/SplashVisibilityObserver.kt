/*
 * On true, navigates the splash fragment onward, then sets readyToNavigate to false; false is
 * ignored.
 */
package app.splash.callbacks

import viewmodel.PremiumViewModel
import com.selnomex.docscan.ui.splash.SplashFragment

class SplashVisibilityObserver(private val fragment: SplashFragment) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        if (!isVisible) return
        fragment.navigateToNextScreen()
        (fragment.viewModel as PremiumViewModel).readyToNavigate.value = false
    }
}
