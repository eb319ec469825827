package com.selnomex.docscan.utils

import com.selnomex.docscan.models.CurrecyConverterResponse
import java.util.Locale

object CurrecyRates {

    /**
     * The currencies the converter offers, by ISO code, in the order the spinners show them: the
     * converter's defaults are index 30 (USD) and 8 (GBP).
     */
    val currencyRates: List<String> = listOf(
        "AUD",
        "BGN",
        "BRL",
        "CAD",
        "CHF",
        "CNY",
        "CZK",
        "DKK",
        "GBP",
        "HKD",
        "HRK",
        "HUF",
        "IDR",
        "ILS",
        "INR",
        "ISK",
        "JPY",
        "KRW",
        "MXN",
        "MYR",
        "NOK",
        "NZD",
        "PHP",
        "PLN",
        "RON",
        "RUB",
        "SEK",
        "SGD",
        "THB",
        "TRY",
        "USD",
        "ZAR",
        "EUR"
    )

    /** The converted amount in the wanted currency, e.g. "91.80 EUR"; "Result ---" when the answer has none. */
    fun transformRate(currency: String, response: CurrecyConverterResponse): String {
        val amount = response.rates.valueOf(currency) ?: return "Result ---"
        return String.format(Locale.US, "%.2f %s", amount, currency)
    }
}
