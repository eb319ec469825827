/*
 * Runs the fragment's pending action only when the Boolean result is true. A false result does
 * nothing.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti

class IdCardResultCallback(
    private val fragment: CropFragmentIdCardMulti,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            fragment.dispatchPendingAction()
        }
    }

}
