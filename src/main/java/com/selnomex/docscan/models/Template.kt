/*
 * Pairs a template id and display name with an integer image value.
 */
package com.selnomex.docscan.models

data class Template(
    var id: Int = 0,
    var nameOfTemplate: String = "Default",
    var imageOfTemplate: Int
)
