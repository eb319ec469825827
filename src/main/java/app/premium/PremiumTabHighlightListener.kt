/*
 * This ViewPager2 callback marks one of three premium tabs as active whenever the selected page
 * changes. The active tab gets bold text, the myBlue color and a visible indicator. The other two
 * tabs revert to textNormal, myUnselectTxtColor and hidden indicators. Every branch resets all
 * three tabs, so no styling is carried over from the previous page.
 */
package app.premium

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumTabHighlightListener(private val fragment: PremiumFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * Each binding access uses !!, so the fragment's binding has to exist whenever the pager
     * reports a selection, or this call throws.
     */
    override fun onPageSelected(position: Int) {
        // The checks run in order, so page 0 always takes this branch even if TYPE_ONE or TYPE_TWO
        // shared that value.
        if (position == 0) {
            fragment.binding!!.tabFirst.setTextAppearance(R.style.textBold)
            fragment.binding!!.tabThird.setTextAppearance(R.style.textNormal)
            fragment.binding!!.tabSecond.setTextAppearance(R.style.textNormal)

            // ContextCompat.getColor resolves the color resource through the fragment's activity
            // as the context.
            fragment.binding!!.tabFirst.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myBlue)
            )
            fragment.binding!!.tabThird.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            fragment.binding!!.tabSecond.setTextColor(
                ContextCompat.getColor(fragment.activity, R.color.myUnselectTxtColor)
            )
            // Hidden indicators use INVISIBLE, so they still take up layout space.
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
