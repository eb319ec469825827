/*
 * Lets the user choose one of four looks for a scanned page held in ScannerConstants, preview it,
 * and save it as a single-page PDF plus a JPEG copy. onCreate loads the bitmap into tempBitmap,
 * the unfiltered source, and selectedBitmap, the image that is shown and saved. It then wires the
 * effect and save buttons and sets up ads when they are allowed. Effects run through
 * executeOnBackgroundThread on one shared RxJava thread and hand their results back to the UI
 * thread. Every second effect click and each save may first show an interstitial; the pending
 * action is stored in fromClick and replayed in onAdClosed.
 */
package com.selnomex.docscan.activities

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.adapters.EffectsAdapter
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Helper
import com.labters.documentscanner.helpers.ScannerConstants
import com.uvstudio.him.photofilterlibrary.PhotoFilter

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements InterstitialController so the interstitial can call onAdClosed back into this screen
 * once an ad is dismissed.
 */
class ImageManipulationActivity : BaseActivity(),
    FacebookInterstitial.InterstitialController {

    /**
     * The bitmap on screen and the one saveDocumentNow writes; each applied effect replaces it
     * with a new result.
     */
    var selectedBitmap: Bitmap? = null
    /**
     * The unfiltered source that every effect starts from, so choosing one effect after another
     * never stacks them.
     */
    var tempBitmap: Bitmap? = null

    var photoFilter: PhotoFilter = PhotoFilter();

    /**
     * Created in onCreate and dismissed in onPause and onDestroy.
     */
    var dialog: Dialog? = null
    private var saveDocDialog: Dialog? = null
    var adapter: EffectsAdapter? = null
    private var titleSave: String? = null
    private var documentTitle: EditText? = null
    /**
     * Names the action waiting for the interstitial to close: save_btn, normal, warm, highpass or
     * bw. An empty value means nothing is pending.
     */
    var fromClick : String = ""
    private val tag = "InterstitialSaveDoc"
    /**
     * Assigned only when ads are shown and allowed, so every use checks isInitialized first.
     */
    lateinit var facebookInterstitial: FacebookInterstitial

    val context: Context
        get() = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_manipulation)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog = Dialog(context)

        // Ads are set up only when both Helper.showAds and the preference allow them; otherwise
        // facebookInterstitial stays uninitialized.
        if(Helper.showAds()){
            if (prefHelper.isAdsAllowed) {

                // A blank interstitial id in preferences falls back to the string resource, with
                // an empty AdMob id.
                facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                    FacebookInterstitial(this, prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this)
                } else {
                    FacebookInterstitial(this, getString(R.string.other_interstitial), "",
                        prefHelper.priority,
                        this)
                }

                // Same fallback for the native banner, which then uses a fixed priority of 2 for
                // both the constructor and the load call.
                if (prefHelper.otherNative != "") {
                    NativeAds(
                        this,
                        findViewById(R.id.native_banner),
                        findViewById(R.id.native_admob_small2),
                        prefHelper.otherNative,
                        prefHelper.otherNativeAdmob,
                        prefHelper.priority
                    ).loadNativeBanner(prefHelper.priority)
                } else {
                    NativeAds(
                        this,
                        findViewById(R.id.native_banner),
                        findViewById(R.id.native_admob_small2),
                        getString(R.string.other_native),
                        "",
                        2
                    ).loadNativeBanner(2)
                }

            }
        }

        // The crop step leaves its result in ScannerConstants; without it there is nothing to
        // edit, so the screen shows a toast and finishes.
        if (ScannerConstants.selectedImageBitmap != null) {

            getUserChosedImage()

        } else {
            Helper.showToast("There was an error saving your image. Please retry again")
            finish()
        }

        findViewById<ImageView>(R.id.discard).setOnClickListener {
            // Restores the uncropped original so the crop screen starts over from the full image.
            ScannerConstants.selectedImageBitmap = ScannerConstants.originalImageBitmap
            startActivity(Intent(this, ImageCropActivity::class.java))
            finish()
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            confirmToExitDialog()
        }


        // The effect counter lives in preferences and is shared by all four buttons. For example,
        // at 0 a click stores 1 and applies the effect directly. The next click on any button
        // stores 2, resets the counter to 0 and, when ads are shown and loaded, shows the
        // interstitial instead, leaving onAdClosed to apply the effect.
        findViewById<TextView>(R.id.normal).setOnClickListener {
            prefHelper.setEffectBtnCounter( prefHelper.effectBtnCounter+1)
            if(prefHelper.effectBtnCounter == 2){
                prefHelper.setEffectBtnCounter(0)
                if(!Helper.showAds()){
                    loadEffects(0)
                }else{

                    // Without an interstitial the effect is applied at once, so the click is not
                    // lost.
                    if(::facebookInterstitial.isInitialized){
                        fromClick = "normal"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    }else{
                        loadEffects(0)
                    }

                }
            }else{
                loadEffects(0)
            }



        }

        findViewById<TextView>(R.id.warm).setOnClickListener {
            prefHelper.setEffectBtnCounter( prefHelper.effectBtnCounter+1)
            if(prefHelper.effectBtnCounter == 2){
                prefHelper.setEffectBtnCounter(0)
                if(!Helper.showAds()){
                    loadEffects(1)
                }else{

                    if(::facebookInterstitial.isInitialized){
                        fromClick = "warm"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    }else{
                        loadEffects(1)
                    }

                }
            }else{
                loadEffects(1)
            }


        }

        findViewById<TextView>(R.id.highpass).setOnClickListener {
            prefHelper.setEffectBtnCounter( prefHelper.effectBtnCounter+1)
            if(prefHelper.effectBtnCounter == 2){
                prefHelper.setEffectBtnCounter(0)
                if(!Helper.showAds()){
                    loadEffects(2)
                }else{

                    if(::facebookInterstitial.isInitialized){
                        fromClick = "highpass"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    }else{
                        loadEffects(2)
                    }

                }
            }else{
                loadEffects(2)
            }

        }

        findViewById<TextView>(R.id.bw).setOnClickListener {
            prefHelper.setEffectBtnCounter( prefHelper.effectBtnCounter+1)
            if(prefHelper.effectBtnCounter == 2){
                prefHelper.setEffectBtnCounter(0)
                if(!Helper.showAds()){
                    loadEffects(3)
                }else{

                    if(::facebookInterstitial.isInitialized){
                        fromClick = "bw"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    }else{
                        loadEffects(3)
                    }

                }
            }else{
                loadEffects(3)
            }


        }

        // Opens the title dialog; the PDF is written only from that dialog's save button.
        findViewById<ImageView>(R.id.submit).setOnClickListener {
            showDocumentDialog()
        }

    }

    /**
     * Replays the action stored in fromClick, because the click that showed the ad did not run it.
     * For save_btn the title is read from the dialog field at the moment the ad closes.
     */
    override fun onAdClosed() {
        when(fromClick){
            "save_btn"->{
                titleSave = documentTitle?.text.toString()
                docSaveNow(titleSave!!)
            }
            "normal" ->{
                loadEffects(0)
            }

            "warm" ->{
                loadEffects(1)
            }

            "highpass" ->{
                loadEffects(2)
            }

            "bw" ->{
                loadEffects(3)
            }


        }

        // A new FacebookInterstitial is built after each replayed action, using the same id
        // fallback as onCreate, so the next click has a fresh ad. fromClick is then cleared, so a
        // later close replays nothing.
        if(Helper.showAds()){
            if(fromClick != ""){
                facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                    FacebookInterstitial(this, prefHelper.otherInterstitial,
                        prefHelper.otherInterstitialAdmob,
                        prefHelper.priority,
                        this)
                } else {
                    FacebookInterstitial(this, getString(R.string.other_interstitial), "",
                        prefHelper.priority,
                        this)
                }
            }

        }

        fromClick = ""

    }

    override fun onBackPressed() {
        confirmToExitDialog()
    }


    /**
     * Both back paths lead here. Yes finishes without saving; No only closes the prompt.
     */
    private fun confirmToExitDialog() {
        AlertDialog.Builder(this).setMessage("Do you want to exit?")
            .setPositiveButton("Yes") { dialogInterface, i ->
                dialogInterface.dismiss()
                finish()
            }.setNegativeButton("No") { dialogInterface, i -> dialogInterface.dismiss() }.create()
            .show()
    }


    /**
     * Builds a fresh dialog each time and keeps it in saveDocDialog so onDestroy can dismiss it.
     * Any exception while building the dialog is swallowed, leaving no dialog on screen.
     */
    private fun showDocumentDialog() {
        try {
            val dg = Dialog(context)
            saveDocDialog = dg
            dg.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dg.setContentView(R.layout.save_document_dialog)
            // Full width, with the height fitted to the content.
            dg.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            documentTitle = dg.findViewById(R.id.document_name)
            val linearLayout = dg.findViewById<LinearLayout>(R.id.ll_dialog)
            dg.findViewById<Button>(R.id.saveDocument).setOnClickListener {
                // With ads off the document is saved at once; otherwise the save waits for the
                // interstitial to close, if one exists.
                if (!Helper.showAds()) {
                    // Calling toString on a null receiver gives the text null, so titleSave is
                    // never null and the !! below cannot throw.
                    titleSave = documentTitle?.text.toString()
                    docSaveNow(titleSave!!)
                } else {
                    if (::facebookInterstitial.isInitialized) {
                        fromClick = "save_btn"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    } else {
                        titleSave = documentTitle?.text.toString()
                        docSaveNow(titleSave!!)
                    }
                }


            }
            dg.show()
        } catch (e: Exception) {

        }
    }

    /**
     * Names both outputs from one timestamp. With the pattern yyyyMMdd_HHmmss (15 characters) and
     * the title Invoice, the PDF becomes "Invoice <stamp>.pdf" in the external file directory and
     * the JPEG becomes "Invoice <stamp>.jpg" in the thumbnail directory. The JPEG is written on
     * the calling thread before the PDF work starts.
     */
    private fun docSaveNow(titleN: String) {
        val imageTimeStamp = SimpleDateFormat("yyyyMMdd_HHmmss",
            Locale.getDefault()).format(
            Date().time
        )
        val docTimeStamp = "$imageTimeStamp.pdf"
        Log.d("pdfDocName", "docTimeStamp==$docTimeStamp")
        val pdfDocName = "$titleN $docTimeStamp"
        Log.d("pdfDocName", "==$pdfDocName")
        val pdfFile = File(FileHelper.getExternalFileDirectory(), pdfDocName)

        saveTempBitmap(selectedBitmap!!, "$titleN $imageTimeStamp.jpg")

        // Indeterminate and not cancelable, so the user cannot leave while the PDF is written;
        // saveDocumentNow dismisses it in both callbacks.
        val barProgressDialog: ProgressDialog = ProgressDialog.show(
            this,
            "Compiling image into Document",
            "Please wait... We are creating a PDF for your scanned image",
            true,
            false
        )
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)

        saveDocumentNow(pdfFile, barProgressDialog)
    }


    /**
     * True only for MEDIA_MOUNTED; read-only and unmounted states count as not writable.
     */
    private fun isExternalStorageWritable(): Boolean {
        val state: String = Environment.getExternalStorageState()
        return if (Environment.MEDIA_MOUNTED == state) {
            true
        } else {
            false
        }
    }

    /**
     * When storage is not writable the JPEG is skipped with a toast, but docSaveNow still goes on
     * to write the PDF.
     */
    fun saveTempBitmap(bitmap: Bitmap, name: String) {
        if (isExternalStorageWritable()) {
            saveImage(bitmap, name)
        } else Helper.showToast("You need to enabled the write permission of File Storage")

    }

    /**
     * Deletes any file with the same name, then writes a JPEG at quality 100. Errors are only
     * printed, so the caller carries on either way.
     */
    private fun saveImage(finalBitmap: Bitmap, image_name: String) {
        try {
            val file = File(FileHelper.getExternalThumbnailDirectory(), image_name)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            try {
                val fos = FileOutputStream(file)
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            if (e is IOException) {
                e.printStackTrace()
            } else {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes one PDF page whose size equals the bitmap's width and height, drawing the bitmap at
     * the origin without scaling.
     */
    private fun saveDocumentNow(
        file: File, bar: ProgressDialog,
    ) {
        // Captured before the background work starts, so a later effect that changes
        // selectedBitmap cannot alter the page being written.
        val src: Bitmap? = selectedBitmap
        // The work runs on the io scheduler and the callbacks on the main thread, where dismissing
        // the dialog and finishing the activity are allowed.
        Completable.fromAction {
            // Adding Bitmap to Pdf Document as Image
            val document = PdfDocument()
            try {
                val pageInfo =
                    PdfDocument.PageInfo.Builder(src!!.width, src.height, 1).create()
                val page = document.startPage(pageInfo)
                page.canvas.drawBitmap(src, 0f, 0f, null as Paint?)
                document.finishPage(page)
                FileOutputStream(file).use { document.writeTo(it) }


            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // Wrapping the error in an IOException turns it into an ordinary exception, which
                // fromAction delivers to onError, so the dialog is dismissed and the toast is
                // shown.
                throw IOException(e)
            } finally {
                // Closing in finally releases the document whether writing succeeded or not.
                document.close()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {
                    bar.dismiss()
                    // On success this screen closes; nothing is returned to the caller.
                    finish()
                }

                override fun onError(e: Throwable) {
                    bar.dismiss()
                    Helper.showToast("There's problem saving document. Please try again")
                    e.printStackTrace()
                }

            })
    }








    /**
     * Maps button positions to effects: 0 is the original, 1 and 2 are library filters six and
     * eight, and 3 is greyscale. Any other value does nothing.
     */
    private fun loadEffects(position: Int) {
        when (position) {
            0 ->
                loadOriginal()
            1 ->
                loadFilter5()
            2 ->
                loadFilter7()
            3 -> {
                loadFilter11()
            }

        }
    }





    /**
     * Greyscale is computed off the UI thread, and only the assignment and display are posted back
     * to it.
     */
    private fun loadFilter11() {
        executeOnBackgroundThread {
            val result = convert2greyscale(tempBitmap!!)
            runOnUiThread {
                selectedBitmap = result
                findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
            }
        }
    }

    private fun loadFilter10() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = invert(selectedBitmap!!)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    private fun loadFilter9() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.ten(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    private fun loadFilter8() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.nine(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    /**
     * Applies library filter eight to the unfiltered source; as in loadFilter11, only the result
     * is handed to the UI thread.
     */
    private fun loadFilter7() {
        executeOnBackgroundThread {
            val result = photoFilter.eight(context, tempBitmap)
            runOnUiThread {
                selectedBitmap = result
                findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
            }
        }
    }

    private fun loadFilter6() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.seven(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    /**
     * Library filter six, following the same flow as loadFilter7.
     */
    private fun loadFilter5() {
        executeOnBackgroundThread {
            val result = photoFilter.six(context, tempBitmap)
            runOnUiThread {
                selectedBitmap = result
                findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
            }
        }
    }

    private fun loadColorBurn() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.five(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    private fun loadGreyMode() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.four(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    /**
     * Draws the source once through a colour matrix with saturation 0, which keeps each pixel's
     * alpha and removes its colour. The result is a new ARGB_8888 bitmap of the same size, and the
     * source is left unchanged.
     */
    private fun convert2greyscale(src: Bitmap): Bitmap {

        var width: Int
        var height: Int
        height = src.height
        width = src.width

        val bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmpGrayScale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0.toFloat())
        val f = ColorMatrixColorFilter(cm)
        paint.setColorFilter(f)
        c.drawBitmap(src, 0f, 0f, paint)

        return bmpGrayScale
    }

    private fun loadMagicalColor() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.three(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    private fun loadLighter() {
        executeOnBackgroundThread {
            selectedBitmap = tempBitmap
            selectedBitmap = photoFilter.two(context, selectedBitmap)
            findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
        }
    }

    /**
     * Goes through the same background path as the filters, so the progress view and ordering
     * behave alike, although it only reuses tempBitmap.
     */
    private fun loadOriginal() {
        executeOnBackgroundThread {
            val result = tempBitmap
            runOnUiThread {
                selectedBitmap = result
                findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
            }
        }

    }


    /**
     * Both fields start as the same bitmap object. Effects then assign new bitmaps to
     * selectedBitmap while tempBitmap stays the source.
     */
    private fun getUserChosedImage() {
        selectedBitmap = ScannerConstants.selectedImageBitmap
        tempBitmap = selectedBitmap
        if (selectedBitmap != null) {
            processImageNow()
        } else {
            Helper.showToast("There was an error saving your image. Please retry again")
        }
    }


    fun invert(src: Bitmap): Bitmap {
        val bmOut = Bitmap.createBitmap(src.width, src.height, src.config)
        val height = src.height
        val width = src.width

        for (x in 0 until height) {
            for (y in 0 until width) {
                // get pixel color
                val pixel = src.getPixel(y, x)
                // apply inverted pixel color to output bitmap
                bmOut.setPixel(y, x, Color.argb(Color.alpha(pixel), 255 - Color.red(pixel), 255 - Color.green(pixel),
                    255 - Color.blue(pixel)))
            }
        }
        return bmOut
    }

    fun sketch(src: Bitmap): Bitmap {
        // image size
        val width = src.width
        val height = src.height
        // create output bitmap
        val bmOut = Bitmap.createBitmap(width, height, src.config)
        // pixel information
        var A: Int
        var R: Int
        var G: Int
        var B: Int
        var sumR: Int
        var sumG: Int
        var sumB: Int
        val pixels = Array(3) { IntArray(3) }

        // get pixel matrix
        for (y in 0 until height - 2) {
            for (x in 0 until width - 2) {
                // get pixel matrix
                for (i in 0..2) {
                    for (j in 0..2) {
                        pixels[i][j] = src.getPixel(x + i, y + j)
                    }
                }
                // get alpha of center pixel
                A = Color.alpha(pixels[1][1])
                // get sum of RGB on matrix
                sumR =
                    (Color.red(pixels[1][1]) * 6 - Color.red(pixels[0][0]) - Color.red(pixels[0][2])
                            - Color.red(pixels[2][0]) - Color.red(pixels[2][2]))
                sumG =
                    (Color.green(pixels[1][1]) * 6 - Color.green(pixels[0][0]) - Color.green(pixels[0][2])
                            - Color.green(pixels[2][0]) - Color.green(pixels[2][2]))
                sumB =
                    (Color.blue(pixels[1][1]) * 6 - Color.blue(pixels[0][0]) - Color.blue(pixels[0][2])
                            - Color.blue(pixels[2][0]) - Color.blue(pixels[2][2]))

                // get final Red
                R = sumR + 130
                if (R < 0) {
                    R = 0
                } else if (R > 255) {
                    R = 255
                }

                // get final Green
                G = sumG + 130
                if (G < 0) {
                    G = 0
                } else if (G > 255) {
                    G = 255
                }

                // get final Blue
                B = sumB + 130
                if (B < 0) {
                    B = 0
                } else if (B > 255) {
                    B = 255
                }

                // apply new pixel color to output bitmap
                bmOut.setPixel(x + 1, y + 1, Color.argb(A, R, G, B))
            }
        }
        return bmOut
    }

    /**
     * Hides the progress view and shows the starting image.
     */
    private fun processImageNow() {
        showProgress(false)

        findViewById<ImageView>(R.id.imageView).setImageBitmap(selectedBitmap)
    }

    /**
     * Switches between VISIBLE and GONE, so the hidden view takes no layout space.
     */
    fun showProgress(visibiliy: Boolean) {
        if (visibiliy)
            findViewById<LottieAnimationView>(R.id.progressBar).visibility = View.VISIBLE
        else
            findViewById<LottieAnimationView>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * The progress view is shown before the work and hidden in both callbacks on the main thread.
     * Errors are only printed.
     */
    fun executeOnBackgroundThread(exec: () -> Unit) {
        // Shown before subscribing, so it stays on screen while the work waits its turn.
        showProgress(true)
        Completable.fromAction {
            // Schedulers.single runs every task on one shared thread in submission order, so rapid
            // effect clicks finish in the order they were clicked.
            exec()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                    showProgress(false)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showProgress(false)
                }

            })
    }


    /**
     * Closes the dialog when the screen is paused, but only if it is showing.
     */
    override fun onPause() {
        super.onPause()
        if (dialog != null) {
            if (dialog!!.isShowing)
                dialog!!.dismiss()
        }

    }

    override fun onDestroy() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Dismissing here keeps the save dialog from outliving the activity window.
        saveDocDialog?.dismiss()
        super.onDestroy()
    }

}
