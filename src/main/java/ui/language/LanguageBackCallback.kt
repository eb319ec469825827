/*
 * Back-press handler for the language screen that navigates back unless it was opened with value
 * "splash"; in that case the press is consumed and ignored.
 */
package ui.language

import androidx.activity.OnBackPressedCallback
import com.selnomex.docscan.ui.language.LanguageFragment

class LanguageBackCallback(val fragment: LanguageFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.navArgs.value != "splash") {
            LanguageFragment.navigateBack(fragment)
        }
    }
}
