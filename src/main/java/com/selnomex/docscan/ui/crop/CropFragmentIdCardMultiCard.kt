/*
 * Shows the front and back of a two-sided card for review after cropping. The user can flip
 * between the two pages, apply filter presets to each side, and then save, retake, re-crop or go
 * back. Each button tap passes a short debounce gate and stores its action name in pendingAction.
 * The action then runs at once, or only after an interstitial or purchase dialog whose callbacks
 * call handlePendingAction later. handlePendingAction dispatches on that name: it launches filter
 * or save coroutines on a background dispatcher or navigates, then clears the name and the shared
 * ad-showing flag. Paired fields hold per-page state: the unsuffixed ones for page 1, the ones
 * ending in 2 for page 2, selected by pageIndex.
 */
package com.selnomex.docscan.ui.crop

import app.binding.DeleteDialogBinding
import app.binding.CropToolbarBinding
import app.binding.CropIdCardMultiCardBinding
import viewmodel.PremiumViewModel
import app.camera.LanguageHelper
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import app.crop.coroutines.CardToggleListener
import app.crop.coroutines.CropMultiCardAutoFilterCoroutine
import app.crop.coroutines.CropMultiCardFilterCoroutine
import app.crop.coroutines.CropResultListener
import app.crop.coroutines.filterAuto
import app.crop.coroutines.filterMagic
import app.crop.coroutines.filterMagicPreview
import app.crop.coroutines.filterPerfectAltCoroutine
import app.crop.coroutines.filterPerfectCoroutine
import app.crop.coroutines.filterSparkleAltCoroutine
import app.crop.coroutines.filterSparkleCoroutine
import app.crop.coroutines.IdCardBackPressCallback
import app.crop.coroutines.IdCardCropResultHandler
import app.crop.coroutines.saveCroppedImageCoroutine
import org.opencv.core.CvType
import id.zelory.compressor.determineImageRotation
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.ui.AnalyticsLogger
import app.ui.ImageEnhancer
import filters.DocumentFilters
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Acts as its own ad and purchase callback: onAdShow, onAdFailed and onPurchased are the hooks
 * through which those flows report back and resume whatever action was stored in pendingAction.
 */
class CropFragmentIdCardMultiCard : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {

    /**
     * Read from the navigation arguments in onViewCreated and passed on unchanged in every
     * outgoing navigation bundle.
     */
    var documentDirectory:String?=null
    /**
     * Front-side image path (page 1); the back-side path in the next field belongs to page 2.
     */
    var originalImagePath:String?=null
    var originalImagePathBack:String?=null

    /**
     * Built by hand in onCreateView from the inflated layout; every access goes through ?. so
     * calls made without a view do nothing.
     */
    var binding: CropIdCardMultiCardBinding? = null
    /**
     * Assigned in onAttach, so it must not be read before the fragment is attached.
     */
    private lateinit var activity : Activity
    /**
     * The logger is created only on first use, which is the screen event logged at the start of
     * onViewCreated.
     */
    private val processorLazy = lazy { AnalyticsLogger() }

    /**
     * Decoded source bitmaps; the processed pair holds the rotated versions shown as the
     * unfiltered image of each page.
     */
    var originalImage: Bitmap? = null
    var originalImage2: Bitmap? = null
    var processedImage: Bitmap? = null
    var processedImage2 : Bitmap? = null
    /**
     * Last filtered result per page, shown by refreshPageImages only while the matching
     * filterApplied flag is true.
     */
    var filteredImage: Bitmap? = null
    var filteredImage2: Bitmap? = null
    val logTag = "CropFragmentIdCardMulti"
    /**
     * Holds the name of the tapped action between the tap and its execution, which can happen
     * later from an ad or purchase callback; handlePendingAction resets it to an empty string.
     */
    @JvmField
    var pendingAction: String = ""

    /**
     * Debounce gate: taps are ignored while false, and scheduleReadyReset turns it back on after
     * delayMillis.
     */
    @JvmField
    var isReady = true
    /**
     * Set back to true when starting the save coroutine throws.
     */
    @JvmField
    var adReady = true
    /**
     * 800 ms window during which further taps are ignored after a tap is accepted.
     */
    val delayMillis = 800L
    /**
     * 0 + 1 = 1, so the screen opens on page 1 (front); the only other value used is 2 (back).
     */
    var pageIndex = DEFAULT_PAGE_INDEX + 1

