/*
 * Keeps ContinueLifeFragment's four progress dots and last-page controls in step with the
 * ViewPager2 position. It writes directly into the fragment's public fields and binding.
 */
package app.premium.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class PageChangeListener2(private val fragment: ContinueLifeFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.apply {
            // Stored for every position, including positions that match no branch below.
            currentPage = position
            // Dots fill progressively: position n paints dots one through n+1 with
            // bg_premium_continue and the rest with bg_dot_black. For example, position 2 fills
            // three dots and leaves dotFour black.
            if (position == 0) {

                binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotTwo?.setBackgroundResource(R.drawable.bg_dot_black)
                binding?.dotThree?.setBackgroundResource(R.drawable.bg_dot_black)
                binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                // The subscription text and close button stay hidden on every page except the
                // last.
                binding?.subscriptionText?.visibility = View.INVISIBLE
                binding?.close?.visibility = View.INVISIBLE
            } else if (position == firstPageIndex) {

                binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotThree?.setBackgroundResource(R.drawable.bg_dot_black)
                binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                binding?.subscriptionText?.visibility = View.INVISIBLE
                binding?.close?.visibility = View.INVISIBLE
            } else if (position == secondPageIndex) {

                binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotThree?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                binding?.subscriptionText?.visibility = View.INVISIBLE
                binding?.close?.visibility = View.INVISIBLE
            } else if (position == thirdPageIndex) {

                binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotThree?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.dotFour?.setBackgroundResource(R.drawable.bg_premium_continue)
                binding?.subscriptionText?.visibility = View.VISIBLE
                binding?.close?.visibility = View.VISIBLE

            }
        }

    }
}
