/*
 * Lets the user frame a document inside a picture, rotate it in 90-degree steps and send the
 * cropped result on to ImageManipulationActivity. The picture arrives, and leaves again, through
 * the shared static ScannerConstants.selectedImageBitmap. After a 2000 ms delay onCreate calls the
 * base class's startCropping, which calls back into getImageView, getPolygonView, getBitmapImage
 * and the progress hooks here. The rotate, next and discard buttons stay disabled until
 * hideProgressBar runs. When ads are on, every second rotate tap shows an interstitial instead,
 * and onAdClosed carries out the rotation.
 */
package com.selnomex.docscan.activities

import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap

import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.adPackage.PrefHelper
import com.selnomex.docscan.utils.Helper
import com.labters.documentscanner.base.CropperErrorType
import com.labters.documentscanner.base.DocumentScanActivity
import com.labters.documentscanner.helpers.ScannerConstants
import com.labters.documentscanner.libraries.PolygonView

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_image_crop.*

class ImageCropActivity : DocumentScanActivity(), ComponentCallbacks2,
    FacebookInterstitial.InterstitialController {

    // Angle in degrees applied to the image view; rotateImageFun steps it 0, 90, 180, 270, 360,
    // and the next tap gives 450 > 360, which resets it to 0.
    var rotationOfImage = 0f
    // Working bitmap; handleRotation, processImageForNextInteraction and invertColor keep it in
    // step with ScannerConstants.selectedImageBitmap.
    var selectedBitmap: Bitmap? = null
    var tempBitmap: Bitmap? = null
    var tempBitmapOriginal: Bitmap? = null
    lateinit var facebookInterstitial: FacebookInterstitial
    lateinit var prefHelper: PrefHelper
    // Names the click that opened the interstitial, so onAdClosed knows what to resume; "" means
    // nothing is pending.
    var fromClick = ""
    // Holds the delayed startCropping call; onDestroy clears it so the call cannot run after the
    // activity is gone.
    private val cropHandler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_crop)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        prefHelper = PrefHelper.getPrefInstance(this@ImageCropActivity)
        // Needed for onTrimMemory to receive events; onDestroy undoes it.
        registerComponentCallbacks(this)



        // When this is false, facebookInterstitial is never assigned, so the rotate listener
        // checks isInitialized before using it.
        if (Helper.showAds() && prefHelper.isAdsAllowed) {

            // An empty interstitial id in prefs falls back to the string resource with no Admob
            // id.
            facebookInterstitial = if (prefHelper.otherInterstitial != ""){
                FacebookInterstitial(this@ImageCropActivity, prefHelper.otherInterstitial, prefHelper.otherInterstitialAdmob, prefHelper.priority, this)
            }else{
                FacebookInterstitial(this@ImageCropActivity, getString(R.string.other_interstitial), "", prefHelper.priority, this)
            }

            if (prefHelper.otherNative != ""){
                NativeAds(this@ImageCropActivity, findViewById(R.id.native_banner), findViewById(R.id.native_admob_small), prefHelper.otherNative, prefHelper.otherNativeAdmob, prefHelper.priority).loadNativeBanner(prefHelper.priority)

            }else{
                // The fallback native ad uses a fixed priority of 2 instead of
                // prefHelper.priority.
                NativeAds(this@ImageCropActivity, findViewById(R.id.native_banner),findViewById(R.id.native_admob_small), getString(R.string.other_native), "", 2).loadNativeBanner(2)
            }
        }

        // With no shared bitmap there is nothing to crop, so the screen closes at once.
        if (ScannerConstants.selectedImageBitmap != null) {
            getUserChoosedImage()
        } else {
            Helper.showToast("There was an error saving your image. Please retry again")
            finish()
        }

        back.setOnClickListener {
            confirmToExitDialog()
        }

        rotate.isEnabled = false
        rotate.setOnClickListener {

            // Tap 1 raises the counter to 1 and rotates directly; tap 2 resets it to 0 and, if an
            // ad can be shown, defers the rotation to onAdClosed.
            prefHelper.rotateBtnCounter += 1

            if (prefHelper.rotateBtnCounter == 2){
                prefHelper.rotateBtnCounter = 0

                if (Helper.showAds().not()){
                    rotateImageFun()
                }else{
                    if (::facebookInterstitial.isInitialized){
                        fromClick = "rotate_btn"
                        facebookInterstitial.showInterstitial(prefHelper.priority, this)
                    }else{
                        rotateImageFun()
                    }
                }

            }else{
                rotateImageFun()
            }

        }

        next.isEnabled = false
        next.setOnClickListener {
            processImageForNextInteraction()
        }

        discard.isEnabled = false
        discard.setOnClickListener {
            confirmToExitDialog()
        }
    }

    private fun rotateImageFun(){
        // Example: at 270 a tap gives 360, which is kept; at 360 a tap gives 450, so the angle
        // becomes 0.
        rotationOfImage += 90
        if (rotationOfImage > 360) {
            rotationOfImage = 0F
        }
        handleRotation(rotationOfImage)
    }

    private fun confirmToExitDialog() {
        AlertDialog.Builder(this)
            .setMessage("Do you want to exit?")
            .setPositiveButton("Yes") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * Rotate an image
     */
    private fun handleRotation(rotation: Float) {
        // The rotation is set only on the view; the bitmap is then rebuilt from its drawable and
        // published to both fields before cropping restarts, so the polygon is worked out again.
        imageView.rotation = rotation
        val drawable = imageView.drawable
        val bitmap = drawable.toBitmap()

        ScannerConstants.selectedImageBitmap = bitmap
        selectedBitmap = ScannerConstants.selectedImageBitmap

        tempBitmap = selectedBitmap
        startCropping()
    }

    /**
     * Crop image bitmap and navigate to the image manipulation screen
     */
    private fun processImageForNextInteraction() {

        Completable.fromAction {
            // croppedImage comes from the base class and is read on an IO thread; onComplete runs
            // on the main thread because of observeOn.
            selectedBitmap = croppedImage

        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {

                    if (selectedBitmap != null) {
                        tempBitmap = selectedBitmap
                        // The next activity reads the crop from this shared field rather than from
                        // the intent.
                        ScannerConstants.selectedImageBitmap = selectedBitmap

                        if (ScannerConstants.selectedImageBitmap != null) {
                            val intent = Intent(
                                this@ImageCropActivity,
                                ImageManipulationActivity::class.java
                            )
                            startActivity(intent)
                            // Finishing here means going back from the manipulation screen skips
                            // this crop screen.
                            finish()
                        } else {
                            Helper.showToast("Problem detected. Please try again")
                        }
                    } else Helper.showToast("Sorry, we couldn't save your request")
                }

                override fun onError(e: Throwable) {
                    // The activity stays open, so the user can press next again.
                    runOnUiThread { Helper.showToast("There was a problem saving your image. Please try again") }
                }
            })
    }

    /**
     * Get user selected image
     */
    private fun getUserChoosedImage() {
        // All three fields start out pointing at the same shared bitmap.
        tempBitmap = ScannerConstants.selectedImageBitmap
        selectedBitmap = ScannerConstants.selectedImageBitmap
        tempBitmapOriginal = ScannerConstants.selectedImageBitmap
        imageView.setImageBitmap(selectedBitmap)

        //start the cropping library after a 2 sec delay
        cropHandler.postDelayed ({
            startCropping()
        },2000)

    }

    // Only the background, moderate and complete levels show the dialog; every other level is
    // ignored.
    override fun onTrimMemory(level: Int) {
        // Determine which lifecycle or system event was raised.
        if (level == TRIM_MEMORY_BACKGROUND ||
            level == TRIM_MEMORY_MODERATE ||
            level == TRIM_MEMORY_COMPLETE
        ) {
            AlertDialog.Builder(this)
                .setTitle(R.string.low_memory)
                .setMessage(R.string.low_memory_message)
                .create()
                .show()
        }
    }

    fun invertColor() {
        // The new bitmap has the same size as selectedBitmap, which must be non-null or the !!
        // throws.
        val bmpMonochrome = Bitmap.createBitmap(
            selectedBitmap!!.width, selectedBitmap!!.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmpMonochrome)
        val ma = ColorMatrix()
        // Saturation 0 maps each pixel to a grey value when it is drawn through the filter below.
        ma.setSaturation(0f)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ma)
        canvas.drawBitmap(selectedBitmap!!, 0f, 0f, paint)
        // A mutable copy is stored, and the same bitmap is published to the shared field.
        selectedBitmap = bmpMonochrome.copy(bmpMonochrome.config, true)
        ScannerConstants.selectedImageBitmap = selectedBitmap
    }

    // These three accessors give the base class the frame, image view and polygon overlay it crops
    // with.
    override fun getHolderImageCrop(): FrameLayout {
        return findViewById(R.id.sourceFrame)
    }

    override fun getImageView(): ImageView {
        return findViewById(R.id.sourceImageView)
    }

    override fun getPolygonView(): PolygonView {
        return findViewById(R.id.polygonView)
    }

    override fun showProgressBar() {
        progress.visibility = View.VISIBLE
        // A Lottie load failure is logged through Helper instead of being thrown.
        progress.setFailureListener { t ->
            Helper.showLog(
                t.message.toString()
            )
        }
        progress.playAnimation()
    }

    override fun hideProgressBar() {
        progress.visibility = View.GONE
        progress.pauseAnimation()
        // The buttons unlock only once the cropper has finished loading.
        next.isEnabled = true
        rotate.isEnabled = true
        discard.isEnabled = true
    }

    override fun showError(errorType: CropperErrorType?) {
        // Shows the enum constant's name as the message; errorType must not be null.
        Helper.showToast(errorType!!.name)
    }

    override fun getBitmapImage(): Bitmap {
        // The base class crops this bitmap, which is why handleRotation replaces it before calling
        // startCropping.
        return ScannerConstants.selectedImageBitmap
    }

    override fun onDestroy() {
        unregisterComponentCallbacks(this)
        cropHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Back goes through the same confirmation as the back and discard buttons.
    override fun onBackPressed() {
        confirmToExitDialog()
    }

    override fun onAdClosed() {

        // Completes the rotation that the ad delayed.
        if (fromClick == "rotate_btn"){
            rotateImageFun()
        }

        // A new interstitial is built for the next trigger only after one was shown from a click.
        if (Helper.showAds() && fromClick != "") {
            facebookInterstitial = if (prefHelper.otherInterstitial != ""){
                FacebookInterstitial(this@ImageCropActivity, prefHelper.otherInterstitial, prefHelper.otherInterstitialAdmob, prefHelper.priority, this)
            }else{
                FacebookInterstitial(this@ImageCropActivity, getString(R.string.other_interstitial), "", prefHelper.priority, this)
            }

        }

        // Cleared last, so a later close with no click behind it neither rotates nor reloads.
        fromClick = ""

    }
}
