/*
 * Runs the camera screen used to retake a single ID card image. It reads a document directory and
 * an original image path from its arguments, shows a banner, starts the camera or asks for camera
 * permission, and wires toolbar buttons for flash, grid, gallery import and back. Back and gallery
 * taps store a key in pendingAction and go through showNativeAd, so the interstitial helper runs
 * first. handleAction later dispatches that key through runPendingAction and then clears it. Ad
 * callbacks, purchase callbacks, a request-code-101 activity result and ad errors all end in
 * handleAction, while torch state lives in flashEnabled plus cameraController and grid state in
 * gridVisible.
 */
package com.selnomex.docscan.ui.retake

import app.ui.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.premium.ui.PurchaseCallback
import androidx.activity.result.ActivityResultCallback
import app.callbacks.ListenerDispatcher
import app.retake.RetakeRunnable
import androidx.camera.core.Camera
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp.Companion.prefHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.binding.ScanFragmentBinding
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager.InterstitialCallback
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as the interstitial and purchase callback target, so ad and billing outcomes arrive as
 * method calls on this fragment.
 */
class RetakeFragmentIdCard : Fragment(), InterstitialCallback, PurchaseCallback {
    /**
     * Assigned in onAttach; reading it earlier throws, and the cast there fails if the host
     * context is not an Activity.
     */
    internal lateinit var activity: Activity
    /**
     * Read from the arguments in onViewCreated and passed on to the gallery retake screen; on the
     * back path, pending files are deleted only when a file exists at this path.
     */
    @JvmField var documentDirectory: String? = null
    var originalImagePath: String? = null

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Rebuilt from originalImagePath on the back path just before that file is deleted; it stays
     * null when no path was given.
     */
    @JvmField var originalImageFile: File? = null
    private val viewModel: PremiumViewModel by activityViewModels()
    private var flashEnabled = false
    @get:JvmName("scanViewModelValue")
    private val scanViewModel: WatermarkViewModel by activityViewModels()
    /**
     * pauseUntilDelay clears this flag, and a main-thread callback sets it again 800 ms later.
     */
    @JvmField var delayActive = true
    @JvmField var initialized = true
    private val delayMillis = 800L

    /**
     * Set in onCreateView; most reads use safe calls, so a missing binding just skips the UI
     * update.
     */
    @JvmField var binding: ScanFragmentBinding? = null
    @JvmField var camera: androidx.camera.core.ImageCapture? = null
    /**
     * Needed by the flash toggle: without it, or without a flash unit, the flash button only shows
     * a toast.
     */
    @JvmField var cameraController: Camera? = null
    /**
     * Both the toolbar grid listener and the gridTurn action flip this flag together with the
     * overlay visibility and the icon, keeping the three in step.
     */
    private var gridVisible = false


    private lateinit var cameraExecutor: ExecutorService

    val analytics by lazy { AnalyticsLogger() }

