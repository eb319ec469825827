/*
 * NavDirections for the premium-to-language action, always carrying the argument "value" set to
 * "splash". Equality and hashing depend only on value, so any two instances compare equal.
 */
package app.premium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.camera.StringBuilderFactory
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * Navigation from the premium screen to the language screen.
 */

class PremiumFragmentToLanguageAction : NavDirections {

    val value: String = "splash"

    override val actionId: Int = R.id.action_premiumFragment_to_languageFragment

    /**
     * A new Bundle is built on each read, so a caller that changes it does not affect later reads.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("value", value)
            return result
        }

    override fun toString(): String {
        return StringBuilderFactory.newBuilder("ActionPremiumFragmentToLanguageFragment(value=").append(value).append(')').toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumFragmentToLanguageAction) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
