/*
 * Shows the merged front-and-back ID card image for review and offers watermark, retake, edit,
 * back and accept actions. On view creation the arguments are read first, then both image files
 * are decoded and merged on an IO coroutine by idCardMergeJob, and only then are the listeners
 * attached. Each button stores an action name in pendingAction and opens either the premium
 * options dialog or an interstitial ad. The ad and purchase callbacks then call
 * dispatchPendingAction, which runs that action and clears the name. The @JvmField state is shared
 * with the helper classes that are handed this fragment, such as IdCardResultCallback,
 * IdCardCropSaver and DialogClickListener.
 */
package com.selnomex.docscan.ui.crop

import app.ui.AnalyticsLogger
import app.camera.LanguageHelper
import app.binding.CropBinding
import app.binding.WatermarkDialogBinding
import app.premium.ui.DialogClickListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.crop.coroutines.CropDialogShowListener
import app.crop.coroutines.IdCardBackCallback
import app.crop.coroutines.IdCardCropSaver
import app.crop.coroutines.idCardMergeJob
import app.crop.coroutines.IdCardResultCallback
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.adapter.RateUsClickListener
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Both onAdFailed and onPurchased end in dispatchPendingAction, so a failed ad and a completed
 * purchase lead to the same queued action.
 */
class CropFragmentIdCardMulti : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {
    lateinit var binding: CropBinding
    /**
     * Set in onAttach by casting the context, so a host that is not an Activity throws
     * ClassCastException there. Reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activity: Activity
    @JvmField
    val TAG = "CropFragmentIdCardMulti"
    var documentDirectory: String? = null
    var originalImageFilePath: String? = null
    var originalImageFilePath2: String? = null
    /**
     * Built from originalImageFilePath.toString(), so a missing argument gives File("null") rather
     * than null, and the field is non-null once retrieveData has run.
     */
    var originalImageFile: File? = null
    @JvmField
    var displayedBitmap: Bitmap? = null
    @JvmField
    var watermarkReady = false
    /**
     * Holds one of the five names matched in dispatchPendingAction, or the empty string when
     * nothing is queued. It is reset to empty after every dispatch.
     */
    @JvmField
    var pendingAction: String = ""
    internal val watermarkViewModel by activityViewModels<WatermarkViewModel>()
    /**
     * Cleared for clickDelayMillis by debounceClicks, and set back to true when the watermark
     * dialog is dismissed.
     */
    @JvmField
    var isClickEnabled = true
    /**
     * Set to false on accept when the app is not purchased. Within this class it is set back to
     * true only if starting the save throws.
     */
    @JvmField
    var isReady = true
    val clickDelayMillis = 800L
    @JvmField
    var watermarkText = "watermark"
    @JvmField
    var pendingBitmap: Bitmap? = null
    val sharedHioICRPVM by activityViewModels<PremiumViewModel>()

    val analyticsLogger by lazy { AnalyticsLogger() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding= CropBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters, because getCombinedCroppedImage reads the paths that retrieveData fills
     * in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsLogger.logEvent(activity,"FragmentIdCropMulti")
        retrieveData()
        getCombinedCroppedImage()
        initEvents()
    }