    var frontFile: File? = null
    var backFile: File?=null


    /**
     * Per-page flags telling refreshPageImages whether to show the filtered image or the
     * unfiltered processed one; showPageResult clears them.
     */
    var filterApplied = false
    var filterApplied2 = false
    /**
     * Index of the highlighted filter per page (0 original, 1 auto, 2 magic, 3 sparkle, 4
     * perfect), recorded by highlightFilter and replayed when switching pages.
     */
    var selectedFilterIndex = 0
    var selectedFilterIndex2 = 0
    private val filterProcessor = ImageEnhancer()
    /**
     * Preview bitmaps per page used as filter thumbnails by refreshPageImages; until they are set,
     * the thumbnails receive null.
     */
    var autoFilterBitmap: Bitmap? = null
    var perfectFilterBitmap: Bitmap? = null
    var autoFilterBitmap2: Bitmap? = null
    var perfectFilterBitmap2: Bitmap? = null

    /**
     * Activity-scoped, so the adShowing flag and the state LiveData are shared with anything else
     * in the same activity.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Tracks whether the filter strip is open, so the addFilter action toggles between showing and
     * hiding it.
     */
    var filterPopupVisible = false


    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    // Runs the filter named by filterName; unknown names return the bitmap unchanged
    fun applyFilter(bitmap: Bitmap?, filterName: String): Bitmap? {
        // Every branch returns null when bitmap is null, because each one works inside
        // bitmap?.let.
        return when (filterName) {
            "filterAuto" -> bitmap?.let {
                // Utils.bitmapToMat fills the Mat with the bitmap's pixels, so the type given here
                // does not decide the channel layout of the result.
                val mat = Mat(it.width, it.height, CvType.CV_8UC1)
                Utils.bitmapToMat(it, mat, false)
                // rtype -1 keeps the depth, alpha 1.0 keeps the scale, and beta 40.0 adds 40 to
                // every channel with saturation; for example, a value of 100 becomes 140 and 230
                // clips to 255.
                mat.convertTo(mat, -1, 1.0, 40.0)
                // RGB_565 stores no alpha, so any transparency in the input is lost in the output
                // bitmap.
                val result = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.RGB_565)
                Utils.matToBitmap(mat, result, false)
                // The native Mat memory is freed by hand; the returned bitmap keeps its own copy
                // of the pixels.
                mat.release()
                result
            }
            "filterPerfect" -> bitmap?.let { DocumentFilters.perfect(it) }
            "filterMagic" -> bitmap?.let { filterProcessor.enhanceDocument(it) }
            "B&W" -> bitmap?.let {
                val mat = Mat(it.width, it.height, CvType.CV_8UC1)
                Utils.bitmapToMat(it, mat, false)
                Imgproc.cvtColor(mat, mat, 7)
                // A 5 by 5 median blur removes speckle noise before thresholding, so isolated dots
                // do not turn into black specks.
                Imgproc.medianBlur(mat, mat, 5)
                // Each pixel becomes 255 if it is above the mean of its 15 by 15 neighbourhood
                // minus 15, and 0 otherwise; for example, with a neighbourhood mean of 120 the cut
                // is 105, so 110 turns white and 100 turns black.
                Imgproc.adaptiveThreshold(mat, mat, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, 15.0)
                val result = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.RGB_565)
                Utils.matToBitmap(mat, result, false)
                mat.release()
                result
            }
            "Grayscale" -> bitmap?.let { filterProcessor.grayscale(it) }
            else -> bitmap
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding class is not inflated directly; the layout is inflated here and the binding
        // is built from views found by id.
        val view = inflater.inflate(R.layout.fragment_crop_multi_card, container, false)

