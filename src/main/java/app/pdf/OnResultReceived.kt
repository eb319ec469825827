/*
 * Handles a fragment result by redrawing the fragment's image list.
 */
package app.pdf

import android.os.Bundle
import com.selnomex.docscan.ui.pdf.PdfFragment

class OnResultReceived(
    private val fragment: PdfFragment,
) : (String, Bundle) -> Unit {
    /**
     * The key is not checked, so any result refreshes the adapter.
     */
    override fun invoke(key: String, result: Bundle) {
        try {
            result.getBoolean("note")
            fragment.imagesAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
