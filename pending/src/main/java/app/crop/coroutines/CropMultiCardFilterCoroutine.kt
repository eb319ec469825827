package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropMultiCardFilterCoroutine(private val cardFragment: CropFragmentIdCardMultiCard) {
    /**
     * All four filters are applied one after another on the calling dispatcher; the page image is
     * refreshed on Main only after every thumbnail has been assigned.
     */
    suspend fun execute() {
        // Generate perfect filter
        cardFragment.frontPerfectThumb =
            cardFragment.applyFilter(
                cardFragment.frontProcessedBitmap,
                "filterPerfect"
            )
        cardFragment.backPerfectThumb =
            cardFragment.applyFilter(
                cardFragment.backProcessedBitmap,
                "filterPerfect"
            )

        // Generate B&W filter
        cardFragment.frontSparkleThumb =
            cardFragment.applyFilter(
                cardFragment.frontProcessedBitmap,
                "B&W"
            )
        cardFragment.backSparkleThumb =
            cardFragment.applyFilter(
                cardFragment.backProcessedBitmap,
                "B&W"
            )

        withContext(Dispatchers.Main) {
            cardFragment.updatePageImage()
        }
    }
}
