package app.splash.callbacks

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from construction, so every back press is consumed and does nothing.
 */
class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Disable back button press
    }
}
