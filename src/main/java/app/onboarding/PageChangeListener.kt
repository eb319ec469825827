/*
 * Passes each newly selected ViewPager2 page position to BoardingFragment.updateIndicator.
 */
package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.ui.boarding.BoardingFragment

class PageChangeListener (private val activity:BoardingFragment): ViewPager2.OnPageChangeCallback(){
    override fun onPageSelected(position: Int) {
         activity.updateIndicator(position)


    }
}
