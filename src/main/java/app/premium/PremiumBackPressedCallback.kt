package app.premium

import androidx.activity.OnBackPressedCallback

/**
 * Created enabled, so it consumes back presses while registered.
 */
class PremiumBackPressedCallback : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Back presses are ignored on this screen.
    }

}
