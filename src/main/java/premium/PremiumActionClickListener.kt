package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * kind 0 and 1 show the detail page, kind 2 the review page.
 */
class PremiumActionClickListener(private val fragment: PremiumFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> fragment.binding!!.pager.setCurrentItem(fragment.TYPE_TWO)
            else -> fragment.binding!!.pager.setCurrentItem(fragment.TYPE_ONE)
        }
    }
}
