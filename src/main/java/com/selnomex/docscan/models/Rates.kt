package com.selnomex.docscan.models

import com.google.gson.annotations.SerializedName

/**
 * The "rates" object of a conversion answer: the converted amount in each currency, by ISO code;
 * a currency the answer leaves out stays null.
 */
data class Rates(
    @SerializedName("AUD")
    val AUD: Double? = null,
    @SerializedName("BGN")
    val BGN: Double? = null,
    @SerializedName("BRL")
    val BRL: Double? = null,
    @SerializedName("CAD")
    val CAD: Double? = null,
    @SerializedName("CHF")
    val CHF: Double? = null,
    @SerializedName("CNY")
    val CNY: Double? = null,
    @SerializedName("CZK")
    val CZK: Double? = null,
    @SerializedName("DKK")
    val DKK: Double? = null,
    @SerializedName("EUR")
    val EUR: Double? = null,
    @SerializedName("GBP")
    val GBP: Double? = null,
    @SerializedName("HKD")
    val HKD: Double? = null,
    @SerializedName("HRK")
    val HRK: Double? = null,
    @SerializedName("HUF")
    val HUF: Double? = null,
    @SerializedName("IDR")
    val IDR: Double? = null,
    @SerializedName("ILS")
    val ILS: Double? = null,
    @SerializedName("INR")
    val INR: Double? = null,
    @SerializedName("ISK")
    val ISK: Double? = null,
    @SerializedName("JPY")
    val JPY: Double? = null,
    @SerializedName("KRW")
    val KRW: Double? = null,
    @SerializedName("MXN")
    val MXN: Double? = null,
    @SerializedName("MYR")
    val MYR: Double? = null,
    @SerializedName("NOK")
    val NOK: Double? = null,
    @SerializedName("NZD")
    val NZD: Double? = null,
    @SerializedName("PHP")
    val PHP: Double? = null,
    @SerializedName("PLN")
    val PLN: Double? = null,
    @SerializedName("RON")
    val RON: Double? = null,
    @SerializedName("RUB")
    val RUB: Double? = null,
    @SerializedName("SEK")
    val SEK: Double? = null,
    @SerializedName("SGD")
    val SGD: Double? = null,
    @SerializedName("THB")
    val THB: Double? = null,
    @SerializedName("TRY")
    val TRY: Double? = null,
    @SerializedName("USD")
    val USD: Double? = null,
    @SerializedName("ZAR")
    val ZAR: Double? = null
) {
    /** The amount in the currency with this code, or null. */
    fun valueOf(code: String): Double? = when (code) {
        "AUD" -> AUD
        "BGN" -> BGN
        "BRL" -> BRL
        "CAD" -> CAD
        "CHF" -> CHF
        "CNY" -> CNY
        "CZK" -> CZK
        "DKK" -> DKK
        "EUR" -> EUR
        "GBP" -> GBP
        "HKD" -> HKD
        "HRK" -> HRK
        "HUF" -> HUF
        "IDR" -> IDR
        "ILS" -> ILS
        "INR" -> INR
        "ISK" -> ISK
        "JPY" -> JPY
        "KRW" -> KRW
        "MXN" -> MXN
        "MYR" -> MYR
        "NOK" -> NOK
        "NZD" -> NZD
        "PHP" -> PHP
        "PLN" -> PLN
        "RON" -> RON
        "RUB" -> RUB
        "SEK" -> SEK
        "SGD" -> SGD
        "THB" -> THB
        "TRY" -> TRY
        "USD" -> USD
        "ZAR" -> ZAR
        else -> null
    }
}