        // Looks up a view of the inflated layout and fails when the layout lacks it
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val addFilter = requireChild<LinearLayout>(R.id.addFilter)
        val backImage = requireChild<ImageView>(R.id.backImage)
        val bannerAdmobContainer = requireChild<FrameLayout>(R.id.bannerAdmobContainer)
        // The results of these lookups are not kept, but the calls still make the fragment fail at
        // once if the layout lacks those views.
        requireChild<RelativeLayout>(R.id.bannerHolder)
        val bannerLoadingView = requireChild<RelativeLayout>(R.id.bannerLoadingView)
        val cropImage = requireChild<LinearLayout>(R.id.cropImage)
        val cropToolbar = CropToolbarBinding.bind(requireChild<View>(R.id.cropToolbar))
        val filterAuto = requireChild<ImageView>(R.id.filterAuto)
        val filterHolder = requireChild<HorizontalScrollView>(R.id.filterHolder)
        val filterMagic = requireChild<ImageView>(R.id.filterMagic)
        val filterOriginal = requireChild<ImageView>(R.id.filterOriginal)
        val filterPerfect = requireChild<ImageView>(R.id.filterPerfect)
        val filterSparkle = requireChild<ImageView>(R.id.filterSparkle)
        requireChild<LinearLayout>(R.id.holder)
        // The interstitial loading area is wrapped by DeleteDialogBinding.bindAdViews; openAd
        // later passes it to the interstitial shower.
        val interstitialLoadingView = DeleteDialogBinding.bindAdViews(requireChild<View>(R.id.interstitialLoadingView))
        val ivAccept = requireChild<LinearLayout>(R.id.ivAccept)
        val ivTakenImage = requireChild<ImageView>(R.id.ivTakenImage)
        val nextImage = requireChild<ImageView>(R.id.nextImage)
        requireChild<LinearLayout>(R.id.pagesLayout)
        val progressBar = requireChild<ProgressBar>(R.id.progressBar)
        val retakeFile = requireChild<LinearLayout>(R.id.retakeFile)
        val textAuto = requireChild<TextView>(R.id.textAuto)
        val textMagic = requireChild<TextView>(R.id.textMagic)
        val textOriginal = requireChild<TextView>(R.id.textOriginal)
        val textPages = requireChild<TextView>(R.id.textPages)
        val textPerfect = requireChild<TextView>(R.id.textPerfect)
        val textSparkle = requireChild<TextView>(R.id.textSparkle)
        requireChild<TextView>(R.id.watermarkText)

        // The cast requires the layout root to be a RelativeLayout and throws otherwise.
        val root = view as RelativeLayout
        // The constructor arguments are positional, so their order must match the binding's
        // constructor exactly.
        binding = CropIdCardMultiCardBinding(
            root,
            addFilter,
            backImage,
            bannerAdmobContainer,
            bannerLoadingView,
            cropImage,
            cropToolbar,
            filterAuto,
            filterHolder,
            filterMagic,
            filterOriginal,
            filterPerfect,
            filterSparkle,
            interstitialLoadingView,
            ivAccept,
            ivTakenImage,
            nextImage,
            progressBar,
            retakeFile,
            textAuto,
            textMagic,
            textOriginal,
            textPages,
            textPerfect,
            textSparkle
        )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        processorLazy.value.logEvent(activity, "FragmentCropMultiCard")

        // Keys must match those that onBackClick writes, so navigating back and forth keeps
        // passing the same three values.
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        originalImagePathBack = arguments?.getString("originalImageFilePath2")

        // If an argument is missing, toString on the null path yields the text "null", so the File
        // objects are never null themselves.
        frontFile = File(originalImagePath.toString())
        backFile = File(originalImagePathBack.toString())

        // BitmapFactory.decodeFile returns null when the path is missing or cannot be decoded,
        // which the check below guards against.
        originalImage = BitmapFactory.decodeFile(originalImagePath)
        originalImage2 = BitmapFactory.decodeFile(originalImagePathBack)

