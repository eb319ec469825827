/*
 * Runs the app's home screen: feature tiles, a side drawer, an exit sheet, rating and feedback
 * dialogs, and an in-app purchase to remove ads. When Helper.showAds() is true and an interstitial
 * exists, a tile or back press stores a key in callFrom and asks the interstitial to show.
 * onAdClosed then reads that key, runs the deferred action and, for tiles, builds a fresh
 * interstitial. Otherwise the action runs at once. The billing processor exists only in the ads
 * case, so every purchase entry point checks it for null, and the exit dialog is built once in
 * onCreate and reused.
 */
package com.selnomex.docscan.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.models.OutsideAppItem
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.OutsideAppUtils
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson

class DashboardActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    FacebookInterstitial.InterstitialController {

    lateinit var t: ActionBarDrawerToggle
    /**
     * Built in onCreate only when ads are shown and allowed; every caller checks isInitialized
     * before use, so without it tiles open directly.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    /**
     * Created by createDialogExit during onCreate; loadBackpressedDialog only shows this instance.
     */
    private var exitDialogDoc: Dialog?= null
    /**
     * Key of the action to run once the interstitial reports it closed; an empty string means
     * nothing is pending.
     */
    var callFrom = ""
    /**
     * Stays null when ads are not shown, because onCreate creates it only in that branch.
     */
    var billingProcessor:BillingProcessor? = null