    @JvmField var adsEnabled = true
    /**
     * Key of the action to run once the ad step ends; handleAction resets it to empty, and an
     * empty or unknown key falls to the branch that does nothing.
     */
    @JvmField var pendingAction: String = ""
    /**
     * Registered during construction because result launchers must exist before the fragment is
     * created; the permission result goes to the dispatcher built with this fragment.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ListenerDispatcher(this, 17) as ActivityResultCallback<Boolean>
        )


    @JvmField val logTag = "ScanActivity"

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 resumes the pending action; any other result is ignored.
        if (requestCode == 101) {
            handleAction()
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

        binding = ScanFragmentBinding.inflate(inflater, container)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor is lateinit, so this check avoids an exception when no view was ever
        // created.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }


    override fun onDestroyView() {

        // Picks the same top or bottom banner slot that onViewCreated used, based on the same
        // preference.
        val bannerView =
            if (prefHelper.isCameraBannerTopBottom) binding!!.bannerAd else binding!!.bannerAdBottom

        if (!prefHelper.isCameraBannerControl) {
            bannerView.visibility = View.GONE
        }
        // The spare banner is held statically by BannerAdManager, so it is detached from its
        // parent, destroyed and nulled here to stop it keeping this view tree alive.
        BannerAdManager.spareBanner?.also { spare ->
            (spare.parent as ViewGroup?)?.removeView(BannerAdManager.spareBanner)
        }
        BannerAdManager.spareBanner?.destroy()
        BannerAdManager.spareBanner = null

        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logEvent(activity, "FragmentRetakeId")

        // Both values are null when the arguments or keys are missing, and null paths are passed
        // along unchanged.
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")

        // A single-thread executor is made per view creation; the previous one is shut down here
        // and the last one in onDestroy.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
        cameraExecutor = Executors.newSingleThreadExecutor()

        binding?.let { bindingNonNull ->

            val bannerView =
                if (prefHelper.isCameraBannerTopBottom) bindingNonNull.bannerAd else bindingNonNull.bannerAdBottom

            val banner = BannerAdManager()
            banner.showBanner(
                activity,
                bannerView,
                prefHelper.cameraBanner,
                bindingNonNull.bannerLoading.root,
                prefHelper.isCameraBannerControl,
                "Camera",
                prefHelper.isCameraBannerTopBottom
            )
        }


        viewModel.result.observe(viewLifecycleOwner) {
        }

        // The toolbar back icon and the system back button both route through showNativeAd with
        // the onBackClick key.
        binding?.toolbarCamera?.secondProvider?.setOnClickListener {
            pendingAction = "onBackClick"
            showNativeAd()
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not stacked again after the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    pendingAction = "onBackClick"
                    showNativeAd()
                }
            }
        )

        // Any exception from the permission check, the camera start post or listener setup ends in
        // a camera_not_supported toast; listeners after the failing point stay unset.
        try {
            if (
                ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Start the camera if permission is granted
                binding?.viewFinder?.post(RetakeRunnable(this, 17))
            } else {
                // Request the camera permission
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }

            setupClickListeners()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                activity,
                activity.getString(R.string.camera_not_supported),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * An ad failure runs the pending action directly, so back and gallery taps still complete.
     */
    override fun onAdFailed() {
        handleAction()
    }

