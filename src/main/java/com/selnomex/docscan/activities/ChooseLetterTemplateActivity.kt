/*
 * Lets the user pick a letter template from a three-column grid, then opens LetterDisplayActivity
 * with that template as JSON. When Helper.showAds() is true, onCreate can build an interstitial
 * and a BillingProcessor. Grid taps track a single selected cell through LastpositionSelected and
 * templateChoosen. The choose button runs validateTemplate, which either navigates at once or
 * shows the interstitial and leaves navigation to onAdClosed, keyed by fromClick. A completed
 * purchase records it and restarts the app at SplashActivity.
 */
package com.selnomex.docscan.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adapters.ChooseTemplateAdapter
import com.selnomex.docscan.models.Template
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.Letters
import com.google.gson.Gson

class ChooseLetterTemplateActivity : BaseActivity(), BillingProcessor.IBillingHandler,
        FacebookInterstitial.InterstitialController {
    var adapter: ChooseTemplateAdapter? = null
    var billingProcessor: BillingProcessor? = null
    var templateChoosen: Template? = null
    /**
     * Grid position whose overlay was last marked; -1 means nothing has been tapped yet, so there
     * is no previous overlay to hide.
     */
    var LastpositionSelected = -1
    /**
     * Set just before the interstitial is shown so onAdClosed knows which action to resume; only
     * "choose_template" is handled there.
     */
    var fromClick = ""
    /**
     * Assigned only when ads are shown and allowed, so validateTemplate checks isInitialized
     * before touching it.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_letter_template)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                // Uses the stored interstitial ids when the stored value is non-empty, otherwise
                // falls back to the string resource with an empty second id.
                if (prefHelper.otherInterstitial != "") {
                    facebookInterstitial = FacebookInterstitial(this,
                            prefHelper.otherInterstitial,
                            prefHelper.otherInterstitialAdmob,
                            prefHelper.priority,
                            this
                    )
                } else {
                    facebookInterstitial = FacebookInterstitial(this, getString(R.string.other_interstitial),
                            "",
                            prefHelper.priority,
                            this
                    )
                }
            }
        }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.choose_template).setOnClickListener { validateTemplate() }
        if (Helper.showAds()) {
            // Stays null when ads are off; the no_ad handler and onBackPressed test for null
            // before using it.
            billingProcessor = BillingProcessor.newBillingProcessor(this,
                    getString(R.string.billingKey), this)
            billingProcessor!!.initialize()
        }

        adapter = ChooseTemplateAdapter(Letters.letterTemplates)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.main_layout) {
                // Hide the overlay of the previously tapped cell before marking the new one.
                if (LastpositionSelected != -1) {
                    val previousOverlay = adapter.getViewByPosition(LastpositionSelected, R.id.overlay)
                    previousOverlay?.visibility = View.INVISIBLE
                }

                LastpositionSelected = position
                templateChoosen = Letters.letterTemplates.get(position)
                val currentOverlay = adapter.getViewByPosition(position, R.id.overlay)
                // Tapping the same cell twice hides its overlay in the block above, so this check
                // then finds it invisible and shows it again; the header image switches between
                // the two drawables to match the overlay.
                if (currentOverlay!!.visibility == View.VISIBLE) {
                    currentOverlay.visibility = View.INVISIBLE
                    Helper.showToast(templateChoosen!!.nameOfTemplate)
                    findViewById<ImageView>(R.id.choose_template).setImageResource(R.drawable.choose_template_head_1)
                } else {
                    currentOverlay.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.choose_template).setImageResource(R.drawable.next_template_head_1)
                }
            }
        }

        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null) {
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            } else {
                Helper.showToast("Syncing to server...")
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(GridLayoutManager(this, 3))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
    }

    private fun validateTemplate() {
        if (templateChoosen == null) {
            Helper.showToast("Please select template First")
        } else {
            // With ads off the template opens at once; with ads on but no interstitial built
            // because ads are not allowed, it also opens at once; otherwise navigation waits for
            // onAdClosed.
            if (!Helper.showAds()) {
                nextAfterTemplateisChosen(templateChoosen!!)
            } else {
                if(this::facebookInterstitial.isInitialized) {
                    fromClick = "choose_template"
                    facebookInterstitial.showInterstitial(prefHelper.getPriority(), this)
                }else{
                    nextAfterTemplateisChosen(templateChoosen!!)
                }
            }
        }
    }


    /**
     * Serializes the template with Gson under the "template" extra and finishes, so Back from the
     * next screen does not return to this picker.
     */
    private fun nextAfterTemplateisChosen(templateChoosen: Template) {
        val intent = Intent(getContext(), LetterDisplayActivity::class.java)
        intent.putExtra("template", Gson().toJson(templateChoosen))
        startActivity(intent)
        finish()
    }

    override fun onBillingInitialized() {}

    /**
     * Records the purchase, then restarts at SplashActivity; finishAffinity closes this task's
     * activities so the app starts over.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        val i = Intent(this, SplashActivity::class.java)
        startActivity(i)
        finishAffinity()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    override fun onPurchaseHistoryRestored() {}

    private fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        super.onBackPressed()
    }

    override fun onAdClosed() {
        // Resumes the action recorded in fromClick; any other value leaves the user on this
        // screen.
        when (fromClick) {
            "choose_template" -> {
                nextAfterTemplateisChosen(templateChoosen!!)

            }
        }
    }
}
