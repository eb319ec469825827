/*
 * Keeps the three premium tab headers matched to the ViewPager2 page. On each page selection, the
 * header for that page turns bold, blue and underlined, while the other two turn normal, take the
 * unselected colour and lose their underline. Positions are compared against the indices held by
 * the OptionsDialog passed as tabState, not against fixed numbers.
 */
package app.premium.ui

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.binding.BottomSheetPremiumBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class TabPageChangeListener(
    private val activity: Activity,
    private val tabState: OptionsDialog,
    private val binding: BottomSheetPremiumBinding,
) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The branch values are read at runtime and tested in order, so if two tabState indices
        // were equal only the first branch would run, and a position matching none leaves the
        // headers unchanged.
        when (position) {
            tabState.startIndex -> {
                // Each branch restyles all three labels, so nothing bold or blue is left over from
                // the tab selected before. The one-argument setTextAppearance requires API 23 or
                // higher.
                binding.planText.setTextAppearance(R.style.textBold)
                binding.reviewText.setTextAppearance(R.style.textNormal)
                binding.detailText.setTextAppearance(R.style.textNormal)
                // Colours are applied after the appearance calls because a text appearance style
                // can carry its own colour, which would otherwise replace these.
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
                // INVISIBLE, not GONE, keeps every underline's space, so the header row does not
                // shift as the selection moves.
                binding.planSelectedLine.visibility = View.VISIBLE
                binding.reviewSelectedLine.visibility = View.INVISIBLE
                binding.detailSelectedLine.visibility = View.INVISIBLE

            }

            // Detail page: detailText and detailSelectedLine become the highlighted pair.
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

            // Review page: reviewText turns bold and blue, and only reviewSelectedLine stays
            // visible.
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
