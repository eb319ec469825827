/*
 * Feeds a ViewPager2 with exactly one page, building a new ContinueFragment on each request;
 * position is ignored because only 0 exists.
 */
package onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.premium.ui.ContinueFragment

class FirstPageAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 1 // Return the number of fragments

    override fun createFragment(position: Int): Fragment {
        return ContinueFragment()
    }
}
