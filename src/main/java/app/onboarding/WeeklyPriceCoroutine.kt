/*
 * Fills the weekly plan's price and trial labels from the product held in adSlotOne. The weekly
 * price text is saved to preferences, then shown after the only string and before the week string.
 * The billing period of the first pricing phase of the first offer becomes a trial length. Each
 * label is set only when the binding and that view exist.
 */
package app.onboarding

import android.util.Log
import app.billing3.BillingHelper
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.boarding.BoardingFragment
import kotlinx.coroutines.delay

suspend fun updatePriceWeekly(activity:BoardingFragment) {
    MyApp.getPrefHelper().savePref("setPriceWeeklyTrial", BillingHelper.getNormalPriceWeeklyText(activity.adSlotOne))
    var valueWeekly = BillingHelper.getNormalPriceWeeklyText(activity.adSlotOne)
    // A null anywhere in this chain gives an empty period, which the when below maps to "".
    val mytrialPeriod = activity.adSlotOne?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod.orEmpty()
    // Map the ISO 8601 billing period to a readable trial length
    val trialPeriod=when(mytrialPeriod){
        "P1W"->"7-days"
        "P1Y"->"1-Year"
        "P3D"-> "3-days"
        "P4D"-> "4-days"
        "P5D"-> "5-days"
        "P6D"-> "6-days"
        "P7D"-> "7-days";else->""
    }


    Log.i("87887787887" , "value"+valueWeekly)
    delay(10)
    if (activity.binding?.weeklyPriceText != null) {
        activity.binding?.weeklyPriceText?.text = (activity.activity.getString(R.string.only) + " " + valueWeekly + "/" + activity.activity.getString(
            R.string.week)
                )
    }
    if (activity.binding?.trialText != null)


        // For example, P3D gives "3-days " followed by the free_trial string.
        activity.binding?.trialText?.text = ( "$trialPeriod "+ activity.activity.getString(R.string.free_trial))

    Log.i("TAG2354" ,"updateTrialPriceText: "+ BillingHelper.getNormalPriceWeeklyText(activity.adSlotOne))

}
