/*
 * Provides four pager pages: three onboarding fragments at positions 0 to 2, and
 * LifetimePriceFragment for position 3 or any other position.
 */
package app.premium.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import onboarding.FirstOnboardingFragment
import onboarding.LifetimePriceFragment
import onboarding.SecondOnboardingFragment
import onboarding.ThirdOnboardingFragment

class ContinuePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 4

    /**
     * Each call builds a new fragment; FragmentStateAdapter decides when to ask.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FirstOnboardingFragment()
            1 -> SecondOnboardingFragment()
            2 -> ThirdOnboardingFragment()
            else -> LifetimePriceFragment()
        }
    }
}
