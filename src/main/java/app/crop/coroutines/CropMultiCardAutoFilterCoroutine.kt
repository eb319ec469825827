/*
 * Applies the "filterPerfect" filter to the fragment's processedImage and shows the result in
 * frontImage. The filter call runs on the caller's dispatcher; only the view updates and the
 * filterApplied flag are set on the Main dispatcher.
 */
package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropMultiCardAutoFilterCoroutine(
    private val cardFragment: CropFragmentIdCardMultiCard
) {
    suspend fun execute() {
        cardFragment.filteredImage =
            cardFragment.applyFilter(
                cardFragment.processedImage,
                "filterPerfect"
            )

        withContext(Dispatchers.Main) {
            cardFragment.binding?.progressOverlay?.visibility = View.GONE
            cardFragment.binding?.frontImage?.setImageBitmap(cardFragment.filteredImage)
            cardFragment.filterApplied = true
            cardFragment.binding?.progressOverlay?.visibility = View.GONE
        }
    }

}
