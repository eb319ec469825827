/*
 * Navigation argument holder for the language screen, carrying one required string, value.
 * fromBundle reads it from a Bundle and fails fast when the key is absent or holds null. Equality
 * and the hash code depend on value alone.
 */
package ui.language

import android.os.Bundle
import androidx.navigation.NavArgs

class LanguageFragmentArgs(
    val value: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageFragmentArgs {
            // Sets the class loader before reading so the Bundle can unparcel its contents.
            bundle.setClassLoader(LanguageFragmentArgs::class.java.classLoader)
            val value: String?
            if (bundle.containsKey("value")) {
                value = bundle.getString("value")
                // A key that is present but holds null is rejected just like a missing key.
                if (value == null) {
                    throw IllegalArgumentException("Argument \"value\" is marked as non-null but was passed a null value.")
                } else {
                    return LanguageFragmentArgs(value)
                }
            } else {
                throw IllegalArgumentException("Required argument \"value\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun toString(): String {
        return "LanguageFragmentArgs(value="+value+")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageFragmentArgs) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

}
