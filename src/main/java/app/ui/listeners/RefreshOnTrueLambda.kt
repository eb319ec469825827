/*
 * Runs the fragment's pending action only when the flag is true; false does nothing.
 */
package app.ui.listeners

import com.selnomex.docscan.ui.dashboard.MainFragment

class RefreshOnTrueLambda(
    val fragment: MainFragment
) : (Boolean) -> Unit {
    override fun invoke(forceRefresh: Boolean) {
        if (forceRefresh) {
           fragment.handlePendingAction()
        }
    }
}