    private fun retrieveData(){
        // When arguments is null, the this?. calls leave all three paths null.
        arguments.apply {
            documentDirectory = this?.getString("documentDirectory")
            originalImageFilePath = this?.getString("originalImageFilePath")
            originalImageFilePath2 = this?.getString("originalImageFilePath2")
            originalImageFile = File(originalImageFilePath.toString())
        }
    }
    private fun initEvents(){
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and does not pile up if the view is recreated.
        sharedHioICRPVM.resultLiveData.observe(viewLifecycleOwner, IdCardResultCallback(this))

        binding.addWatermark.setOnClickListener {
            if (isClickEnabled) {
                debounceClicks()
                pendingAction = "addWaterMark"
                showAdCounterDialog()
            }
        }

        // The banner is only requested when LanguageHelper.isConsentGiven returns false.
        if (!LanguageHelper.isConsentGiven(activity)) {
            val bannerContainer = binding.bannerAdmobContainer
            BannerAdLoader.loadBannerAdmob(activity,binding.bannerLoadingView, bannerContainer, MyApp.getPrefHelper()._all_banner_admob,
                MyApp.getPrefHelper()._all_banner_admob_loading)
        }
        if (MyApp.getPrefHelper().isAppPurchased) {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
            binding.cropToolbar.removeAdsButton.visibility = View.INVISIBLE
        }
        // This listener neither debounces nor sets pendingAction, so a dispatch triggered from
        // this dialog runs whatever name is already queued, usually the empty one, which matches
        // no branch.
        binding.cropToolbar.removeAdsButton.setOnClickListener { showAdCounterDialog() }
        binding.cropToolbar.backButton.setOnClickListener {
            if (isClickEnabled) {
                debounceClicks()
                pendingAction = "onBackClick"
                // Back goes through an interstitial ad instead of the premium dialog.
                showInterstitialAd()
            }
        }
        // The system back gesture is routed to IdCardBackCallback, which receives this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, IdCardBackCallback(this))

        binding.retakeFile.setOnClickListener {
            if (isClickEnabled) {
                debounceClicks()
                pendingAction = "retake"
                showAdCounterDialog()
            }
        }
        binding.editImage.setOnClickListener {
            if (isClickEnabled) {
                debounceClicks()
                pendingAction = "editImage"
                showAdCounterDialog()
            }
        }
        // Unlike the other buttons, accept does not check isClickEnabled or debounce.
        binding.ivAccept.setOnClickListener {
            pendingAction = "getCroppedImage3"
            if (!MyApp.getPrefHelper().isAppPurchased) isReady= false
            showAdCounterDialog()
        }
    }
    companion object{
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun addBorder(multi: CropFragmentIdCardMulti, originalBitmap: Bitmap, borderWidth: Int): Bitmap {
            val borderSize = 2 * borderWidth
            val updatedWidth = originalBitmap.width + borderSize
            val updatedHeight = originalBitmap.height + borderSize
            val updatedBitmap = Bitmap.createBitmap(updatedWidth, updatedHeight, originalBitmap.config)
            val canvas = Canvas(updatedBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(originalBitmap, borderWidth.toFloat(), borderWidth.toFloat(), null)
            return updatedBitmap
        }

        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int):Bitmap {
                val width = bitmap.width
                val height = bitmap.height

                val scaleX = newWidth.toFloat() / width
                val scaleY = newHeight.toFloat() / height

                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)

                val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
                bitmap.recycle() // Free the memory of the original bitmap
                return resizedBitmap
        }
    }
    override fun onAdFailed() {
        // The queued action still runs when no ad could be shown.
        dispatchPendingAction()
    }

    private fun getCombinedCroppedImage(){
        // If either file is missing or cannot be decoded, the result is null and the method does
        // nothing: no progress bar and no merge.
        val originalBitmap1 = BitmapFactory.decodeFile(originalImageFilePath)
        val originalBitmap2 = BitmapFactory.decodeFile(originalImageFilePath2)
        // A fresh BooleanRef, starting false, is passed into idCardMergeJob.
        val navigateCancelled = Ref.BooleanRef()
        if (originalBitmap1!=null && originalBitmap2!=null && originalImageFile!=null){
            binding.progressBar.visibility = View.VISIBLE

            // Launched in the view's lifecycle scope, so the merge job is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = { idCardMergeJob(this@CropFragmentIdCardMulti, originalBitmap1, originalBitmap2, navigateCancelled) })
        }
    }

    /**
     * Copies the bitmap onto a new one of the same size and config, rotates the canvas 45 degrees
     * about its top-left corner, and draws a grid of the text over it. The text size is 25dp, for
     * example 50px at density 2.
     */
    fun tileWatermark(watermarkText: String?, bitmap: Bitmap): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val density = resources.displayMetrics.density
        val textSize = 25f * density
        val watermarkBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.config)
        val canvas = Canvas(watermarkBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(activity, R.color.watermark)
        paint.textSize = textSize
        val angleInDegrees = 45f
        // Rotate the canvas
        canvas.rotate(angleInDegrees)
        val bounds = Rect()
        paint.getTextBounds("1234567891011", 0, "1234567891011".length, bounds)
        Log.d(TAG, "bounds.width(): ${bounds.width()}")
        // The row spacing is 1.5 times the width of a fixed reference string, with integer
        // truncation; a width of 300 gives 300 + 150 = 450.
        val padding1Y = bounds.width() + (bounds.width() / 2.toFloat()).toInt()
        // The !! throws NullPointerException for a null watermarkText.
        paint.getTextBounds(watermarkText!!, 0, watermarkText.length, bounds)
        Log.d(TAG, "bounds.width(): ${bounds.width()}")
        // Computed from the actual watermark text in the same 1.5-times way, and used below as the
        // column step.
        val padding2X = bounds.width() + (bounds.width() / 2.toFloat()).toInt()
        var x = 0f
        var y: Float

        // Each column draws the text on its axis and repeats it above and below, shifted on every other row
        for (k in 0 until 15) {
            Log.d(TAG, "x: $x")
            y = 0f
            Log.d(TAG, "y: $y")
            canvas.drawText(watermarkText, x, y, paint)
            // The vertical step is padding1Y / 2 using integer division. With padding1Y 450, rows
            // fall at y = 225, 450 and so on going down, and -225, -450 and so on going up.
            y += (padding1Y / 2).toFloat()
            var y1 = (padding1Y / 2).toFloat() * -1
            for (i in 0 until 10) {
                // Even rows are shifted left by half the row spacing, so the grid is staggered
                // rather than square.
                if (i % 2 == 0) {
                    canvas.drawText(watermarkText, (x - padding1Y / 2), y, paint)
                    canvas.drawText(watermarkText, (x - padding1Y / 2), y1, paint)
                } else {
                    canvas.drawText(watermarkText, x, y, paint)
                    canvas.drawText(watermarkText, x, y1, paint)
                }
                y += (padding1Y / 2).toFloat()
                y1 -= (padding1Y / 2).toFloat()
            }
            // A text whose padded width is between 0 and 214 inclusive steps by the reference
            // width instead. So padding2X 150 gives a step of 450, while padding2X 600 steps by
            // 600.
            val addPadding2X = if (padding2X in 0..214) padding1Y else padding2X
            x += addPadding2X
        }
        return watermarkBitmap
    }
    fun getWatermarkViewModel(): WatermarkViewModel { return watermarkViewModel }

    // Blocks further clicks until the delay has passed
    fun debounceClicks() {
        isClickEnabled = false
        // The re-enable is posted to the main looper, so it runs on the UI thread even if
        // debounceClicks is called elsewhere.
        Handler(Looper.getMainLooper()).postDelayed({ isClickEnabled = true }, clickDelayMillis)
    }
    override fun onPurchased() { dispatchPendingAction() }

    fun showInterstitialAd() {
        Log.d(TAG, "openAD: AD")
        try {
            val interstitialId = MyApp.getPrefHelper().counterPdfAdmobI.toString()
            val isLoading = MyApp.getPrefHelper()._Counter_int_loading
            // This fragment is passed as the InterstitialCallback, so the ad's outcome comes back
            // through onAdShow or onAdFailed.
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding.interstitialLoadingView.root as ConstraintLayout,
                this,
                interstitialId,
                "other",
                isLoading
            )
        }catch (e:Exception){
            // If showing the ad throws, the queued action runs at once, so back navigation still
            // happens.
            dispatchPendingAction()
            e.printStackTrace()
        }
    }
    fun showAdCounterDialog() {
        try {
            // This fragment is passed as the PurchaseCallback, together with the shared
            // PremiumViewModel. If construction throws, the error is only printed and
            // pendingAction stays queued with no dispatch.
            OptionsDialog(
                activity,
                MyApp.getPrefHelper().typePremium,
                this,
                sharedHioICRPVM
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    override fun onAdShow() {
        // Cleared again at the end of dispatchPendingAction.
        sharedHioICRPVM.adShowing.value = true
    }

    // Runs the action that was queued before the ad or the premium dialog
    fun dispatchPendingAction() {
        // The when has no else branch, so the empty name or any unknown name runs nothing but
        // still goes through the reset below.
        when (pendingAction) {
            "addWaterMark" -> {
                val dialogBinding=WatermarkDialogBinding.inflate(layoutInflater)
                val dialog= Dialog(activity, R.style.DialogCustomTheme)
                dialog.setContentView(dialogBinding.root)
                dialogBinding.watermarkEditText.setText(watermarkText)
                dialogBinding.watermarkEditText.requestFocus()
                dialogBinding.saveButton.setOnClickListener(DialogClickListener(dialogBinding,this,dialog,2))
                dialogBinding.cancelButton.setOnClickListener(RateUsClickListener(this,3,dialog))
                dialog.setOnShowListener(CropDialogShowListener())
                // Clicks are re-enabled on dismiss, whether the dialog was saved or cancelled.
                dialog.setOnDismissListener { isClickEnabled = true }

                // watermarkReady acts as a toggle. When it is false, the text dialog is shown.
                // When it is true, the watermark is removed by restoring pendingBitmap, clearing
                // the view model text and resetting the button label and icon.
                if (!watermarkReady) {
                    dialog.show()
                } else {
                    getWatermarkViewModel().text=""
                    watermarkReady = false
                    displayedBitmap = pendingBitmap
                    binding.ivTakenImage.setImageBitmap(displayedBitmap)
                    binding.watermarkText.setText(activity.getString(R.string.add_watermark))
                    binding.waterImage.setImageResource(R.drawable.ic_watermark)
                }
            }
            "onBackClick" -> {
                val directory = File(documentDirectory.toString())
                if (directory.exists()) {
                    // The !! holds because retrieveData always assigns a File. File.delete returns
                    // false without throwing if the file is already gone.
                    originalImageFile!!.delete()
                    originalImageFilePath2?.let { File(it).delete() }
                    // The file list is read after both deletes. An empty list means the images
                    // were the only files, and the directory can be removed.
                    val files = directory.listFiles()
                    if (files != null && files.isEmpty()) directory.delete()
                }
                try {
                    val currentDestination = findNavController().currentDestination
                    // Navigating is skipped unless this fragment is the current destination, since
                    // navigating from the wrong destination throws. popBackStack with inclusive
                    // false keeps allDocumentsFragment on the stack.
                    if (currentDestination != null && currentDestination.id == R.id.cropFragmentIdCardMulti) {
                        findNavController().popBackStack(R.id.allDocumentsFragment, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "retake" -> {
                // The same three keys that retrieveData reads are passed on, so the next screen
                // receives the same directory and image paths.
                val bundleRetake = bundleOf(
                    "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to originalImageFilePath,
                    "originalImageFilePath2" to originalImageFilePath2,
                )
                try {
                    val currentDestination = findNavController().currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.cropFragmentIdCardMulti) {
                        findNavController().navigate(R.id.action_cropFragmentIdCardMulti_to_retakeFragmentIdCardMulti, bundleRetake)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "editImage" -> {
                val bundleEdit = bundleOf( "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to originalImageFilePath,
                    "originalImageFilePath2" to originalImageFilePath2,
                )
                try {
                    val currentDestination = findNavController().currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.cropFragmentIdCardMulti) {
                        findNavController().navigate(R.id.action_cropFragmentIdCardMulti_to_cropFragmentIdCardMultiCard, bundleEdit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "getCroppedImage3" -> {
                try {
                    binding.progressBar.visibility = View.VISIBLE
                    // The catch only covers starting the coroutine. Exceptions thrown inside save
                    // happen later on the IO thread and do not reach it.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = { IdCardCropSaver(this@CropFragmentIdCardMulti).save() })

                } catch (e: Exception) {
                    isReady = true
                    binding.progressBar.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        }
        // Clearing the name means a later callback with no new click runs nothing, and the ad flag
        // is cleared for the shared PremiumViewModel.
        pendingAction = ""
        sharedHioICRPVM.adShowing.value = false
    }

}
