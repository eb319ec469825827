/*
 * Scanned document row with display-ready placeholder strings as defaults.
 */
package com.selnomex.docscan.models

data class ScannedDocumentsModel(
    var name: String = "Document Title",
    var size: String = "0kb",
    var date: String = "N/A",
    var thumbnail: String = "null"
)
