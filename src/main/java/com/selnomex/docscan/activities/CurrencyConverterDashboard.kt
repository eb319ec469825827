/*
 * Converts an amount typed by the user from a source currency to a destination currency using a
 * Retrofit request observed through RxJava, and can show interstitial and native ads and sell an
 * in-app purchase that removes ads. When ads are on and the interstitial exists, each control
 * records its action in fromClick (and, for spinners, the pending position and item) and shows the
 * ad; onAdClosed then runs that action, builds a fresh interstitial and clears fromClick. Without
 * ads, the same *AfterAdShow methods run at once. The selected currency codes and indices live in
 * fields kept in step with the two spinners, and the request's disposable is released in
 * onDestroy.
 */
package com.selnomex.docscan.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.models.CurrecyConverterResponse
import com.selnomex.docscan.networking.ServerClient
import com.selnomex.docscan.utils.CurrecyRates
import com.selnomex.docscan.utils.Helper
import com.jaredrummler.materialspinner.MaterialSpinner

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class CurrencyConverterDashboard : BaseActivity(), BillingProcessor.IBillingHandler, FacebookInterstitial.InterstitialController {
    /**
     * Created only when Helper.showAds() is true; while it is null, the remove-ads button shows a
     * syncing toast instead of starting a purchase.
     */
    var billingProcessor: BillingProcessor? = null
    var count: Int = 0
    /**
     * Assigned only when Helper.showAds() and prefHelper.isAdsAllowed are both true, so every
     * handler checks isInitialized first and otherwise runs its action directly.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    var isResponseReceived: Boolean = false
    /**
     * Replaced by a new request on each conversion.
     */
    var mCurrecyObserver: Single<Response<CurrecyConverterResponse>>? = null
    var mCurrencyResponse: CurrecyConverterResponse? = null
    /**
     * Holds only the latest subscription, because each conversion overwrites it; onDestroy
     * disposes it so a late response does not update views of a destroyed activity.
     */
    private var mCurrencyDisposable: Disposable? = null
    /**
     * Index and code pairs; these defaults are what a conversion uses until a spinner selection or
     * a reversal replaces them.
     */
    var mSourceCurrencyIndex: Int = 30
    var mSourceCurrency: String = "USD"
    var mDestinationCurrencyIndex: Int = 8
    var mDestinationCurrency: String = "GBP"
    /**
     * Pending spinner choice kept while the interstitial is on screen; both spinners share it, so
     * only the latest choice survives and fromClick decides which side it goes to.
     */
    var item1: String = ""
    var position1: Int = -1
    // control whose action is run once the interstitial is closed
    var fromClick: String = ""
    private var adInterstitialSelectCurrency = 1
    private var adInterstitialConvert = 1
    private var adInterstitialReverseCurrency = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_converter_dashboard)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // If either check fails, no ads are loaded and facebookInterstitial stays uninitialized.
        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                // A non-empty remote unit id from prefHelper is used together with its Admob id;
                // otherwise the bundled string resource is used with an empty Admob id.
                facebookInterstitial =
                    if (prefHelper.otherInterstitial != ""){
                        FacebookInterstitial(
                            this,
                            prefHelper.otherInterstitial,
                            prefHelper.otherInterstitialAdmob,
                            prefHelper.priority,
                            this

                        )
                    }else{
                        FacebookInterstitial(
                            this,
                            getString(R.string.other_interstitial),
                            "",
                            prefHelper.priority,
                            this

                        )
                    }

                if (prefHelper.otherNative != ""){
                    NativeAds(
                        this,
                        findViewById(R.id.adframe_currency),
                        findViewById(R.id.nativeFrame_currency),
                        prefHelper.otherNative,
                        prefHelper.otherNativeAdmob,
                        prefHelper.priority
                    )
                        .loadAd(prefHelper.priority)
                }else{
                    // The bundled fallback loads with a fixed priority of 2 instead of
                    // prefHelper.priority.
                    NativeAds(
                        this,
                        findViewById(R.id.adframe_currency),
                        findViewById(R.id.nativeFrame_currency),
                        getString(R.string.other_native),
                        "",
                        2
                    )
                        .loadAd(2)
                }

            }
        }

        // Puts the cursor after any existing text and gives the amount field focus.
        findViewById<EditText>(R.id.sourceCurrency).setSelection(findViewById<EditText>(R.id.sourceCurrency).text.length)
        findViewById<EditText>(R.id.sourceCurrency).requestFocus()
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        if(Helper.showAds())
        {
            // initialize() must follow creation before purchase() can be used by the remove-ads
            // button.
            billingProcessor =
                BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey) , this)
            billingProcessor!!.initialize()
        }
        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null) {
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            } else {
                Helper.showToast("Syncing to server...")
            }
        }
        // All three paths do the same work, and in the ad path it happens in onAdClosed; the
        // keyboard is hidden first, and the empty-amount toast is the only feedback because
        // convertCurrencyAfterAdShow returns at once on empty text.
        findViewById<Button>(R.id.convertCurrency).setOnClickListener {
            if (Helper.showAds()) {
                if (::facebookInterstitial.isInitialized) {
                    fromClick = "convertCurrency"
                    facebookInterstitial.showInterstitial(prefHelper.priority ,this)
                }else{
                    val inputManager =
                        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        findViewById<EditText>(R.id.sourceCurrency)!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    convertCurrencyAfterAdShow()
                    if (findViewById<EditText>(R.id.sourceCurrency).text.isNullOrEmpty())
                        Helper.showToast("Please Provide How much amount you want to convert")
                }
            } else {
                val inputManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.sourceCurrency)!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )

                convertCurrencyAfterAdShow()
                if (findViewById<EditText>(R.id.sourceCurrency).text.isNullOrEmpty())
                    Helper.showToast("Please Provide How much amount you want to convert")
            }
        }

        // Swaps source and destination, after an interstitial when one is available.
        findViewById<ImageButton>(R.id.replaceCurrency).setOnClickListener {
            if (Helper.showAds()) {
                if (::facebookInterstitial.isInitialized) {
                    fromClick = "replaceCurrency"
                    facebookInterstitial.showInterstitial(prefHelper.priority ,this)
                } else {
                    reverseCurrencyAfterAdShow()
                }
            } else {
                reverseCurrencyAfterAdShow()
            }
        }

        // Both spinners list CurrecyRates.currencyRates, so a spinner index is also an index into
        // that list, which reverseInput depends on.
        findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).setItems(CurrecyRates.currencyRates)
        findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<String>{
            // In the ad path a null item leaves item1 at its previous value; the direct paths pass
            // item with a non-null assertion.
            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String?) {
                if (Helper.showAds()) {
                    if (this@CurrencyConverterDashboard::facebookInterstitial.isInitialized) {
                        position1 = position
                        if (item != null){
                            item1 = item
                        }
                        fromClick = "sourceCurrencySelector"
                        facebookInterstitial.showInterstitial(prefHelper.priority ,this@CurrencyConverterDashboard)
                    } else {
                        selectCurrencyAfterAdShow(1, position, item!!)
                    }
                } else {
                    selectCurrencyAfterAdShow(1, position, item!!)
                }
            }

        })

        findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).setItems(CurrecyRates.currencyRates)
        findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<String> {
            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String?) {
                if (Helper.showAds()) {
                    if (this@CurrencyConverterDashboard::facebookInterstitial.isInitialized) {
                        position1 = position
                        if (item != null){
                            item1 = item
                        }

                        fromClick = "wantedCurrencySelector"
                        facebookInterstitial.showInterstitial(prefHelper.priority ,this@CurrencyConverterDashboard)
                    } else {
                        selectCurrencyAfterAdShow(2, position, item!!)
                    }
                } else {
                    selectCurrencyAfterAdShow(2, position, item!!)
                }
            }

        })

        // Initial selections match the default indices 30 and 8 held in the fields.
        findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).selectedIndex = 30
        findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).selectedIndex = 8
    }

    /**
     * Called through the InterstitialController interface when the ad closes; an empty fromClick
     * matches no branch, so nothing runs.
     */
    override fun onAdClosed() {
        when(fromClick){
            "sourceCurrencySelector"->{
                selectCurrencyAfterAdShow(1,position1,item1)
            }
            "wantedCurrencySelector"->{
                selectCurrencyAfterAdShow(2,position1,item1)
            }
            "replaceCurrency"->{
                reverseCurrencyAfterAdShow()
            }
            "convertCurrency"->{
                val inputManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.sourceCurrency)!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                convertCurrencyAfterAdShow()
                if (findViewById<EditText>(R.id.sourceCurrency).text.isNullOrEmpty())
                    Helper.showToast("Please Provide How much amount you want to convert")
            }
        }
        // A new interstitial is built after each ad-triggered action so the next click has an ad
        // to show, using the same id choice as onCreate.
        if (Helper.showAds()) {
            if (fromClick != "") {
                facebookInterstitial=if (prefHelper.otherInterstitial!=""){
                    FacebookInterstitial(
                        this,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this

                    )
                }else{
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial),
                        "",
                        prefHelper.priority,
                        this

                    )
                }

            }
        }
        // Cleared so a later close with no pending click runs nothing.
        fromClick =""
    }

    /**
     * Only the amount and the source code are sent; the destination is applied to the response
     * afterwards. Example: amount "10" with source "USD" calls getCurrencyRates("10", "USD").
     */
    private fun convertCurrencyAfterAdShow() {
        if (findViewById<EditText>(R.id.sourceCurrency).text.isNullOrEmpty()) return
        loadModuleAfterAd {
            findViewById<ProgressBar>(R.id.loading_view).visibility = View.VISIBLE

            val data = ServerClient.requestAccess().getCurrencyRates(
                findViewById<EditText>(R.id.sourceCurrency).
                    text.toString(),
                mSourceCurrency
            )
            mCurrecyObserver = data
            // method calling of request API
            mCurrecyObserver!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Response<CurrecyConverterResponse>> {
                    override fun onSuccess(response: Response<CurrecyConverterResponse>) {
                        val mCurrecyResponse = response.body()

                        // Retrofit gives a null body for a non-successful HTTP response, so that
                        // case hides the progress bar and shows the retry message.
                        if (mCurrecyResponse != null) {
                            transformTheCurrency(mCurrecyResponse!!)
                        } else {
                            findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
                            Helper.showToast("Sorry, the Banks are Refreshing currency Rates. Please try again later")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        mCurrencyDisposable = d
                    }

                    // Transport or parsing failures end here; the progress bar is hidden so the
                    // screen is not left loading.
                    override fun onError(e: Throwable) {
                        findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
                        Helper.showToast("Please try again")
                    }

                })
        }
    }

    /**
     * Condition 1 updates the source pair and any other value updates the destination pair; for
     * example (2, 8, "GBP") sets the destination index to 8 and its code to "GBP".
     */
    private fun selectCurrencyAfterAdShow(condition: Int, selectedState: Int, mcurrency: String) {
        if (condition == 1) {
            mSourceCurrencyIndex = selectedState
            mSourceCurrency = mcurrency
        } else {
            mDestinationCurrencyIndex = selectedState
            mDestinationCurrency = mcurrency
        }
    }

    override fun onBillingInitialized() {
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * Records the purchase, then restarts at SplashActivity and finishAffinity clears this task so
     * the app starts again with the purchase state stored.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        //Called when requested PRODUCT ID was successfully purchased
        Helper.setPurchase()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()

    }

    /**
     * Releases the billing connection before finishing; this override calls finish() directly and
     * does not call super.
     */
    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        finish()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so a pending request stops delivering to this activity.
        mCurrencyDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Runs the block at once on the calling thread.
     */
    private fun loadModuleAfterAd(module: () -> Unit) {
        module.invoke()
    }

    private fun reverseCurrencyAfterAdShow() {
        reverseInput()
    }

    /**
     * Swaps the two spinner selections and re-reads both codes from the shared list, so the fields
     * match what the spinners show. Example: source 30 and wanted 8 become source 8 and wanted 30.
     * The old result text is reset because it no longer fits the new pair.
     */
    private fun reverseInput() {
        findViewById<TextView>(R.id.wantedCurrency).text = "Result ---"
        mSourceCurrencyIndex = findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).selectedIndex
        mDestinationCurrencyIndex = findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).selectedIndex
        findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).selectedIndex = mDestinationCurrencyIndex
        findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).selectedIndex = mSourceCurrencyIndex

        mSourceCurrency = CurrecyRates.currencyRates[findViewById<MaterialSpinner>(R.id.sourceCurrencySelector).selectedIndex]
        mDestinationCurrency = CurrecyRates.currencyRates[findViewById<MaterialSpinner>(R.id.wantedCurrencySelector).selectedIndex]
        Log.d("reverse", "click")
    }

    /**
     * The text comes from CurrecyRates.transformRate with the destination code read when the
     * response arrives, so a destination changed while the request was running is the one
     * displayed.
     */
    fun transformTheCurrency(body: CurrecyConverterResponse) {
        findViewById<TextView>(R.id.wantedCurrency).text =
                CurrecyRates.transformRate(mDestinationCurrency, body)
        findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
    }

    /**
     * Runs the block at once; no ad is shown here.
     */
    fun showInterstitial(exec: () ->Unit) {
        exec.invoke()
    }
}
