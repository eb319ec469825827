/*
 * Gives a ViewPager2 a fixed three pages, creating a new fragment whenever the adapter is asked
 * for a position; this variant opens on PlanOfferFragment.
 */
package app.premium.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AlternatePagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // Position 2, and anything beyond it, falls to ReviewFragment.
        return when (position) {
            0 -> {
                PlanOfferFragment()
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
