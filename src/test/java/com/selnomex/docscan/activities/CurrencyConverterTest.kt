/*
 * Runs the currency converter against a local CurrencyRatesServer, loaded from a rates file and
 * started before and stopped after each test. Each test types an amount, may pick currencies from
 * the two spinners, and presses convert. convert then polls the result view until it ends with the
 * wanted currency code. The expected amounts follow from rates given per euro.
 */
package com.selnomex.docscan.activities

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.selnomex.docscan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CurrencyRatesServer
import java.io.FileReader

/** The converter asks the local rates server (R.string.currency_url) and shows the converted amount. */
@RunWith(RobolectricTestRunner::class)
class CurrencyConverterTest {
    private lateinit var server: CurrencyRatesServer

    @Before
    fun startServer() {
        // use closes the reader as soon as the constructor returns, so the server must take the
        // rates from it there.
        server = FileReader("stubs/server/rates.properties").use { CurrencyRatesServer(it) }
        server.start(CurrencyRatesServer.PORT)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun convertShowsTheAmountInTheWantedCurrencyAndSwapTurnsThePairAround() {
        val activity = Robolectric.buildActivity(CurrencyConverterDashboard::class.java).setup().get()
        // 100 USD is 100 / 1.0623 ≈ 94.14 EUR, and 94.14 × 0.8432 ≈ 79.37 GBP.
        activity.findViewById<EditText>(R.id.sourceCurrency).setText("100")
        // 100 USD at 1.0623 USD and 0.8432 GBP for one euro.
        assertEquals("79.37 GBP", convert(activity, "GBP"))
        // Swap turns the pair to GBP into USD with the same 100 typed: 100 / 0.8432 × 1.0623 ≈
        // 125.98.
        activity.findViewById<View>(R.id.replaceCurrency).performClick()
        assertEquals("125.98 USD", convert(activity, "USD"))
    }

    @Test
    fun aChosenSourceCurrencyIsConvertedAtItsOwnRate() {
        val activity = Robolectric.buildActivity(CurrencyConverterDashboard::class.java).setup().get()
        choose(activity.findViewById(R.id.sourceCurrencySelector), "EUR")
        choose(activity.findViewById(R.id.wantedCurrencySelector), "JPY")
        activity.findViewById<EditText>(R.id.sourceCurrency).setText("250")
        // 250 EUR at 162.87 JPY for one euro.
        assertEquals("40717.50 JPY", convert(activity, "JPY"))
    }

    /** Picks [currency] from the spinner's drop-down as a user taps it. */
    private fun choose(spinner: MaterialSpinner, currency: String) {
        spinner.expand()
        val list = spinner.listView
        // Items are matched by equality with the currency code string; first throws if the code is
        // not offered.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == currency }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun convert(activity: CurrencyConverterDashboard, currency: String): String {
        activity.findViewById<TextView>(R.id.convertCurrency).performClick()
        val result = activity.findViewById<TextView>(R.id.wantedCurrency)
        // Polls up to 300 times with 20 ms sleeps (about 6 s), idling the main looper each round
        // so the reply posted back can update the view. If the text never ends with the code, the
        // current text is returned and the caller's assertion fails.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.text.endsWith(currency)) break
            Thread.sleep(20)
        }
        return result.text.toString()
    }
}
