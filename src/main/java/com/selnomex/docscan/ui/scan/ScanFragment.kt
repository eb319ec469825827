/*
 * Runs a camera screen that captures or imports document photos in one of five modes held in the
 * scanMode string (Single, Multi, IDCARDSINGLE, IDCARDMULTI, IDCARDPASSPORT), then passes file
 * paths in navigation bundles to crop or gallery destinations. takePicture writes a timestamped
 * JPEG into documentDirectory, compresses it on the IO dispatcher, and then branches on scanMode
 * on the main thread. Many user actions are deferred as a string in pendingAction and run later by
 * handleAction. handleAction is called when an interstitial fails, when a purchase completes, or
 * when showing an ad throws, and it always clears pendingAction, actionPending and the view
 * model's isAdShowing flag afterwards. The view binding exists only between onCreateView and
 * onDestroyView, and image lists live in activity-scoped view models that outlive this fragment.
 */
package com.selnomex.docscan.ui.scan

import app.adapter.FragmentClickListener
import com.applovin.impl.adview.activity.b.ButtonClickListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import callbacks.ImagePickResultCallback
import com.bumptech.glide.Glide
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import ui.scan.clicks.BackPressCallback
import ui.scan.clicks.BottomSheetClickListener
import ui.scan.clicks.CaptureModeClickListener
import ui.scan.clicks.IdCardMultiClickListener
import ui.scan.clicks.IdCardPassportClickListener
import ui.scan.clicks.IdCardTypeClickListener
import ui.scan.clicks.ObserveSelectionCoroutine
import ui.scan.clicks.ProceedClickListener
import ui.scan.clicks.ScanFragmentRefreshObserver
import ui.scan.clicks.ScanPreviewClickListener
import ui.scan.clicks.SelectionResultListener
import ui.scan.clicks.SelectionResultLogListener
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.home.HomeFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.binding.ScanFragmentBinding
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdManager.InterstitialLoader
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.listeners.BottomSheetDismissListener
import app.premium.ui.PremiumObserver
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.billing3.AppPreferences
import app.billing2.CallbackAdapter
import androidx.activity.result.ActivityResultCallback
import runnables.PostRunnable
import runnables.StartCameraRunnable
import app.ui.AnalyticsLogger
import app.ui.AppUtils
import viewmodels.FlashViewModel
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import app.billing.ViewBindings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the interstitial and purchase callbacks so that ad outcomes and completed purchases
 * feed back into handleAction, which runs the deferred pendingAction.
 */
class ScanFragment : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {
    /**
     * Activity-scoped, so it is shared with other fragments of the host activity; isAdShowing is
     * set true in onAdShow and false at the end of handleAction, and refreshLiveData is observed
     * in onViewCreated.
     */
    val scanViewModel: PremiumViewModel by activityViewModels()
    @JvmField val logTag = "ScanActivity"
    /**
     * Cleared by enableCaptureAfterDelay just before its delayed runnable is posted.
     */
    @JvmField var navigationAllowed: Boolean = true
    /**
     * Set back to true when a capture finishes, whether the image was saved or the capture failed.
     */
    @JvmField var captureEnabled: Boolean = true
    /**
     * In IDCARDMULTI mode, holds the absolute path of the first capture until the second one
     * arrives and both are sent together.
     */
    var lastAction: String = ""
    /**
     * Key read by handleAction to choose what to run; a value that matches no branch only triggers
     * the reset at the end of handleAction.
     */
    @JvmField var pendingAction = ""
    val delayMillis: Long = 800
    val flashViewModel: FlashViewModel by viewModels()

    /**
     * Created lazily on first access; onDestroy reads it to shut it down, so if nothing used it
     * earlier it is created there and shut down at once.
     */
    val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    val analytics: AnalyticsLogger by lazy { AnalyticsLogger() }

    val documentViewModel: WatermarkViewModel by activityViewModels()
    /**
     * One of "Single", "Multi", "IDCARDSINGLE", "IDCARDMULTI" or "IDCARDPASSPORT"; it decides how
     * setupClickListeners restores the UI and where takePicture and importGallery navigate.
     */
    var scanMode = "Single"
    /**
     * Both launchers are registered as property initializers, so they exist before the fragment is
     * created, which registerForActivityResult requires.
     */
    @JvmField val permissionLauncher = registerForActivityResult(RequestPermission(), CallbackAdapter(this, 9) as ActivityResultCallback<Boolean>)
    @JvmField var galleryLauncher = registerForActivityResult(StartActivityForResult(), ImagePickResultCallback(this, 10))

