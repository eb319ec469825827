/*
 * Builds four filtered bitmaps for a two-sided card: processedImage and processedImage2 each get a
 * "filterPerfect" and a "B&W" version, stored in the perfect and auto fields. The four applyFilter
 * calls run one after another on the caller's dispatcher, and the pages are refreshed on Main only
 * after all four fields are set.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropMultiCardFilterCoroutine(private val cardFragment: CropFragmentIdCardMultiCard) {
    suspend fun execute() {
        // Generate perfect filter
        cardFragment.perfectFilterBitmap =
            cardFragment.applyFilter(
                cardFragment.processedImage,
                "filterPerfect"
            )
        cardFragment.perfectFilterBitmap2 =
            cardFragment.applyFilter(
                cardFragment.processedImage2,
                "filterPerfect"
            )

        // Generate B&W filter
        cardFragment.autoFilterBitmap =
            cardFragment.applyFilter(
                cardFragment.processedImage,
                "B&W"
            )
        cardFragment.autoFilterBitmap2 =
            cardFragment.applyFilter(
                cardFragment.processedImage2,
                "B&W"
            )

        withContext(Dispatchers.Main) {
            cardFragment.refreshPageImages()
        }
    }
}
