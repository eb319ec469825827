package app.callbacks

import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

/**
 * Posted by RetakeFragmentIdCardMulti.debounceNavigation: the controls act again once the delay is
 * over. kind is the number the caller passes (22).
 */
class DebounceRunnable(private val fragment: RetakeFragmentIdCardMulti, private val kind: Int) : Runnable {
    override fun run() {
        fragment.navigationAllowed = true
    }
}
