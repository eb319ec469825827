/*
 * Subclasses GradientDrawable without adding or overriding any behaviour.
 */
package app.widget

import android.graphics.drawable.GradientDrawable

class GradientBackground : GradientDrawable() {
}
