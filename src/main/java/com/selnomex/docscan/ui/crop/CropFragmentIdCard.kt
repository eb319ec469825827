/*
 * Builds a page bitmap from the image file passed in the arguments, shows it, and connects the
 * buttons to listener objects that hold this fragment. handlePendingAction runs whatever
 * pendingAction names, then resets it to "" and sets adShowing back to false. It is called from
 * onAdFailed, onPurchased, a failed interstitial call, and the observer of adShowing. paddedBitmap
 * stays unmarked while currentBitmap may carry the watermark, so removing the watermark just
 * switches back. The watermark text also lives in the activity-scoped WatermarkViewModel, so it
 * carries over to the next page.
 */
package com.selnomex.docscan.ui.crop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.adapter.PdfActionClickListener
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.binding.SubscriptionLayoutBinding
import app.binding.WatermarkDialogBinding
import app.camera.LanguageHelper
import app.crop.coroutines.CropIdCardBackPressedCallback
import app.crop.coroutines.CropIdCardReadyObserver
import app.crop.coroutines.CropIdCardSaveCoroutine
import app.premium.ui.ClickListener
import app.premium.ui.MultiClickListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.premium.ui.ScanFragmentObserver
import app.ui.AnalyticsLogger
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.mediation.nativeAds.a_2
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import id.zelory.compressor.determineImageRotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import java.io.File

/**
 * The page of one ID card (or passport page): the captured card on a white page, an optional
 * watermark, and save, which writes the page into the document folder and opens the editor.
 * Crop opens the corner screen of the card, retake the camera for it.
 */
class CropFragmentIdCard : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {

    @JvmField
    var binding: SubscriptionLayoutBinding? = null
    /**
     * Set in onAttach. The host must be an Activity.
     */
    internal lateinit var activity: Activity
    val TAG = "CropFragmentIdCard"
    var documentDirectory: String? = null
    var originalImagePath: String? = null

    /** The card on its page, without watermark. */
    @JvmField
    var paddedBitmap: Bitmap? = null

    /** What the page shows and save writes: paddedBitmap, watermarked when watermarkApplied. */
    @JvmField
    var currentBitmap: Bitmap? = null

    @JvmField
    var watermarkText = "watermark"

    @JvmField
    var watermarkApplied = false

    /**
     * This holds the Lazy itself, not the model, so the code reads it through .value. Being
     * activity-scoped, it is shared with the activity's other fragments.
     */
    @JvmField
    val watermarkViewModel = activityViewModels<WatermarkViewModel>()
    private val viewModel: PremiumViewModel by activityViewModels()

    /** Tap gate of every button; postponeAdCheck clears it for 800 ms. */
    @JvmField
    var canShowAd = true

    /** False while a save runs, so save, retake and back wait for it. */
    @JvmField
    var loadingFailed = true

    /** The action a tap stored, run by handlePendingAction after the ad or premium offer. */
    @JvmField
    var pendingAction = ""

    private val analyticsLogger by lazy { AnalyticsLogger() }

