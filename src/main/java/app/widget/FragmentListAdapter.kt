/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager2: the item count is the list size, and
 * each position returns the fragment instance stored at that index.
 */
package app.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    fm: FragmentManager, lc: Lifecycle, fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fm, lc) {
    val fragments: List<Fragment> = fragments

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
