/*
 * Shows a full-screen preview of one letter template and leads from it to the editor. onCreate
 * reads a Template from the "template" intent extra as JSON, picks one of forty drawables by its
 * id through the loadTypeN helpers, and sets a matching page title. When Helper.showAds() holds,
 * it also sets up a BillingProcessor for the remove-ads purchase and, if prefHelper allows ads, a
 * FacebookInterstitial. Pressing the edit button either opens LetterHeadEditActivity at once or
 * first shows the interstitial. In that case fromClick records the pending action and onAdClosed
 * carries it out, while a completed purchase restarts the app from SplashActivity.
 */
package com.selnomex.docscan.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.models.Template
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.Letters
import com.google.gson.Gson

/**
 * Implements BillingProcessor.IBillingHandler to receive purchase results, and
 * FacebookInterstitial.InterstitialController so the ad can report back through onAdClosed.
 */
class LetterDisplayActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    FacebookInterstitial.InterstitialController {

    /**
     * Stays null when Helper.showAds() is false at creation, so each use checks for null first;
     * onBackPressed calls release() on it.
     */
    var billingProcessor: BillingProcessor? = null
    /**
     * Assigned only when both Helper.showAds() and prefHelper.isAdsAllowed are true, so code
     * reading it must first check ::facebookInterstitial.isInitialized or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    /**
     * Filled in onCreate from the intent and serialized again, unchanged, when the editor is
     * opened.
     */
    var templateSelected: Template? = null
    /**
     * Names the action to run once the interstitial closes; empty means nothing is waiting, and
     * onAdClosed acts only on "editLetterHead".
     */
    var fromClick: String = ""
    private val TAG: String = "InterstitialEditLetter"