    companion object {
        const val NONE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Non-null until onDestroyView. The !! uses that follow assume the view still exists.
        binding = SubscriptionLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsLogger.logEvent(activity, "FragmentCropIdCard")
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        // When the file cannot be decoded, both bitmaps stay null and the page shows nothing.
        val bitmap = BitmapFactory.decodeFile(originalImagePath)
        if (bitmap != null) {
            // determineImageRotation turns the card upright using its EXIF orientation. For
            // example, a 1200×800 card is scaled to 600×400 and framed by 300 px, which gives a
            // 1200×1000 page.
            val card = determineImageRotation(File(originalImagePath!!), bitmap)
            // The card takes half of its own size, with a quarter of its width as white margin
            // on every side, as each side of a two-sided card does.
            paddedBitmap = CropFragmentIdCardMulti.addBorder(
                CropFragmentIdCardMulti(),
                CropFragmentIdCardMulti.scaleBitmap(card, card.width / 2, card.height / 2),
                card.width / 4
            )
            // The page starts out unmarked.
            currentBitmap = paddedBitmap
            // A watermark set earlier in this session is applied again.
            val text = watermarkViewModel.value.watermarkText
            // An empty shared text means no watermark. The watermark is drawn on a copy, so
            // paddedBitmap stays clean for later removal.
            if (text != "") {
                watermarkText = text
                currentBitmap = drawWatermark(text, paddedBitmap!!)
                watermarkApplied = true
                // The title and icon switch to their "remove" form, so the same control works as a
                // toggle.
                binding!!.titleText.text = activity.getString(R.string.remove_watermark)
                binding!!.closeIcon.setImageResource(R.drawable.ic_removewatermark)
            }
            binding!!.iconView.setImageBitmap(currentBitmap)
        }

        viewModel.adShowing.observe(viewLifecycleOwner, ScanFragmentObserver(2, CropIdCardReadyObserver(this)))

        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding!!.contentLayout,
                binding!!.frameContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }
        // INVISIBLE keeps the button's space in the layout. Its click listener is still set below.
        if (MyApp.prefHelper.isAppPurchased) {
            binding!!.contentBinding.premiumButton.visibility = View.INVISIBLE
        }
        binding!!.contentBinding.premiumButton.setOnClickListener { showPromoDialog() }
        binding!!.contentBinding.backButton.setOnClickListener(m_2(this, 7))
        binding!!.contentBinding.acceptButton.setOnClickListener(ClickListener(this, 4))
        binding!!.footerLayout.setOnClickListener(ClickListener(this, 4))
        binding!!.headerLayout.setOnClickListener(d_2(this, 10))
        binding!!.toolbarLayout.setOnClickListener(a_2(this, 5))
        binding!!.buttonLayout.setOnClickListener(ButtonClickListener(this, 6))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, CropIdCardBackPressedCallback(this))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Blocks the buttons for 800 ms. */
    fun postponeAdCheck() {
        // Taps that arrive within the 800 ms after this call are refused. A later call starts a
        // new 800 ms window.
        canShowAd = false
        Handler(Looper.getMainLooper()).postDelayed({ canShowAd = true }, 800L)
    }

    fun handlePendingAction() {
        when (pendingAction) {
            "getCroppedImage3" -> {
                // The progress bar is shown on the main thread before the save starts on IO. The
                // save runs in the view's scope, so it is cancelled with the view.
                binding!!.progressBar.visibility = View.VISIBLE
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    CropIdCardSaveCoroutine(this@CropFragmentIdCard).execute()
                }
            }

            "adWaterMark" -> {
                // The first tap opens the dialog, filled with the last text. The second tap
                // removes the watermark.
                if (!watermarkApplied) {
                    val dialogBinding = WatermarkDialogBinding.inflate(layoutInflater)
                    val dialog = Dialog(activity, R.style.DialogCustomTheme)
                    dialog.setContentView(dialogBinding.root)
                    dialogBinding.watermarkEditText.setText(watermarkText)
                    // Focus brings up the keyboard, which adjustSoftInput hides again.
                    dialogBinding.watermarkEditText.requestFocus()
                    dialogBinding.saveButton.setOnClickListener(MultiClickListener(dialogBinding, this, dialog, 2))
                    dialogBinding.cancelButton.setOnClickListener(PdfActionClickListener(dialog, 2, this))
                    dialog.show()
                } else {
                    // Clearing the shared text stops the watermark being reapplied when this
                    // screen or the next one is created.
                    watermarkViewModel.value.watermarkText = ""
                    watermarkApplied = false
                    currentBitmap = paddedBitmap
                    binding!!.iconView.setImageBitmap(currentBitmap)
                    binding!!.titleText.text = activity.getString(R.string.add_watermark)
                    binding!!.closeIcon.setImageResource(R.drawable.ic_watermark)
                }
            }

            "cropImage" -> navigate(R.id.action_cropFragmentIdCard_to_cropFragmentSingleIdCard)

            "retake" -> navigate(R.id.action_cropFragmentIdCard_to_retakeFragmentIdCard)

            "onBackClick" -> {
                // The captured card is dropped, and its folder too when nothing else is in it.
                val directory = File(documentDirectory.toString())
                // listFiles is read before the image is deleted, so a size of 1 means the image
                // was the only file and the folder is then empty. A null list leaves the folder in
                // place.
                if (directory.exists()) {
                    val files = directory.listFiles()
                    File(originalImagePath.toString()).delete()
                    if (files != null && files.size == 1) directory.delete()
                }
                try {
                    // The guard keeps a repeated call from popping twice. Inclusive false keeps
                    // allDocumentsFragment on the stack as the screen shown.
                    if (findNavController().currentDestination?.id == R.id.cropFragmentIdCard) {
                        findNavController().popBackStack(R.id.allDocumentsFragment, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reset after every branch, including strings that match no branch.
        pendingAction = ""
        viewModel.adShowing.value = false
    }

    /** Opens the screen of actionId with this card's folder and file. */
    private fun navigate(actionId: Int) {
        try {
            // Passes on the same two argument keys this screen reads in onViewCreated.
            if (findNavController().currentDestination?.id == R.id.cropFragmentIdCard) {
                findNavController().navigate(
                    actionId,
                    bundleOf("documentDirectory" to documentDirectory, "originalImageFilePath" to originalImagePath)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A copy of bitmap with text written across it diagonally, row after row. */
    fun drawWatermark(text: String, bitmap: Bitmap): Bitmap {
        // A mutable ARGB_8888 copy, so the source bitmap is left untouched.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(activity, R.color.watermark)
        paint.textSize = 25f * resources.displayMetrics.density
        // Gap between words in a row: the text width plus two text sizes. For example, 200 px of
        // text at a 75 px size gives a step of 350 px.
        val step = paint.measureText(text) + paint.textSize * 2
        // Rotating -45° around the centre makes the rows run diagonally.
        canvas.rotate(-45f, result.width / 2f, result.height / 2f)
        // The grid reaches past every edge by half of width plus height, so the rotated rows still
        // cover the corners. For example, on a 1200×1000 page rows run from y -1100 to 2100.
        val reach = (result.width + result.height).toFloat()
        var y = -reach / 2
        while (y < result.height + reach / 2) {
            var x = -reach / 2
            while (x < result.width + reach / 2) {
                canvas.drawText(text, x, y, paint)
                x += step
            }
            // Rows are four text sizes apart, for example 300 px at a 75 px size.
            y += paint.textSize * 4
        }
        return result
    }

    /** Hides the keyboard the watermark dialog opened. */
    fun adjustSoftInput() {
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // requireView throws when the fragment has no view.
        keyboard.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    fun openInterstitialAd() {
        try {
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding!!.emptyState.root,
                this,
                MyApp.prefHelper.counterPdfAdmobI.toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            // If showing the ad throws, the stored action runs straight away.
            handlePendingAction()
            e.printStackTrace()
        }
    }

    fun showPromoDialog() {
        try {
            // Any failure while opening the dialog is printed, and nothing else happens.
            OptionsDialog(activity, MyApp.prefHelper.typePremium, this, viewModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdFailed() {
        handlePendingAction()
    }

    override fun onAdShow() {
        // Cleared again by handlePendingAction once the stored action has run.
        viewModel.adShowing.value = true
    }

    override fun onPurchased() {
        handlePendingAction()
    }
}
