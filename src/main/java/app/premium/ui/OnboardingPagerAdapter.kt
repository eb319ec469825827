/*
 * Three-page ViewPager2 source like the alternate adapter, except that position 0 builds
 * PlanAllOfferFragment; each request creates a new fragment instance.
 */
package app.premium.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class OnboardingPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // Positions other than 0 and 1 all yield ReviewFragment, so position 2 is the review page.
        return when (position) {
            0 -> {
                PlanAllOfferFragment()
            }

            1 -> {
                DetailFragment()
            }

            else -> {
                ReviewFragment()
            }
        }
    }

}
