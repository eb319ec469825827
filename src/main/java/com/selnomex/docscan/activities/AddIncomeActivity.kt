/*
 * Lets the user enter an income entry and saves it twice, as an IncomeInfo and as a
 * TransactionInfo with type 1, on an RxJava io thread, then hands the amount and title back to the
 * caller as the activity result. The date and time pickers write into the shared cal, pickedDate,
 * pickedMonth and time fields, which checkValidations reads later. When ads are on, the save
 * button first shows an interstitial and the save runs from onAdClosed, with fromClick recording
 * which click opened the ad; otherwise validation runs at once. A billing processor handles the
 * remove-ads purchase, and a finished purchase restarts the app from SplashActivity.
 */
package com.selnomex.docscan.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.database.AppDatabase
import com.selnomex.docscan.database.entity.IncomeInfo
import com.selnomex.docscan.database.entity.TransactionInfo
import com.selnomex.docscan.utils.Helper
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_income.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The activity is its own billing handler and interstitial controller, so the billing and ad
 * classes call back into the overrides below.
 */
class AddIncomeActivity : BaseActivity(), BillingProcessor.IBillingHandler,
        FacebookInterstitial.InterstitialController {

    var database: AppDatabase? = null

    lateinit var facebookInterstitial: FacebookInterstitial
    /**
     * These stay null until the date picker sets them, and the transaction insert dereferences
     * both with !!.
     */
    var pickedDate: String? = null
    var pickedMonth: String? = null
    /**
     * Used as is when the user never opens the time picker.
     */
    var time = "00:00"
    var transactionDescription = ""

    /**
     * Shared by both pickers, so a reopened picker starts at the last chosen date or time.
     */
    var cal = Calendar.getInstance()

    val myYearFormat = "dd-MMM-yyyy"
    val myMonthFormat = "MMM"
    val myTimeFormat = "HH:MM"

    /**
     * Locale.US keeps month abbreviations in English whatever the device locale is.
     */
    private val sdf = SimpleDateFormat(myYearFormat, Locale.US)
    private val mdf = SimpleDateFormat(myMonthFormat, Locale.US)
    private val tdf = SimpleDateFormat(myTimeFormat, Locale.US)

    /**
     * Set to "save_button" just before the interstitial is shown, so that onAdClosed knows to run
     * the save; it is cleared after every close.
     */
    var fromClick = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_income)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // If either check fails, facebookInterstitial stays uninitialized, and the save handler
        // detects that with isInitialized.
        if (Helper.showAds() && prefHelper.isAdsAllowed) {
            // A non-empty ID from prefHelper wins; otherwise the bundled string resource is used
            // with an empty second ID.
            facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                FacebookInterstitial(this, prefHelper.otherInterstitial, prefHelper.otherInterstitialAdmob, prefHelper.priority, this)
            } else {
                FacebookInterstitial(this, getString(R.string.other_interstitial), "", prefHelper.priority, this)
            }
            if (prefHelper.otherNative != "") {
                NativeAds(this, adframe, nativeAdmobLayout, prefHelper.otherNative, prefHelper.otherNativeAdmob, prefHelper.priority).loadAd(prefHelper.priority)
            } else {
                // The fallback uses a fixed priority of 2 in place of prefHelper.priority.
                NativeAds(this, adframe, nativeAdmobLayout, getString(R.string.other_native), "", 2).loadAd(2)
            }
        }
        back.setOnClickListener { finish() }
        // Without this branch billingProcessor stays null, and no_ad only shows the syncing toast.
        if (Helper.showAds()) {
            billingProcessor = BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey), this)
            billingProcessor!!.initialize()
        }
        no_ad.setOnClickListener {
            if (billingProcessor != null)
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            else
                Helper.showToast("Syncing to server...")
        }

        database = AppDatabase(context)
        save_button.setOnClickListener { _ ->
            if (Helper.showAds()) {
                if (::facebookInterstitial.isInitialized) {
                    // validation runs once the interstitial is closed
                    fromClick = "save_button"
                    facebookInterstitial.showInterstitial(prefHelper.priority, this)
                } else checkValidations()
            } else checkValidations()
        }

        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            pickedDate = sdf.format(cal.time)
            pickedMonth = mdf.format(cal.time)
            transaction_date.text = sdf.format(cal.time)
        }

        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            Log.d("income", "min$minute")
            // The hour is not padded but the minute is, so hour 9 and minute 5 give "9:05".
            time = "$hour:${String.format("%02d",minute)}"
            transaction_time.text = time
        }

        transaction_time.setOnClickListener {
            TimePickerDialog(this, timeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                    true).show()
        }

        transaction_date.setOnClickListener {
            DatePickerDialog(context, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show()
        }
    }

    /**
     * The checks run in order and stop at the first empty field with its own toast. The
     * description is optional and becomes "" when blank.
     */
    private fun checkValidations() {
        if (transaction_title.text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Transaction Title"); return
        } else if (transaction_income.text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Transaction Income"); return
        } else if (transaction_date.text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Transaction Date"); return
        }
        transactionDescription =  if (transaction_description.text.isNullOrEmpty()) "" else transaction_description.text.toString()

        // Both inserts run in one action on the io scheduler. Any exception there, including toInt
        // on a non-numeric amount, reaches onError, which shows a toast and leaves the activity
        // open.
        Completable.fromAction {
            // IncomeInfo takes the description field's text directly, while TransactionInfo takes
            // the normalized transactionDescription.
            database!!.incomeDao().insertIncome(IncomeInfo(title = transaction_title.text.toString(), amount = transaction_income.text.toString().toInt(), date = transaction_date.text.toString(), time = time, description = transaction_description.text.toString()))
            database!!.transactionsDao().insertTransaction(TransactionInfo(title = transaction_title.text.toString(), type = 1, amount = transaction_income.text.toString().toInt(), month = pickedMonth!!, date = pickedDate!!, time = time, description = transactionDescription))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    // Runs on the main thread after both inserts return. The caller receives
                    // "amount" as an Int and "title" as a String with RESULT_OK.
                    override fun onComplete() {
                        loadModuleAfterAd {
                            val intent = Intent()
                            intent.putExtra("amount", transaction_income.text.toString().toInt())
                            intent.putExtra("title", transaction_title.text.toString())
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        Helper.showToast("There's a problem adding your Expense. Please try again$e")
                    }
                })

    }

    /**
     * Runs the block at once, with no ad step in between.
     */
    fun loadModuleAfterAd(exec: () -> Unit) {
        exec()
    }

    val context: Context
        get() = this

    /**
     * Records the purchase, then relaunches SplashActivity; finishAffinity closes this activity
     * and the ones below it in the task.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    override fun onBillingInitialized() {

    }

    var billingProcessor: BillingProcessor? = null
    override fun onPurchaseHistoryRestored() {

    }

    /**
     * Releases the billing processor, when one was created, before the default back handling
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        super.onBackPressed()
    }

    /**
     * The save runs only when the ad was opened by the save button. A fresh interstitial is then
     * built for the next click, even if validation stopped at an empty field.
     */
    override fun onAdClosed() {
        if (fromClick == "save_button") checkValidations()
        // load a fresh interstitial for the next click
        if (Helper.showAds() && fromClick != "") {
            facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                FacebookInterstitial(this, prefHelper.otherInterstitial, prefHelper.otherInterstitialAdmob, prefHelper.priority, this)
            } else {
                FacebookInterstitial(this, getString(R.string.other_interstitial), "", prefHelper.priority, this)
            }
        }
        fromClick = ""
    }

}
