/*
 * Feeds a ViewPager2 three premium pages, building a fresh fragment each time the pager asks for a
 * position.
 */
package common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.premium.ui.DetailFragment
import app.premium.ui.PlanFragment
import app.premium.ui.ReviewFragment

/**
 * Pages of the first premium layout: PlanFragment, DetailFragment, ReviewFragment.
 */
class DefaultPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> PlanFragment()
            1 -> DetailFragment()
            else -> ReviewFragment()
        }
}
