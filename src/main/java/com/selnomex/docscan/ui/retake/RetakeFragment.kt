/*
 * Runs the retake screen of a document scanner. It reads the document directory and original image
 * path from its arguments, shows a banner ad, and posts a camera runnable once the camera
 * permission is held, requesting it otherwise. Taps on the toolbar and gallery controls are routed
 * through listener objects. Gated actions are stored as a string in pendingAction and run later by
 * handlePendingAction, either straight from the permission result or when the interstitial ad
 * fails or a purchase completes. handlePendingAction reads pendingAction, so that field has to be
 * set before any path that ends there.
 */
package com.selnomex.docscan.ui.retake

import app.adapter.FragmentClickListener
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.binding.ScanFragmentBinding
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp.Companion.prefHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.premium.ui.ClickHandler
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.retake.RetakeBackPressCallback
import app.retake.RetakeCameraPermissionCallback
import app.retake.RetakeClickListener
import app.retake.RetakeRunnable
import app.ui.AnalyticsLogger
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements both callback interfaces so the interstitial helper and the options dialog can report
 * back here: onAdFailed and onPurchased both run the stored action, while onAdShow only raises the
 * shared shown flag.
 */
class RetakeFragment : Fragment(), InterstitialAdManager.InterstitialCallback,
    PurchaseCallback {

    /**
     * Assigned in onCreateView. Most reads use safe calls, so a null binding silently skips UI
     * work, but onCreateView, showInterstitialAd and onDestroyView dereference it with a non-null
     * assertion.
     */
    @JvmField var binding: ScanFragmentBinding? = null

    /**
     * Set in onAttach by casting the context. Any read before onAttach throws because the property
     * is lateinit, including reads from the permission callback and the listener objects.
     */
    internal lateinit var activity: Activity
    val hostActivity: Activity get() = activity
    var imageCapture: androidx.camera.core.ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    @JvmField var camera: Camera? = null
    var isReady = true
    /**
     * Mirrors the torch state. Only the flashTurn branch switches it on, and showInterstitialAd
     * and openOptionsDialog clear it when they turn the torch off.
     */
    @JvmField var flashEnabled = false
    /**
     * Toggled only by the gridTurn branch, which keeps the grid overlay and its toolbar icon in
     * step with this value.
     */
    var gridEnabled = false
    /**
     * Read from the arguments in onViewCreated and forwarded in every outgoing bundle. It stays
     * null when no arguments were supplied.
     */
    var documentDirectory: String? = null
    var originalImageFilePath: String? = null
    var photoFile: File? = null
    val logTag = "ScanActivity"

    val viewModel: PremiumViewModel by activityViewModels()
    /**
     * An empty value means no action is waiting. handlePendingAction matches one of five literal
     * keys, and any other value falls through and is just cleared.
     */
    @JvmField var pendingAction: String = ""
    /**
     * Starts true, and delayCapture sets it to false before scheduling its delayed runnable.
     */
    @JvmField var captureBusy = true

    var adsEnabled = true
    /**
     * Delay in milliseconds that delayCapture waits before posting its runnable.
     */
    val captureDelay = 800L
    val databaseViewModel: WatermarkViewModel by activityViewModels()

    val analytics by lazy { AnalyticsLogger() }

    /**
     * The only entry is READ_MEDIA_IMAGES, so the launcher's second branch succeeds only when that
     * permission is granted.
     */
    val requiredPermissions: Array<String> =
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. The granted flag passed in is ignored; the camera
     * is started when it is not yet running and its permission is held, otherwise the result
     * is judged by re-checking every entry of requiredPermissions.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            if (camera == null && ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // If the binding is already gone, nothing is posted and the launcher falls through
                // without a toast.
                binding?.viewFinder?.post(
                    RetakeRunnable(this, 1)
                )
            } else if (requiredPermissions.all { permission ->
                    ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                // Running the stored action only when one exists avoids clearing the ad state for
                // a permission grant that no tap asked for.
                if (pendingAction.isNotEmpty()) {
                    handlePendingAction()
                }
            } else {
                // Reached when the camera is still missing or already running and the media
                // permission is denied.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.storage_permission_is_denied),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Only request code 101 is handled. The stored action runs whatever resultCode is, and the
     * returned data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            handlePendingAction()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is hosted by a context that is not an
        // Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field so the listener objects and callbacks can reach the views after
        // creation.
        binding = ScanFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged every time the view is created, so returning from the back stack counts again.
        analytics.logEvent(activity, "FragmentRetakeScan")

        // A missing arguments bundle leaves both paths null, and the later bundles then carry
        // nulls.
        documentDirectory = arguments?.getString("documentDirectory")

        originalImageFilePath = arguments?.getString("originalImageFilePath")

        // Chooses the top or bottom container from cameraBannerTopBottom. onDestroyView reads the
        // same flag to find the container to hide, so both places must agree.
        fun bannerAdView() {
            binding?.let {
                val bannerContainer =
                    if (prefHelper.cameraBannerTopBottom) it.bannerAd else it.bannerAdBottom
                BannerAdManager().showBanner(
                    activity,
                    bannerContainer,
                    prefHelper.getCameraBanner(),
                    it.bannerLoading.root,
                    prefHelper.isCameraBannerControl(),
                    "Camera",
                    prefHelper.cameraBannerTopBottom
                )
            }
        }

        // A new executor is created for each view and is shut down when that view is destroyed.
        cameraExecutor = Executors.newSingleThreadExecutor()

        Log.d(logTag, "onCreate: $documentDirectory")
        Log.d(logTag, "onCreate: $originalImageFilePath")


        // Called before the permission check, so the banner loads even when camera setup later
        // throws.
        bannerAdView()

        // Bound to viewLifecycleOwner, so the observer is dropped with the view and is not added
        // twice when the view is recreated.
        viewModel.resultLiveData.observe(viewLifecycleOwner, RetakeCameraPermissionCallback(this))
        binding?.toolbarCamera?.second?.setOnClickListener(
            RetakeClickListener(this, 0)
        )

        // Also tied to the view lifecycle, so the back handler disappears with the view instead of
        // piling up on the activity dispatcher.
        val backPressCallback = RetakeBackPressCallback(this)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressCallback)

        // One try block covers the permission check, the camera post and setupControls. Any
        // exception shows the camera-not-supported toast and skips the controls that were not yet
        // wired.
        try {
            // Checking a one-element array with all is equivalent to checking CAMERA alone.
            if (arrayOf(Manifest.permission.CAMERA).all { permission ->
                    ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                binding?.viewFinder?.post(
                    RetakeRunnable(this, 1)
                )
            } else {
                // The answer arrives in permissionLauncher, which re-checks CAMERA and starts the
                // camera there.
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            setupControls()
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
     * Wires the capture, import, mode and toolbar controls, each through a listener object given
     * this fragment and a numeric tag.
     */
    fun setupControls() {

        if (prefHelper.isAppPurchased()) {
            // INVISIBLE keeps the button's space in the toolbar for purchased users, unlike GONE.
            binding?.toolbarCamera?.layoutAds2?.visibility = View.INVISIBLE
        }
        binding?.toolbarCamera?.layoutAds2?.setOnClickListener(
            FragmentClickListener(this, 12)
        )
        binding?.toolbarCamera?.first?.setOnClickListener(ClickHandler(9, this))

        // The batch holder is hidden on this screen.
        binding?.documentBatchHolder?.visibility = View.GONE

        binding?.toolbarCamera?.layoutAds1?.setOnClickListener(
            com.applovin.impl.a.a.b_2(this, 15)
        )

        binding?.ivTakePicture?.setOnClickListener(
            ButtonClickListener(this, 16)
        )

        binding?.importGallery?.setOnClickListener(
            RetakeClickListener(this, 14)
        )
        binding?.singleMode?.setOnClickListener(
            m_2(this, 18)
        )

        // The mode holder is hidden too, although its single and multi buttons still receive
        // listeners.
        binding?.modeHolder?.visibility = View.GONE
        binding?.multiMode?.setOnClickListener(
            com.applovin.impl.a.a.b.a.d_2(this, 19)
        )

        binding?.proceedNext?.setOnClickListener(
            RetakeClickListener(this, 1)
        )

    }

    /**
     * Shows an interstitial with this fragment as its callback, so the stored action runs from
     * onAdFailed. The ad state flag is raised by onAdShow.
     */
    fun showInterstitialAd() {
        // The torch is switched off before the ad covers the screen, and flashEnabled is cleared
        // unless the pending action is the flash toggle, which then takes the off branch.
        if (flashEnabled) {
            binding?.toolbarCamera?.layoutAds1?.setImageResource(R.drawable.ic_flashoff)
            camera?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        Log.d(logTag, "openAD: AD")
        try {

            // The click counter is passed as text, and the minimum comes from the loading counter
            // preference.
            val numberOfClicks =
                prefHelper.getCounterPdfAdmobI().toString()
            val minClicks = prefHelper._Counter_int_loading

            // A null binding makes the non-null assertion throw here, which lands in the catch
            // block.
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding?.interstitialLoadingView?.root!!,
                this,
                numberOfClicks,
                "other",
                minClicks
            )
        } catch (e: Exception) {
            // If showing the ad throws, the stored action runs at once so the user's tap is not
            // lost.
            handlePendingAction()
            e.printStackTrace()
        }
    }

    /**
     * Opens the premium options with this fragment as the purchase callback, so a completed
     * purchase runs the stored action through onPurchased.
     */
    fun openOptionsDialog() {
        // Same torch shutdown as before an ad, with the same rule for flashEnabled.
        if (flashEnabled) {
            binding?.toolbarCamera?.layoutAds1?.setImageResource(R.drawable.ic_flashoff)
            camera?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        try {
            // The premium type from preferences selects what the dialog offers.
            val premiumValue: Int = prefHelper.getTypePremium()
            OptionsDialog(
                activity,
                premiumValue,
                this,
                viewModel = viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses a fresh main-looper Handler each call. The runnable is not kept, so it cannot be
     * cancelled from here.
     */
    fun delayCapture() {
        captureBusy = false
        Handler(Looper.getMainLooper()).postDelayed(
            RetakeRunnable(this, 0),
            captureDelay
        )
    }

    // Runs the action that was put off until the ad or purchase flow returned.
    fun handlePendingAction() {
        // Each branch is one deferred user action. Whatever branch runs, pendingAction and
        // adShownState are reset afterwards.
        when (pendingAction) {
            "importGallery" -> {
                when {
                    // Below API 33 both legacy storage permissions are required. For example, READ
                    // granted but WRITE denied shows the denial toast and does not navigate.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                        if (activity.checkSelfPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED &&
                            activity.checkSelfPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            try {
                                val inputMethodManager =
                                    activity.getSystemService(
                                        Context.INPUT_METHOD_SERVICE
                                    ) as InputMethodManager
                                // Hides the keyboard only when it is taking text. If nothing has
                                // focus, currentFocus throws, the error is printed, and navigation
                                // still goes ahead.
                                if (inputMethodManager.isAcceptingText) {
                                    inputMethodManager.hideSoftInputFromWindow(
                                        activity.currentFocus!!.windowToken,
                                        0
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Both paths are forwarded so the gallery screen can replace the same
                            // image in the same document.
                            val bundle = bundleOf(
                                "documentDirectory" to documentDirectory,
                                "originalImageFilePath" to originalImageFilePath
                            )
                            try {
                                // Navigating only while this fragment is still the current
                                // destination prevents a second tap, or a late callback, from
                                // firing the action from the wrong destination, where navigate
                                // would throw. isResumed must also return true.
                                if (findNavController().currentDestination?.id  == R.id.retakeFragment) {
                                    if (isResumed) {
                                        findNavController().navigate(
                                            R.id.action_retakeFragment_to_galleryRetakeFragment,
                                            bundle
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.storage_permission_is_denied),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // From API 33 only READ_MEDIA_IMAGES is checked.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        if (activity.checkSelfPermission(
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            try {
                                val inputMethodManager =
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                if (inputMethodManager.isAcceptingText) {
                                    inputMethodManager.hideSoftInputFromWindow(
                                        activity.currentFocus!!.windowToken,
                                        0
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val bundle = bundleOf(
                                "documentDirectory" to documentDirectory,
                                "originalImageFilePath" to originalImageFilePath
                            )
                            try {
                                if (findNavController().currentDestination?.id  == R.id.retakeFragment) {
                                    if (isResumed) {
                                        findNavController().navigate(
                                            R.id.action_retakeFragment_to_galleryRetakeFragment,
                                            bundle
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.storage_permission_is_denied),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {
                        try {
                            val inputMethodManager =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            if (inputMethodManager.isAcceptingText) {
                                inputMethodManager.hideSoftInputFromWindow(
                                    activity.currentFocus!!.windowToken,
                                    0
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val bundle = bundleOf(
                            "documentDirectory" to documentDirectory,
                            "originalImageFilePath" to originalImageFilePath
                        )
                        try {
                            if (findNavController().currentDestination?.id  == R.id.retakeFragment) {
                                if (isResumed) {
                                    findNavController().navigate(
                                        R.id.action_retakeFragment_to_galleryRetakeFragment,
                                        bundle
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
            "flashTurn" -> {
                try {
                    // A null camera makes the comparison false. For example, before the camera is
                    // bound this shows the no-flash toast rather than toggling.
                    if (camera?.cameraInfo?.hasFlashUnit() == true) {
                        if (flashEnabled) {
                            binding?.toolbarCamera?.layoutAds1?.setImageResource(R.drawable.ic_flashoff)
                            camera?.cameraControl?.enableTorch(false)
                            flashEnabled = false
                        } else {
                            binding?.toolbarCamera?.layoutAds1?.setImageResource(R.drawable.ic_flashon)
                            camera?.cameraControl?.enableTorch(true)
                            flashEnabled = true
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.flash_not_available_from_device),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "gridTurn" -> {
                // Flips gridEnabled and sets the overlay visibility and the icon together, so the
                // three cannot drift apart.
                if (!gridEnabled) {
                    gridEnabled = true
                    binding?.showGrid?.visibility = View.VISIBLE
                    binding?.toolbarCamera?.first?.setImageResource(R.drawable.ic_grid)
                } else {
                    gridEnabled = false
                    binding?.showGrid?.visibility = View.GONE
                    binding?.toolbarCamera?.first?.setImageResource(R.drawable.ic_grid_off)
                }
            }

            "proceedNext" -> {
                // Goes on to the multi-page crop screen carrying only the document directory.
                navigateToCrop()
            }

            "onBackClick" -> {
                // The add_note result is set before popping, so the previous screen's listener
                // gets it. The result is set even when the pop is skipped.
                val bundle = bundleOf(
                    "documentDirectory" to documentDirectory, "note" to true
                )
                setFragmentResult("add_note", bundle)
                try {
                    if (findNavController().currentDestination?.id  == R.id.retakeFragment) {
                        if (isResumed) {
                            findNavController().popBackStack()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Cleared in every case, including unknown keys, so a later ad or purchase callback cannot
        // repeat the action.
        pendingAction = ""
        // Reset after the action, undoing the true value that onAdShow set.
        viewModel.adShownState.value = false
    }

    /**
     * A failed ad still lets the tapped action run.
     */
    override fun onAdFailed() {
        handlePendingAction()
    }

    /**
     * Only the shared flag changes here. The action itself waits for a later callback.
     */
    override fun onAdShow() {
        viewModel.adShownState.value = true
    }

    override fun onPurchased() {
        handlePendingAction()
    }

    /**
     * Unlike the other navigation in this class, this call is not wrapped in try, so a navigation
     * exception reaches the caller.
     */
    fun navigateToCrop() {
        val bundle = bundleOf(
            "documentDirectory" to documentDirectory
        )
        // There is no destination check here; the retake screen has no action of its own to the
        // multi-page crop, so its destination is named. Only documentDirectory is passed on.
        findNavController().navigate(R.id.cropFragmentMulti, bundle)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }


    /**
     * Runs after onDestroyView has already shut the executor down. A second shutdown has no
     * further effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * Releases the camera executor and banner resources before the view goes away.
     */
    override fun onDestroyView() {
        cameraExecutor.shutdown()
        // Picks the container with the same flag as bannerAdView. A null binding makes the
        // assertion throw.
        val bannerContainer = (if (prefHelper.cameraBannerTopBottom) {
            binding?.bannerAd
        } else {
            binding?.bannerAdBottom
        })!!
        // With banner control off the container is hidden. With it on, it is left as it is.
        if (!prefHelper.isCameraBannerControl()) {
            bannerContainer.visibility = View.GONE
        }

        // The banner is detached from its parent before being destroyed, so no destroyed view
        // stays in a layout.
        if (BannerAdManager.spareBanner?.parent != null) {
            (BannerAdManager.spareBanner!!.parent as ViewGroup).removeView(BannerAdManager.spareBanner)
        }

        BannerAdManager.spareBanner?.destroy()
        // Clearing the shared reference makes a later onDestroyView skip both the removal and
        // destroy steps.
        BannerAdManager.spareBanner = null
        // The superclass call comes last, so the cleanup above still sees the views.
        super.onDestroyView()
    }

}
