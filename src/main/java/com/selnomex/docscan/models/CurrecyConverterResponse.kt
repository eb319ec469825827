/*
 * Currency conversion result parsed by Gson from its JSON response.
 */
package com.selnomex.docscan.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads these fields from the keys named in each annotation, so renaming properties keeps the
 * mapping.
 */
data class CurrecyConverterResponse(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("base")
    val base: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("rates")
    val rates: Rates
)