    override fun onAdClosed() {

        // An empty or unknown key matches no branch, so a close with nothing pending runs no
        // action.
        when (callFrom) {
            "document_scanner" -> {
                loadDocumentScanner()
            }
            "expense_day" -> {
                loadExpenseDay()
            }
            "letter_head" -> {
                loadLetterHeads()
            }
            "currency_exchange" -> {
                loadCurrecyConverter()
            }
            "back_press" -> {
                loadBackpressedDialog()
                // Cleared here, before the check below, so closing an ad shown for the exit dialog
                // does not build a new interstitial.
                callFrom = ""
            }
        }

        // For a tile the key is still set, so a new interstitial is made ready for the next click;
        // this path does not consult isAdsAllowed the way onCreate does.
        if (Helper.showAds() && callFrom != "")
            // An empty remote unit id falls back to the bundled string resource with an empty
            // second unit id.
            facebookInterstitial = if (prefHelper.dashboardInterstitial != "") {
                FacebookInterstitial(
                    this, prefHelper.dashboardInterstitial,
                    prefHelper.dashboardInterstitialAdmob, prefHelper.priority, this
                )
            } else {
                FacebookInterstitial(
                    this, getString(R.string.dashboard_interstitial), "",
                    prefHelper.priority, this
                )
            }
        // Reset so a later close without a new request does nothing.
        callFrom = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_main)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)


        // With ads shown but not allowed by the preference, no interstitial is created and the
        // isInitialized checks below send every tile straight to its screen.
        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                facebookInterstitial = if (prefHelper.dashboardInterstitial != "") {
                    FacebookInterstitial(
                        this, prefHelper.dashboardInterstitial,
                        prefHelper.dashboardInterstitialAdmob, prefHelper.priority, this
                    )
                } else {
                    FacebookInterstitial(
                        this, getString(R.string.dashboard_interstitial), "",
                        prefHelper.priority, this
                    )
                }
            }
        } else {
            findViewById<CardView>(R.id.block_ads_main).visibility = View.GONE
        }

        if(!Helper.showAds()) {
            findViewById<CardView>(R.id.block_ads_main).visibility = View.GONE
        }

        FileHelper.createAppDirectory()

        setupNavigation()
        // Must run before any back press, since loadBackpressedDialog only shows the dialog built
        // here.
        createDialogExit()

        if(Helper.showAds()){
            findViewById<LinearLayout>(R.id.premium_layout_id).visibility = View.VISIBLE
            billingProcessor =
                BillingProcessor.newBillingProcessor(activityContext, getString(R.string.billingKey), this)
            billingProcessor!!.initialize()
        }else{
            findViewById<LinearLayout>(R.id.premium_layout_id).visibility = View.GONE
        }

        // While billingProcessor is null, as it always is with ads off, this and the other
        // purchase entry points only show a toast.
        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null)
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            else
                Helper.showToast("Syncing to server...")
        }

        findViewById<ImageView>(R.id.icon_cancel).setOnClickListener { findViewById<LinearLayout>(R.id.premium_layout_id).visibility = View.GONE }
        findViewById<LinearLayout>(R.id.premium_btn).setOnClickListener {
            findViewById<LinearLayout>(R.id.premium_layout_id).visibility = View.GONE
            if (billingProcessor != null)
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            else
                Helper.showToast("Connecting Server. Please Contact Support")
        }

        // Appends a yearly suffix to the stored price, so a stored "4.99" is shown as "4.99
        // /Year".
        findViewById<TextView>(R.id.purchase_price_txt_id).text =
            prefHelper.adPrices + " /Year"
        Helper.showAds()
        findViewById<Button>(R.id.btn_block_ad_pro).setOnClickListener {
            if (billingProcessor != null)
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            else
                Helper.showToast("Connecting Server. Please Contact Support")
        }

        // Each tile follows the same pattern: open directly without ads, defer through callFrom
        // and the interstitial when one exists, otherwise open directly.
        findViewById<FrameLayout>(R.id.document_scanner).setOnClickListener {
            if (!Helper.showAds())
                loadDocumentScanner()
            else if (this::facebookInterstitial.isInitialized) {
                callFrom = "document_scanner"
                facebookInterstitial.showInterstitial(
                    prefHelper.priority, this
                )
            } else
                loadDocumentScanner()
        }

        findViewById<ImageView>(R.id.expense_day).setOnClickListener {
            if (!Helper.showAds())
                loadExpenseDay()
            else if (this::facebookInterstitial.isInitialized) {
                callFrom = "expense_day"
                facebookInterstitial.showInterstitial(
                    prefHelper.priority, this
                )
            } else
                loadExpenseDay()
        }

        findViewById<ImageView>(R.id.letter_head).setOnClickListener {
            if (!Helper.showAds())
                loadLetterHeads()
            else if (this::facebookInterstitial.isInitialized) {
                callFrom = "letter_head"
                facebookInterstitial.showInterstitial(
                    prefHelper.priority, this
                )
            } else
                loadLetterHeads()
        }

        findViewById<ImageView>(R.id.currency_exchange).setOnClickListener {
            if (!Helper.showAds())
                loadCurrecyConverter()
            else if (this::facebookInterstitial.isInitialized) {
                callFrom = "currency_exchange"
                facebookInterstitial.showInterstitial(
                    prefHelper.priority, this
                )
            } else
                loadCurrecyConverter()
        }


        findViewById<ImageView>(R.id.gps_navigation_ad).setOnClickListener { moreApps() }
    }

    private fun otherApps() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tripplanner.travelplanner.roadtrippers.smarttrip.gps.livemap.location")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Wires the drawer button, the menu items and the header close icon; handled items return true
     * so the selection counts as consumed, and unknown ids return false.
     */
    private fun setupNavigation() {
        findViewById<ImageView>(R.id.drawer_menu).setOnClickListener { handleDrawer() }

        findViewById<NavigationView>(R.id.nv).setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.remove_ads -> {
                    if (billingProcessor != null)
                        // Same null guard as the dashboard purchase buttons, since billing is set
                        // up only when ads are shown.
                        billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
                    else
                        Helper.showToast("Connecting Server. Please Contact Support")
                    return@setNavigationItemSelectedListener true
                }
                R.id.rate_us -> {
                    loadRateus()
                    return@setNavigationItemSelectedListener true
                }
                R.id.more_apps -> {
                    moreApps()
                    return@setNavigationItemSelectedListener true
                }
                R.id.share_app -> {
                    shareApp()
                    return@setNavigationItemSelectedListener true
                }
                R.id.privacy_policy -> {
                    startActivity(Intent(this, PrivacyPolicyActivity::class.java))
                    return@setNavigationItemSelectedListener true
                }
                else -> return@setNavigationItemSelectedListener false
            }
        }

        // The close icon lives in the first header view, not in the activity layout, so it is
        // looked up through getHeaderView(0).
        findViewById<NavigationView>(R.id.nv).getHeaderView(0).findViewById<ImageView>(R.id.close_drawer)
            .setOnClickListener { handleDrawer() }

        // A null tint list lets menu icons keep their own colors instead of the default tint.
        findViewById<NavigationView>(R.id.nv).itemIconTintList = null
    }

    /**
     * Shares a plain text message followed by a store link built from this app's package name; any
     * failure is only logged.
     */
    private fun shareApp() {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.action = Intent.ACTION_SEND
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            share.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.dashboard_share) + "\n" + "https://play.google.com/store/apps/details?id=" + packageName
            )
            share.type = "text/plain"
            startActivity(share)
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the link from the more_app_link resource; a missing handler or other failure is only
     * logged.
     */
    private fun moreApps() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link))))
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the rating dialog: bar changes go to RateusRatingListener, the yes button opens this
     * app's store page through a market URI, and the no button just closes the dialog.
     */
    private fun loadRateus() {
        val rateusDialog = Dialog(this)
        rateusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        rateusDialog.setContentView(R.layout.rate_us_dialog)
        rateusDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        rateusDialog.show()

        // Cast to a nullable type so a layout without the bar simply leaves no rating listener.
        val rateusRatingBar = rateusDialog.findViewById<View>(R.id.rate_us_rating_bar) as RatingBar?
        rateusRatingBar?.onRatingBarChangeListener =
            RateusRatingListener(this, rateusDialog)

        rateusDialog.findViewById<TextView>(R.id.tv_rate_yes).setOnClickListener {
            rateusDialog.dismiss()
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                anfe.printStackTrace()
                // A market URI needs a store app to resolve, so a failed start only explains that
                // with a toast.
                Helper.showToast("Please install Google Play store to rate the Application")
            } catch (e: Exception) {
                Helper.showToast("Please install Google Play store to rate the Application")
                e.printStackTrace()
            }
        }

        rateusDialog.findViewById<TextView>(R.id.tv_rate_no).setOnClickListener(
            RateusNoClickListener(rateusDialog)
        )
    }

    /**
     * Internal so RateusLaterRunnable can open it after a low rating.
     */
    internal fun createCommentDialog() {
        val commentDialog = Dialog(this)
        commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commentDialog.setCancelable(true)
        commentDialog.setContentView(R.layout.scanner_comment_dialog)
        commentDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        commentDialog.show()
        val commentEmail = commentDialog.findViewById<View>(R.id.et_comment) as EditText
        val checkout = commentDialog.findViewById<View>(R.id.comment_cancel_btn) as Button

        val buttonBack = commentDialog.findViewById<View>(R.id.comment_btn) as Button

        // The comment_cancel_btn button, held as checkout, only closes the dialog.
        checkout.setOnClickListener(CommentCancelClickListener(commentDialog))

        // Sends the typed text as an email through a chooser; with no mail client a toast appears,
        // while any other exception opens a store page for a mail app instead. The dialog is
        // dismissed after either path.
        buttonBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    val email = arrayOf("feedback@mail.example")
                    val contactUs = Intent(Intent.ACTION_SEND)
                    contactUs.data = Uri.parse("mailto:")
                    contactUs.type = "text/plain"
                    contactUs.putExtra(
                        android.content.Intent.EXTRA_EMAIL,
                        email
                    )
                    contactUs.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Feedback for Camera Scanner, Scan Documents"
                    )
                    contactUs.putExtra(Intent.EXTRA_TEXT, commentEmail.text.toString())
                    try {
                        startActivity(
                            Intent.createChooser(
                                contactUs,
                                "Send mail..."
                            )
                        )
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                            this@DashboardActivity, "There is no email client installed.", Toast.LENGTH_SHORT
                        ).show()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")
                    )
                    startActivity(intent)
                }

                commentDialog.dismiss()
            }
        })

    }

    /**
     * Toggles the start-side drawer, so the menu icon and the header close icon share one handler.
     */
    private fun handleDrawer() {
        if (findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START))
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
        else
            findViewById<DrawerLayout>(R.id.drawer).openDrawer(GravityCompat.START)
    }

    private fun loadLetterHeads(){
        startActivity(Intent(activityContext, LetterHeadDashboard::class.java))
    }

    private fun loadCurrecyConverter(){
        startActivity(Intent(activityContext, CurrencyConverterDashboard::class.java))
    }

    private fun loadATMFinder() {
        val intent = Intent(activityContext, OutOfAppActivity::class.java)
        intent.putExtra("data", Gson().toJson(OutsideAppItem(0.0, 0.0, "atm", OutsideAppUtils.OPEN_PLACES)))
        startActivity(intent)
    }

    private fun loadBusinessDays() {
        startActivity(Intent(activityContext, BusinessPlacesActivity::class.java))
    }

    private fun loadExpenseDay() {
        startActivity(Intent(activityContext, AccountsDashboardActivity::class.java))
    }

    private fun loadDocumentScanner() {
        startActivity(Intent(activityContext, DocScannerActivity::class.java))
    }

    /**
     * Returns the activity itself; it is the Context for feature intents and the billing
     * processor.
     */
    private val  activityContext:Context
        get() = this

    /**
     * The order of checks matters: an open drawer is closed first, and only otherwise is the exit
     * dialog shown, possibly after an interstitial whose close runs the back_press branch of
     * onAdClosed.
     */
    override fun onBackPressed() {
        if(findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)){
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
        }  else if(!Helper.showAds()) {
            loadBackpressedDialog()
        } else if(this::facebookInterstitial.isInitialized){
            callFrom = "back_press"
            facebookInterstitial.showInterstitial(prefHelper.priority, this)
        } else {
            loadBackpressedDialog()
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog with a transparent window background; nothing is
     * shown until loadBackpressedDialog.
     */
    private fun createDialogExit() {
        exitDialogDoc = Dialog(this)
        exitDialogDoc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialogDoc?.setContentView(R.layout.exit_dialog_doc_scanner_dialog)

        exitDialogDoc?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialogDoc?.window!!.setGravity(Gravity.BOTTOM)
        exitDialogDoc?.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val exit = exitDialogDoc?.findViewById<Button>(R.id.exit_button)

        // Dismisses the dialog before finishing every activity in this task's affinity, which
        // closes the app from the dashboard.
        exit?.setOnClickListener {
            exitDialogDoc?.dismiss()
            finishAffinity()
        }
    }

    private fun loadBackpressedDialog() {
        exitDialogDoc?.show()
    }

    override fun onBillingInitialized() {
    }

    /**
     * Records the purchase, then starts SplashActivity and finishes this task's activities so the
     * screens are rebuilt after the purchase is stored.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(activityContext, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    /**
     * Invokes the given action immediately on the calling thread.
     */
    fun loadModuleAfterAd(exec: () -> Unit) {
        exec()
    }
}
