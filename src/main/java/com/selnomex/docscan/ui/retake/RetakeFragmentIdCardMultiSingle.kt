/*
 * Shows a camera screen for retaking one ID-card image, with a banner ad, torch and grid toggles,
 * gallery import, a switch to multi mode and a button that returns to the previous screen. Toolbar
 * and gallery taps store an action name in pendingAction and call loadNativeAd, which tries an
 * interstitial. handleAction runs the stored action and then clears it and adShowing. It is called
 * from onAdFailed, onPurchased, onActivityResult with request 101, or when the ad call throws. The
 * camera is started by posting RetakeRunnable(this, 2) on the viewfinder once the CAMERA
 * permission is held or granted. Leaving the screen sends an "add_note" fragment result with
 * note=false and pops this destination.
 */
package com.selnomex.docscan.ui.retake

import app.binding.ScanFragmentBinding
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.LifecycleCameraController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.ui.AnalyticsLogger
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.retake.SingleBackPressedCallback
import app.retake.SingleGrantedAction
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.premium.ui.PremiumObserver
import androidx.camera.core.Camera
import app.premium.ui.ClickListener
import app.retake.RetakeRunnable

/**
 * Implements both callback interfaces because this fragment is passed to showInterstitial and to
 * OptionsDialog. Their callbacks (onAdFailed, onAdShow, onPurchased) lead back into handleAction
 * or the shared adShowing flag.
 */
