/*
 * Lists scanned PDF documents from FileHelper's directory in a two-column grid, newest first, and
 * lets the user open, share or delete them, start a new camera scan, or buy ad removal. A plain
 * click opens one document; a long press enters a multi-select mode tracked by docLongPressBool
 * and the position list tempArray, and the toolbar share, show and delete icons act on that
 * selection. When ads are enabled, these actions and every second scan tap first show an
 * interstitial. The pending action is stored in fromClick and carried out in onAdClosed. Storage
 * and camera permissions are checked before listing or capturing, and the grant callback resumes
 * the waiting step.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ablanco.imageprovider.ImageProvider
import com.ablanco.imageprovider.ImageSource
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.adapters.ScannedDocumentsAdapter
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Helper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.labters.documentscanner.helpers.ScannerConstants
import kotlinx.android.synthetic.main.activity_doc_scanner.*

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own billing handler, pull-to-refresh listener and interstitial controller, so
 * purchase results, refresh gestures and ad-close events all arrive as callbacks on this activity.
 */
class DocScannerActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    SwipeRefreshLayout.OnRefreshListener, FacebookInterstitial.InterstitialController {

    var adapter: ScannedDocumentsAdapter? = null
    /**
     * Listed documents in display order. Positions held in tempArray index into this list, so the
     * list and the selection are rebuilt together in setupAdapter.
     */
    var files: MutableList<File>? = null
    /**
     * Stays null when Helper.showAds() is false, in which case the no-ads button only shows a
     * toast.
     */
    var billingProcessor: BillingProcessor? = null
    /**
     * Assigned only when ads are shown and allowed. Every use goes through an isInitialized check,
     * and the direct, ad-free path runs when it was never built.
     */
    lateinit var facebookInterstitial: FacebookInterstitial
    /**
     * Selected adapter positions in selection order. It is null until setupAdapter has run with
     * storage permission granted, and it is replaced by a new empty list on each rebuild.
     */
    private var tempArray: MutableList<Int>? = null
    private var adInterstitialAddDoc = 1
    /**
     * Tag of the action waiting behind an interstitial: add_scanner_btn, iv_share, iv_show or
     * iv_delete. It is empty when nothing is pending, and onAdClosed matches these exact strings.
     */
    var fromClick = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_scanner)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        if (Helper.showAds()) {
            if (prefHelper!!.isAdsAllowed) {

                // Unit IDs stored in prefHelper take precedence. The fallback uses the bundled
                // resource ID with an empty second ID.
                if (prefHelper!!.otherInterstitial != "") {
                    facebookInterstitial = FacebookInterstitial(
                        this, prefHelper!!.otherInterstitial, prefHelper!!.otherInterstitialAdmob,
                        prefHelper!!.priority, this
                    )
                } else {
                    facebookInterstitial = FacebookInterstitial(
                        this, getString(R.string.other_interstitial), "",
                        prefHelper!!.priority, this
                    )
                }
            }
        }

        //on back press
        back.setOnClickListener {
            finish()
        }

        //Initializing Billing Processor for removing the ads for user's
        if (Helper.showAds()) {
            // Billing is set up only while ads are shown, since its only use here is the purchase
            // that removes them.
            billingProcessor = BillingProcessor.newBillingProcessor(
                this, getString(R.string.billingKey), this
            )
            billingProcessor!!.initialize()
        }

        //on No Ad click
        no_ad.setOnClickListener {
            if (billingProcessor != null) {
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            } else {
                Helper.showToast("Syncing to server...")
            }
        }

        //on delete Icon click
        iv_delete.setOnClickListener {

            //show alert for deleting the document
            showDeleteDialogFun()

        }

        //on Share Icon click
        iv_share.setOnClickListener {

            // Share and show act only on the first selected position. Both icons are hidden
            // whenever more than one item is selected, so they normally see exactly one.
            if (!Helper.showAds()) {
                if (tempArray!!.size >= 1) {
                    docShare(files?.get(tempArray!![0]))
                }
            } else {

                // Defers the share: the interstitial's close callback, onAdClosed, reads fromClick
                // and performs it.
                if (this::facebookInterstitial.isInitialized) {
                    fromClick = "iv_share"
                    facebookInterstitial.showInterstitial(prefHelper.priority, this)
                } else {
                    if (tempArray!!.size >= 1) {
                        docShare(files?.get(tempArray!![0]))
                    }
                }
            }


        }

        //on Show Icon click
        iv_show.setOnClickListener {

            if (!Helper.showAds()) {
                if (tempArray!!.size >= 1) {
                    FileHelper.openPDFFile(this, files?.get(tempArray!![0])!!)
                }
            } else {

                // Same deferral as share. onAdClosed opens the first selected file after the ad.
                if (this::facebookInterstitial.isInitialized) {
                    fromClick = "iv_show"
                    facebookInterstitial.showInterstitial(prefHelper.priority, this)
                } else {
                    if (tempArray!!.size >= 1) {
                        FileHelper.openPDFFile(this, files?.get(tempArray!![0])!!)
                    }
                }
            }
        }

        refresh.setOnRefreshListener(this)
        // Only registers the add button's click listener; nothing is captured until the user taps.
        addScannedDocument()
    }

    private fun showDeleteDialogFun() {
        if (tempArray != null) {

            // The message switches to the plural form when two or more positions are selected.
            var string = if (tempArray!!.size > 1) {
                "Do you want to delete these documents?"
            } else {
                "Do you want to delete this document?"
            }

            AlertDialog.Builder(this)
                .setMessage(string)
                .setPositiveButton("Yes") { dialog, _ ->

                    dialog.dismiss()

                    // Deletes every selected file, then reloads. Reloading gives a fresh
                    // tempArray, because the old positions would not match the shrunken list, and
                    // the toolbar returns to normal mode.
                    if (!Helper.showAds()) {
                        for (i in 0 until tempArray!!.size) {
                            val file = files?.get(tempArray!![i])
                            file?.delete()
                        }
                        loadRecyclerView()
                        no_ad.visibility = View.VISIBLE
                        iv_delete.visibility = View.INVISIBLE
                        iv_share.visibility = View.INVISIBLE
                        iv_show.visibility = View.INVISIBLE
                        docLongPressBool = true
                    } else {

                        // With an interstitial ready, deletion waits for onAdClosed, which repeats
                        // the same delete-and-reset steps.
                        if (this::facebookInterstitial.isInitialized) {
                            fromClick = "iv_delete"
                            facebookInterstitial.showInterstitial(prefHelper.priority, this)
                        } else {
                            for (i in 0 until tempArray!!.size) {
                                val file = files?.get(tempArray!![i])
                                file?.delete()
                            }
                            loadRecyclerView()
                            no_ad.visibility = View.VISIBLE
                            iv_delete.visibility = View.INVISIBLE
                            iv_share.visibility = View.INVISIBLE
                            iv_show.visibility = View.INVISIBLE
                            docLongPressBool = true
                        }
                    }
                }
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Every second tap may show an interstitial first. For example, counter 0 becomes 1 and the
     * camera opens directly; the next tap makes it 2, resets it to 0 and takes the ad path when
     * ads are on and an interstitial exists.
     */
    private fun addScannedDocument() {

        add_scanned_document.setOnClickListener {

            prefHelper.plusBtnCounter = prefHelper.plusBtnCounter + 1

            if (prefHelper.plusBtnCounter == 2) {

                prefHelper.plusBtnCounter = 0

                if (!Helper.showAds()) {
                    startImageCropActivity()
                } else {

                    if (this::facebookInterstitial.isInitialized) {
                        fromClick = "add_scanner_btn"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    } else {
                        startImageCropActivity()
                    }
                }
            } else {
                startImageCropActivity()
            }
        }
    }

    /**
     * If camera permission is missing, a request is made and nothing else happens here; the
     * capture then resumes in onRequestPermissionsResult. The bitmap goes into both
     * ScannerConstants fields so that ImageCropActivity starts from the untouched original.
     */
    private fun startImageCropActivity() {

        if (isCameraPermission(this)) {

            ImageProvider(this).getImage(ImageSource.CAMERA) { image ->
                ScannerConstants.originalImageBitmap = image
                ScannerConstants.selectedImageBitmap = image
                startActivity(Intent(this, ImageCropActivity::class.java))
            }

        }
    }

    /**
     * Sets a new two-column layout manager on every call. The list is filled only when storage
     * permission is held; otherwise the permission grant callback calls setupAdapter.
     */
    fun loadRecyclerView() {

        val gridLayoutManager = GridLayoutManager(this, 2)
        list.layoutManager = gridLayoutManager

        if (isStoragePermission(this)) {
            setupAdapter()
        }
    }

    /**
     * Coming back to the screen always leaves selection mode and relists the files, since a scan
     * or delete elsewhere may have changed the directory.
     */
    override fun onResume() {
        docLongPressBool = true
        tempArray?.clear()
        no_ad.visibility = View.VISIBLE
        iv_delete.visibility = View.INVISIBLE
        iv_share.visibility = View.INVISIBLE
        iv_show.visibility = View.INVISIBLE
        loadRecyclerView()
        super.onResume()
    }

    /**
     * Below API 23 permissions are granted at install time, so the result is true. The request is
     * sent at most once per activity instance because of storagePermissionRequested; later checks
     * just return false without asking again.
     */
    private fun isStoragePermission(context: Context): Boolean {
        val result2: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((context.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) && (context.checkSelfPermission(
                    permissions[1]
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                result2 = true
            } else {
                if (!storagePermissionRequested) {
                    storagePermissionRequested = true
                    ActivityCompat.requestPermissions(this, permissions, requestCode)
                }
                result2 = false
            }
        } else result2 = true
        return result2
    }
    /**
     * Request code 112 separates the storage request from the camera request, which uses 100, in
     * onRequestPermissionsResult.
     */
    private val requestCode = 112
    private var storagePermissionRequested = false
    private var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode) {
            // Both storage grants are required, matching the order of the permissions array:
            // write, then read.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                && (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            ) {
                setupAdapter()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == requestCodeForCamera) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // loadModuleAfterAd runs the block immediately, so the camera opens as soon as
                // permission is granted. The rest repeats startImageCropActivity's capture step.
                loadModuleAfterAd(true) {
                    ImageProvider(this).getImage(ImageSource.CAMERA) { image ->
                        ScannerConstants.originalImageBitmap = image
                        ScannerConstants.selectedImageBitmap = image
                        startActivity(Intent(this, ImageCropActivity::class.java))
                    }
                }

            } else {

                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private val requestCodeForCamera = 100

    /**
     * Unlike the storage check, this asks again every time the permission is missing.
     */
    private fun isCameraPermission(context: Context): Boolean {

        val result2: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                result2 = true
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    requestCodeForCamera
                )
                result2 = false
            }
        } else result2 = true
        return result2
    }


    /**
     * A full-width, title-less dialog offering delete, share or show for one file. Each option
     * dismisses it first, and delete also asks for confirmation before removing the file and
     * relisting.
     */
    private fun showLongPressDialog(fileName: File) {
        val longPressDialog = Dialog(this)
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        longPressDialog.setContentView(R.layout.long_press_dialog)

        val window = longPressDialog.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        longPressDialog.show()

        longPressDialog.findViewById<TextView>(R.id.tv_delete).setOnClickListener {

            longPressDialog.dismiss()

            AlertDialog.Builder(this)
                .setMessage("Do you want to delete this document?")
                .setPositiveButton("Yes") { dialog, _ ->
                    dialog.dismiss()
                    fileName.delete()

                    loadRecyclerView()

                }
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()

                }
                .create()
                .show()
        }

        longPressDialog.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            longPressDialog.dismiss()
            docShare(fileName)
        }

        longPressDialog.findViewById<TextView>(R.id.tv_show).setOnClickListener {
            longPressDialog.dismiss()
            FileHelper.openPDFFile(this, fileName)

        }


    }

    private fun docShare(outputFile: File?) {
        // The authority string must match the app's declared FileProvider. The resulting content
        // URI together with FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the PDF. A
        // null file throws at the !!.
        val path = FileProvider.getUriForFile(this, "$packageName.fileprovider", outputFile!!)
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "application/pdf"
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.putExtra(Intent.EXTRA_STREAM, path)
        startActivity(Intent.createChooser(emailIntent, "Share via"))
    }

    /**
     * Parses English text in the form abbreviated weekday, comma, abbreviated month, two-digit day
     * and four-digit year. If parsing fails the stack trace is printed, fromDate stays null and
     * the final !! throws NullPointerException.
     */
    fun stringtoDate(dates: String): Date {
        val fmt = SimpleDateFormat("EEE, MMM dd yyyy", Locale.ENGLISH)
        var fromDate: Date? = null
        try {
            fromDate = fmt.parse(dates)
            println(fromDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return fromDate!!
    }

    /**
     * When true the screen is in normal mode and a click opens the document. When false it is in
     * selection mode and a click toggles the item.
     */
    private var docLongPressBool = true

    private fun setupAdapter() {

        try {
            files = FileHelper.listOfFilesInDirectory()
            if (files != null) {

                // A second listing serves as the sorted copy whose contents replace those of
                // files.
                var temp = FileHelper.listOfFilesInDirectory()
                if (temp != null && temp.size > 1) {
                    // Sorting by lastModified is ascending, and the reverse then puts the newest
                    // first. For example, timestamps 10, 30, 20 sort to 10, 20, 30 and reverse to
                    // 30, 20, 10.
                    temp.sortBy { file: File -> file.lastModified() }

                }

                temp?.reverse()

                tempArray = mutableListOf()

                files!!.clear()
                files!!.addAll(temp!!)

                if (files!!.isNotEmpty()) {

                    adlayout.visibility = View.GONE

                    adapter = ScannedDocumentsAdapter(files!!)
                    adapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)

                    // Clicks act differently by mode: in normal mode they open the PDF, and in
                    // selection mode they add or remove the position and flip the item's overlay.
                    adapter!!.setOnItemChildClickListener { _, view, position ->


                        if (docLongPressBool) {
                            FileHelper.openPDFFile(this, files!![position])
                        } else {
                            if (!tempArray!!.contains(position)) {
                                Log.d("overlay", "added at:" + position)
                                tempArray?.add(position)

                                    // Share and show handle a single file, so they disappear once
                                    // a second item joins the selection.
                                    if (tempArray!!.size > 1) {
                                        iv_share.visibility = View.INVISIBLE
                                        iv_show.visibility = View.INVISIBLE
                                    }

                                view.findViewById<ImageView>(R.id.selected_overlay).visibility = View.VISIBLE
                            } else {

                                tempArray?.remove(position)

                                // Removing the last selection leaves selection mode completely.
                                // Dropping back to one selection brings share and show back.
                                if(tempArray != null && tempArray!!.size == 0){

                                    docLongPressBool = true
                                    no_ad.visibility = View.VISIBLE
                                    iv_delete.visibility = View.INVISIBLE
                                    iv_share.visibility = View.INVISIBLE
                                    iv_show.visibility = View.INVISIBLE
                                }else if ((tempArray != null && tempArray!!.size == 1)) {
                                    iv_share.visibility = View.VISIBLE
                                    iv_show.visibility = View.VISIBLE
                                }

                                view.findViewById<ImageView>(R.id.selected_overlay).visibility = View.INVISIBLE
                            }
                        }
                    }

                    // A long press enters selection mode only from normal mode and selects that
                    // item. Long presses during selection are ignored, and further items are
                    // picked by clicking.
                    adapter!!.setOnItemChildLongClickListener { _, view, position ->

                        when (view.id) {

                            R.id.main_layout -> {

                                if (docLongPressBool) {
                                    docLongPressBool = false
                                    no_ad.visibility = View.GONE

                                    iv_delete.visibility = View.VISIBLE
                                    iv_share.visibility = View.VISIBLE
                                    iv_show.visibility = View.VISIBLE
                                    view.findViewById<ImageView>(R.id.selected_overlay).visibility =
                                        View.VISIBLE

                                    if (!tempArray!!.contains(position)) {
                                        Log.d("overlay", "added at:" + position)
                                        tempArray?.add(position)
                                    }
                                }
                            }
                        }

                        // Consumes the event only for main_layout, so long presses on other child
                        // views are not marked handled.
                        return@setOnItemChildLongClickListener view.id == R.id.main_layout
                    }

                    list.adapter = adapter
                    // Both the filled and empty branches stop the refresh spinner, whichever path
                    // led here.
                    refresh.isRefreshing = false
                    data_view.visibility = View.VISIBLE
                } else {
                    data_view.visibility = View.GONE
                    refresh.isRefreshing = false
                    // With no documents, the grid is hidden and the ad container is shown so that
                    // a native ad can fill the empty screen.
                    adlayout.visibility = View.VISIBLE

                    if (Helper.showAds()) {

                        if (prefHelper.otherNative != "") {
                            NativeAds(
                                this,
                                adlayout,
                                nativeFrameDoc,
                                prefHelper.otherNative,
                                prefHelper.otherNativeAdmob,
                                prefHelper.priority
                            ).loadAd(prefHelper.priority)
                        } else {
                            // Without a stored native ID, the bundled ID and a fixed priority of 2
                            // are used.
                            NativeAds(
                                this,
                                adlayout,
                                nativeFrameDoc,
                                getString(R.string.other_native),
                                "",
                                2
                            ).loadAd(2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while listing or binding logs the error and closes the screen.
            Log.e("DocScannerActivity", "Failed to load documents", e)
            finish()
        }
    }

    /**
     * Performs the same reset as onResume but calls setupAdapter directly. It keeps the existing
     * layout manager and does not check storage permission.
     */
    override fun onRefresh() {

        docLongPressBool = true
        tempArray?.clear()
        no_ad.visibility = View.VISIBLE
        iv_delete.visibility = View.INVISIBLE
        iv_share.visibility = View.INVISIBLE
        iv_show.visibility = View.INVISIBLE

        setupAdapter()

    }

    /**
     * Runs exec at once; shouldLoadAgain is not read in this body.
     */
    fun loadModuleAfterAd(shouldLoadAgain: Boolean = false, exec: () -> Unit) {
        exec()
    }


    /**
     * Back first releases billing. It then clears an active selection and relists the files, or
     * finishes if nothing is selected. Any exception, such as tempArray still being null without
     * storage permission, also finishes the screen.
     */
    override fun onBackPressed() {
        try {

            billingProcessor?.release()
            if (tempArray!!.size > 0) {
                docLongPressBool = true
                tempArray?.clear()
                no_ad.visibility = View.VISIBLE
                iv_delete.visibility = View.INVISIBLE
                iv_share.visibility = View.INVISIBLE
                iv_show.visibility = View.INVISIBLE
                loadRecyclerView()
            }else{
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * After Helper.setPurchase, the app restarts at SplashActivity and finishAffinity closes the
     * activities in this task.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    override fun onBillingInitialized() {

    }


    override fun onAdClosed() {

        // Runs the action recorded before the ad, using the same branches the click handlers take
        // when no interstitial exists.
        if (fromClick == "add_scanner_btn") {

            startImageCropActivity()

        } else if (fromClick == "iv_share") {

            if (tempArray!!.size >= 1) {
                docShare(files?.get(tempArray!![0]))
            }

        } else if (fromClick == "iv_show") {

            if (tempArray!!.size >= 1) {
                FileHelper.openPDFFile(this, files?.get(tempArray!![0])!!)
            }

        } else if (fromClick == "iv_delete") {

            for (i in 0 until tempArray!!.size) {
                val file = files?.get(tempArray!![i])
                file?.delete()
            }
            loadRecyclerView()
            no_ad.visibility = View.VISIBLE
            iv_delete.visibility = View.INVISIBLE
            iv_share.visibility = View.INVISIBLE
            iv_show.visibility = View.INVISIBLE
            docLongPressBool = true
        }

        // After a tagged ad close, a new FacebookInterstitial is built for the next deferred
        // action. Closes with no pending tag skip this.
        if (Helper.showAds()) {
            if (fromClick != "") {
                if (prefHelper!!.otherInterstitial != "") {
                    facebookInterstitial = FacebookInterstitial(
                        this, prefHelper!!.otherInterstitial, prefHelper!!.otherInterstitialAdmob,
                        prefHelper!!.priority, this
                    )
                } else {
                    facebookInterstitial = FacebookInterstitial(
                        this, getString(R.string.other_interstitial), "",
                        prefHelper!!.priority, this
                    )
                }
            }
        }

        // Clears the tag so that a later ad close does not repeat this action.
        fromClick = ""

    }
}
