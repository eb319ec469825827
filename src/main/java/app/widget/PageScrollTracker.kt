package app.widget

abstract class PageScrollTracker {
    var lastPage = -1
    var lastNextPage = -1

    /**
     * Reports a scroll of the pager.
     * @param offset The scroll offset fraction, between 0 and 1
     * @param position The current page
     */
    fun dispatchPageScrolled(offset: Float, position: Int) {
        var currentPage = position + offset
        // Index of the last page, e.g. count 5 gives 4.
        val finalOffset = (count - 1).toFloat()

        // E.g. position 4, offset 0 gives 4.0, which becomes 3.9999: page 3 with next page 4.
        if (currentPage == finalOffset) {
            // Keep the position just below the last page so that a next page exists
            currentPage = finalOffset - .0001f
        }
        val currentOffset = (currentPage ).toInt()
        val currentNextPage = currentOffset + 1

        // With one page or fewer this always returns, so nothing is reported.
        if (currentNextPage > finalOffset || currentOffset < 0) {
            // Out of range: nothing to report
            return
        }
        // The fractional part of currentPage, e.g. 2.25 gives 0.25 between pages 2 and 3.
        onPageScrolled((currentPage % 1), currentOffset, currentNextPage)

        // The first reported scroll only records state and selects nothing.
        if (lastPage != -1) {
            if (currentOffset > lastPage) {
                // Moving forward from page 1 to 3 selects pages 1 and 2.
                for (pageSelected in
                lastPage until currentOffset) {
                    onPageSelected(pageSelected)
                }
            }

            // Moving back is detected by the next page index dropping.
            if (currentNextPage < lastNextPage) {
                onPageSelected(lastNextPage)
                for (pageSelected in currentNextPage + 1 until lastNextPage) {
                    onPageSelected(pageSelected)
                }
            }
        }

        lastPage = currentOffset
        lastNextPage = currentNextPage
    }

    /**
     * @return The total number of pages
     */
    abstract val count: Int

    /**
     * @param offset The scroll fraction between the two pages
     * @param position The first, or preceding page of the two
     * @param nextPosition The second, or next page of the two
     */
    abstract fun onPageScrolled(offset: Float, position: Int, nextPosition: Int)

    /**
     * @param position The page at this index
     */
    abstract fun onPageSelected(position: Int)
}
