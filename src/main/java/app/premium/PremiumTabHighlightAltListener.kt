/*
 * This page-change callback for the premium ViewPager2 restyles three tab labels and their
 * indicator views so that only the tab for the selected page looks active. The selected tab gets
 * the textBold appearance, the myBlue color and a visible indicator. The other two tabs get
 * textNormal, myUnselectTxtColor and an invisible indicator. Each branch writes all three tabs, so
 * the outcome never depends on which page was shown before.
 */
package app.premium

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumTabHighlightAltListener(private val fragment: PremiumFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * ViewPager2 calls this when a page becomes selected. The fragment's binding must be non-null
     * at that point, because every access uses !! and would throw otherwise.
     */
    override fun onPageSelected(position: Int) {
        // Position 0 is tested first, so the first tab would win even if TYPE_ONE or TYPE_TWO held
        // that same value.
        if (position == 0) {
            fragment.binding!!.tabFirst.setTextAppearance(R.style.textBold)
            fragment.binding!!.tabThird.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabSecond.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabFirst.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myBlue)
            )
            fragment.binding!!.tabThird.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            fragment.binding!!.tabSecond.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            // INVISIBLE, unlike GONE, keeps the hidden indicators occupying their layout space.
            fragment.binding!!.indicatorFirst.visibility = View.VISIBLE
            fragment.binding!!.indicatorThird.visibility = View.INVISIBLE
            fragment.binding!!.indicatorSecond.visibility = View.INVISIBLE
        } else if (position == fragment.TYPE_ONE) {
            fragment.binding!!.tabSecond.setTextAppearance(R.style.textBold)
            fragment.binding!!.tabThird.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabFirst.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabFirst.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            fragment.binding!!.tabThird.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )

            fragment.binding!!.tabSecond.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myBlue)
            )
            fragment.binding!!.indicatorFirst.visibility = View.INVISIBLE
            fragment.binding!!.indicatorThird.visibility = View.INVISIBLE
            fragment.binding!!.indicatorSecond.visibility = View.VISIBLE
        } else if (position == fragment.TYPE_TWO) {
            fragment.binding!!.tabThird.setTextAppearance(R.style.textBold)
            fragment.binding!!.tabSecond.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabFirst.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabFirst.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            fragment.binding!!.tabThird.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myBlue)
            )
            fragment.binding!!.tabSecond.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            fragment.binding!!.indicatorFirst.visibility = View.INVISIBLE
            fragment.binding!!.indicatorThird.visibility = View.VISIBLE
            fragment.binding!!.indicatorSecond.visibility = View.INVISIBLE
        }
    }
}
