package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Clicks of the premium screen's bar. kind 0 shows the plan page, 2 the detail page, and 1 or 3
 * (the close buttons of the first two layouts) leave the screen by routeNextScreen.
 */
class PremiumPageClickListener(private val fragment: PremiumFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.binding!!.pager.setCurrentItem(0)
            2 -> fragment.binding!!.pager.setCurrentItem(fragment.TYPE_ONE)
            else -> fragment.routeNextScreen()
        }
    }
}
