/*
 * Describes navigation from the splash screen to the language screen, passing one string argument
 * that defaults to "splash".
 */
package app.splash.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

data class ActionSplashToLanguage(val value: String = "splash") : NavDirections {
    override val actionId: Int = R.id.action_splashFragment_to_languageFragment
    /**
     * Builds a fresh Bundle on each read, storing value under "value".
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("value", this.value)
        return result
    }

    override fun toString(): String = "ActionSplashFragmentToLanguageFragment(value=$value)"
}
