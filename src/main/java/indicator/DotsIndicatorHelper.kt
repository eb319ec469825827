/*
 * Links dots and pager both ways. The dots read the page count and current page live from the
 * pager and can move it, and every page selection moves the selected dot.
 */
package indicator

import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.ui.onboard.utils.DotsIndicator

/** Ties a DotsIndicator to a ViewPager2: one dot per page, following the page shown. */
class DotsIndicatorHelper {
    fun attach(dotsIndicator: DotsIndicator, viewPager: ViewPager2) {
        dotsIndicator.pager = object : DotsIndicator.Pager {
            override val count: Int
                get() = viewPager.adapter?.itemCount ?: 0
            override val currentItem: Int
                get() = viewPager.currentItem

            override fun setCurrentItem(item: Int) {
                viewPager.setCurrentItem(item, true)
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dotsIndicator.setSelection(position)
            }
        })
    }
}
