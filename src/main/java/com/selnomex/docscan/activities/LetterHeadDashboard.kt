/*
 * Lists saved letterhead PDFs in a three-column grid and lets the user open, share or delete them,
 * or start a new one. Tapping an item opens it. A long press enters a selection mode, where taps
 * toggle items in `newArray` and the toolbar icons act on that selection. When ads are on and an
 * interstitial exists, a create or item tap only shows the ad and stores the pending action in
 * `fromClick`, `position1` and `view`; `onAdClosed` then runs that action and builds the next
 * interstitial. The list is reloaded on resume, on swipe refresh, after a permission grant and
 * after deletion, and each reload drops the current selection.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.adapters.SavedLettersAdapter
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Helper.setPurchase
import com.selnomex.docscan.utils.Helper.showAds
import com.selnomex.docscan.utils.Helper.showToast
import com.facebook.ads.NativeAdLayout
import java.io.File
import java.io.FileNotFoundException

class LetterHeadDashboard : BaseActivity(), BillingProcessor.IBillingHandler, SwipeRefreshLayout.OnRefreshListener, FacebookInterstitial.InterstitialController {
    /**
     * Letterhead files in display order, which is the reverse of the order
     * `FileHelper.getLettersList()` returns. Every position stored in `newArray` or `position1` is
     * an index into this list.
     */
    var data: MutableList<File>? = null
    /**
     * Grid positions selected in selection mode, kept in the order they were tapped. Share and
     * show act on element 0, which is only reached while exactly one position is selected.
     */
    var newArray: MutableList<Int?>? = null
    var adapter: SavedLettersAdapter? = null
    var billingProcessor: BillingProcessor? = null
    /**
     * Set only when ads are shown and allowed, so the click paths check `isInitialized` before
     * using it. `onAdClosed` replaces it after each ad that was shown for a click.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    private var adInterstitialReverseCurrency = 1
    /**
     * True in normal mode, where a tap opens the file. False in selection mode, where a tap
     * toggles the item. Every path that empties the selection sets it back to true.
     */
    var docLongPressBool = true
    private val tag = "InterstitialView"
    private val requestCode = 112
    private var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Position and item view of a tap that is waiting for an interstitial to close. `onAdClosed`
     * replays the tap with these values.
     */
    var position1 = -1
    lateinit var view: View
    /**
     * Names the action to run when the interstitial closes: "create_new", "item_click" or empty
     * for none. `onAdClosed` clears it.
     */
    var fromClick = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letter_head_dashboard)
        // Hides the status bar for this screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (showAds()) {
            if (prefHelper!!.isAdsAllowed) {
                // A remote interstitial ID from preferences takes precedence. Otherwise the
                // built-in string resource is used with an empty second ID.
                if (prefHelper!!.otherInterstitial != "") {
                    facebookInterstitial = FacebookInterstitial(this, prefHelper!!.otherInterstitial, prefHelper!!.otherInterstitialAdmob, prefHelper!!.priority, this)


                } else {
                    facebookInterstitial = FacebookInterstitial(this, getString(R.string.other_interstitial), "", prefHelper!!.priority, this)

                }


                if (prefHelper!!.otherNative != "") {
                    NativeAds(this, findViewById<View>(R.id.adframe_letter_head) as NativeAdLayout, findViewById<View>(R.id.adframe_letter_head_admob) as LinearLayout, prefHelper!!.otherNative, prefHelper!!.otherNativeAdmob, prefHelper!!.priority).loadAd(prefHelper!!.priority)
                } else {
                    // The fallback native ad passes the fixed priority 2 both to the constructor
                    // and to `loadAd`, not the stored priority.
                    NativeAds(this, findViewById<View>(R.id.adframe_letter_head) as NativeAdLayout, findViewById<View>(R.id.adframe_letter_head_admob) as LinearLayout, getString(R.string.other_native), "", 2).loadAd(2)
                }
            }
        }
        findViewById<View>(R.id.create_new_letterhead).setOnClickListener {
            if (!showAds()) {
                pickNewLetter()
            } else {
                // If ads are enabled but the interstitial was never built (ads not allowed), this
                // falls through to open the template picker directly.
                if (::facebookInterstitial.isInitialized) {
                    fromClick = "create_new"
                    facebookInterstitial.showInterstitial(prefHelper!!.priority, this@LetterHeadDashboard)


                } else {
                    pickNewLetter()
                }
            }
        }
        // The billing processor exists only while ads are shown. The remove-ads button checks for
        // null and shows a toast instead.
        if (showAds()) {
            billingProcessor = BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey), this)
            billingProcessor!!.initialize()
        }

        findViewById<View>(R.id.back).setOnClickListener {
            finish()

        }
        findViewById<View>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null) billingProcessor!!.purchase(this@LetterHeadDashboard, getString(R.string.purchaseRemoveAds)) else showToast("Syncing to server...")
        }
        findViewById<View>(R.id.iv_delete).setOnClickListener(View.OnClickListener {
            if (newArray != null) {
                val str: String = if (newArray!!.size > 1) {
                    "Do you want to delete these letterheads?"
                } else {
                    "Do you want to delete this letterhead?"
                }
                // Deletes the files of every selected position and then rebuilds the list. The
                // indices stay valid during the loop because only the files are deleted while
                // `data` is left unchanged. For example, with selection [2, 0], data[2] and
                // data[0] are removed, and then `getLettersData` rereads the folder.
                AlertDialog.Builder(this@LetterHeadDashboard)
                        .setMessage(str)
                        .setPositiveButton("Yes") { dialog, which ->
                            dialog.dismiss()
                            for (i in newArray!!.indices) {
                                if (data != null) {
                                    val doc = data!![newArray!![i]!!]
                                    doc.delete()
                                }
                            }
                            // Reloading replaces `newArray` with an empty list. The lines after it
                            // return the toolbar to normal mode to match.
                            getLettersData()
                            findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                            docLongPressBool = true
                        }
                        .setNegativeButton("No") { dialog, which -> dialog.dismiss() }
                        .create()
                        .show()
            }
        })
        findViewById<View>(R.id.iv_share).setOnClickListener(View.OnClickListener {
            if (newArray?.size!! >= 1) {
                var doc: File? = null
                if (data != null) {
                    doc = data!![newArray!![0]!!]
                }
                letterHeadShare(doc)
            }
        })
        findViewById<View>(R.id.iv_show).setOnClickListener(View.OnClickListener {
            if (newArray?.size!! >= 1) {
                showLetterHeadAfterAdShow(newArray!![0]!!)
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
    }

    /**
     * Opens the file directly. No ad is shown on this path.
     */
    private fun showLetterHeadAfterAdShow(position: Int) {
        showLetterHead(position)
    }

    /**
     * Runs `exec` at once on the calling thread, so the callers' code runs immediately.
     */
    fun loadModuleAfterAd(isBackpress: Boolean = false, exec: () -> Unit) {
        exec()
    }

    /**
     * Rebuilds the path from the letters directory and the file's name, then hands it to
     * `FileHelper.openPDFFile`. File-not-found, security and runtime errors are only printed, so a
     * failed open leaves the screen as it was.
     */
    private fun showLetterHead(position: Int) {
        loadModuleAfterAd(false) {
            try {
                val file = File(FileHelper.getLettersDirectory(), data!![position].name)
                FileHelper.openPDFFile(context, file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts from fresh empty lists, so any earlier selection is discarded. If `getLettersList`
     * returns null, nothing else happens: the adapter is left as before and the refresh spinner is
     * not stopped. Any exception stops the spinner and shows a toast.
     */
    fun getLettersData() {
        newArray = ArrayList()
        data = ArrayList()
        try {
            val tempArray = FileHelper.getLettersList()
            if (tempArray != null) {

                data?.clear()

                // Copies from the last element down to the first. For example, [a, b, c] becomes
                // [c, b, a].
                for (i in tempArray!!.size - 1 downTo 0) {
                    data?.add(tempArray!!.get(i))
                }


                // A new adapter and a new three-column layout manager are attached on every load,
                // so both listeners below are registered again each time.
                adapter = SavedLettersAdapter(data!!)
                findViewById<RecyclerView>(R.id.recyclerView)
                        .layoutManager = GridLayoutManager(this, 3)
                findViewById<RecyclerView>(R.id.recyclerView)
                        .adapter = adapter
                // Reacts only to taps on `main_layout`. With ads on and an interstitial built, the
                // tap is deferred until the ad closes. Otherwise it either opens the file (normal
                // mode) or toggles the selection. Toggling example: with [2] selected, tapping 0
                // gives [2, 0] and hides share and show; tapping 2 again leaves [0] and shows
                // them; tapping 0 empties the list and restores normal mode.
                adapter!!.setOnItemChildClickListener { adapter, view, position ->
                    if (view!!.id == R.id.main_layout) {
                        if (showAds()) {
                            if (!showAds()) {
                                if (docLongPressBool) {
                                    showLetterHeadAfterAdShow(position)
                                } else {
                                    if (!newArray!!.contains(position)) {
                                        Log.d("overlay", "added at:$position")
                                        newArray?.add(position)
                                        if (newArray!!.size > 1) {
                                            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                        }
                                        view.findViewById<View>(R.id.letter_overlay).visibility = View.VISIBLE
                                    } else {
                                        newArray?.remove(position)
                                        if (newArray?.size == 0) {
                                            docLongPressBool = true
                                            findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
                                            findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                                            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                        } else if (newArray?.size == 1) {
                                            findViewById<View>(R.id.iv_share).visibility = View.VISIBLE
                                            findViewById<View>(R.id.iv_show).visibility = View.VISIBLE
                                        }
                                        view.findViewById<View>(R.id.letter_overlay).visibility = View.INVISIBLE
                                    }
                                }
                            } else {
                                // The tap and its item view are stored, and the ad is shown.
                                // `onAdClosed` performs the open or toggle. In this branch even a
                                // selection toggle waits for an ad.
                                if (::facebookInterstitial.isInitialized) {
                                    position1 = position
                                    this@LetterHeadDashboard.view = view
                                    fromClick = "item_click"
                                    facebookInterstitial.showInterstitial(prefHelper!!.priority, this@LetterHeadDashboard)
                                } else {
                                    if (docLongPressBool) {
                                        showLetterHeadAfterAdShow(position)
                                    } else {
                                        if (!newArray!!.contains(position)) {
                                            Log.d("overlay", "added at:$position")
                                            newArray?.add(position)
                                            if (newArray!!.size > 1) {
                                                findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                                findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                            }
                                            view.findViewById<View>(R.id.letter_overlay).visibility = View.VISIBLE
                                        } else {
                                            newArray?.remove(position)
                                            if (newArray?.size == 0) {
                                                docLongPressBool = true
                                                findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
                                                findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                                                findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                                findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                            } else if (newArray?.size == 1) {
                                                findViewById<View>(R.id.iv_share).visibility = View.VISIBLE
                                                findViewById<View>(R.id.iv_show).visibility = View.VISIBLE
                                            }
                                            view.findViewById<View>(R.id.letter_overlay).visibility = View.INVISIBLE
                                        }
                                    }

                                }
                            }
                        } else {
                            // The no-ads path, which handles the tap straight away.
                            if (docLongPressBool) {
                                showLetterHead(position)
                            } else {
                                if (!newArray!!.contains(position)) {
                                    Log.d("overlay", "added at:$position")
                                    newArray?.add(position)
                                    if (newArray!!.size > 1) {
                                        findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                        findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                    }
                                    view.findViewById<View>(R.id.letter_overlay).visibility = View.VISIBLE
                                } else {
                                    newArray?.remove(position)
                                    if (newArray?.size == 0) {
                                        docLongPressBool = true
                                        findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
                                        findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                                        findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                                        findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                                    } else if (newArray?.size == 1) {
                                        findViewById<View>(R.id.iv_share).visibility = View.VISIBLE
                                        findViewById<View>(R.id.iv_show).visibility = View.VISIBLE
                                    }
                                    view.findViewById<View>(R.id.letter_overlay).visibility = View.INVISIBLE
                                }
                            }
                        }
                    }
                }
                // A long press on `main_layout` in normal mode switches to selection mode. It
                // swaps the remove-ads button for the delete, share and show icons, marks the item
                // and selects it as the first entry.
                adapter!!.setOnItemChildLongClickListener { adapter, view, position ->
                    if (view!!.id == R.id.main_layout) {
                        if (docLongPressBool) {
                            docLongPressBool = false
                            findViewById<View>(R.id.no_ad).visibility = View.GONE
                            findViewById<View>(R.id.iv_delete).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_share).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_show).visibility = View.VISIBLE
                            view.findViewById<View>(R.id.letter_overlay).visibility = View.VISIBLE
                            if (!newArray!!.contains(position)) {
                                Log.d("overlay", "added at:$position")
                                newArray?.add(position)
                            }
                        }
                        // Returning true consumes the long press, including in selection mode
                        // where nothing changes. Other child views return false.
                        return@setOnItemChildLongClickListener true
                    }
                    false
                }
                (findViewById<View>(R.id.refresh) as SwipeRefreshLayout).isRefreshing = false

            }
        } catch (ignored: Exception) {
            (findViewById<View>(R.id.refresh) as SwipeRefreshLayout).isRefreshing = false
            Toast.makeText(this, "Unable to load letterheads", Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * A full-width, untitled dialog offering delete, share and open for the single file at
     * `arrIndex` in `data`. Delete asks for confirmation first and reloads the list afterwards.
     */
    private fun showLongPressDialog(arrIndex: Int) {
        val longPressDialog = Dialog(this)
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        longPressDialog.setContentView(R.layout.long_press_dialog)
        val dialogWindow = longPressDialog.window
        dialogWindow!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        longPressDialog.show()


        longPressDialog.findViewById<TextView>(R.id.tv_delete).setOnClickListener { v: View? ->
            longPressDialog.dismiss()
            // Uses the activity as the dialog's context through the `context` property.
            AlertDialog.Builder(context)
                    .setIcon(R.mipmap.ic_launcher_round)
                    .setMessage("Are you sure to delete the letterhead?")
                    .setPositiveButton("Yes") { dialog, which ->
                        data!![arrIndex].delete()
                        dialog.dismiss()
                        getLettersData()
                    }
                    .setNegativeButton("No") { dialog, which -> dialog.dismiss() }
                    .create()
                    .show()
        }

        longPressDialog.findViewById<TextView>(R.id.tv_share).setOnClickListener { v: View? ->
            longPressDialog.dismiss()
            letterHeadShare(data!![arrIndex])
        }
        longPressDialog.findViewById<TextView>(R.id.tv_show).setOnClickListener { v: View? ->
            longPressDialog.dismiss()
            try {
                val file = File(FileHelper.getLettersDirectory(), data!![arrIndex].name)
                FileHelper.openPDFFile(context, file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    private fun letterHeadShare(outputFile: File?) {
        // The authority is the package name followed by ".fileprovider", and it has to match a
        // FileProvider declared for this app. A null file throws here.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", outputFile!!)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "application/pdf"
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(share, "Share via"))
    }

    /**
     * Leaves selection mode on every return to the screen. The list is reloaded only if storage
     * access is granted; otherwise the check requests it, and the load happens in
     * `onRequestPermissionsResult`.
     */
    override fun onResume() {
        docLongPressBool = true
        newArray?.clear()
        findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
        findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
        if (isStoragePermission(this@LetterHeadDashboard)) {
            getLettersData()
        }
        super.onResume()
    }

    /**
     * An instance field, so a recreated activity may ask again. Within one instance, a denial is
     * never followed by a second prompt.
     */
    private var storagePermissionRequested = false

    /**
     * This check has a side effect: it requests both storage permissions when either is missing,
     * once for this screen.
     * Below API 23 permissions are granted at install, so it returns true.
     */
    private fun isStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    true
                } else {
                    if (!storagePermissionRequested) {
                        storagePermissionRequested = true
                        ActivityCompat.requestPermissions(this, permissions, requestCode)
                    }
                    false
                }
            } else {
                if (!storagePermissionRequested) {
                    storagePermissionRequested = true
                    ActivityCompat.requestPermissions(this, permissions, requestCode)
                }
                false
            }
        } else {
            true
        }
    }

    /**
     * Loads the list only if both results are granted. Index 0 is write and index 1 is read,
     * following the order of `permissions`. Any other outcome shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLettersData()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun pickNewLetter() {
        startActivity(Intent(context, ChooseLetterTemplateActivity::class.java))
    }

    internal val context: Context
        internal get() = this@LetterHeadDashboard

    /**
     * Records the purchase, then restarts from the splash screen. `finishAffinity` closes every
     * activity of this task so none stays open from before the purchase.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        setPurchase()
        val intent = Intent(this@LetterHeadDashboard, SplashActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {}
    /**
     * Applies the same reset as `onResume`, but reloads without checking permissions. A failure
     * during loading is caught and reported by `getLettersData`.
     */
    override fun onRefresh() {
        docLongPressBool = true
        newArray?.clear()
        findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
        findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
        getLettersData()
    }

    override fun onBillingInitialized() {}
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    /**
     * The billing processor is released before either branch runs. With a selection, back only
     * leaves selection mode and reloads the list. With no selection, the screen closes through
     * `loadModuleAfterAd`, which calls the default back handling at once.
     */
    public override fun onBackPressed() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        // A null `newArray` counts as an empty selection.
        if ((newArray?.size ?: 0) > 0) {
            docLongPressBool = true
            newArray?.clear()
            findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
            findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
            if (isStoragePermission(this@LetterHeadDashboard)) {
                getLettersData()
            }
        } else {
            loadModuleAfterAd {
                super.onBackPressed()
            }
        }
    }

    /**
     * Runs the action the ad was shown for. "create_new" opens the template picker. "item_click"
     * replays the tap logic from `getLettersData` using the stored `position1` and `view`. An
     * empty `fromClick` does nothing.
     */
    override fun onAdClosed() {
        when (fromClick) {
            "create_new" -> {
                pickNewLetter()
            }

            "item_click" -> {
                if (docLongPressBool) {
                    showLetterHeadAfterAdShow(position1)
                } else {
                    if (!newArray!!.contains(position1)) {
                        Log.d("overlay", "added at:$position1")
                        newArray?.add(position1)
                        if (newArray!!.size > 1) {
                            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                        }
                        view.findViewById<View>(R.id.letter_overlay).visibility = View.VISIBLE
                    } else {
                        newArray?.remove(position1)
                        if (newArray?.size == 0) {
                            docLongPressBool = true
                            findViewById<View>(R.id.no_ad).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                            findViewById<View>(R.id.iv_share).visibility = View.INVISIBLE
                            findViewById<View>(R.id.iv_show).visibility = View.INVISIBLE
                        } else if (newArray?.size == 1) {
                            findViewById<View>(R.id.iv_share).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_show).visibility = View.VISIBLE
                        }
                        view.findViewById<View>(R.id.letter_overlay).visibility = View.INVISIBLE
                    }
                }


            }
        }

        // Builds a new interstitial only after an ad that was shown for a click, using the same
        // choice of IDs as `onCreate`.
        if (showAds() && fromClick != "") {
            if (prefHelper!!.otherInterstitial != "") {
                facebookInterstitial = FacebookInterstitial(this, prefHelper!!.otherInterstitial, prefHelper!!.otherInterstitialAdmob, prefHelper!!.priority, this)

            } else {
                facebookInterstitial = FacebookInterstitial(this, getString(R.string.other_interstitial), "", prefHelper!!.priority, this)

            }

        }
        // Clearing the key stops a later ad close from repeating the action or rebuilding the ad.
        fromClick = ""
    }

}
