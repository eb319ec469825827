/*
 * Runs the weekly-trial purchase dialog and handles the billing callbacks of
 * Weekly5PurchaseManager. showDialog builds the AlertDialog from the binding, creates the manager
 * with this object as its listener, and fills the price, saving and trial-length texts from shared
 * preferences. When product details arrive, their pricing phases are written back to preferences
 * and kept in adInfo, which the buy button needs before it starts a purchase. A purchase sets the
 * purchase flags and closes the dialog. A failure recomputes the app-purchased flag from the
 * stored subscription flags.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.billing3.Weekly5PurchaseManager
import app.billing3.Weekly5PurchaseManager.Weekly5PurchaseListener
import app.binding.PremiumDialogBinding
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.MyApp.PrefHelperAccessor.getPrefHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.android.billingclient.api.ProductDetails

class TrialDialog : Weekly5PurchaseListener{
    lateinit var builder: AlertDialog.Builder
    lateinit var window: Window
    /**
     * Set by showDialog. The close button and onPurchaseCanceled set dialogClosed on it so the
     * caller learns the dialog is gone.
     */
    @JvmField var model: PremiumViewModel? = null
    /**
     * lateinit, so onPurchaseCanceled and the purchase callbacks throw
     * UninitializedPropertyAccessException if they run before showDialog assigns it.
     */
    lateinit var dialog: AlertDialog
    @JvmField var alertDialog: AlertDialog? = null
    lateinit var layoutParams: WindowManager.LayoutParams

    @JvmField var billingHelper: Weekly5PurchaseManager? = null
    /**
     * Stays null until onWeeklyPremiumTrialProductDetails runs. Until then the buy button does
     * nothing.
     */
    @JvmField var adInfo: ProductDetails? = null
    @JvmField var retryCount = 0

    companion object {
        /**
         * A rating of one to three stars: the feedback e-mail is offered. Nothing happens when no
         * app takes it.
         */
        @JvmStatic
        fun onLowRating(activity: Activity) {
            try {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@scanner.example"))
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for PDF Scanner")
                sendIntent.type = "text/html"
                activity.startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * A rating of four or five stars: this app's store page opens. Nothing happens when no app
         * takes it.
         */
        @JvmStatic
        fun onHighRating(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        fun showTrialPrice(trialDialog: Activity, day: TextView) {
            var show_u =
                getPrefHelper().prefs.getInt("set_free_day", 3)
            // Only a stored value of 3, which is also the default, picks the 3-day text. Any other
            // number, for example 5, gets the 7-day text.
            val after = when (show_u) {
                3 -> trialDialog.getString(R.string.after_3_day)
                else -> trialDialog.getString(R.string.after_7_day)
            }

            val price =
                MyApp.PrefHelperAccessor.getPrefHelper().prefs
                    .getString("getWeekly_trial_p", "$50")
            val text = trialDialog.getString(R.string.billed_)
            // The three parts are joined with spaces: the trial-length text, the stored price,
            // then the billed text.
            val dayString = "$after $price $text"
            day.text = dayString

        }
    }

    override fun onWeeklyPremiumTrialProductDetails(adInfo: ProductDetails?) {
        // Only the first subscription offer is read. Phases 0 and 1 are both optional here because
        // getOrNull returns null for a missing index.
        val offer = adInfo?.subscriptionOfferDetails?.get(0)?.pricingPhases
        val pricingPhases = offer?.pricingPhaseList
        var adlist_offer = pricingPhases?.getOrNull(1)
        var adlist = pricingPhases?.getOrNull(0)

        val adGroups = adlist_offer?.formattedPrice
        val price =adlist?.formattedPrice
        // With a single pricing phase, both preferences get the phase-0 price. With two phases,
        // the trial-off value gets phase 0 and the trial price gets phase 1. A null price is saved
        // as the text "null", since toString on a null String? returns that.
        if (adGroups.isNullOrEmpty()){
            getPrefHelper().setWeeklyTrialOff(price.toString())
             getPrefHelper().setWeeklyTrialP(price.toString())
        }else{
            getPrefHelper().setWeeklyTrialOff(price.toString())
            getPrefHelper().setWeeklyTrialP(adGroups.toString())
        }
        // Stored last, so the buy button becomes active only after the prices are written.
        this.adInfo = adInfo

    }

    fun onPurchased(){
        // Update Preferences
        getPrefHelper().prefs.edit().putBoolean("WeeklyTrialPurchase", true).apply()
        getPrefHelper().setAppPurchased(true)
    }

    fun showDialog(binding: PremiumDialogBinding, activity: Activity, model: PremiumViewModel) {
        this.model = model
        builder = AlertDialog.Builder(activity)
        builder.setView(binding.root)
        dialog = builder.create()

        // Set cancelable status
        dialog?.setCancelable(false)

        // Set the transparent background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.window?.setGravity(Gravity.CENTER)

        window = dialog!!.window!!
        layoutParams = window.attributes

        // A new manager is created on each showDialog with this object as listener, so the
        // product-details and purchase callbacks arrive here.
        billingHelper = Weekly5PurchaseManager(activity, this)

        binding.close.setOnClickListener {
            dialog?.dismiss()
            if (this.model!= null)
            this.model!!.dialogClosed.value = true
        }

        // Any failure while reading preferences or resources is only logged, and the texts stay as
        // the layout set them.
        try {
            val point_one = getPrefHelper()
                .prefs.getString("getWeekly_trial_off", "$50")
            val weekString = activity.getString(R.string.week)

            // The result is the stored price, a space, a slash, then the week text.
            val startString = "$point_one /$weekString"

            binding.start.text = startString

            val save = activity.getString(R.string.save)
            val getYearlyOff =
                getPrefHelper().prefs.getString("set_weekly_trial_save", "50%")

            val saveString = "$save $getYearlyOff"
            binding.save.text = saveString

            val day = binding.tryDay
            showTrialPrice(activity, day)
        } catch (e: Exception){
            e.printStackTrace()
        }

        binding.button.setOnClickListener(View.OnClickListener {
            // A tap before product details arrive is ignored.
            if (adInfo != null) {
                 billingHelper!!.purchaseProduct(adInfo)
            }
        })

    }

    fun onPurchaseCanceled() {
        // Also used to close the dialog after a successful purchase, so the caller gets the same
        // dialogClosed signal either way.
        dialog?.dismiss()
        model?.dialogClosed?.value = true
    }

    override fun onWeeklyPremiumTrialPurchaseFailed() {
        // The trial flag is cleared before the checks. Both conditions test the same eleven flags,
        // the first as any-set and the second as none-set, so one of them applies: any remaining
        // purchase keeps the app purchased, and none marks it not purchased.
        getPrefHelper().prefs.edit().putBoolean("WeeklyTrialPurchase", false).apply()
        if (getPrefHelper().isWeeklyPurchaseLimited() ||
            getPrefHelper().isWeeklyTrialPurchase() ||
            getPrefHelper().isMonthlyPurchaseLimited() ||
            getPrefHelper().isYearlyPurchaseLimited() ||
            getPrefHelper().isWeeklyPurchaseOffer() ||
            getPrefHelper().isWeeklyPurchase() ||
            getPrefHelper().isMonthlyPurchaseOffer() ||
            getPrefHelper().isMonthlyPurchase() ||
            getPrefHelper().isYearlyPurchase() ||
            getPrefHelper().isForeverPurchase() ||
            getPrefHelper().isForeverPurchaseLimited()
        ){
            getPrefHelper().setAppPurchased(true)
        }

        // No purchase is left, so the app is no longer purchased
        if (!getPrefHelper().isWeeklyPurchaseLimited() &&
            !getPrefHelper().isWeeklyTrialPurchase() &&
            !getPrefHelper().isYearlyPurchaseLimited() &&
            !getPrefHelper().isMonthlyPurchaseLimited() &&
            !getPrefHelper().isWeeklyPurchaseOffer() &&
            !getPrefHelper().isWeeklyPurchase() &&
            !getPrefHelper().isYearlyPurchase() &&
            !getPrefHelper().isMonthlyPurchaseOffer() &&
            !getPrefHelper().isMonthlyPurchase() &&
            !getPrefHelper().isForeverPurchase() &&
            !getPrefHelper().isForeverPurchaseLimited()
        ){
            getPrefHelper().setAppPurchased(false)
        }

    }

    /**
     * A bought or restored trial: the purchase flags are set, then the dialog closes as after the
     * close button.
     */
    override fun onWeeklyPremiumTrialPurchased() {
        onPurchased()
        onPurchaseCanceled()
    }

    override fun onWeeklyPremiumTrialPurchaseError() {
    }
}
