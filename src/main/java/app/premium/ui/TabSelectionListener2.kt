/*
 * Keeps the three tab headers of the premium bottom sheet in step with a ViewPager2. When a page
 * is selected, the matching header is bolded, colored with the accent color and given a visible
 * underline, while the other two go back to normal text, the unselected color and hidden
 * underlines. Page 0 always maps to the plan header. The pages for the detail and review headers
 * come from the indices on the OptionsDialog passed in, read fresh at each selection.
 */
package app.premium.ui

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.BottomSheetPremiumBinding
import androidx.core.content.ContextCompat
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * The activity supplies color lookups, positions supplies the detail and review page indices, and
 * binding owns the header views that get restyled.
 */
class TabSelectionListener2(
    val activity: Activity,
    val positions: OptionsDialog,
    val binding: BottomSheetPremiumBinding
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Branches are tested in order, so if a dialog index is also 0 the plan branch wins; a
     * position matching none of the three leaves every header unchanged.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            binding.planText.setTextAppearance(R.style.textBold)
            binding.reviewText.setTextAppearance(R.style.textNormal)
            binding.detailText.setTextAppearance(R.style.textNormal)
            // Colors are applied after setTextAppearance because a text appearance style that
            // defines its own color would otherwise override the color set here.
            binding.planText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myBlue
                )
            )
            binding.reviewText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            binding.detailText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            // Hidden underlines use INVISIBLE rather than GONE, so they keep their space and the
            // header row does not shift when the tab changes.
            binding.planSelectedLine.visibility = View.VISIBLE
            binding.reviewSelectedLine.visibility = View.INVISIBLE
            binding.detailSelectedLine.visibility = View.INVISIBLE
        } else if (position == positions.firstTabIndex) {
            binding.detailText.setTextAppearance(R.style.textBold)
            binding.reviewText.setTextAppearance(R.style.textNormal)
            binding.planText.setTextAppearance(R.style.textNormal)
            binding.planText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            binding.reviewText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            binding.detailText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myBlue
                )
            )
            binding.planSelectedLine.visibility = View.INVISIBLE
            binding.reviewSelectedLine.visibility = View.INVISIBLE
            binding.detailSelectedLine.visibility = View.VISIBLE
        } else if (position == positions.secondTabIndex) {
            binding.reviewText.setTextAppearance(R.style.textBold)
            binding.detailText.setTextAppearance(R.style.textNormal)
            binding.planText.setTextAppearance(R.style.textNormal)
            binding.planText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            binding.reviewText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myBlue
                )
            )
            binding.detailText.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.myUnselectTxtColor
                )
            )
            binding.planSelectedLine.visibility = View.INVISIBLE
            binding.reviewSelectedLine.visibility = View.VISIBLE
            binding.detailSelectedLine.visibility = View.INVISIBLE
        }
    }
}
