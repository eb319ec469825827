/*
 * Shows an income and expense dashboard. onCreate sets up optional interstitial and native ads, a
 * billing processor for the remove-ads purchase, and the click handlers, and then calls
 * setupAccount. setupAccount reads sums and a count from the database DAOs on an IO thread, and
 * fills the views and the expense-share progress bar on the main thread when done. The add-income
 * and add-expense screens return through onActivityResult, which triggers a reload. The
 * all-transactions button may show an interstitial first; fromClick holds the pending destination
 * until onAdClosed opens it and builds a fresh interstitial.
 */
package com.selnomex.docscan.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.database.AppDatabase
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.Memory
import com.selnomex.docscan.utils.TimeUtils

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_accounts_dashboard.*

import java.util.Date

class AccountsDashboardActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    FacebookInterstitial.InterstitialController {

    var database: AppDatabase? = null
    var billingProcessor: BillingProcessor? = null
    /**
     * Only assigned when Helper.showAds() and prefHelper.isAdsAllowed() both hold, so the
     * all-transactions click checks isInitialized before using it.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    var incomeCount = 0
    var expenseCount = 0
    var allTransactions = 0
    var incomeTotal = 0
    var expenseTotal = 0
    var currentTotal = 1
    /**
     * Destination to open once the interstitial closes; "all_transactions" is the only value set
     * here, and onAdClosed resets it to empty.
     */
    var fromClick = ""
    private val activityContext: Context
        get() = this@AccountsDashboardActivity


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_accounts_dashboard)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        if (Helper.showAds()) {

            if (prefHelper.isAdsAllowed()) {

                // A non-empty interstitial id from preferences is used together with its Admob id;
                // otherwise the id from resources is used with an empty second id.
                facebookInterstitial = if (!prefHelper.otherInterstitial.equals("")) {
                    FacebookInterstitial(
                        this,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this
                    )

                } else {
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial),
                        "",
                        prefHelper.priority,
                        this
                    )
                }

                if (!prefHelper.otherNative.equals("")) {
                    NativeAds(
                        this, adframe, nativeAdmobLayout, prefHelper.otherNative, prefHelper.otherNativeAdmob, prefHelper.priority
                    ).loadAd(prefHelper.priority)
                } else {
                    NativeAds(
                        this, adframe, nativeAdmobLayout, getString(R.string.other_native),"", 2
                    ).loadAd(2)
                }
            }
        }


        // Must be assigned before setupAccount runs at the end of onCreate, because setupAccount
        // dereferences it with !!.
        database = AppDatabase.invoke(activityContext)

        if (Helper.showAds()) {
            // Billing is set up only when ads are shown; with ads off billingProcessor stays null
            // and the remove-ads button just shows a toast.
            billingProcessor = BillingProcessor.newBillingProcessor(
                this@AccountsDashboardActivity,
                getString(R.string.billingKey), this
            )
            billingProcessor!!.initialize()

        }

        no_ad.setOnClickListener {
            if (billingProcessor != null) {
                billingProcessor?.purchase(this, getString(R.string.purchaseRemoveAds))
            } else {
                Helper.showToast("Syncing to server...")

            }

        }

        back.setOnClickListener { finish() }


        //date
        val calendar = Date()
        date_view.text = TimeUtils.getFormatMonth(calendar.time)

        add_income.setOnClickListener {
            loadAddIncome()
        }

        add_expense.setOnClickListener {
            loadAddExpense()
        }

        all_transactions.setOnClickListener {
            // There are three routes: with ads off the list opens directly; with an initialized
            // interstitial the destination is recorded and the ad is shown, leaving navigation to
            // onAdClosed; with ads on but no interstitial, for example when ads are not allowed,
            // the list opens directly.
            if (!Helper.showAds()) {
                loadAllTransactions()
            } else if (this@AccountsDashboardActivity::facebookInterstitial.isInitialized) {

                fromClick = "all_transactions"
                facebookInterstitial.showInterstitial(prefHelper.priority, this)

            } else {
                loadAllTransactions()
            }

        }

        back.setOnClickListener { finish() }

        setupAccount()
    }

    private fun setupAccount() {


        // All four queries run in one action, so the views update once, after every value has been
        // read.
        executeOnBackgroundThread {

            currentTotal = database!!.transactionsDao().sumofTransactions
            allTransactions = database!!.transactionsDao().transactionCount
            incomeTotal = database!!.incomeDao().sumofIncome
            expenseTotal = database!!.expenseDao().sumofExpense

        }


    }

    private fun executeOnBackgroundThread(exec: () -> Unit) {

        // subscribeOn runs the action on the IO scheduler and observeOn delivers onComplete or
        // onError on the main thread, where views may be touched; fields written in the background
        // are read only after completion.
        Completable.fromAction { exec() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    total_balance.text =currentTotal.toString()
                    income.text = incomeTotal.toString()
                    expense.text = expenseTotal.toString()

                    noOfExpenses.text = allTransactions.toString()

                    // Expense share uses integer math: incomeTotal 300 and expenseTotal 100 give
                    // percen 400 and percentage 100*100/400 = 25. A zero sum takes the else branch
                    // and so avoids division by zero.
                    val percen = incomeTotal + expenseTotal

                    if (percen > 0) {

                        val percentage = expenseTotal * 100 / percen

                        progressBar.setProgressValueWithAnimation(percentage.toFloat())
                    } else {

                        progressBar.setProgressValueWithAnimation(0F)
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                // On any query failure the income and expense views are set to "0", so the balance
                // computed from them is 0.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    income.text = "0"
                    expense.text = "0"
                    total_balance.text = (income.text.toString().toInt() - expense.text.toString().toInt()).toString()
                }
            })
    }

    private fun loadAllTransactions() {
        loadModuleAfterAd {
            val intent = Intent(activityContext, AllTransactionsActivity::class.java)
            startActivity(intent)
        }

    }


    private fun loadAddExpense() {
        loadModuleAfterAd {
            val i = Intent(activityContext, AddExpenseActivity::class.java)
            startActivityForResult(i, Memory.ADD_EXPENSE)
        }
    }


    private fun loadAddIncome() {
        loadModuleAfterAd {

            val i = Intent(activityContext, AddIncomeActivity::class.java)
            startActivityForResult(i, Memory.ADD_INCOME)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK the "amount" extra, 0 when absent, is added and setupAccount re-reads every
        // total from the database; data!! and extras!! throw if either is null. Any other result
        // shows a toast and leaves the totals alone.
        when (requestCode) {
            Memory.ADD_INCOME -> if (resultCode == RESULT_OK) {
                incomeTotal += data!!.extras!!.getInt("amount", 0)
                setupAccount()
            } else {
                Helper.showToast("Nothing Added")
            }

            Memory.ADD_EXPENSE -> if (resultCode == RESULT_OK) {
                expenseTotal += data!!.extras!!.getInt("amount", 0)
                setupAccount()
            } else {
                Helper.showToast("Nothing Added")
            }

            Memory.ALL_TRANSACTIONS -> {
            }
        }
    }

    /**
     * Runs the action at once and synchronously; the three load methods all go through it.
     */
    private fun loadModuleAfterAd(exec: () -> Unit) {
        exec()
    }


    override fun onBackPressed() {

        // The processor exists only if ads were shown at creation, and it is released only on back
        // press.
        if (billingProcessor != null) {
            billingProcessor?.release()

        }
        super.onBackPressed()


    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Purchases of any other product, and callbacks without details, are ignored.
        if (productId != getString(R.string.purchaseRemoveAds) || details == null) {
            return
        }
        Helper.setPurchase()

        // After the purchase is recorded, SplashActivity is started and finishAffinity closes this
        // activity and those below it in the task.
        val mainIntent = Intent(this, SplashActivity::class.java)
        startActivity(mainIntent)
        finishAffinity()

    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error?.printStackTrace()

    }

    override fun onBillingInitialized() {
    }


    override fun onAdClosed() {

        // Navigation happens first. A new interstitial is then built for the next click, with the
        // same id choice as onCreate. An empty fromClick skips both steps.
        if (fromClick.equals("all_transactions")) {
            loadAllTransactions()
        }

        if (Helper.showAds() && !fromClick.equals("")) {
            facebookInterstitial = if (!prefHelper.otherInterstitial.equals("")) {
                FacebookInterstitial(
                    this,
                    prefHelper.otherInterstitial,
                    prefHelper.otherInterstitialAdmob,
                    prefHelper.priority,
                    this
                )

            } else {
                FacebookInterstitial(
                    this,
                    getString(R.string.other_interstitial),
                    "",
                    prefHelper.priority,
                    this
                )
            }
        }

        fromClick = ""


    }

}
