/*
 * Adds the same horizontal inset to the left and right of every RecyclerView item, including
 * ViewPager2 pages; top and bottom stay zero.
 */
package app.premium.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class SpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * toInt truncates, so a dimension of 70.9 px gives 70 px.
     */
    private val spacing: Int = context.resources.getDimension(R.dimen._35sdp).toInt()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
