package app.onboarding

import android.view.View
import com.selnomex.docscan.ui.boarding.BoardingFragment
import kotlinx.coroutines.delay

/**
 * Waits three seconds, then shows the ad container; if the binding is gone by then, nothing is
 * shown.
 */
suspend fun showViewAfterDelay(activity: BoardingFragment) {
    // Start the delay
    delay(3000) // Delay for 3 seconds

    // Make the view visible after the delay
    activity.binding?.adContainer?.visibility = View.VISIBLE
}
