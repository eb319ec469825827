/*
 * Shows every stored income and expense transaction in a list that can be filtered to all time,
 * today or the current month, and lets the user copy or share the visible entries as plain text.
 * onCreate prepares the interstitial, billing, the two detail dialogs and the filter spinner, then
 * loadContent runs the DAO query off the main thread and fills tlist (the full set) and tempList
 * (the subset on screen). Each filter choice rebuilds tempList from tlist and installs a new
 * adapter, and copy and share always format tempList. When ads are shown, copy and share wait
 * behind an interstitial, and onAdClosed finishes the requested action using the fromClick marker.
 */
package com.selnomex.docscan.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adapters.MutiTransactionAdapter
import com.selnomex.docscan.database.AppDatabase
import com.selnomex.docscan.database.entity.TransactionInfo
import com.selnomex.docscan.models.TransactionItem
import com.selnomex.docscan.utils.Helper
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_all_transactions.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Acts as its own billing handler and interstitial controller, so purchase results and ad-closed
 * events arrive on the override methods further down.
 */
class AllTransactionsActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    FacebookInterstitial.InterstitialController {
    var db: AppDatabase? = null
    /**
     * Subset the current filter shows; copy and share format this list. Filter branches clear and
     * refill it in place rather than replacing the reference.
     */
    var tempList: MutableList<TransactionItem> = mutableListOf()
    /**
     * Full set of loaded transactions. Filters only read it, and only loadContent adds to it.
     */
    var tlist: MutableList<TransactionItem> = mutableListOf()
    /**
     * Spinner labels; the order they are added fixes positions 0, 1 and 2, which the selection
     * listener switches on.
     */
    var options: ArrayList<String> = arrayListOf()
    var transactionsAdapter: MutiTransactionAdapter? = null
    /**
     * Created only when Helper.showAds() is true and null otherwise; the remove-ads button and
     * onBackPressed both check for null before use.
     */
    var billingProcessor: BillingProcessor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_transactions);
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // The interstitial is built only when both Helper.showAds() and the stored preference
        // allow ads. Otherwise facebookInterstitial stays uninitialized, and the export and share
        // buttons skip the ad by checking isInitialized.
        if (Helper.showAds()) {
            if (prefHelper.isAdsAllowed) {
                //Facebook Interstitial
                facebookInterstitial = if (prefHelper.otherInterstitial != "")
                    FacebookInterstitial(this,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority, this)
                else
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial),
                        "",
                        prefHelper.priority,
                        this
                    )
            }
        }
        // Both dialogs are built once here, before any list item can be tapped, because
        // showIncomeDialog and showExpenseDialog dereference them with !!.
        setupDialog()
        setupExpenseDialog()
        if (Helper.showAds()) {
            billingProcessor =
                BillingProcessor.newBillingProcessor(
                    this,
                    getString(R.string.billingKey),
                    this
                )
            billingProcessor!!.initialize()
        }
        options.add("All Time")
        options.add("Today")
        options.add("This Month")
        sorting.setItems(options)
        // Each selection rebuilds tempList and installs a fresh adapter, layout manager and click
        // listener. If tlist is empty (the query has not finished, it failed, or there are no
        // rows), only a toast appears and the list stays as it is.
        sorting.setOnItemSelectedListener { _, position, _, item ->
            if (tlist.isNotEmpty()) {
                when (position) {
                    0 -> {
                        // All Time makes tempList an exact copy of tlist, so the positions this
                        // branch's listener reads from tlist line up with the rows the adapter
                        // shows.
                        tempList.clear()
                        tempList.addAll(tlist)
                        transactionsAdapter = MutiTransactionAdapter(tempList)
                        transactionsAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
                        recyclerView.layoutManager = LinearLayoutManager(sorting.context)
                        recyclerView.setHasFixedSize(true)
                        recyclerView.adapter = transactionsAdapter
                        transactionsAdapter!!.setOnItemChildClickListener { _, view, position ->

                            when (view!!.id) {
                                R.id.content_view_transaction -> {
                                    // Type 1 opens the income dialog and type 2 the expense
                                    // dialog. Any other type value is ignored.
                                    when (tlist[position].transactionModel.type) {
                                        1 -> {
                                            showIncomeDialog(tlist[position].transactionModel)
                                        }
                                        2 -> {
                                            showExpenseDialog(tlist[position].transactionModel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        tempList.clear()
                        // sdf yields a day, English month abbreviation and four-digit year joined
                        // by dashes. A transaction is kept only if its stored date string equals
                        // that text exactly. Because cal is captured when the activity is created,
                        // today means the day the screen was opened.
                        val today: String = sdf.format(cal.time)
                        for (transaction in tlist) {
                            if (transaction.transactionModel.date == today)
                                tempList.add(transaction)
                        }
                        transactionsAdapter = MutiTransactionAdapter(tempList)
                        transactionsAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
                        recyclerView.layoutManager = LinearLayoutManager(sorting.context)
                        recyclerView.setHasFixedSize(true)
                        recyclerView.adapter = transactionsAdapter
                        // Positions index tempList here because the adapter shows the filtered
                        // subset, not tlist.
                        transactionsAdapter!!.setOnItemChildClickListener { _, view, position ->

                            when (view!!.id) {
                                R.id.content_view_transaction -> {
                                    when (tempList[position].transactionModel.type) {
                                        1 -> {
                                            showIncomeDialog(tempList[position].transactionModel)
                                        }
                                        2 -> {
                                            showExpenseDialog(tempList[position].transactionModel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        tempList.clear()
                        // mdf gives only the month abbreviation, such as "Mar", so the year is
                        // checked separately: a row from March of an earlier year has the same
                        // month field, but its date ends in a different year and is left out.
                        val today: String = mdf.format(cal.time)
                        for (transaction in tlist) {
                            if (transaction.transactionModel.month == today && transaction.transactionModel.date.endsWith(cal.get(Calendar.YEAR).toString()))
                                tempList.add(transaction)
                        }
                        transactionsAdapter = MutiTransactionAdapter(tempList)
                        transactionsAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
                        recyclerView.layoutManager = LinearLayoutManager(sorting.context)
                        recyclerView.setHasFixedSize(true)
                        recyclerView.adapter = transactionsAdapter
                        transactionsAdapter!!.setOnItemChildClickListener { _, view, position ->

                            when (view!!.id) {
                                R.id.content_view_transaction -> {
                                    when (tempList[position].transactionModel.type) {
                                        1 -> {
                                            showIncomeDialog(tempList[position].transactionModel)
                                        }
                                        2 -> {
                                            showExpenseDialog(tempList[position].transactionModel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Also shown when the user picks a filter before the query has delivered any rows.
                Helper.showToast("No Transaction Found. Please add some first.")
            }

        }
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // With billing set up, this starts the purchase flow for the remove-ads product, and a
        // success comes back through onProductPurchased. When billingProcessor is null, only a
        // toast is shown.
        no_ad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (billingProcessor != null) {
                    billingProcessor!!.purchase(this@AllTransactionsActivity, getString(R.string.purchaseRemoveAds))
                } else {
                    Helper.showToast("Syncing to server...")
                }

            }

        })
        // Must be assigned before loadContent runs, since that method uses it with !!.
        this.db = AppDatabase(context)
        loadContent()
    }

    /**
     * Builds one plain-text report from the given list and puts it on the clipboard through
     * Helper.copyText. Each entry is labelled Income when type is 1 and Expense for any other
     * type. A time of "00:00" counts as no time and is left out, and the description line appears
     * only when it is non-null and non-empty, so every row takes one of eight layouts. An empty
     * list still produces the header, the footer and the store page line.
     */
    private fun copyAll(transactionType: List<TransactionItem>) {
        var plainTextBody = "All Transactions History Details"
        for (transactionModel in transactionType) {
            // "00:00" is the marker for a transaction saved without a time; the detail dialogs
            // hide the time view for the same value.
            if (transactionModel.transactionModel.time == "00:00") {
                if (transactionModel.transactionModel.type == 1) {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n\n ------------------------"
                    else
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                } else {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                }
            } else {
                if (transactionModel.transactionModel.type == 1) {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                } else {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                }
            }
        }
        plainTextBody += " \n\n -----------------Transactions Finish Here-----------------"
        val link = "https://play.google.com/store/apps/details?id=" + this.packageName
        // The closing line points to the app's store page, which is built from the running package
        // name rather than a fixed id.
        plainTextBody += " \n\n To Keep your Budget Managed, Use this Application.\n $link"
        Helper.copyText(context, plainTextBody)
    }

    /**
     * Formats entries exactly like copyAll, but adds a separator line after the header and passes
     * "Transactions" along with the text to Helper.shareText instead of copying it.
     */
    private fun exportAll(transactionType: List<TransactionItem>) {
        var plainTextBody = "All Transactions History Details\n\n------------------------"
        for (transactionModel in transactionType) {
            if (transactionModel.transactionModel.time == "00:00") {
                if (transactionModel.transactionModel.type == 1) {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                } else {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                }
            } else {
                if (transactionModel.transactionModel.type == 1) {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Income Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Income: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                } else {
                    if (transactionModel.transactionModel.description.isNullOrEmpty())
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n\n------------------------"
                    else
                        plainTextBody += " \n\n Expense Transaction\n Transaction Title: " + transactionModel.transactionModel.title + "\n Transaction Expense: " + transactionModel.transactionModel.amount + "\n Transaction Date: " + transactionModel.transactionModel.date + "\n Transaction Time: " + transactionModel.transactionModel.time + "\n Description: " + transactionModel.transactionModel.description + "\n\n------------------------"
                }
            }
        }
        plainTextBody += " \n\n -----------------Transactions Finish Here-----------------"
        val link = "https://play.google.com/store/apps/details?id=" + this.packageName
        plainTextBody += " \n\n To Keep your Budget Managed, Use this Application.\n $link"
        Helper.shareText(context, "Transactions", plainTextBody)
    }

    /**
     * Holds the DAO query's Single so that loadContent can subscribe to it.
     */
    var dbListObserver: Single<List<TransactionInfo>>? = null
    /**
     * Records which button opened the interstitial: "export", "share", or "" when nothing is
     * pending. onAdClosed reads it to pick the follow-up action and then resets it.
     */
    var fromClick = ""
    private var adInterstitialCopyShare = 1
    /**
     * Assigned only in onCreate and onAdClosed under the ad conditions, so it may never be set;
     * every use first checks isInitialized.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    var expenseDialog: Dialog? = null


    var dialog: Dialog? = null
    /**
     * Subscribes on the io scheduler and delivers the result on the main thread, so the views can
     * be touched in onSuccess. On success each TransactionInfo is wrapped in a TransactionItem and
     * added to both tlist and tempList; then the export and share buttons are made visible and
     * wired, and the list is shown.
     */
    private fun loadContent() {
        dbListObserver = db!!.transactionsDao().getAllTransactions()
        dbListObserver!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<TransactionInfo>> {
                override fun onSuccess(t: List<TransactionInfo>) {
                    val transactions: MutableList<TransactionItem> = mutableListOf()
                    repeat(t.count()) { listCount ->
                        transactions.add(TransactionItem(t[listCount]))
                    }
                    // addAll appends rather than replacing, so calling this method again would
                    // duplicate every row; only onCreate calls it.
                    tlist.addAll(transactions)
                    tempList.addAll(transactions)
                    export.visibility = View.VISIBLE
                    // Export passes true, which leads to copyAll (clipboard), and share passes
                    // false, which leads to exportAll (share). With ads off, or with no
                    // interstitial built, the action runs at once. Otherwise fromClick is set, and
                    // the action waits for onAdClosed.
                    export.setOnClickListener {
                        if (!Helper.showAds()) {
                            copyAndShareAfterShowAd(true)
                        } else if (this@AllTransactionsActivity::facebookInterstitial.isInitialized) {
                            fromClick = "export"
                            facebookInterstitial.showInterstitial(prefHelper.priority, this@AllTransactionsActivity)
                        } else
                            copyAndShareAfterShowAd(true)
                    }
                    share.setOnClickListener {
                        if (!Helper.showAds()) {
                            copyAndShareAfterShowAd(false)
                        } else if (this@AllTransactionsActivity::facebookInterstitial.isInitialized) {
                            fromClick = "share"
                            facebookInterstitial.showInterstitial(prefHelper.priority, this@AllTransactionsActivity)
                        } else
                            copyAndShareAfterShowAd(false)
                    }
                    share.visibility = View.VISIBLE
                    // This first adapter gets its own list, so item clicks index transactions,
                    // which holds the same entries tempList starts with.
                    transactionsAdapter = MutiTransactionAdapter(transactions)
                    transactionsAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.adapter = transactionsAdapter
                    transactionsAdapter!!.setOnItemChildClickListener { _, view, position ->

                        when (view!!.id) {
                            R.id.content_view_transaction -> {
                                when (transactions[position].transactionModel.type) {
                                    1 -> {
                                        showIncomeDialog(transactions[position].transactionModel)
                                    }
                                    2 -> {
                                        showExpenseDialog(transactions[position].transactionModel)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Only a toast is shown; tlist stays empty, so the filter spinner keeps
                    // reporting that no transactions exist.
                    Helper.showToast("Problem Getting Transactions. Please try again or add Income/Expense as a Transaction")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * true copies tempList to the clipboard and false shares it, so both actions always reflect
     * the filter currently selected.
     */
    internal fun copyAndShareAfterShowAd(isCopyBoolean: Boolean) {
        if (isCopyBoolean)
            copyAll(tempList)
        else
            exportAll(tempList)
    }

    /**
     * Used with Locale.US so month abbreviations are English whatever the device language. Stored
     * dates must follow the same pattern for the Today filter's exact string match to succeed.
     */
    val myYearFormat = "dd-MMM-yyyy" // for SimpleDateTimeFormat
    val myMonthFormat = "MMM" // for SimpleDateTimeFormat
    val myTimeFormat = "HH:MM" // for SimpleDateTimeFormat
    internal val sdf = SimpleDateFormat(myYearFormat, Locale.US)
    /**
     * Month name only, with no year; the "This Month" filter also checks the year against the
     * stored date.
     */
    internal val mdf = SimpleDateFormat(myMonthFormat, Locale.US)
    private val tdf = SimpleDateFormat(myTimeFormat, Locale.US)
    /**
     * Captured once when the activity object is constructed; the filters compare against this
     * moment, not the time of selection.
     */
    var cal = Calendar.getInstance()

    /**
     * Fills the prebuilt expense dialog with the transaction's amount, title, date and time, then
     * shows it at full width and content height. The time view is hidden when the time is "00:00".
     * data.date must contain at least two dashes, or split("-")[2] throws
     * IndexOutOfBoundsException before the dialog appears.
     */
    fun showExpenseDialog(data: TransactionInfo) {
        val amount = expenseDialog!!.findViewById<TextView>(R.id.amount)
        val title = expenseDialog!!.findViewById<TextView>(R.id.title)
        val date = expenseDialog!!.findViewById<TextView>(R.id.date)
        val time = expenseDialog!!.findViewById<TextView>(R.id.time)
        val ll = expenseDialog!!.findViewById<FrameLayout>(com.selnomex.docscan.docscanner.clearscan.documentscanner.R.id.adframe)

        amount.text = data.amount.toString()
        title.text = data.title
        if (data.time != "00:00") {
            time.visibility = View.VISIBLE
            time.text = data.time
        } else {
            time.visibility = View.GONE
        }
        val completeDate: String = data.date.split("-")[2]
        date.text = data.date.toString()
        expenseDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        expenseDialog!!.window!!.setBackgroundDrawable(null)
        expenseDialog!!.show()
    }

    /**
     * Does the same as showExpenseDialog but on the income dialog, and it also writes the raw date
     * string to the debug log under the tag "completeDate".
     */
    fun showIncomeDialog(data: TransactionInfo) {
        val amount = dialog!!.findViewById<TextView>(R.id.amount)
        val title = dialog!!.findViewById<TextView>(R.id.title)
        val date = dialog!!.findViewById<TextView>(R.id.date)
        val time = dialog!!.findViewById<TextView>(R.id.time)
        val ll = dialog!!.findViewById<FrameLayout>(com.selnomex.docscan.docscanner.clearscan.documentscanner.R.id.adframe)

        amount.text = data.amount.toString()
        title.text = data.title
        if (data.time != "00:00") {
            time.visibility = View.VISIBLE
            time.text = data.time
        } else {
            time.visibility = View.GONE
        }
        val completeDate: String = data.date.split("-")[2]
        Log.d("completeDate", "==" + data.date)
        date.text = data.date.toString()
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(null)
        dialog!!.show()
    }

    /**
     * Creates the reusable income dialog without a title bar and with a transparent window
     * background. requestWindowFeature has to run before setContentView, as Android requires.
     */
    private fun setupDialog() {
        dialog = Dialog(context)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setContentView(R.layout.income_dialog)
    }

    /**
     * Builds the expense counterpart of setupDialog the same way, using the expense layout.
     */
    private fun setupExpenseDialog() {
        expenseDialog = Dialog(context)
        expenseDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        expenseDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        expenseDialog!!.setContentView(R.layout.expense_dialog)
    }

    /**
     * Records the purchase through Helper.setPurchase, starts the splash screen, and calls
     * finishAffinity to close this task's activities, so the app comes back in through the splash
     * screen.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(context, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * Only prints the stack trace; the user sees no message.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    override fun onBillingInitialized() {
    }

    /**
     * Returns the activity itself; it is used for the dialogs, the database, the layout managers
     * and the Helper calls.
     */
    val context: Context
        get() = this


    /**
     * Releases the billing processor, if one was created, before closing the screen.
     */
    override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        finish()
    }

    /**
     * Runs after the interstitial is dismissed. "share" shares tempList, "export" copies it, and
     * "" does nothing. If ads are still on and an action was pending, a new interstitial is built
     * with the same id choice as onCreate for the next click. fromClick is then cleared so that a
     * later close does not repeat the action.
     */
    override fun onAdClosed() {
        if (fromClick == "share")
            copyAndShareAfterShowAd(false)
        else if (fromClick == "export")
            copyAndShareAfterShowAd(true)

        if (Helper.showAds()) {
            if (fromClick != "")
                facebookInterstitial = if (prefHelper.otherInterstitial != "")
                    FacebookInterstitial(this,
                        prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority, this)
                else
                    FacebookInterstitial(
                        this,
                        getString(R.string.other_interstitial),
                        "",
                        prefHelper.priority,
                        this
                    )
        }

        fromClick = ""
    }
}
