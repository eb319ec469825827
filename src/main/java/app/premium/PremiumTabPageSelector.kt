/*
 * Pager callback that restyles the three premium tabs whenever a page becomes selected. It reads
 * the fragment's binding and activity on every call, and the !! throws if the binding is null, so
 * it must only fire while the view exists. For a handled position the chosen tab becomes bold and
 * blue with its indicator shown, and the other two become normal, in the unselected color, with
 * their indicators hidden.
 */
package app.premium

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment

/**
 * Holds the fragment only to reach its binding, its activity and the TYPE_ONE and TYPE_TWO page
 * numbers.
 */
class PremiumTabPageSelector(private val premiumFragment: PremiumFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * Highlights the tab and indicator of the selected page.
     */

    override fun onPageSelected(position: Int) {
        // Only 0, TYPE_ONE and TYPE_TWO are handled; if the pager reports any other page, no
        // branch matches and the previous highlighting stays.
        if (position == 0) {
            premiumFragment.binding!!.let {
                // Appearance is set before color because a text appearance may carry its own
                // color, which the later setTextColor calls then replace.
                it.tabOne.setTextAppearance(R.style.textBold)
                it.tabTwo.setTextAppearance(R.style.textNormal)
                it.tabThree.setTextAppearance(R.style.textNormal)
                it.tabOne.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myBlue
                    )
                )
                it.tabTwo.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                it.tabThree.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not
                // shift when the selection moves.
                it.indicatorOne.visibility = View.VISIBLE
                it.indicatorTwo.visibility = View.INVISIBLE
                it.indicatorThree.visibility = View.INVISIBLE
            }

        } else if (position == premiumFragment.TYPE_ONE) {
            // The page equal to TYPE_ONE highlights the third tab and third indicator.
            premiumFragment.binding!!.let {
                it.tabThree.setTextAppearance(R.style.textBold)
                it.tabTwo.setTextAppearance(R.style.textNormal)
                it.tabOne.setTextAppearance(R.style.textNormal)
                it.tabOne.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                it.tabTwo.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                it.tabThree.setTextColor(ContextCompat.getColor(premiumFragment.activity, R.color.myBlue))
                it.indicatorOne.visibility = View.INVISIBLE
                it.indicatorTwo.visibility = View.INVISIBLE
                it.indicatorThree.visibility = View.VISIBLE
            }

        } else if (position == premiumFragment.TYPE_TWO) {
            // The page equal to TYPE_TWO highlights the second tab, so which tab lights up follows
            // these constants rather than the tabs' order on screen.
            premiumFragment.binding!!.let {
                it.tabTwo.setTextAppearance(R.style.textBold)
                it.tabThree.setTextAppearance(R.style.textNormal)
                it.tabOne.setTextAppearance(R.style.textNormal)
                it.tabOne.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                it.tabTwo.setTextColor(ContextCompat.getColor(premiumFragment.activity, R.color.myBlue))
                it.tabThree.setTextColor(
                    ContextCompat.getColor(
                        premiumFragment.activity,
                        R.color.myUnselectTxtColor
                    )
                )
                it.indicatorOne.visibility = View.INVISIBLE
                it.indicatorTwo.visibility = View.VISIBLE
                it.indicatorThree.visibility = View.INVISIBLE
            }
        }
    }

}