class RetakeFragmentIdCardMultiSingle : Fragment(),
    InterstitialAdManager.InterstitialCallback, PurchaseCallback  {

    /**
     * Assigned in onAttach by casting the context. It is used for toasts, strings, permission
     * checks and ad calls, so it must not be read before attach.
     */
    internal lateinit var activity: Activity
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity. adShowing is set
     * true in onAdShow and false at the end of every handleAction.
     */
    val viewModel by activityViewModels<PremiumViewModel>()
    @JvmField val logTag = "ScanActivity"
    /**
     * Holds a CameraX Camera, not a controller. Torch calls use ?. and do nothing while it is
     * null, and a null camera makes the flash branch show the no-flash toast.
     */
    @JvmField var cameraController: Camera? = null
    @JvmField var imageCapture: androidx.camera.core.ImageCapture? = null
    @JvmField var binding: ScanFragmentBinding? = null
    /**
     * Tracks the torch state this fragment last requested. handleAction toggles it; loadNativeAd
     * and openSettingsDialog turn the torch off and usually clear it.
     */
    @JvmField var flashEnabled = false
    /**
     * Cleared by postponeAutoCapture and set again 800 ms later on the main looper.
     */
    @JvmField var autoCaptureReady: Boolean = true
    @JvmField var isResumeAllowed: Boolean = true
    lateinit var cameraExecutor: ExecutorService
    var gridVisible: Boolean = false
    /**
     * Both paths come from the fragment arguments and may be null. They are forwarded unchanged to
     * the multi-mode and gallery destinations, and documentDirectory also goes into the "add_note"
     * result.
     */
    @JvmField var originalImagePath: String? = null
    @JvmField var documentDirectory: String? = null
    private val delayMillis = 800L
    @JvmField var outputFile: File? = null
    /**
     * The logger is built on first access, which here is the single logEvent call in
     * onViewCreated.
     */
    private val analyticsLazy = lazy { AnalyticsLogger() }
    private val watermarkViewModel by activityViewModels<WatermarkViewModel>()
    /**
     * Only request code 101 runs the pending action; any other request code is passed to super and
     * otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            handleAction()
        }
    }

    companion object {
        const val       INITIAL_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = ScanFragmentBinding.inflate(inflater, container)
        binding = inflated
        return inflated.root
    }

    /**
     * Shuts down the executor created by the last onViewCreated. Earlier ones were already shut
     * down there.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onDestroyView() {
        // Uses the same top/bottom preference as onViewCreated to find the container the banner
        // was shown in.
        val adContainer = (if (MyApp.prefHelper.isCameraBannerTopBottom()) binding?.bannerAd else binding?.bannerAdBottom)!!
        if (!MyApp.prefHelper.isCameraBannerControl()) adContainer.visibility = View.GONE
        val ad = BannerAdManager.spareBanner
        // The shared spareBanner is detached from its parent before destroy and then nulled. This
        // stops a later screen from finding a destroyed view still attached to this layout.
        ad?.parent?.let {
            (it as ViewGroup).removeView(BannerAdManager.spareBanner)
        }
        BannerAdManager.spareBanner?.destroy()
        BannerAdManager.spareBanner = null
        // Cleared before super.onDestroyView. Later callbacks such as handleAction or loadNativeAd
        // then reach no views through binding?.
        binding = null
        super.onDestroyView()
    }


    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires. A denial only shows a toast and the camera
     * is not started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Permission granted, start the camera
                binding?.viewFinder?.post(RetakeRunnable(this, 2))
            } else {
                // Permission denied, show a message
                Toast.makeText(activity, activity.getString(R.string.camera_gallery_is_denied), Toast.LENGTH_SHORT).show()
            }
        }
    @JvmField var isInitialized = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A missing key leaves the field null, and null is then passed on in the navigation
        // bundles.
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        analyticsLazy.value.logEvent(
            activity,
            "FragmentRetakeMultiIdSingle"
        )

        // onViewCreated can run again for the same fragment instance after its view is rebuilt.
        // Any earlier executor is shut down so only one is alive.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding?.let { bindingObj ->

            val (layoutToUse, isControl ) = if (MyApp.prefHelper.isCameraBannerTopBottom()) {
                bindingObj.bannerAd to MyApp.prefHelper.isCameraBannerControl()
            } else {
                bindingObj.bannerAdBottom to   MyApp.prefHelper.isCameraBannerControl()
            }


            BannerAdManager().showBanner(
                activity = activity,
                adContainerView = layoutToUse,
                bannerKey = MyApp.prefHelper.getCameraBanner(),
                adLoadingLayout = bindingObj.bannerLoading.root as ConstraintLayout,
                disableAd = isControl,
                category = "Camera",
                adPosition = MyApp.prefHelper.isCameraBannerTopBottom(),
            )
        }

        // Bound to viewLifecycleOwner so the observer is removed with the view and is not added
        // twice when the view is recreated.
        viewModel.resultData.observe(
            viewLifecycleOwner,
            PremiumObserver(8, SingleGrantedAction(this))
        )
        // This button calls loadNativeAd without setting pendingAction. Unless an earlier action
        // is still pending, handleAction then matches no case and only clears the state.
        binding?.toolbarCamera?.secondProvider?.setOnClickListener {
            loadNativeAd()
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, SingleBackPressedCallback(this))
        // One try covers the permission check, the launch and setupButtons. An exception in any of
        // them shows camera_not_supported, and listeners after the failing step stay unset.
        try {
            if (hasPermissions(activity, arrayOf(Manifest.permission.CAMERA))) {
                binding?.viewFinder?.post(RetakeRunnable(this, 2))
            } else { permissionLauncher.launch(Manifest.permission.CAMERA) }
            setupButtons()
        }catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, activity.getString(R.string.camera_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupButtons() {
        // Purchased users get the settings button hidden, though its click listener is still
        // attached below.
        if (MyApp.prefHelper.isAppPurchased()) {
            binding?.toolbarCamera?.cachedBytes?.visibility = View.INVISIBLE
        }
        binding?.toolbarCamera?.cachedBytes?.setOnClickListener { openSettingsDialog() }
        // Grid, flash and gallery taps do not act directly. They record the action and let
        // handleAction run it after the ad step.
        binding?.toolbarCamera?.inputFile?.setOnClickListener {
            pendingAction = "gridTurn"
            loadNativeAd()
        }

        binding?.documentBatchHolder?.visibility = View.GONE
        binding?.toolbarCamera?.outputFile?.setOnClickListener {
            pendingAction = "flashTurn"
            loadNativeAd()
        }
        // A capture starts while autoCaptureReady and isResumeAllowed are set; isResumeAllowed
        // stays cleared until the picture is saved (ClickListener case 17).
        binding?.ivTakePicture?.setOnClickListener(ClickListener(this, 17))
        binding?.importGallery?.setOnClickListener {
            pendingAction = "importGallery"
            loadNativeAd()
        }
        binding?.singleMode?.setOnClickListener {
            // Already in single mode — just hide the options
            binding?.modeHolder?.visibility = View.GONE
        }
        binding?.modeHolder?.visibility = View.GONE
        binding?.myImageView?.visibility = View.VISIBLE
        // Switches to the multi-mode variant with the same two paths. The navigate call is made
        // only while resumed, and a navigation exception is printed and ignored.
        binding?.multiMode?.setOnClickListener {
            val bundle =  bundleOf(
                "documentDirectory" to documentDirectory,
                "originalImageFilePath" to originalImagePath,
                )
            if (isResumed){
                try {
                    findNavController().navigate(R.id.action_retakeFragmentIdCardMultiSingle_to_retakeFragmentIdCardMultiM, bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        binding?.proceedNext?.setOnClickListener {
            val bundle = bundleOf(
                "documentDirectory" to documentDirectory,
                "note" to false,
            )
            // The result is set before the destination check, so it is sent even when the pop
            // below is skipped.
            setFragmentResult("add_note", bundle)
            try {
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                // This only leaves when the current destination is still this fragment and isResumed
                // holds. A second tap after the destination has changed then does nothing.
                if (currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && isResumed) {
                    navController.popBackStack()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Returns true only if every permission is granted. For an empty array all returns true.
     */
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * This re-enables after delayMillis (800 ms), whether or not the fragment is resumed when the
     * delay ends.
     */
    fun postponeAutoCapture() {
        autoCaptureReady = false
        // Earlier posts are not cancelled. With calls at 0 ms and 500 ms, the first runnable sets
        // the flag back at 800 ms, only 300 ms after the second call.
        Handler(Looper.getMainLooper()).postDelayed({
            autoCaptureReady = true
        }, delayMillis)
    }

    /**
     * Holds one of "flashTurn", "gridTurn", "importGallery" or "onBackClick", or an empty string
     * when nothing is waiting. A new tap overwrites an earlier value.
     */
    @JvmField var pendingAction: String = ""



    /**
     * A failed ad must not block the user, so the stored action runs at once.
     */
    override fun onAdFailed() {
        // — proceed with original action
        handleAction()
    }
    /**
     * Only marks the ad as showing; the pending action is not run here.
     */
    override fun onAdShow(){ viewModel.adShowing.value = true }

    // Runs the action that was waiting for the interstitial, then clears it
    fun handleAction() {
        // An empty or unknown value matches no branch, but the reset after the when still runs.
        when(pendingAction) {
            "flashTurn" -> {
                try {
                    // loadNativeAd has already turned the torch off but left flashEnabled true for
                    // "flashTurn". A tap while lit therefore takes the off branch, and the icon,
                    // torch and flag stay in step.
                    val cameraInfo = cameraController?.cameraInfo
                    if (cameraInfo?.hasFlashUnit() == true) {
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
                        val noFlash = activity.getString(R.string.flash_not_available_from_device)
                        Toast.makeText(activity, noFlash, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "gridTurn" -> {
                // Each call flips the grid, so the first tap shows it with ic_grid and the next
                // hides it with ic_grid_off.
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
            "importGallery" -> {
                    // Below API 33 both READ and WRITE external storage must already be granted.
                    // From API 33 READ_MEDIA_IMAGES alone is checked. Nothing is requested here; a
                    // missing grant only shows a toast.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // Below Android 13
                        // Check for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions
                        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && activity.checkSelfPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                            try {
                                // The keyboard is hidden only when the input method is accepting
                                // text. Any exception is printed, and navigation still goes ahead.
                                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                if (inputMethodManager.isAcceptingText) {
                                    inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken,0)
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                            val bundle =  bundleOf(
                                "documentDirectory" to documentDirectory,
                                "originalImageFilePath" to originalImagePath,
                                )
                            try {
                                val navController = findNavController()
                                val currentDestination = navController.currentDestination
                                    // The navigate call is made only while this fragment is the
                                    // current destination and resumed. A late callback after the
                                    // screen has already changed then does nothing.
                                    if (currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && isResumed) {
                                        findNavController().navigate( R.id.action_retakeFragmentIdCardMultiSingle_to_galleryRetakeIdCardMultiCardSingle, bundle)
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val noPermission = activity.getString(R.string.storage_permission_is_denied)
                            Toast.makeText(activity, noPermission, Toast.LENGTH_SHORT).show()
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 and above
                        // Check for READ_MEDIA_IMAGES permission
                        if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                if (inputMethodManager.isAcceptingText) {
                                    inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken,0)
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                            val bundle =  bundleOf(
                                "documentDirectory" to documentDirectory,
                                "originalImageFilePath" to originalImagePath,
                                )
                            try {
                                val navController = findNavController()
                                val currentDestination = navController.currentDestination
                                    if (currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && isResumed) {
                                        findNavController().navigate( R.id.action_retakeFragmentIdCardMultiSingle_to_galleryRetakeIdCardMultiCardSingle, bundle)
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val noPermission = activity.getString(R.string.storage_permission_is_denied)
                            Toast.makeText(activity, noPermission, Toast.LENGTH_SHORT).show()
                        }
                    } else {// Fallback for unknown versions (should not occur)
                        try {
                            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            if (inputMethodManager.isAcceptingText) {
                                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken,0)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        val bundle =  bundleOf(
                            "documentDirectory" to documentDirectory,
                            "originalImageFilePath" to originalImagePath,
                            )
                        try {
                            val navController = findNavController()
                            val currentDestination = navController.currentDestination
                                if (currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && isResumed) {
                                    findNavController().navigate( R.id.action_retakeFragmentIdCardMultiSingle_to_galleryRetakeIdCardMultiCardSingle, bundle)
                                }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            }
            "onBackClick" -> {
                // Does the same as the proceedNext button: sends "add_note" with note=false, then
                // pops only if still on this destination and resumed.
                val bundle = bundleOf(
                    "documentDirectory"   to documentDirectory,
                    "note" to false,
                )
                setFragmentResult("add_note", bundle)
                try {
                    val navController = findNavController()
                    val currentDestination = navController.currentDestination
                        if (currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && isResumed) {
                            findNavController().popBackStack()
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs after every branch, so each pending action runs at most once per handleAction call.
        pendingAction = ""
        viewModel.adShowing.value = false
    }

    /**
     * A completed purchase runs the action that was waiting for the ad.
     */
    override fun onPurchased() {
        handleAction()
    }


    /**
     * The flash-off icon is set, false is passed to the controller and flashEnabled is cleared
     * before the ad, unless the pending action is the flash toggle, which then takes the off branch.
     */
    fun loadNativeAd() {
        if(flashEnabled){
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            cameraController?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        // If the call throws, for example when the cast fails because the binding is already gone,
        // handleAction runs right away so the tapped action still happens.
        try {
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding?.interstitialLoadingView?.rootView as ConstraintLayout,
                this,
                MyApp.prefHelper.getCounterPdfAdmobI().toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            handleAction()
            e.printStackTrace()
        }
    }




    fun openSettingsDialog() {
        // This matches loadNativeAd: the flash-off icon is set, false is passed to the
        // controller and flashEnabled is cleared by the same rule before the dialog opens.
        if (flashEnabled) {
            binding?.toolbarCamera?.outputFile?.setImageResource(R.drawable.ic_flashoff)
            cameraController?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        try {
            // this is passed in, and onPurchased here runs handleAction, so a purchase made from
            // the dialog also runs any pending action.
            OptionsDialog(
                activity,
                MyApp.prefHelper.getTypePremium(),
                this,
                viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }




}
