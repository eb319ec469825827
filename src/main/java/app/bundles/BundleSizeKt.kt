/*
 * Top-level wrappers that store a nullable Size or SizeF in a Bundle under the given key.
 */
package app.bundles

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun putSize(bundle: Bundle, key: String, value: Size?) =
    bundle.putSize(key, value)

fun putSizeF(bundle: Bundle, key: String, value: SizeF?) =
    bundle.putSizeF(key, value)
