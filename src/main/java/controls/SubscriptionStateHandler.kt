package controls

import com.selnomex.docscan.ui.signature.SignatureFragment

/** Runs the pending action when the ad flow reports true; false, its reset, is ignored. */
class SubscriptionStateHandler(private val fragment: SignatureFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.handlePendingAction()
        }
    }
}