    /**
     * Non-null only between onCreateView and onDestroyView; nearly every access uses ?. so calls
     * outside that window do nothing, while the !! uses in onDestroyView and openAd throw.
     */
    @JvmField var binding: ScanFragmentBinding? = null
    /**
     * Target file of the latest capture, or the pre-chosen output path for an ID-card gallery
     * import.
     */
    var imageFile: File? = null
    @JvmField var imageCapture: ImageCapture? = null
    /**
     * Mirrors the torch state; toggleFlash, onResume and the ad paths keep the toolbar icon in
     * step with it.
     */
    @JvmField var flashOn: Boolean = false
    var documentDirectory: String? = null
    @JvmField var camera: Camera? = null
    /**
     * Cleared in showDiscardDialog and at the end of handleAction.
     */
    var actionPending: Boolean = false
    var gridVisible: Boolean = false
    /**
     * Counts IDCARDMULTI captures: 1 means the front is stored in lastAction, 2 triggers
     * navigation; reset only in onCreate.
     */
    @JvmField var captureCount: Int = 0
    @JvmField var toggleEnabled: Boolean = false
    /**
     * Number of captures taken in Multi mode, checked against the limit of 40 both in takePicture
     * and in importGallery.
     */
    var imageCount: Int = 0
    /**
     * Set in onAttach; any read before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var activity: Activity
    val hostActivity: Activity get() = activity


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity.
        this.activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.progressBar?.visibility = View.GONE
        // The shared view model outlives this fragment, so clearing its paths here makes each new
        // scan session start with an empty list.
        documentViewModel.imagePaths.clear()
        captureCount = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without a parent, so the root is not attached here; the fragment manager adds
        // the returned view to the container.
        binding = ScanFragmentBinding.inflate(
            getLayoutInflater(),
            null
        )
        return requireNotNull(binding).root
    }

    override fun onDestroy() {
        // Stops the executor before the rest of the teardown; tasks already queued may still
        // finish, but new ones are refused.
        cameraExecutor.shutdown()
        super.onDestroy()
        // Clears the shared path list again so images from this session are not carried into the
        // next screen.
        documentViewModel.imagePaths.clear()
        when (scanMode) {
            "IDCARDMULTI" -> {
                binding?.rootView?.removeView(binding?.cardText)
                binding?.rootView?.removeView(binding?.proceedNext)
            }
        }
    }

    override fun onDestroyView() {
        MyApp.PrefHelperAccessor.getPrefHelper()
        // Picks the top or bottom banner container using the same preference as onViewCreated; the
        // !! throws if binding is already null.
        val now = (if (AppPreferences.instance.isCameraBannerTopBottom) binding?.bannerAd else binding?.bannerAdBottom)!!
        MyApp.PrefHelperAccessor.getPrefHelper()
        // setVisibility(8) is View.GONE, so the container is hidden when the banner-control
        // preference is off.
        if (!AppPreferences.instance.isCameraBannerControl) {
            now.setVisibility(8)
        }
        // Detaches the shared spare banner from whatever parent holds it before destroying it,
        // then nulls the static field so no later screen reuses a destroyed view.
        if ((BannerAdManager.spareBanner != null) && (BannerAdManager.spareBanner!!.parent != null)) {
            val ch = BannerAdManager.spareBanner!!.parent as ViewGroup
            ch.removeView(BannerAdManager.spareBanner)
        }
        BannerAdManager.spareBanner?.destroy()
        BannerAdManager.spareBanner = null
        // Drops the view references so views are not kept alive after the view hierarchy is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Turns the torch off whenever the fragment resumes with it on, so returning from an ad or
        // another destination always shows flash off with a matching icon.
        if (flashOn) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            camera?.cameraControl?.enableTorch(false)
            flashOn = false
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        analytics.logEvent(activity, "FragmentScanImage")

        // May be null; when the named directory is missing it is created through
        // AppUtils.getOrCreateDir before any capture writes into it.
        documentDirectory = arguments?.getString("documentDirectory")
        val documentDir = documentDirectory?.let { File(it) }
        if (documentDir != null) {
            if (!documentDir.exists()) {
                documentDirectory?.let {
                    AppUtils.getOrCreateDir(
                        activity,
                        it
                    )
                }
            }
        }
        // Observed with viewLifecycleOwner, so the observer is removed together with the view
        // rather than the fragment.
        scanViewModel.refreshLiveData.observe(viewLifecycleOwner, PremiumObserver(5, ScanFragmentRefreshObserver(this)))

        // The flag lives on HomeFragment and is shared, so only the first pass through here loads
        // an interstitial, using the stored counter; later instances skip the load.
        if (!HomeFragment.permissionRequested) {
            HomeFragment.permissionRequested = true
            MyApp.PrefHelperAccessor.getPrefHelper()
            val counter = AppPreferences.instance.counterInt
            InterstitialLoader.load(activity, counter)
        }
        binding?.let { theBinding ->
            MyApp.PrefHelperAccessor.getPrefHelper()
            // The top or bottom container is chosen from preferences, and the same preference is
            // passed again as the last argument to showBanner with the "Camera" placement label.
            val container = if (AppPreferences.instance.isCameraBannerTopBottom) theBinding.bannerAd else theBinding.bannerAdBottom
            val adManager = BannerAdManager()
            val hostActivity = activity
            MyApp.PrefHelperAccessor.getPrefHelper()
            val cameraBanner = AppPreferences.instance.getCameraBanner()
            val fallbackLayout = theBinding.bannerLoading.root as ConstraintLayout
            MyApp.PrefHelperAccessor.getPrefHelper()
            val bannerControl = AppPreferences.instance.isCameraBannerControl
            MyApp.PrefHelperAccessor.getPrefHelper()
            adManager.showBanner(
                hostActivity, container, cameraBanner, fallbackLayout, bannerControl, "Camera", AppPreferences.instance.isCameraBannerTopBottom
            )
        }

        // Launched in the fragment's lifecycleScope, so the coroutine is tied to the fragment's
        // lifecycle rather than the view's.
        lifecycleScope.launch { ObserveSelectionCoroutine(this@ScanFragment).observe() }

        binding?.toolbarCamera?.secondProvider?.setOnClickListener(ScanPreviewClickListener(this, 0))
        // Registered with viewLifecycleOwner, so the back callback is dropped when the view is
        // destroyed and added again on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))
        // One try wraps camera start, listener setup and result listeners; any exception here
        // skips the remaining steps and shows the camera_not_supported toast.
        try {
            if (hasPermissions(
                    activity, arrayOf<String>("android.permission.CAMERA")
                )
            ) {
                // With CAMERA granted the camera starts directly; otherwise the permission dialog
                // is shown, and listeners are wired in both cases.
                startCamera()
            } else {
                showPermissionDialog()
            }
            setupClickListeners()
            // Listens for fragment results under the keys "add_note" and "add_back" sent back by
            // other screens.
            setFragmentResultListener("add_note", SelectionResultListener(this))
            setFragmentResultListener("add_back", SelectionResultLogListener(this))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, activity.getString(R.string.camera_not_supported), 0).show()
        }
    }

    /**
     * A failed or missing interstitial still runs the deferred action, so the user's tap is never
     * lost because no ad was shown.
     */
    override fun onAdFailed() {
        handleAction()
    }

