/*
 * When the value is true, shows the ad for the pending action and clears the ad-visible flag. A
 * false value is ignored.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditFragment

class ExitEditObserver(private val fragment: EditFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showAdForAction()

            fragment.getInterstitialViewModel().adVisible.value = false
        }
    }
}
