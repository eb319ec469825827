/*
 * Second page-change callback with the same behaviour as TabPageChangeListener. When the
 * ViewPager2 settles on a page, the matching header among plan, detail and review is emphasised in
 * bold blue with its underline shown. The remaining two are reset to normal weight, the unselected
 * colour and a hidden underline. Which position means which tab comes from tabState.
 */
package app.premium.ui

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.binding.BottomSheetPremiumBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class TabPageChangeListenerB(
    private val activity: Activity,
    private val tabState: OptionsDialog,
    private val binding: BottomSheetPremiumBinding,
) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Because the when conditions are properties of tabState rather than constants, they are
        // checked top to bottom at each call; the first equal index wins, and an unmatched
        // position changes no view.
        when (position) {
            tabState.startIndex -> {
                // All three labels are set in every branch, so the result depends only on the new
                // position and never on which tab was selected before; setTextAppearance(int)
                // needs API 23 or higher.
                binding.planText.setTextAppearance(R.style.textBold)
                binding.reviewText.setTextAppearance(R.style.textNormal)
                binding.detailText.setTextAppearance(R.style.textNormal)
                // Colour calls come after setTextAppearance because a style may define its own
                // text colour and would overwrite anything set earlier.
                binding.planText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myBlue
                    )
                )
                binding.reviewText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                binding.detailText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                // Hidden underlines use INVISIBLE, so they still occupy their space and the labels
                // stay in place.
                binding.planSelectedLine.visibility = View.VISIBLE
                binding.reviewSelectedLine.visibility = View.INVISIBLE
                binding.detailSelectedLine.visibility = View.INVISIBLE
            }

            // Detail page: only detailText is bold and blue, and only detailSelectedLine is shown.
            tabState.detailIndex -> {
                binding.detailText.setTextAppearance(R.style.textBold)
                binding.reviewText.setTextAppearance(R.style.textNormal)
                binding.planText.setTextAppearance(R.style.textNormal)
                binding.planText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                binding.reviewText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                binding.detailText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myBlue
                    )
                )
                binding.planSelectedLine.visibility = View.INVISIBLE
                binding.reviewSelectedLine.visibility = View.INVISIBLE
                binding.detailSelectedLine.visibility = View.VISIBLE
            }

            // The review page mirrors the others, with reviewText and reviewSelectedLine
            // highlighted.
            tabState.reviewIndex -> {
                binding.reviewText.setTextAppearance(R.style.textBold)
                binding.detailText.setTextAppearance(R.style.textNormal)
                binding.planText.setTextAppearance(R.style.textNormal)
                binding.planText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                binding.reviewText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myBlue
                    )
                )
                binding.detailText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.myUnselectTxtColor
                    )
                )
                binding.planSelectedLine.visibility = View.INVISIBLE
                binding.reviewSelectedLine.visibility = View.VISIBLE
                binding.detailSelectedLine.visibility = View.INVISIBLE
            }
        }
    }
}