    /**
     * Returns the activity itself, used where a Context is passed to the ad and Intent
     * constructors.
     */
    private val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letter_display)
        // Hides the status bar for this window so the preview can fill the screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // facebook initializations
        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                // A non-empty otherInterstitial preference supplies the primary ad id and
                // otherInterstitialAdmob the AdMob id; otherwise the id comes from the
                // other_interstitial string resource and the AdMob id is left empty. Both paths
                // pass prefHelper.priority and this activity as the controller that receives
                // onAdClosed.
                facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                    FacebookInterstitial(
                        context,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this
                    )

                } else {

                    FacebookInterstitial(
                        context, getString(R.string.other_interstitial), "",
                        prefHelper.priority,
                        this
                    )
                }
            }
        }

        // Billing depends on Helper.showAds() alone, not on prefHelper.isAdsAllowed, so
        // billingProcessor can exist while facebookInterstitial stays uninitialized.
        if (Helper.showAds()) {
            // Created with the billingKey resource and this activity as handler; initialize()
            // starts the connection, whose readiness arrives through onBillingInitialized.
            billingProcessor =
                BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey), this)
            billingProcessor!!.initialize()
        }

        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null)
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            else
                Helper.showToast("Syncing to server...")
        }


        // for definite letter display according to type
        if (intent.extras != null) {
            // The template travels as a JSON string under the "template" key, the same key
            // editChoosedLetterHead writes when it forwards the template.
            val gson = Gson()
            templateSelected =
                gson.fromJson<Template>(
                    intent.extras!!.getString("template"),
                    Template::class.java
                )
            // Each Letters.typeN constant maps to loadTypeN and the title "Template N"; for
            // example, an id equal to Letters.type12 shows design_bg_12 under "Template 12".
            // Branches are tried in order, so if two constants shared one value only the first
            // matching branch would run.
            when (templateSelected!!.id) {
                Letters.type1 -> {
                    loadType1()
                    findViewById<TextView>(R.id.page_title).text = "Template 1"
                }

                Letters.type2 -> {
                    loadType2()
                    findViewById<TextView>(R.id.page_title).text = "Template 2"
                }
                Letters.type3 -> {
                    loadType3()
                    findViewById<TextView>(R.id.page_title).text = "Template 3"
                }
                Letters.type4 -> {
                    loadType4()
                    findViewById<TextView>(R.id.page_title).text = "Template 4"
                }
                Letters.type5 -> {
                    loadType5()
                    findViewById<TextView>(R.id.page_title).text = "Template 5"
                }
                Letters.type6 -> {
                    loadType6()
                    findViewById<TextView>(R.id.page_title).text = "Template 6"
                }
                Letters.type7 -> {
                    loadType7()
                    findViewById<TextView>(R.id.page_title).text = "Template 7"
                }
                Letters.type8 -> {
                    loadType8()
                    findViewById<TextView>(R.id.page_title).text = "Template 8"
                }
                Letters.type9 -> {
                    loadType9()
                    findViewById<TextView>(R.id.page_title).text = "Template 9"
                }
                Letters.type10 -> {
                    loadType10()
                    findViewById<TextView>(R.id.page_title).text = "Template 10"
                }
                Letters.type11 -> {
                    loadType11()
                    findViewById<TextView>(R.id.page_title).text = "Template 11"
                }
                Letters.type12 -> {
                    loadType12()
                    findViewById<TextView>(R.id.page_title).text = "Template 12"
                }
                Letters.type13 -> {
                    loadType13()
                    findViewById<TextView>(R.id.page_title).text = "Template 13"
                }
                Letters.type14 -> {
                    loadType14()
                    findViewById<TextView>(R.id.page_title).text = "Template 14"
                }
                Letters.type15 -> {
                    loadType15()
                    findViewById<TextView>(R.id.page_title).text = "Template 15"
                }
                Letters.type16 -> {
                    loadType16()
                    findViewById<TextView>(R.id.page_title).text = "Template 16"
                }
                Letters.type17 -> {
                    loadType17()
                    findViewById<TextView>(R.id.page_title).text = "Template 17"
                }
                Letters.type18 -> {
                    loadType18()
                    findViewById<TextView>(R.id.page_title).text = "Template 18"
                }
                Letters.type19 -> {
                    loadType19()
                    findViewById<TextView>(R.id.page_title).text = "Template 19"
                }
                Letters.type20 -> {
                    loadType20()
                    findViewById<TextView>(R.id.page_title).text = "Template 20"
                }
                Letters.type21 -> {
                    loadType21()
                    findViewById<TextView>(R.id.page_title).text = "Template 21"
                }
                Letters.type22 -> {
                    loadType22()
                    findViewById<TextView>(R.id.page_title).text = "Template 22"
                }
                Letters.type23 -> {
                    loadType23()
                    findViewById<TextView>(R.id.page_title).text = "Template 23"
                }
                Letters.type24 -> {
                    loadType24()
                    findViewById<TextView>(R.id.page_title).text = "Template 24"
                }
                Letters.type25 -> {
                    loadType25()
                    findViewById<TextView>(R.id.page_title).text = "Template 25"
                }
                Letters.type26 -> {
                    loadType26()
                    findViewById<TextView>(R.id.page_title).text = "Template 26"
                }
                Letters.type27 -> {
                    loadType27()
                    findViewById<TextView>(R.id.page_title).text = "Template 27"
                }
                Letters.type28 -> {
                    loadType28()
                    findViewById<TextView>(R.id.page_title).text = "Template 28"
                }
                Letters.type29 -> {
                    loadType29()
                    findViewById<TextView>(R.id.page_title).text = "Template 29"
                }
                Letters.type30 -> {
                    loadType30()
                    findViewById<TextView>(R.id.page_title).text = "Template 30"
                }
                Letters.type31 -> {
                    loadType31()
                    findViewById<TextView>(R.id.page_title).text = "Template 31"
                }
                Letters.type32 -> {
                    loadType32()
                    findViewById<TextView>(R.id.page_title).text = "Template 32"
                }
                Letters.type33 -> {
                    loadType33()
                    findViewById<TextView>(R.id.page_title).text = "Template 33"
                }
                Letters.type34 -> {
                    loadType34()
                    findViewById<TextView>(R.id.page_title).text = "Template 34"
                }
                Letters.type35 -> {
                    loadType35()
                    findViewById<TextView>(R.id.page_title).text = "Template 35"
                }
                Letters.type36 -> {
                    loadType36()
                    findViewById<TextView>(R.id.page_title).text = "Template 36"
                }
                Letters.type37 -> {
                    loadType37()
                    findViewById<TextView>(R.id.page_title).text = "Template 37"
                }
                Letters.type38 -> {
                    loadType38()
                    findViewById<TextView>(R.id.page_title).text = "Template 38"
                }
                Letters.type39 -> {
                    loadType39()
                    findViewById<TextView>(R.id.page_title).text = "Template 39"
                }
                Letters.type40 -> {
                    loadType40()
                    findViewById<TextView>(R.id.page_title).text = "Template 40"
                }
                else -> {
                    loadType1()
                    findViewById<TextView>(R.id.page_title).text = "Template 1"
                }

            }
        } else {
            // finish() only marks the activity to close; onCreate keeps running, so the listeners
            // below are still attached before it goes.
            Helper.showToast("The Template you are trying to find is not available right now")
            finish()
        }

        // Ends the activity directly, which does not pass through onBackPressed.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.no_ad).setOnClickListener {

            Helper.showToast("No Billing ID found.")
        }

        // With ads on and an interstitial built, the ad is shown first and navigation waits for
        // onAdClosed; without an interstitial, or with ads off, the editor opens at once.
        findViewById<ImageView>(R.id.editLetterHead).setOnClickListener(View.OnClickListener {
            if (Helper.showAds()) {
                if (::facebookInterstitial.isInitialized) {
                    // Set before the ad is shown so that onAdClosed can tell which action to
                    // resume.
                    fromClick = "editLetterHead"
                    facebookInterstitial.showInterstitial(prefHelper.priority, this)
                } else {
                    editChoosedLetterHead()
                }
            } else {
                editChoosedLetterHead()
            }
        })

    }

    /**
     * Opens LetterHeadEditActivity with the current template re-encoded as JSON under "template",
     * then finishes so that going back from the editor does not return to this preview.
     */
    private fun editChoosedLetterHead() {

        startActivity(Intent(context, LetterHeadEditActivity::class.java).apply {
            putExtra("template", Gson().toJson(templateSelected))
        })
        finish()
    }

    /**
     * Each loadTypeN sets the letterDisplay ImageView to the drawable design_bg_N with the same
     * number; only the resource id differs between them.
     */
    private fun loadType1() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_1)
    }

    private fun loadType2() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_2)
    }

    private fun loadType3() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_3)
    }

    private fun loadType4() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_4)
    }

    private fun loadType5() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_5)
    }

    private fun loadType6() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_6)
    }

    private fun loadType7() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_7)
    }

    private fun loadType8() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_8)
    }

    private fun loadType9() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_9)
    }

    private fun loadType10() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_10)
    }

    private fun loadType11() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_11)
    }

    private fun loadType12() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_12)
    }

    private fun loadType13() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_13)
    }

    private fun loadType14() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_14)
    }

    private fun loadType15() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_15)
    }

    private fun loadType16() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_16)
    }

    private fun loadType17() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_17)
    }

    private fun loadType18() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_18)
    }

    private fun loadType19() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_19)
    }

    private fun loadType20() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_20)
    }

    private fun loadType21() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_21)
    }

    private fun loadType22() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_22)
    }

    private fun loadType23() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_23)
    }

    private fun loadType24() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_24)
    }


    private fun loadType25() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_25)
    }

    private fun loadType26() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_26)
    }

    private fun loadType27() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_27)
    }

    private fun loadType28() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_28)
    }

    private fun loadType29() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_29)
    }

    private fun loadType30() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_30)
    }

    private fun loadType31() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_31)
    }

    private fun loadType32() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_32)
    }

    private fun loadType33() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_33)
    }

    private fun loadType34() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_34)
    }

    private fun loadType35() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_35)
    }

    private fun loadType36() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_36)
    }

    private fun loadType37() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_37)
    }

    private fun loadType38() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_38)
    }

    private fun loadType39() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_39)
    }

    /**
     * The last of the forty loaders; adding a template means adding a loader like this, a Letters
     * constant and a branch in the when block of onCreate.
     */
    private fun loadType40() {
        findViewById<ImageView>(R.id.letterDisplay).setImageResource(R.drawable.design_bg_40)
    }

    /**
     * Runs the given block at once on the caller's thread, with nothing done before or after it.
     */
    fun loadModuleAfterAd(exec: () -> Unit) {
        exec()
    }

    /**
     * Records the purchase through Helper.setPurchase, then starts SplashActivity and calls
     * finishAffinity, which finishes this activity and those below it in the task with the same
     * affinity, so the app starts over from the splash screen.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onBillingInitialized() {
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * Prints the error's stack trace; no message reaches the user.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }


    /**
     * Releases the billing connection before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        super.onBackPressed()

    }

    /**
     * Callback of the InterstitialController that this activity hands to FacebookInterstitial; it
     * resumes the edit action only when the edit button set fromClick, so a closed ad with no
     * pending action does nothing.
     */
    override fun onAdClosed() {

        if (fromClick == "editLetterHead") {
            editChoosedLetterHead()
        }
    }

}
