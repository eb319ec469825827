/*
 * Provides the four pages ContinueFragment installs: onboarding fragments at positions 0 to 2, and
 * WeeklyPriceFragment for position 3 or any other position.
 */
package app.premium.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import onboarding.FirstOnboardingFragment
import onboarding.SecondOnboardingFragment
import onboarding.ThirdOnboardingFragment
import onboarding.WeeklyPriceFragment

class PremiumPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 4

    /**
     * Position 3 is the page where ContinueFragment reveals close and the subscription note.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FirstOnboardingFragment()
            1 -> SecondOnboardingFragment()
            2 -> ThirdOnboardingFragment()
            else -> WeeklyPriceFragment()
        }
    }
}
