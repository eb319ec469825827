package app.crop.coroutines

import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropMultiCardAutoFilterCoroutine(
    private val cardFragment: CropFragmentIdCardMultiCard
) {
    /**
     * Only the front image is filtered; the filter runs on the calling dispatcher and the views
     * update on Main.
     */
    suspend fun execute() {
        cardFragment.frontDisplayedBitmap =
            cardFragment.applyFilter(
                cardFragment.frontProcessedBitmap,
                "filterPerfect"
            )

        withContext(Dispatchers.Main) {
            cardFragment.binding?.progressOverlay?.visibility = View.GONE
            cardFragment.binding?.frontImage?.setImageBitmap(cardFragment.frontDisplayedBitmap)
            // Marked true only after the filtered bitmap has been set on the view.
            cardFragment.frontFiltered = true
            cardFragment.binding?.progressOverlay?.visibility = View.GONE
        }
    }

}
