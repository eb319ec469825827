/*
 * Describes one language choice and whether it is currently selected.
 */
package com.selnomex.docscan.models

data class LanguageModel(
    var languageName: String,
    var languageCode: String,
    var nativeLang: String,
    var isSelected: Boolean,
    var image: Int
)
