package onboard

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from construction, so every back press on the onboarding pager is consumed and does
 * nothing.
 */
class OnBoardBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
    }
}
