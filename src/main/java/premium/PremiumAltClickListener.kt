/*
 * Click handler that moves the premium pager to its TYPE_TWO page.
 */
package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Every kind shows the review page.
 */
class PremiumAltClickListener(private val fragment: PremiumFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // binding!! throws NullPointerException when binding is null.
        fragment.binding!!.pager.setCurrentItem(fragment.TYPE_TWO)
    }
}
