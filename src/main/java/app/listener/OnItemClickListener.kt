package app.listener

import android.view.View

/**
 * Clicks in the open document's page grid (ImageListAdapter): a page, a page's menu, the add tile.
 */
interface OnItemClickListener {
    fun onClick(position: Int)
    fun onItemIndicatorClicked(view: View, position: Int)
    fun onAddClick()
}
