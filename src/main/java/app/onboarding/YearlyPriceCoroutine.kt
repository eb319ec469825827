/*
 * Fills the yearly plan labels from the product in adSlotTwo: the full yearly price, and, when
 * that text is non-empty, a monthly figure. The yearly text and the two-decimal monthly value are
 * saved to preferences.
 */
package app.onboarding

import app.billing3.BillingHelper
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.boarding.BoardingFragment
import kotlinx.coroutines.delay
import java.util.regex.Pattern

suspend fun  updatePriceYearly(activity: BoardingFragment) {
    MyApp.getPrefHelper().savePref("setPriceYearly", BillingHelper.getNormalPriceYearlyText(activity.adSlotTwo))
    var priceYealrly = BillingHelper.getNormalPriceYearlyText(activity.adSlotTwo)
    if (priceYealrly.length > 0) {
        // Strip everything but digits and dots, then show the monthly equivalent
        val pattern = Pattern.compile("[^\\d.]")
        val matcher = pattern.matcher(priceYealrly)
        val result = matcher.replaceAll("")
        val result1 = result.toDouble() / 12
        // This uses the default locale, so the decimal separator may be a comma; 99.9166 becomes
        // 99.92.
        val formattedResult =String.format("%.2f", result1)

        if (activity.binding?.yearlyDivideText != null) {
            activity.binding?.yearlyDivideText?.text = (activity.activity.getString(R.string.only) + " Rs " + formattedResult + "/" + activity.activity.getString(
                R.string.month))
        }

        MyApp.getPrefHelper()
            .savePref("setPriceYearlyDivide", formattedResult)
    }

    if (activity.binding?.yearlyPriceText != null)
        activity.binding?.yearlyPriceText?.text = (priceYealrly + "/" + activity.activity.getString(
            R.string.year))
    delay(10)


}
