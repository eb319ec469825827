package runnables

import com.selnomex.docscan.ui.scan.ScanFragment

/**
 * Posted by ScanFragment.enableCaptureAfterDelay: lets the controls act again once the delay is
 * over. kind is the number the caller passes (23).
 */
class PostRunnable(private val fragment: ScanFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.navigationAllowed = true
    }
}
