/*
 * Pairs a name with a path for one image.
 */
package com.selnomex.docscan.models

data class Images(
    var name: String,
    var path: String
)
