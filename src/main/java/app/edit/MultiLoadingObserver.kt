/*
 * When loading turns true, calls showAdThenRun and sets loading back to false, so a later true
 * triggers it again.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditFragmentMulti

class MultiLoadingObserver(private val activity: EditFragmentMulti) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {

        if (loading) {
            activity.showAdThenRun()

            activity.editViewModel.loading.value = false
        }
    }
}
