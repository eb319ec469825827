/*
 * Forwards a boolean emission to the scan fragment, calling handleAction only when the value is
 * true.
 */
package ui.scan.clicks

import com.selnomex.docscan.ui.scan.ScanFragment

class ScanFragmentRefreshObserver(private val fragment: ScanFragment) : Function1<Boolean, Unit> {
    override fun invoke(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            fragment.handleAction()
        }
    }
}
