/*
 * Serves exactly three pages to a ViewPager2: PlanAllSubscriptionFragment at 0, DetailFragment at
 * 1, and ReviewFragment for 2 or any other position.
 */
package app.premium.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PremiumPagerAdapter2(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> PlanAllSubscriptionFragment()
            1 -> DetailFragment()

            else -> ReviewFragment()
        }
}
