package com.selnomex.docscan.models

import java.io.Serializable

/**
 * Being Serializable lets it travel as an Intent or Bundle extra.
 */
data class Document(
    val id: Int,

    val name: String,

    val thumbnail: String,

    val path: String,

    val pdfPath: String,

    val pageCount: Int

) : Serializable
