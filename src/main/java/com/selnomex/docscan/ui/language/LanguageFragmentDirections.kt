/*
 * Builds the navigation actions that leave the language screen: each factory wraps one action id
 * from the navigation graph in an ActionOnlyNavDirections, which carries no arguments, so the
 * result goes straight to NavController.navigate.
 */
package com.selnomex.docscan.ui.language

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/** The language screen's actions (Safe Args does not run in this build: written by hand). */
class LanguageFragmentDirections private constructor() {
    companion object {
        fun actionLanguageFragmentToOnBoardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_languageFragment_to_onBoardFragment)

        fun actionLanguageFragmentToOnboardingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_languageFragment_to_onboardingFragment)

        fun actionLanguageFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_languageFragment_to_homeFragment)
    }
}
