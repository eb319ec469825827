/*
 * Runs the fragment's trigger only when a true value arrives.
 */
package app.pdf

import com.selnomex.docscan.ui.pdf.PdfFragment

class OnBooleanAction(
    private val fragment: PdfFragment,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.onTrigger()
        }
    }
}