    private fun setupClickListeners() {
        // Hides the cachedBytes button for purchased users; its click listener below is still
        // attached.
        if (prefHelper.isAppPurchased) {
            binding?.toolbarCamera?.cachedBytes?.visibility = View.INVISIBLE
        }


        binding?.toolbarCamera?.cachedBytes?.setOnClickListener {
            checkActivity()
        }

        binding?.toolbarCamera?.inputFile?.setOnClickListener {
            if (gridVisible) {
                gridVisible = false
                binding?.showGrid?.visibility = View.GONE
                binding?.toolbarCamera?.inputFile?.setImageResource(R.drawable.ic_grid_off)
            } else {
                gridVisible = true
                binding?.showGrid?.visibility = View.VISIBLE
                binding?.toolbarCamera?.inputFile?.setImageResource(R.drawable.ic_grid)
            }
        }
        // The flash toggle skips the ad step: it sets its key and runs handleAction at once.
        binding?.toolbarCamera?.outputFile?.setOnClickListener {
            pendingAction = "flashTurn"
            handleAction()
        }

        binding?.documentBatchHolder?.visibility = View.GONE
        // A capture starts while delayActive and initialized are set; initialized stays cleared
        // until the picture is saved (a_2 case 15).
        binding?.ivTakePicture?.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 15))
        binding?.importGallery?.setOnClickListener {
            pendingAction = "importGallery"
            showNativeAd()
        }

        binding?.singleMode?.setOnClickListener {
        }

        // The mode holder and the batch holder are hidden, and the single, multi and proceed
        // buttons get empty listeners that only consume taps.
        binding?.modeHolder?.visibility = View.GONE
        binding?.myImageView?.visibility = View.VISIBLE

        binding?.multiMode?.setOnClickListener {
        }
        binding?.proceedNext?.setOnClickListener {
        }
    }

    /**
     * The parameter shadows the field. handleAction passes the field's value in, so the field can
     * be cleared right afterward without affecting this run.
     */
    private fun runPendingAction(pendingAction: String) {
        when (pendingAction) {
            "importGallery" -> {
                // Below API 33 both legacy storage permissions must already be granted; from 33
                // on, READ_MEDIA_IMAGES is checked instead. Nothing is requested here, so a
                // missing permission only shows a toast.
                if (Build.VERSION.SDK_INT < 33) {
                    val allPermissionsGranted = activity.checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    if (allPermissionsGranted) {
                        hideKeyboardAndNavigate()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.storage_permission_is_denied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    val allPermissionsGranted = activity.checkSelfPermission(
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                    if (allPermissionsGranted) {
                        hideKeyboardAndNavigate()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.storage_permission_is_denied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    hideKeyboardAndNavigate()
                }
            }

            "flashTurn" -> {
                try {
                    val cameraInfo = cameraController?.cameraInfo

                    // hasFlash is false when the camera is not bound yet or the device lacks a
                    // flash unit.
                    val hasFlash = cameraController != null && cameraInfo != null && cameraInfo.hasFlashUnit()
                    // Icon, torch and flag change together; for example, with flashEnabled false a
                    // tap sets ic_flashon, enables the torch and sets the flag to true.
                    if (hasFlash) {
                        if (flashEnabled) {
                            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
                            cameraController?.cameraControl?.enableTorch(false)
                            flashEnabled = false
                        } else {
                            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashon)
                            cameraController?.cameraControl?.enableTorch(true)
                            flashEnabled = true
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.flash_not_available_from_device),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            "gridTurn" -> {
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

            "onBackClick" -> {
                // Files queued in the scan view model are deleted before clear empties the list.
                if (getScanViewModel().pendingFiles.isNotEmpty()) {
                    if (File(documentDirectory.toString()).exists()) {
                        for (pendingFilePath in getScanViewModel().pendingFiles) {
                            File(pendingFilePath).delete()
                        }
                    }
                }

                getScanViewModel().clear()

                // The original image is deleted too, so leaving this way discards the old image as
                // well as any newly queued files.
                originalImageFile = originalImagePath?.let { File(it) }
                originalImageFile?.delete()

                try {
                    val navController = findNavController()
                    val currentDestination = navController.currentDestination

                    // Navigates only while this fragment is the current destination and still
                    // added, so a repeated back tap after leaving does nothing; inclusive false
                    // keeps allDocumentsFragment on the stack as the new top.
                    if (currentDestination?.id == R.id.retakeFragmentIdCard && isAdded) {
                        navController.popBackStack(R.id.allDocumentsFragment, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Common end point for ad, purchase and activity-result outcomes; setting showAd to false
     * undoes the true set in onAdShow.
     */
    fun handleAction() {
        runPendingAction(pendingAction)
        pendingAction = ""

        viewModel.showAd.value = false
    }

    private fun hideKeyboardAndNavigate() {

        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // If no view has focus, currentFocus!! throws and the catch below swallows it, so
            // navigation still runs.
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Forwards the same two arguments this fragment received.
        val bundle = bundleOf(
            "documentDirectory" to documentDirectory,
            "originalImageFilePath" to originalImagePath
        )
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination

            // Same destination guard as the back path, since NavController rejects an action id
            // that is not valid from its current destination.
            if (currentDestination?.id == R.id.retakeFragmentIdCard && isAdded) {
                findNavController().navigate(
                    R.id.action_retakeFragmentIdCard_to_galleryRetakeIdCardFragment,
                    bundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Asked before the use cases are bound (TaskRunner case 18): true when the device has a camera. */
    fun isCameraAvailable(): Boolean =
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    fun getScanViewModel(): WatermarkViewModel {
        return scanViewModel
    }

    /**
     * Opens an 800 ms window with delayActive false; the reset is posted to the main looper, so
     * main-thread readers see it in order.
     */
    fun pauseUntilDelay() {
        delayActive = false
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ delayActive = true }, delayMillis)
    }

    fun showNativeAd() {
        // The torch is switched off and its icon reset before any ad appears, keeping flashEnabled
        // in step with the hardware.
        if (flashEnabled) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            cameraController?.cameraControl?.enableTorch(false)
            flashEnabled = false

        }
        try {
            // The stored counter is passed as a string, together with a flag for whether the
            // loading overlay is shown.
            val pdfInterstitialCounter = prefHelper._Counter_int.toString()
            val interLoadingShow: Boolean = prefHelper._Counter_int_loading

            // The loading view is forced with !!, so a null binding or view throws inside this
            // try.
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding?.interstitialLoadingView?.root!!,
                this, pdfInterstitialCounter, "other", interLoadingShow

            )
        } catch (e: Exception) {
            // If showing the ad throws, the pending action runs at once so the tap is not lost.
            handleAction()
            e.printStackTrace()
        }
    }

    /**
     * Only switches the torch off; the try around reading activity catches the exception an
     * unassigned lateinit property throws.
     */
    fun checkActivity() {
        if (flashEnabled) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            cameraController?.cameraControl?.enableTorch(false)
            flashEnabled = false

        }
        try {
            activity
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks an ad as showing in the shared view model until handleAction resets the value.
     */
    override fun onAdShow() {
        viewModel.showAd.value = true
    }

    /**
     * A purchase resumes the same pending action as a failed ad.
     */
    override fun onPurchased() {
        handleAction()
    }


}
