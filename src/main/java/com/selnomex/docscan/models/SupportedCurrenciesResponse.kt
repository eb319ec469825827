/*
 * Holds a Gson-parsed reply carrying a status code, a message and a list of supported pairs.
 */
package com.selnomex.docscan.models

import com.google.gson.annotations.SerializedName

data class SupportedCurrenciesResponse (
    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("supportedPairs")
    val supportedPairs: List<String>
)
