package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Posted with a delay by the premium screen: shows its close button. A view already gone is left
 * alone.
 */
class PremiumDelayedRunnable(private val fragment: PremiumFragment, private val kind: Int) :
    Runnable {
    override fun run() {
        fragment.binding?.close?.visibility = View.VISIBLE
    }
}
