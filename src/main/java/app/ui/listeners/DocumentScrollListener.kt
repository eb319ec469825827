package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.ui.dashboard.MainFragment

/**
 * The scroll listener the documents screen adds to the list while a search is typed. Its body is
 * in no file of the project, so scrolling keeps RecyclerView.OnScrollListener's own behaviour.
 */
class DocumentScrollListener(
    val fragment: MainFragment
) : RecyclerView.OnScrollListener()
