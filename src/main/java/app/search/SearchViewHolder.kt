package app.search

import android.widget.EditText

/** A holder of a search box: ClickListener's default kind clears the box, then tells the holder. */
abstract class SearchViewHolder(@JvmField val searchInput: EditText?) {
    abstract fun onSearchCleared()
}
