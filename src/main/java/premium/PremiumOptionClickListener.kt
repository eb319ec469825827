package premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * kind 0 and 1 are close buttons and leave the screen by routeNextScreen; kind 2 shows the plan
 * page.
 */
class PremiumOptionClickListener(private val fragment: PremiumFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> fragment.binding!!.pager.setCurrentItem(0)
            else -> fragment.routeNextScreen()
        }
    }
}