    /**
     * Wires every click listener and brings the mode UI back in line with scanMode, which lives on
     * the fragment and so survives the view being rebuilt. The "Single" mode has no branch, so the
     * layout defaults apply. For forever-purchase users cachedBytes is set to 4 (View.INVISIBLE),
     * which hides it but keeps its layout space.
     */
    fun setupClickListeners() {
        MyApp.PrefHelperAccessor.getPrefHelper()
        if (AppPreferences.instance.isForeverPurchase) {
            binding?.toolbarCamera?.cachedBytes?.setVisibility(4)
        }
        binding?.toolbarCamera?.cachedBytes?.setOnClickListener(CaptureModeClickListener(this, 0))
        binding?.toolbarCamera?.inputFile?.setOnClickListener(FragmentClickListener(this, 16))
        binding?.toolbarCamera?.outputFile?.setOnClickListener(ScanPreviewClickListener(this, 1))
        binding?.ivTakePicture?.setOnClickListener(com.applovin.impl.a.a.b_2(this, 19))
        when (scanMode) {
            "IDCARDPASSPORT" -> {
                showIdCardModeType()
                resetOptionHighlight(binding?.multiTxt, binding?.myImageView)
                binding?.idCardModeColor?.setImageResource(R.color.floatingColor)
                binding?.documentModeHolder?.visibility = View.GONE
                binding?.singleModeColor?.setImageResource(R.color.ddWhite)
                setIdCardMode(3)
            }
            "IDCARDMULTI" -> {
                showIdCardModeType()
                resetOptionHighlight(binding?.multiTxt, binding?.myImageView)
                binding?.idCardModeColor?.setImageResource(R.color.floatingColor)
                binding?.documentModeHolder?.visibility = View.GONE
                binding?.singleModeColor?.setImageResource(R.color.ddWhite)
                setIdCardMode(2)
            }
            "Multi" -> {
                highlightSelectedOption(binding?.multiTxt, binding?.myImageView)
                resetOptionHighlight(binding?.singleTxt, binding?.singleImage)
            }
            "IDCARDSINGLE" -> {
                showIdCardModeType()
                resetOptionHighlight(binding?.multiTxt, binding?.myImageView)
                binding?.idCardModeColor?.setImageResource(R.color.floatingColor)
                binding?.documentModeHolder?.visibility = View.GONE
                binding?.singleModeColor?.setImageResource(R.color.ddWhite)
                setIdCardMode(1)
            }
        }
        binding?.importGallery?.setOnClickListener(ButtonClickListener(this, 19))
        binding?.singleMode?.setOnClickListener(CaptureModeClickListener(this, 1))
        binding?.documentMode?.setOnClickListener(IdCardMultiClickListener(this, 1))
        binding?.multiMode?.setOnClickListener(IdCardPassportClickListener(this, 1))
        binding?.idCardMode?.setOnClickListener(IdCardTypeClickListener(this, 1))
        binding?.singleCardOption?.setOnClickListener(ProceedClickListener(this, 1))
        binding?.doubleCardOption?.setOnClickListener(IdCardMultiClickListener(this, 0))
        binding?.passportOption?.setOnClickListener(IdCardPassportClickListener(this, 0))
        binding?.selectIdCardModeType?.setOnClickListener(IdCardTypeClickListener(this, 0))
        binding?.proceedNext?.setOnClickListener(ProceedClickListener(this, 0))
        binding?.idCardCaptureHolder?.setOnClickListener(com.applovin.impl.a.a.b_2(this, 19))
    }

    /**
     * Only an exact empty string takes the else branch: a null documentDirectory also counts as
     * "not empty" and navigates back. The else branch clears the shared view model and posts true
     * on flashEvent.
     */
    fun handleBackNavigation() {
        if (documentDirectory != "") {
            Log.d(logTag, "documentDirectory: ")
            navigateBackToDocuments()
        } else {
            Log.d("12333", "33")
            documentViewModel.clear()
            flashViewModel.flashEvent.value = true
        }
    }

