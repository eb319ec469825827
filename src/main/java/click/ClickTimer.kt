package click

/**
 * An owner that ViewTouchHandler drives in its non-clipart mode: each release updates the time of
 * the last click and the ready flag, and refreshes the owner.
 */
interface ClickTimer {
    var lastClickTime: Long
    var isReady: Boolean

    fun refresh()
}
