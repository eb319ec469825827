/*
 * Collects an expense's title, amount, date, time and optional description. It writes them to the
 * local database as an expense row and as a matching transaction row, then returns the amount and
 * title to the calling screen. When ads are enabled, onCreate loads native and interstitial ads
 * and a billing processor whose purchase is offered from no_ad. Pressing save with an interstitial
 * first shows the ad, and onAdClosed runs the validation afterwards. The date and time pickers
 * share one Calendar and fill fields that checkValidations reads when it builds both rows on an IO
 * thread.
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
import com.selnomex.docscan.database.entity.ExpenseInfo
import com.selnomex.docscan.database.entity.TransactionInfo
import com.selnomex.docscan.utils.Helper

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_add_expense.*

class AddExpenseActivity : BaseActivity(), BillingProcessor.IBillingHandler,FacebookInterstitial.InterstitialController {
    // Only assigned when ads are shown and allowed, which is why save_button checks isInitialized
    // before using it.
    lateinit var facebookInterstitial: FacebookInterstitial
    var billingProcessor:BillingProcessor?=null
    var database: AppDatabase? = null
    // Set only by the date picker; the transaction insert dereferences pickedDate and pickedMonth
    // with !!, so a save without a date picked in this session makes the insert fail and onError
    // run.
    var pickedDate: String? = null
    var pickedMonth: String? = null
    // Shared by both pickers: each dialog opens at the values last written into it, and each
    // listener sets only its own fields.
    var cal = Calendar.getInstance()
    val myYearFormat = "dd-MMM-yyyy"
    val myMonthFormat="MMM"
    val myTimeFormat="HH:MM"
    // Stays 00:00 when no time is picked, and that value is stored in both rows.
    var time:String="00:00"
    var transactionDescription:String=""
    private val sdf = SimpleDateFormat(myYearFormat, Locale.US)
    private val mdf = SimpleDateFormat(myMonthFormat, Locale.US)
    private val tdf = SimpleDateFormat(myTimeFormat, Locale.US)
    // Records which action opened the interstitial so onAdClosed knows whether to continue a save;
    // an empty string means nothing is pending.
    var fromClick=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_expense)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                // A non-empty interstitial id from preferences wins, together with its AdMob id
                // and priority; otherwise the bundled id is used with an empty second id.
                facebookInterstitial = if (prefHelper.otherInterstitial!=""){
                    FacebookInterstitial(
                    this,prefHelper.otherInterstitial,prefHelper.otherInterstitialAdmob,prefHelper.priority,this);
                }else{
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial),"",prefHelper.priority,this
                    );
                }
                // Same choice for the native ad, except the bundled-id path uses a fixed priority
                // of 2.
                if (prefHelper.otherNative!=""){

                    NativeAds(
                        this,
                        adframe,
                        nativeFrame,
                        prefHelper.otherNative,prefHelper.otherNativeAdmob,prefHelper.priority
                    ).loadAd(prefHelper.priority)
                }
                else          NativeAds(
                    this,
                    adframe,
                    nativeFrame,
                    getString(R.string.other_native),"",2
                ).loadAd(2)
            }
        }
        back.setOnClickListener {
            finish()
        }
        if (Helper.showAds()) {
            // Created only when ads are shown, so while it is null the no_ad button shows a toast
            // instead of starting a purchase.
            billingProcessor =
                BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey), this);
            billingProcessor!!.initialize()
        }

        no_ad.setOnClickListener {
            if (billingProcessor !=null) {
                billingProcessor?.purchase(this, getString(R.string.purchaseRemoveAds));
            }
            else
                Helper.showToast("Syncing to server...")
        }
        database = AppDatabase.invoke(context)
        // Stores the picked day in the day-month-year pattern, both in pickedDate and on screen,
        // and the abbreviated month name alone in pickedMonth.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                pickedDate = sdf.format(cal.time)
                pickedMonth = mdf.format(cal.time)
                transaction_date.text = sdf.format(cal.time)
            }
        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)
                // Hour stays unpadded while minutes get two digits, so hour 9 and minute 5 become
                // 9:05, and hour 14 and minute 30 become 14:30.
                var hour=hour.toString()
                Log.d("income","min"+minute)
                // minutes are always shown with two digits
                var minute = String.format("%02d",minute);
                var new_time=hour+":"+minute;
                transaction_time.text = new_time
                time =new_time
            }
        transaction_time.setOnClickListener {
            // Opens in 24-hour mode at the Calendar's current hour and minute.
            TimePickerDialog(
                this,
                timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                true
            ).show()
        }
        transaction_date.setOnClickListener {
            DatePickerDialog(
                context, dateSetListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // With ads, validation waits until the interstitial closes (see onAdClosed); if no
        // interstitial was created, validation runs at once.
        save_button.setOnClickListener {
            if (!Helper.showAds()) {
                checkValidations()
            }else{
                if (::facebookInterstitial.isInitialized){
                    fromClick="save_button"
                    facebookInterstitial.showInterstitial(prefHelper.priority,this)
                }else{
                    checkValidations()
                }
            }
        }

    }

    // Runs the block immediately and shows nothing; onComplete wraps its result handling in it.
    fun showInterstitial(exec: () -> Unit) {
        exec()
    }

    override fun onBillingInitialized() {

    }

    // Marks the purchase, then starts SplashActivity, and finishAffinity closes this task's
    // activities so every screen is rebuilt after the purchase.
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        val intent=Intent(context,SplashActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    // Releases the billing processor before leaving by the system back key; the on-screen back
    // button calls finish() directly and skips this.
    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor?.release()
        }
        super.onBackPressed()
    }
    // Returns the activity itself, used wherever a Context is needed in this class.
    val context: Context get() {
        return this;
    }

    override fun onAdClosed() {
        // Resumes the save that save_button deferred until the ad closed.
        if (fromClick=="save_button"){
            checkValidations()
        }
        if (Helper.showAds()) {
            // A fresh interstitial is built after each close, using the same id choice as in
            // onCreate, so the next save can show an ad again.
            if (fromClick!="") {
                facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                    FacebookInterstitial(
                        this,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this
                    );
                } else {
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial), "", prefHelper.priority, this
                    );
                }
            }
        }
        // Cleared so that a later ad close without a save click does not save again.
        fromClick=""
    }

    // Checks that title, amount and date are non-empty, in that order, and stops at the first
    // missing one with a toast. The amount is only checked for emptiness here; it is parsed to Int
    // inside the background action, so non-numeric text ends in onError.
    private fun checkValidations() {
        var title = transaction_title.text.toString()
        if (title.isEmpty()) {
            Helper.showToast("Please Provide Transaction Title")
            return
        }
        var expense = transaction_expense.text
        if (expense.isEmpty()) {
            Helper.showToast("Please Provide Transaction Expense")
            return
        }
        var date = transaction_date.text
        if (date.isEmpty()) {
            Helper.showToast("Please Provide Transaction Date")
            return
        }
        // The action runs on an IO thread and reads the views' text and the picked fields from
        // there, inserting the expense row before the transaction row.
        Completable.fromAction {
            if (transaction_description.text.toString().isEmpty()) {
                transactionDescription = ""
            }else{
                transactionDescription = transaction_description.text.toString()
            }
            // An amount of 250 is stored as 250 in the expense row, and as -250 with type 2 in the
            // transaction row below.
            database!!.expenseDao().insertExpense(
                ExpenseInfo(
                    null,
                    transaction_title.text.toString(),
                    transaction_expense.text.toString().toInt(),
                    transaction_date.text.toString(),
                    time,
                    transactionDescription
                    )
            )

            // an expense is stored as a negative transaction amount
            database!!.transactionsDao()
                .insertTransaction(
                    TransactionInfo(
                        null,
                        transaction_title.text.toString(),
                        2,
                        -transaction_expense.text.toString().toInt(),
                        pickedMonth!!,
                        pickedDate!!,
                        time,
                        transactionDescription
                    )
                )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                // Back on the main thread, this parses the amount from the field again and returns
                // it with the title as RESULT_OK extras before closing.
                override fun onComplete() {
                    showInterstitial {
                        var intent = Intent()
                        intent.putExtra("amount", transaction_expense.text.toString().toInt())
                        intent.putExtra("title", transaction_title.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Leaves the screen open with the entered values so the user can try again.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Helper.showToast("There's a problem adding your Income. Please try again"+e.toString())
                }
            })

    }
}
