/*
 * Holds a single mutable integer code named TYPE1.
 */
package com.selnomex.docscan.utils

object LetterConstants {
    var TYPE1 = 1211
}
