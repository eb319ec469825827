/*
 * Click handler that resets the premium pager to its first page.
 */
package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Every kind shows the plan page.
 */
class PremiumNavClickListener(private val fragment: PremiumFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // binding!! throws NullPointerException when binding is null.
        fragment.binding!!.pager.setCurrentItem(0)
    }
}