    /**
     * Returns true for an empty array, and stops at the first permission that is not granted.
     */
    fun hasPermissions(
        activity: Activity,
        permission: Array<String>
    ): Boolean {
        var hasPermission = true

        for (i in permission) {
            if (ContextCompat.checkSelfPermission(
                    activity, i
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                hasPermission = false
                break
            }
        }

        return hasPermission
    }

    /**
     * Asked before the use cases are bound (TaskRunnable case 5): true when the device has a
     * camera.
     */
    fun isCameraAvailable(): Boolean =
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)


    /**
     * Deletes each captured file only when the document directory still exists, and ignores files
     * that fail to delete. It then always clears the view model and leaves the screen through
     * navigateToDocuments.
     */
    fun clearCapturedImages() {
        if (!documentViewModel.capturedImages.isEmpty()) {
            val documentDirectory1 = documentDirectory?.let { File(it) }
            if (documentDirectory1 != null && documentDirectory1.exists()) {
                for (imagePath in documentViewModel.capturedImages) {
                    File(imagePath).delete()
                }
            }
        }
        documentViewModel.clear()
        navigateToDocuments()
    }

    /**
     * Drives the torch through cameraControl. When camera is null, the comparison with true fails,
     * so a null camera shows the same "flash not available" toast as a device without a flash
     * unit.
     */
    fun toggleFlash() {
        try {
            if (camera?.cameraInfo?.hasFlashUnit() == true) {
                if (flashOn) {
                    binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
                    camera?.cameraControl?.enableTorch(false)
                    flashOn = false
                } else {
                    binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashon)
                    camera?.cameraControl?.enableTorch(true)
                    flashOn = true
                }
            } else {
                android.widget.Toast.makeText(
                    activity, activity.getString(R.string.flash_not_available_from_device), android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears navigationAllowed now; the posted runnable runs on the main thread after delayMillis
     * (800 ms).
     */
    fun enableCaptureAfterDelay() {
        navigationAllowed = false
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(PostRunnable(this, 23), delayMillis)
    }

    /**
     * Runs the action named by pendingAction, then always clears actionPending and pendingAction
     * and sets isAdShowing to false, even when no branch matched. It is reached from onAdFailed,
     * onPurchased, the catch in openAd, and directly.
     */
    fun handleAction() {
        when (pendingAction) {
            "onBackClickWithoutAd" -> {
                try {
                    // IllegalStateException from navigation, for example when the fragment is no
                    // longer attached, is logged so the reset at the end still runs.
                    handleBackNavigation()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            "onBackClick" -> {
                try {
                    clearCapturedImages()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            "singleMode" -> {
                // Switching to Single is allowed only while the view model reports no images;
                // otherwise the "multi mode already selected" toast is shown and scanMode stays as
                // it was.
                if (documentViewModel.countImages() <= 0) {
                    binding?.idCardCaptureHolder?.visibility = View.GONE
                    binding?.idCardSelectHolder?.visibility = View.GONE
                    scanMode = "Single"
                    // Sets 4 (INVISIBLE) and then 0 (VISIBLE) in a row, so the capture button ends
                    // up visible.
                    binding?.ivTakePicture?.setVisibility(4)
                    binding?.ivTakePicture?.setVisibility(0)
                    binding?.singleModeColor?.setImageResource(R.color.floatingColor)
                    highlightSelectedOption(binding?.singleTxt, binding?.singleImage)
                    resetOptionHighlight(binding?.multiTxt, binding?.myImageView)
                    binding?.idCardModeColor?.setImageResource(R.color.ddWhite)
                    binding?.documentModeHolder?.visibility = View.VISIBLE
                } else {
                    Toast.makeText(activity, activity.getString(R.string.mutli_mode_is_already_selected), 0).show()
                }
            }

            "multiMode" -> {
                // Unlike singleMode and idCardMode, switching to Multi has no image-count check.
                binding?.idCardCaptureHolder?.visibility = View.GONE
                binding?.idCardSelectHolder?.visibility = View.GONE
                scanMode = "Multi"
                binding?.ivTakePicture?.setVisibility(4)
                binding?.ivTakePicture?.setVisibility(0)
                binding?.singleModeColor?.setImageResource(R.color.floatingColor)
                highlightSelectedOption(binding?.multiTxt, binding?.myImageView)
                resetOptionHighlight(binding?.singleTxt, binding?.singleImage)
                binding?.idCardModeColor?.setImageResource(R.color.ddWhite)
                binding?.documentModeHolder?.visibility = View.VISIBLE
            }

            "idCardMode" -> {
                // Applies the same settings as setIdCardMode(1) and also shows idCardOverlay, but
                // only while no images have been counted.
                if (documentViewModel.countImages() <= 0) {
                    binding?.ivTakePicture?.visibility = View.INVISIBLE
                    binding?.documentBatchHolder?.visibility = View.GONE
                    binding?.idCardCaptureHolder?.visibility = View.VISIBLE
                    scanMode = "IDCARDSINGLE"
                    binding?.idCardSelectHolder?.visibility = View.GONE
                    binding?.idCardOverlay?.visibility = View.VISIBLE
                    binding?.singleCardOption?.setBackgroundResource(R.drawable.stroke_blue)
                    binding?.doubleCardOption?.setBackgroundResource(R.drawable.stroke_null)
                    binding?.passportOption?.setBackgroundResource(R.drawable.stroke_null)
                    binding?.singleModeColor?.setImageResource(R.color.ddWhite)
                    resetOptionHighlight(
                        binding?.multiTxt,
                        binding?.myImageView
                    )
                    binding?.idCardModeColor?.setImageResource(R.color.floatingColor)
                    binding?.modeImage?.setImageResource(2131231372)
                    binding?.modeText?.setText(R.string.single_card)
                    binding?.documentModeHolder?.visibility = View.GONE
                } else {
                    Toast.makeText(activity, activity.getString(R.string.mutli_mode_is_already_selected), 0).show()
                }
            }

            "idCardPassport" -> {
                setIdCardMode(3)
            }
            "idCardMulti" -> {
                setIdCardMode(2)
            }
            "icCardSingle" -> {
                setIdCardMode(1)
            }
            "selectIdCardModeType" -> {
                showIdCardModeType()
            }
            "importGallery" -> {
                // Import is allowed while fewer than 40 Multi captures have been taken and the
                // view model holds at most 40 images. For example, imageCount 39 with 40 stored
                // images passes, but imageCount 40 shows the limit toast.
                if (imageCount < 40 && (documentViewModel.countImages() <= 40)) {
                    Log.d("TAG147147", "activityListeners: importGallery")
                    AppUtils.hideKeyboard(activity)
                    // In single-card and passport modes a target JPEG path is chosen in advance
                    // and sent as originalImageFilePath; the file itself is not created here.
                    if ((scanMode == "IDCARDSINGLE") || (scanMode == "IDCARDPASSPORT")) {
                        // If documentDirectory is null, toString() yields the relative path
                        // "null".
                        val documentDir = File(documentDirectory.toString())
                        if (documentDir.exists()) {
                            imageFile =
                                File(
                                    documentDir,
                                    SimpleDateFormat(
                                        "dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US
                                    ).format(System.currentTimeMillis()) + ".jpg"
                                )
                        } else {
                            val createdDir = documentDirectory?.let { AppUtils.getOrCreateDir(activity, it) }
                            imageFile = File(
                                createdDir,
                                SimpleDateFormat(
                                    "dd_MM_yyyy_HH_mm_ss.SSSSSS",
                                    Locale.US
                                ).format(System.currentTimeMillis()) + ".jpg"
                            )
                        }
                        val bundle = bundleOf(
                            Pair("documentDirectory", documentDirectory),
                            Pair("originalImageFilePath", imageFile!!.absolutePath)
                        )
                        try {
                            val currentEntry = findNavController().currentDestination
                            // Navigates only when the current destination is still cameraFragment
                            // and the fragment is resumed, so a repeated tap after navigation has
                            // started does nothing; exceptions from navigate are only logged.
                            if (currentEntry?.id == R.id.cameraFragment && isResumed) {
                                findNavController().navigate(
                                    R.id.action_cameraFragment_to_galleryRetakeIdCardFragment,
                                    bundle
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (scanMode == "IDCARDMULTI") {
                        // The directory may be created through getOrCreateDir, but both output
                        // files are still placed under documentDir built from the same path
                        // string.
                        val documentDir = File(documentDirectory.toString())
                        if (!documentDir.exists()) {
                            documentDirectory?.let { AppUtils.getOrCreateDir(activity, it) }
                        }
                        val originalImageFile =
                            File(
                                documentDir,
                                SimpleDateFormat(
                                    "dd_MM_yyyy_HH_mm_ss.SSSSSS",
                                    Locale.US
                                ).format(System.currentTimeMillis()) + ".jpg"
                            )
                        // Adds 1 ms to the timestamp so the second name differs from the first:
                        // with the pattern's SSSSSS field, 123 ms becomes "000123" for the front
                        // file and "000124" for the back file.
                        val originalImageFile2 =
                            File(
                                documentDir, SimpleDateFormat(
                                    "dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US
                                ).format(System.currentTimeMillis() + 1) + ".jpg"
                            )
                        val bundle = bundleOf(
                            Pair("documentDirectory", documentDirectory),
                            Pair("originalImageFilePath", originalImageFile.absolutePath),
                            Pair("originalImageFilePath2", originalImageFile2.absolutePath)
                        )
                        try {
                            val currentEntry = findNavController().currentDestination
                            if (currentEntry?.id == R.id.cameraFragment && isResumed) {
                                findNavController().navigate(
                                    R.id.action_cameraFragment_to_galleryRetakeIdCardMultiFragment,
                                    bundle
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Every other mode, including Single and Multi, opens the general gallery
                        // destination with only the directory.
                        val bundle = bundleOf(
                            Pair("documentDirectory", documentDirectory)
                        )
                        try {
                            val currentEntry = findNavController().currentDestination
                            if (currentEntry?.id == R.id.cameraFragment && isResumed) {
                                findNavController().navigate(
                                    R.id.action_cameraFragment_to_galleryFragment,
                                    bundle
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.can_not_click_more_than_40_images), 0).show()
                }
            }
            "gridTurn" -> {
                // Toggles the overlay grid and swaps the toolbar icon; gridVisible is the only
                // record of the grid's state.
                if (!gridVisible) {
                    gridVisible = true
                    binding?.showGrid?.visibility = View.VISIBLE
                    binding?.toolbarCamera?.inputFile?.setImageResource(R.drawable.ic_grid)
                } else {
                    gridVisible = false
                    binding?.showGrid?.visibility = View.GONE
                    binding?.toolbarCamera?.inputFile?.setImageResource(R.drawable.ic_grid_off)
                }
            }
            "proceedNext" -> {
                // Sends only the directory; the captured paths themselves travel through the
                // shared documentViewModel.
                val bundle = bundleOf(
                    Pair("documentDirectory", documentDirectory)
                )
                try {
                    val currentEntry = findNavController().currentDestination
                    if (currentEntry?.id == R.id.cameraFragment && isResumed) {
                        findNavController().navigate(
                            R.id.action_cameraFragment_to_cropFragmentMulti,
                            bundle
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "flashTurn" -> {
                toggleFlash()
            }


        }
        // Runs after every branch, so a deferred action runs at most once per trigger.
        actionPending = false
        pendingAction = ""
        scanViewModel.isAdShowing.value = (false)
    }

    /**
     * The dialog cannot be cancelled, so the user leaves it through the allowPermission button,
     * whose listener receives both this fragment and the dialog.
     */
    fun showPermissionDialog() {
        val dialogBinding = app.binding.DialogPermissionBinding.inflate(
            getLayoutInflater()
        )
        val dialog = Dialog(activity, R.style.DialogCustomTheme)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)

        dialogBinding.allowPermission.setOnClickListener(BottomSheetClickListener(this, dialog))
        dialog.show()
    }

    fun startCamera() {
        // Posted to viewFinder so the runnable runs once the preview view is attached; with a null
        // binding nothing is posted and the camera does not start.
        binding?.viewFinder?.post(StartCameraRunnable(this, 20))
    }


    override fun onAdShow() {
        // Marks an ad as on screen; handleAction sets the flag back to false once the deferred
        // action has run.
        scanViewModel.isAdShowing.value = (true)
    }


    /**
     * With captured images present, shows a discard confirmation; discarding goes through a
     * listener holding the dialog and this fragment, and "continue" only dismisses. With no
     * images, back navigation is deferred as "onBackClickWithoutAd" and runs after an ad, or
     * straight away for forever-purchase users.
     */
    fun showDiscardDialog() {
        actionPending = false
        Log.d("12333", "11")
        if (!documentViewModel.capturedImages.isEmpty()) {
            Log.d("12333", "22")
            val dialogView = layoutInflater.inflate(
                R.layout.dialog_dicard, null, false
            )
            // Tracks which required child view was not found.
            var missingId = R.id.cancelDialog
            val btnContinue = ViewBindings.findChildViewById(R.id.cancelDialog, dialogView) as TextView?
            if (btnContinue != null) {
                missingId = R.id.discardDialog
                val btnDiscard = ViewBindings.findChildViewById(R.id.discardDialog, dialogView) as TextView?
                if (btnDiscard != null) {
                    missingId = R.id.title
                    // The title view is checked only to confirm it exists; it is never changed.
                    if ((ViewBindings.findChildViewById(R.id.title, dialogView) as TextView?) != null) {
                        val rootCard = dialogView as CardView
                        val dialog = Dialog(activity, R.style.DialogCustomTheme)
                        dialog.setContentView(rootCard)
                        btnDiscard.setOnClickListener(BottomSheetClickListener(dialog, this@ScanFragment))
                        btnContinue.setOnClickListener(BottomSheetDismissListener(dialog, 1))
                        dialog.show()
                        return
                    }
                }
            }
            // Reached only when one of the three views is missing, and the message names the first
            // missing id, as tracked in missingId.
            throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
            )
        }
        pendingAction = "onBackClickWithoutAd"
        MyApp.PrefHelperAccessor.getPrefHelper()
        if (!AppPreferences.instance.isForeverPurchase) {
            openAd()
        } else {
            handleBackNavigation()
        }
    }

    override fun onPurchased() {
        handleAction()
    }

    /**
     * Turns the torch off without clearing flashOn, so onResume still sees the flag and resets
     * both the icon and the flag when the screen comes back.
     */
    fun openAd() {
        if (flashOn) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            camera?.cameraControl?.enableTorch(false)
        }
        Log.d("ScanActivity", "openAD: AD")
        try {
            // Back actions are reported with the "ActLocalization" type and every other action
            // with "other".
            val type =
                if (pendingAction == "onBackClickWithoutAd" || pendingAction == "onBackClick") "ActLocalization"
                else "other"
            val hostActivity = activity
            MyApp.PrefHelperAccessor.getPrefHelper()
            val counter = AppPreferences.instance.counterInt.toString()
            MyApp.PrefHelperAccessor.getPrefHelper()
            val isPremium = AppPreferences.instance.counterIntLoading
            val parentLayout = binding?.interstitialLoadingView?.root
            // parentLayout!! throws when binding is null; the catch below then runs the deferred
            // action at once, so the user is not left waiting for an ad.
            InterstitialShower.showInterstitial(
                hostActivity, parentLayout!!, this, counter, type, isPremium
            )
        } catch (e: Exception) {
            handleAction()
            e.printStackTrace()
        }
    }

    /**
     * Turns the torch off and builds an OptionsDialog with the stored premium type, this fragment
     * as the purchase callback, and the shared view model; a completed purchase comes back through
     * onPurchased. Exceptions are only logged, so in that case no deferred action runs.
     */
    fun showInterstitialAd() {
        if (flashOn) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            camera?.cameraControl?.enableTorch(false)
        }
        try {
            val hostActivity = activity
            MyApp.PrefHelperAccessor.getPrefHelper()
            val typePremium = AppPreferences.instance.typePremium
            OptionsDialog(
                hostActivity,
                typePremium,
                this,
                scanViewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the fragment is added, resumed and still the current cameraFragment
     * destination. If HomeFragment.navigatedToCamera is set, the flag is consumed and an explicit
     * navigate to all documents is used; otherwise the stack is popped back to
     * allDocumentsFragment, keeping that entry.
     */
    fun navigateToDocuments() {
        if (isAdded && isResumed) {
            try {
                val currentEntry = findNavController().currentDestination
                if (currentEntry?.id == R.id.cameraFragment) {
                    if (HomeFragment.navigatedToCamera) {
                        HomeFragment.navigatedToCamera = false
                        view?.let { it.findNavController().navigate(
                            R.id.action_cameraFragment_to_allDocumentsFragment,
                            null
                        ) }
                    } else {
                        view?.let { it.findNavController().popBackStack(
                            R.id.allDocumentsFragment,
                            false
                        ) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same guards and flag handling as navigateToDocuments, except that the fallback pops only the
     * top entry, returning to whatever screen opened the camera.
     */
    fun navigateBackToDocuments() {
        if (isAdded && isResumed) {
            try {
                val currentEntry = findNavController().currentDestination
                if (currentEntry?.id == R.id.cameraFragment) {
                    if (HomeFragment.navigatedToCamera) {
                        HomeFragment.navigatedToCamera = false
                        view?.let { it.findNavController().navigate(
                            R.id.action_cameraFragment_to_allDocumentsFragment,
                            null
                        ) }
                    } else {
                        view?.let { it.findNavController().popBackStack() }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the ID-type chooser and the normal capture button while hiding the ID-card capture
     * holder.
     */
    fun showIdCardModeType() {
        Log.d(logTag, "selectIdCardModeType: ")
        binding?.idCardSelectHolder?.visibility = View.VISIBLE
        binding?.idCardCaptureHolder?.visibility = View.GONE
        binding?.ivTakePicture?.visibility = View.VISIBLE
    }

    /**
     * Marks a mode option as active: the text turns light blue and the icon is tinted with
     * floatingColor using MULTIPLY.
     */
    fun highlightSelectedOption(txt: TextView?, img: ImageView?) {
        txt?.setTextColor(Color.parseColor("#00B2FF"))
        if (img != null) {
            img.setColorFilter(
                ContextCompat.getColor(
                    activity, R.color.floatingColor
                ), PorterDuff.Mode.MULTIPLY
            )
        }
    }


    /**
     * Maps 1, 2 and 3 to IDCARDSINGLE, IDCARDMULTI and IDCARDPASSPORT, highlighting the matching
     * option and hiding the main capture button. Only mode 2 shows documentBatchHolder, and any
     * other number changes nothing.
     */
    fun setIdCardMode(mode: Int) {
        when (mode) {
            1 -> {
                scanMode = "IDCARDSINGLE"
                binding?.singleCardOption?.setBackgroundResource(R.drawable.stroke_blue)
                binding?.doubleCardOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.passportOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.modeImage?.setImageResource(2131231372)
                binding?.modeText?.setText(R.string.single_card)
                binding?.documentBatchHolder?.visibility = View.GONE
                binding?.idCardSelectHolder?.visibility = View.GONE
                binding?.ivTakePicture?.visibility = View.INVISIBLE
                binding?.idCardCaptureHolder?.visibility = View.VISIBLE
            }

            2 -> {
                scanMode = "IDCARDMULTI"
                binding?.singleCardOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.doubleCardOption?.setBackgroundResource(R.drawable.stroke_blue)
                binding?.passportOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.modeImage?.setImageResource(2131231107)
                binding?.modeText?.setText(R.string.double_card)
                binding?.documentBatchHolder?.visibility = View.VISIBLE
                binding?.idCardSelectHolder?.visibility = View.GONE
                binding?.ivTakePicture?.visibility = View.INVISIBLE
                binding?.idCardCaptureHolder?.visibility = View.VISIBLE
            }

            3 -> {
                scanMode = "IDCARDPASSPORT"
                binding?.singleCardOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.doubleCardOption?.setBackgroundResource(R.drawable.stroke_null)
                binding?.passportOption?.setBackgroundResource(R.drawable.stroke_blue)
                binding?.modeImage?.setImageResource(2131231329)
                binding?.modeText?.setText(R.string.passport_card)
                binding?.documentBatchHolder?.visibility = View.GONE
                binding?.idCardSelectHolder?.visibility = View.GONE
                binding?.ivTakePicture?.visibility = View.INVISIBLE
                binding?.idCardCaptureHolder?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reverse of highlightSelectedOption: white text and a pdfWhite MULTIPLY tint.
     */
    fun resetOptionHighlight(txt: TextView?, img: ImageView?) {
        txt?.setTextColor(Color.parseColor("#ffffff"))
        if (img != null) {
            img.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.pdfWhite
                ), PorterDuff.Mode.MULTIPLY
            )
        }
    }

    /**
     * Names the file from the pattern dd_MM_yyyy_HH_mm_ss.SSSSSS, where S is milliseconds padded
     * to six digits, so 7 ms prints as 000007. Two captures in the same millisecond would get the
     * same name. The progress bar stays on until the capture callback finishes.
     */
    fun takePicture() {
        binding?.progressBar?.visibility = (View.VISIBLE)
        val documentDir = File(documentDirectory.toString())
        if (documentDir.exists()) {
            imageFile =
                File(
                    documentDir, SimpleDateFormat(
                        "dd_MM_yyyy_HH_mm_ss.SSSSSS",
                        Locale.US
                    ).format(System.currentTimeMillis()) + ".jpg"
                )
        } else {
            // getOrCreateDir works from the stored string; mkdir then tries documentDir itself and
            // does nothing if it already exists.
            documentDirectory?.let { AppUtils.getOrCreateDir(activity, it) }
            documentDir.mkdir()
            imageFile =
                File(
                    documentDir,
                    SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
                )
        }
        if (imageFile?.absolutePath != null) {
            try {
                val output = ImageCapture.OutputFileOptions.Builder(imageFile!!).build()
                // Callbacks run on the main executor, so the binding and fragment fields can be
                // touched directly in them.
                imageCapture?.takePicture(output, ContextCompat.getMainExecutor(activity), object :
                    ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        // Compresses on the IO dispatcher and writes the result back over the same
                        // file, so later screens read the compressed JPEG.
                        lifecycleScope.launch(Dispatchers.IO) {
                            Compressor.compress(activity, imageFile!!) {
                                default()
                                destination(imageFile!!)
                            }
                            // Returns to the main thread for view changes and navigation; each
                            // navigate is again guarded by the current destination and isAdded.
                            withContext(Dispatchers.Main) {
                                binding?.progressBar?.visibility = View.GONE
                                captureEnabled = true
                                when (scanMode) {
                                    "Single" -> {
                                        val bundle = bundleOf(
                                            "documentDirectory" to documentDirectory,
                                            "originalImageFilePath" to imageFile!!.absolutePath
                                        )
                                        try {
                                            if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                                findNavController().navigate(R.id.action_cameraFragment_to_imageCropFragment, bundle)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    "IDCARDPASSPORT" -> {
                                        val bundle = bundleOf(
                                            "documentDirectory" to documentDirectory,
                                            "originalImageFilePath" to imageFile!!.absolutePath
                                        )
                                        try {
                                            if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                                findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCard, bundle)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    "IDCARDMULTI" -> {
                                        // First capture: the count goes 0 to 1, the front path is
                                        // stored and the label switches to back_page. Second
                                        // capture: the count goes to 2 and both paths are sent to
                                        // the multi crop screen. A third capture makes the count
                                        // 3, which matches neither check, so nothing happens.
                                        if (++captureCount == 1) {
                                            lastAction = imageFile!!.absolutePath
                                            binding?.cardText?.text = activity.getString(R.string.back_page)
                                            toggleEnabled = true
                                        }
                                        if (captureCount == 2) {
                                            val bundle = bundleOf(
                                                "documentDirectory" to documentDirectory,
                                                "originalImageFilePath" to lastAction,
                                                "originalImageFilePath2" to imageFile!!.absolutePath
                                            )
                                            try {
                                                if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                                    findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCardMulti, bundle)
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    "Multi" -> {
                                        // The counter goes up before the check. The 40th capture
                                        // makes it 40 and is recorded; the 41st makes it 41, so
                                        // its path is not added and the toast is shown.
                                        imageCount++
                                        // At most 40 images can be captured in multi mode
                                        if (imageCount <= 40) {
                                            documentViewModel.imagePaths.add(imageFile!!.absolutePath)
                                            binding?.proceedNext?.visibility = View.VISIBLE
                                            binding?.documentBatchHolder?.visibility = View.GONE
                                            binding?.lastImageThumbnail?.let {
                                                Glide.with(activity).load(documentViewModel.lastImagePath()).into(it)
                                            }
                                            // Shows the view model's imageCount(), not the local
                                            // imageCount counter.
                                            binding?.countText?.text = documentViewModel.imageCount().toString()
                                        } else if (imageCount >= 40 || documentViewModel.imageCount() > 40) {
                                            Toast.makeText(activity, activity.getString(R.string.can_not_click_more_than_40_images), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    "IDCARDSINGLE" -> {
                                        val bundle = bundleOf(
                                            "documentDirectory" to documentDirectory,
                                            "originalImageFilePath" to imageFile!!.absolutePath
                                        )
                                        try {
                                            if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                                findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCard, bundle)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Resets the spinner and the capture flag, and when the document directory
                    // holds exactly one entry, tries to delete the directory.
                    override fun onError(exception: ImageCaptureException) {
                        binding?.progressBar?.visibility = (View.GONE)
                        captureEnabled = (true)
                        Log.e("ScanActivity", "onError: Photo capture failed: " + exception.message)
                        val documentDir = File(documentDirectory.toString())
                        if (documentDir.exists()) {
                            val rlist = documentDir.listFiles()
                            if (rlist != null) {
                                if (rlist.size == 1) {
                                    documentDir.delete()
                                }
                            }
                        }
                    }
                })
            } catch (e: OutOfMemoryError) {
                Log.d("ScanActivity", "takePicture: " + e.message)
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val REQUEST_CHOOSE_IMAGE = 101

        const val DEFAULT_VALUE: Int = 0
    }
}
