/*
 * Reacts to each page change of the onboarding ViewPager2 by updating the bottom controls of the
 * owning OnBoardFragment. It hides secondProvider on the native-ad full pages and rewires
 * fourthProvider's click handler to match the new position.
 */
package app.onboard

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.applovin.impl.a.a.b_2
import com.selnomex.docscan.ui.onboard.OnBoardFragment
import onboard.OnBoardNativeFiveFragment
import onboard.OnBoardNativeFourFragment

class OnBoardPageChangeListener(private val fragment: OnBoardFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // A position past the end of the adapter's fragment list gives null, which leads to the
        // visible branch.
        val fragmentView = fragment.viewPagerAdapter.fragments.let { if (position < it.size) it[position] else null }
        // The bottom bar is hidden while a full-page fragment is shown
        if (fragmentView is OnBoardNativeFourFragment || fragmentView is OnBoardNativeFiveFragment) {
            fragment.binding?.secondProvider?.visibility = View.INVISIBLE
        } else {
            fragment.binding?.secondProvider?.visibility = View.VISIBLE
        }

        // On the last page the click handler is b_2, built from the fragment and 11. On every
        // other page an OnBoardClickListener receives the current position. fourthProvider stays
        // visible in both cases.
        if (position == ((fragment.viewPagerAdapter.itemCount) - 1)) {
            fragment.binding?.fourthProvider?.visibility = View.VISIBLE
            fragment.binding?.fourthProvider?.setOnClickListener(b_2(fragment, 11))
        } else {
            fragment.binding?.fourthProvider?.visibility = View.VISIBLE
            fragment.binding?.fourthProvider?.setOnClickListener(
                OnBoardClickListener(
                    fragment,
                    position
                ))
        }
    }
}