        // Rotation and the first display happen only when both sides decoded; otherwise the image
        // view and page label stay as the layout defines them.
        if (originalImage != null && originalImage2 != null) {

            processedImage = determineImageRotation(frontFile!!, originalImage!!)
            frontFile = File(originalImagePath.toString())
            binding?.ivTakenImage?.setImageBitmap(processedImage)

            processedImage2 = determineImageRotation(backFile!!, originalImage2!!)
            backFile = File(originalImagePathBack.toString())
            // The label is shown as the current page out of two; at start pageIndex is 1, giving
            // "1 / 2".
            binding?.textPages?.setText("$pageIndex / 2")

        }
        // Both handlers are registered under the same request key, add_note.
        setFragmentResultListener("add_note", IdCardCropResultHandler(this))
        setFragmentResultListener("add_note", CropResultListener(this))

        // The banner is requested only when LanguageHelper.isConsentGiven returns false; the !!
        // calls throw if the binding is gone.
        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding?.bannerLoadingView!!,
                binding?.bannerAdmobContainer!!,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }

        // CardToggleListener receives each change of the shared state and is removed automatically
        // when the view lifecycle ends.
        viewModel.state.observe(viewLifecycleOwner, Observer(CardToggleListener(this)))

        // Page switching always runs at once and is never routed through an ad.
        binding?.backImage?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "backImage"
                handlePendingAction()
            }
        }

        binding?.nextImage?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "nextImage"
                handlePendingAction()
            }
        }

        // The premium button is hidden for buyers but still clickable; its handler checks isReady
        // without starting the debounce window.
        if (MyApp.prefHelper.isAppPurchased) binding?.cropToolbar?.premiumButton?.setVisibility(View.INVISIBLE)
        binding?.cropToolbar?.premiumButton?.setOnClickListener {
            if (isReady) {
                loadNativeAd()
            }
        }

        // For non-buyers the action runs only after the interstitial reports back through
        // onAdFailed, or directly if openAd itself throws.
        binding?.cropToolbar?.backButton?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "onBackClick"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        // Bound to the view lifecycle, so the back callback is removed when the view is destroyed
        // and does not outlive it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            IdCardBackPressCallback(this)
        )

        binding?.cropImage?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "cropImage"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }


        binding?.retakeFile?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "retakeFile"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        // Opening or closing the filter strip and resetting to the original image are never gated
        // by an ad.
        binding?.addFilter?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "addFilter"
                handlePendingAction()
            }
        }

        binding?.filterOriginal?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "filterOriginal"
                handlePendingAction()
            }
        }

        binding?.filterAuto?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "filterAuto"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        binding?.filterMagic?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "filterMagic"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        binding?.filterSparkle?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "filterSparkle"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        binding?.filterPerfect?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "filterPerfect"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

        // The accept button stores "getCroppedImage3", the name that handlePendingAction maps to
        // the save coroutine.
        binding?.ivAccept?.setOnClickListener {
            if (isReady) {
                scheduleReadyReset()
                pendingAction = "getCroppedImage3"
                if (MyApp.prefHelper.isAppPurchased) handlePendingAction() else openAd()
            }
        }

    }

    /**
     * If the interstitial cannot be shown, the stored action runs anyway, so the user's tap is not
     * lost.
     */
    override fun onAdFailed() {
        handlePendingAction()
    }

    /**
     * Records the index for the current page first (nothing is recorded when pageIndex is neither
     * 1 nor 2), then repaints all five filter buttons.
     */
    fun highlightFilter(filterType: Int) {
        if(pageIndex ==1){
            selectedFilterIndex =filterType
        }else if(pageIndex ==2){
            selectedFilterIndex2 =filterType
        }

        // Each case marks one button with the selected stroke and blue label and resets the other
        // four; an index outside 0 to 4 is still recorded but repaints nothing.
        when (filterType) {
            0 -> {
                binding?.filterOriginal?.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding?.textOriginal?.setBackgroundResource(R.color.blueSelected)
                binding?.filterAuto?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textAuto?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterMagic?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textMagic?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterSparkle?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textSparkle?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterPerfect?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textPerfect?.setBackgroundResource(R.drawable.black_grad)
            }
            1 -> {
                binding?.filterAuto?.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding?.textAuto?.setBackgroundResource(R.color.blueSelected)
                binding?.filterOriginal?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textOriginal?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterMagic?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textMagic?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterSparkle?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textSparkle?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterPerfect?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textPerfect?.setBackgroundResource(R.drawable.black_grad)
            }
            2 -> {
                binding?.filterMagic?.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding?.textMagic?.setBackgroundResource(R.color.blueSelected)
                binding?.filterOriginal?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textOriginal?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterAuto?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textAuto?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterSparkle?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textSparkle?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterPerfect?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textPerfect?.setBackgroundResource(R.drawable.black_grad)
            }
            3 -> {
                binding?.filterSparkle?.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding?.textSparkle?.setBackgroundResource(R.color.blueSelected)
                binding?.filterOriginal?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textOriginal?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterAuto?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textAuto?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterMagic?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textMagic?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterPerfect?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textPerfect?.setBackgroundResource(R.drawable.black_grad)
            }
            4 -> {
                binding?.filterPerfect?.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding?.textPerfect?.setBackgroundResource(R.color.blueSelected)
                binding?.filterOriginal?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textOriginal?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterAuto?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textAuto?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterMagic?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textMagic?.setBackgroundResource(R.drawable.black_grad)
                binding?.filterSparkle?.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding?.textSparkle?.setBackgroundResource(R.drawable.black_grad)
            }
        }
    }

    /**
     * Resets the current page to its unfiltered image: highlights Original, shows the processed
     * bitmap, stores it as the page's filtered image and clears the page's filterApplied flag.
     */
    fun showPageResult() {
        when (pageIndex) {
            1 -> {
                // The progress bar is shown and hidden within the same synchronous call, because
                // no work runs in the background here.
                binding?.progressBar?.setVisibility(View.VISIBLE)
                scheduleReadyReset()
                highlightFilter(0)
                binding?.ivTakenImage?.setImageBitmap(processedImage)
                filteredImage = processedImage
                filterApplied = false
                binding?.progressBar?.setVisibility(View.GONE)
            }
            2 -> {
                binding?.progressBar?.setVisibility(View.VISIBLE)
                scheduleReadyReset()
                highlightFilter(0)
                binding?.ivTakenImage?.setImageBitmap(processedImage2)
                filteredImage2 = processedImage2
                filterApplied2 = false
                binding?.progressBar?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A new Handler is posted for each call, so overlapping calls each re-enable the gate when
     * their own 800 ms run out; the earliest one wins.
     */
    fun scheduleReadyReset(){
        isReady = false
        Handler(Looper.getMainLooper()).postDelayed(
            { isReady = true },
            delayMillis
        )
    }

    /**
     * Runs the action named in pendingAction for the current page, then clears the name and sets
     * adShowing to false; an empty or unknown name only does that cleanup.
     */
    fun handlePendingAction() {
        when (pendingAction) {
            "getCroppedImage3" -> {
                // The catch only sees failures thrown while starting the coroutine; the save
                // itself runs on Dispatchers.Default inside viewLifecycleOwner's scope and is
                // cancelled if the view is destroyed.
                try {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                        block = { saveCroppedImageCoroutine(this@CropFragmentIdCardMultiCard) }
                    )
                } catch (e: Exception) {
                    adReady = true
                    binding?.progressBar?.setVisibility(View.GONE)
                    e.printStackTrace()
                }
            }

            "filterSparkle" -> {
                // Page 1 and page 2 start different coroutines, each of which receives the
                // fragment and works on that page's fields.
                if (pageIndex == 1) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    // The highlight is set before the filter runs, so the selected button changes
                    // even while the result is still being computed.
                    scheduleReadyReset()
                    highlightFilter(3)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterSparkleCoroutine(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        // On failure to start, the page falls back to its unfiltered processed
                        // bitmap.
                        binding?.ivTakenImage?.setImageBitmap(processedImage)
                        e.printStackTrace()
                    }
                } else if (pageIndex == 2) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(3)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterSparkleAltCoroutine(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage2)
                        e.printStackTrace()
                    }
                }
            }

            "filterMagic" -> {
                if (pageIndex == 1) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(2)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterMagic(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage)
                        e.printStackTrace()
                    }
                } else if (pageIndex == 2) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(2)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterMagicPreview(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage2)
                        e.printStackTrace()
                    }
                }
            }

            "filterPerfect" -> {
                if (pageIndex == 1) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(4)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterPerfectCoroutine(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage)
                        e.printStackTrace()
                    }
                } else if (pageIndex == 2) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(4)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterPerfectAltCoroutine(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage2)
                        e.printStackTrace()
                    }
                }
            }

            "filterAuto" -> {
                if (pageIndex == 1) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(1)
                    try {
                        // Page 1 uses the CropMultiCardAutoFilterCoroutine object and page 2 uses
                        // the filterAuto function, both started on the background dispatcher.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { CropMultiCardAutoFilterCoroutine(this@CropFragmentIdCardMultiCard).execute() }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage)
                        e.printStackTrace()
                    }
                } else if (pageIndex == 2) {
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    scheduleReadyReset()
                    highlightFilter(1)
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                            block = { filterAuto(this@CropFragmentIdCardMultiCard) }
                        )
                    } catch (e: Exception) {
                        binding?.ivTakenImage?.setImageBitmap(processedImage2)
                        e.printStackTrace()
                    }
                }
            }

            "addFilter" -> {
                // Opening the strip also starts CropMultiCardFilterCoroutine; closing it only
                // hides the strip and starts nothing.
                if (!filterPopupVisible) {
                    binding?.filterHolder?.setVisibility(View.VISIBLE)
                    filterPopupVisible = true
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default,
                        block = { CropMultiCardFilterCoroutine(this@CropFragmentIdCardMultiCard).execute() }
                    )

                } else {
                    filterPopupVisible = false
                    binding?.filterHolder?.setVisibility(View.GONE)
                }


            }

            "backImage" -> {
                // Switches to the front page and shows its unfiltered image first;
                // refreshPageImages then replaces it with the filtered image if one was applied
                // and restores the thumbnails and highlight.
                pageIndex = 1
                binding?.textPages?.setText("$pageIndex / 2")
                binding?.ivTakenImage?.setImageBitmap(processedImage)
                refreshPageImages()

            }

            "nextImage" -> {
                // Same as the previous branch for the back page; pageIndex 2 also makes later
                // filter and crop actions use the ...2 fields and the back path.
                pageIndex = 2
                binding?.textPages?.setText("$pageIndex / 2")
                binding?.ivTakenImage?.setImageBitmap(processedImage2)
                refreshPageImages()

            }

            "filterOriginal" -> {
                // Original is not a computed filter; it simply restores the unfiltered image of
                // the current page.
                showPageResult()
            }

            "onBackClick" -> {
                // All three arguments are passed back, so the previous screen can rebuild both
                // sides.
                val parameters = arrayOf(
                    "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to originalImagePath,
                    "originalImageFilePath2" to originalImagePathBack
                )
                val bundle = bundleOf(*parameters)


                try {
                    // Navigating only while this fragment is the current destination stops a late
                    // or repeated call from firing the action from another screen, where
                    // NavController would throw.
                    if (findNavController().currentDestination != null &&
                        findNavController().currentDestination!!.id == R.id.cropFragmentIdCardMultiCard
                    ) {
                        findNavController().navigate(
                            R.id.action_cropFragmentIdCardMultiCard_to_cropFragmentIdCardMulti,
                            bundle
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            "cropImage" -> {

                // Only the current side's path is sent, always under the key
                // originalImageFilePath, so the single-image screen does not need to know which
                // side it received.
                if (pageIndex == 1){
                    val parameters = arrayOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to originalImagePath
                    )
                    val bundle = bundleOf(*parameters)


                    try {
                        if (findNavController().currentDestination != null &&
                            findNavController().currentDestination!!.id == R.id.cropFragmentIdCardMultiCard
                        ) {
                            findNavController().navigate(
                                R.id.action_cropFragmentIdCardMultiCard_to_cropFragmentMultiCardSingle,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (pageIndex == 2){
                    val parameters = arrayOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to originalImagePathBack
                    )
                    val bundle = bundleOf(*parameters)


                    try {
                        if (findNavController().currentDestination != null &&
                            findNavController().currentDestination!!.id == R.id.cropFragmentIdCardMultiCard
                        ) {
                            findNavController().navigate(
                                R.id.action_cropFragmentIdCardMultiCard_to_cropFragmentMultiCardSingle,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            "retakeFile" -> {

                // Retake follows the same pattern as crop: only the current side's path is passed,
                // under the single-image key.
                if (pageIndex == 1){
                    val parameters = arrayOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to originalImagePath
                    )
                    val bundle = bundleOf(*parameters)

                    try {
                        if (findNavController().currentDestination != null &&
                            findNavController().currentDestination!!.id == R.id.cropFragmentIdCardMultiCard
                        ) {
                            findNavController().navigate(
                                R.id.action_cropFragmentIdCardMultiCard_to_retakeFragmentIdCardMultiSingle,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (pageIndex == 2){
                    val parameters = arrayOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to originalImagePathBack
                    )
                    val bundle = bundleOf(*parameters)


                    try {
                        if (findNavController().currentDestination != null &&
                            findNavController().currentDestination!!.id == R.id.cropFragmentIdCardMultiCard
                        ) {
                            findNavController().navigate(
                                R.id.action_cropFragmentIdCardMultiCard_to_retakeFragmentIdCardMultiSingle,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

        }
        // Runs after every branch, including those that only launched a coroutine, so the name is
        // already cleared while the background work is still going.
        pendingAction = ""
        viewModel.adShowing.value = false
    }

    /**
     * Restores the display of the current page from its saved state: highlight index, filtered or
     * unfiltered image, and the five filter thumbnails built from that page's bitmaps.
     */
    fun refreshPageImages() {
        when (pageIndex) {
            1 -> {
                highlightFilter(selectedFilterIndex)
                if (filterApplied) {
                    binding?.ivTakenImage?.setImageBitmap(filteredImage)
                } else {
                    binding?.ivTakenImage?.setImageBitmap(processedImage)
                }
                binding?.filterOriginal?.setImageBitmap(processedImage)
                binding?.filterAuto?.setImageBitmap(perfectFilterBitmap)
                binding?.filterMagic?.setImageBitmap(processedImage)
                binding?.filterSparkle?.setImageBitmap(autoFilterBitmap)
                binding?.filterPerfect?.setImageBitmap(processedImage)
            }
            2 -> {
                // On page 2 the image is set before the highlight; the order makes no difference,
                // since highlightFilter only changes button backgrounds.
                if (filterApplied2) {
                    binding?.ivTakenImage?.setImageBitmap(filteredImage2)
                } else {
                    binding?.ivTakenImage?.setImageBitmap(processedImage2)
                }
                highlightFilter(selectedFilterIndex2)
                binding?.filterOriginal?.setImageBitmap(processedImage2)
                binding?.filterAuto?.setImageBitmap(perfectFilterBitmap2)
                binding?.filterMagic?.setImageBitmap(processedImage2)
                binding?.filterSparkle?.setImageBitmap(autoFilterBitmap2)
                binding?.filterPerfect?.setImageBitmap(processedImage2)
            }
        }
    }

    /**
     * Shows an interstitial with this fragment as the callback; the stored action then runs from
     * onAdFailed, or at once if showing throws, for example when the loading view is missing and
     * the !! fails.
     */
    fun openAd() {
        Log.d(logTag, "openAD: AD")
        try {
            InterstitialShower.showInterstitial(
                activity,
                (binding?.interstitialLoadingView?.rootView as ConstraintLayout?)!!,
                this,
                MyApp.prefHelper.counterPdfAdmobI.toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            handlePendingAction()
            e.printStackTrace()
        }
    }

    /**
     * Opens OptionsDialog with this fragment as the purchase callback, so a completed purchase
     * resumes the stored action through onPurchased.
     */
    fun loadNativeAd() {
        try {
            OptionsDialog(
                activity,
                MyApp.prefHelper.typePremium,
                this,
                viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the ad as showing in the shared view model; handlePendingAction sets the flag back to
     * false when the stored action runs.
     */
    override fun onAdShow() {
        viewModel.adShowing.value = true
    }

    /**
     * After a purchase, the stored action runs at once.
     */
    override fun onPurchased() {
        handlePendingAction()
    }
}
