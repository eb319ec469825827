/*
 * Letter entry with a type code and two integer image values.
 */
package com.selnomex.docscan.models

data class LetterModel(
    var name: String,
    var type: Int,
    var thumbnail: Int,
    var bottom_image: Int
)
