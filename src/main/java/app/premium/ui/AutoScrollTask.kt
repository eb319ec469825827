/*
 * Timer job that steps OptionsDialog's shared tab index and hands the UI update to TaskRunner on
 * the main thread.
 */
package app.premium.ui

import android.app.Activity
import app.binding.BottomSheetPremiumBinding
import app.callbacks.TaskRunner
import java.util.TimerTask

internal class AutoScrollTask(
    private val activity: Activity,
    private val tabState: OptionsDialog,
    private val binding: BottomSheetPremiumBinding,
) : TimerTask() {
    companion object {
        internal const val START_INDEX = 0
    }

    override fun run() {
        // The prefix ++ stores the new value on tabState first; 2 becomes 3, which is then reset
        // to START_INDEX, giving the cycle 0, 1, 2.
        val newIndex = ++tabState.currentIndex
        if (newIndex > 2) {
            tabState.currentIndex = START_INDEX
        }
        activity.runOnUiThread(
            TaskRunner(
                binding, 17,
                tabState
            )
        )
    }
}
