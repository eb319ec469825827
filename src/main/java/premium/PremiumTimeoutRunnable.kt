package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Posted with a delay by the first premium layout: shows its close button. A view already gone is
 * left alone.
 */
class PremiumTimeoutRunnable(private val kind: Int, private val fragment: PremiumFragment) :
    Runnable {
    override fun run() {
        fragment.binding?.close?.visibility = View.VISIBLE
    }
}
