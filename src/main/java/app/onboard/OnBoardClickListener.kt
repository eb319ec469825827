package app.onboard

import android.view.View
import com.selnomex.docscan.ui.onboard.OnBoardFragment

/** Next on every page but the last: turns the pager to the following page. */
class OnBoardClickListener(
    private val fragment: OnBoardFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.sessionProvider?.currentItem = position + 1
    }
}
