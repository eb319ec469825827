/*
 * A camera screen for retaking ID card images in multi mode. onViewCreated reads three path
 * arguments, starts a camera executor, shows a banner ad, checks the camera permission and wires
 * the toolbar and capture buttons. A user action is stored as a string in pendingAction and
 * carried out later by handleAction, which can be reached from an interstitial ad callback, a
 * purchase callback, a request code 101 activity result or an ad error. handleAction clears
 * pendingAction and sets the shared adShowing flag to false, while onAdShow sets it to true.
 */
package com.selnomex.docscan.ui.retake

import app.camera.ToastHelper
import androidx.core.content.ContextCompat
import app.binding.ScanFragmentBinding
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import androidx.core.os.bundleOf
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.applovin.impl.a.a.b_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.ui.AnalyticsLogger
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdHelper
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.DebounceRunnable
import app.callbacks.ViewFinderRunnable
import app.adapter.FragmentClickListener
import app.retake.MultiBackPressedCallback
import app.retake.MultiGrantedAction
import app.retake.RetakeClickListener
import app.premium.ui.ClickListener
import app.premium.ui.PremiumObserver
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import androidx.camera.core.Camera
import y.ResultCallback
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the interstitial and purchase callbacks. onAdFailed and onPurchased end in
 * handleAction, so the deferred action runs whether the ad fails to show or a purchase completes.
 */
class RetakeFragmentIdCardMulti : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. The permission result goes to ResultCallback together
     * with this fragment and the value 9.
     */
    private val permissionLauncher = this.registerForActivityResult(
        RequestPermission(),
        ResultCallback(
            this,
            9
        )
    )
    /**
     * The key that handleAction switches on: "onBackClick", "flashTurn", "gridTurn" or
     * "importGallery". Any other value, including the empty default, runs no branch, but
     * handleAction still clears the key and resets adShowing.
     */
    @JvmField var pendingAction: String = ""
    @JvmField var binding: ScanFragmentBinding? = null
    @JvmField var imageCapture: androidx.camera.core.ImageCapture? = null
    @JvmField var permissionChecked = false
    /**
     * Toggled only by the "gridTurn" branch. While it is true the grid overlay is visible and the
     * ic_grid icon is shown.
     */
    private var gridVisible = false
    /**
     * Read from the arguments in onViewCreated and passed unchanged to the gallery screen under
     * the same key, together with the two paths below.
     */
    @JvmField var documentDirectory: String? = null
    @JvmField var originalImagePath: String? = null
    @JvmField var originalImagePath2: String? = null
    /**
     * Used for the flash check and the torch. While it is null, hasFlashUnit() == true evaluates
     * to false, so "flashTurn" shows the no-flash toast.
     */
    @JvmField var camera: Camera? = null
    internal lateinit var activity: Activity
    /**
     * Mirrors the torch state as this fragment last set it. The torch-off code in
     * showInterstitialAd and showRetakeOptions can leave it true on purpose.
     */
    @JvmField var flashEnabled = false
    @JvmField var outputFile: File? = null
    /** The file of the capture in progress, under the name the capture callback uses. */
    val originalImageFile: File? get() = outputFile
    @JvmField val logTag = "ScanActivity"
    @JvmField var mode = 0
    /**
     * Single-threaded. It is replaced on each onViewCreated and shut down in onDestroy.
     */
    private var cameraExecutor: ExecutorService? = null
    @JvmField var navigationAllowed = true
    @JvmField var clickEnabled = true
    /**
     * The delay in milliseconds before the runnable queued by debounceNavigation runs.
     */
    private val debounceDelayMs = 800L
    @JvmField var enabled = true
    @JvmField var lastAction: String = ""
    private val analytics by lazy { AnalyticsLogger()  }
    /**
     * Scoped to the activity, so the same instance, including its adShowing flag, outlives this
     * fragment's view.
     */
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Gives the generated getter another JVM name so it does not clash with the public
     * getDocumentViewModel() function below.
     */
    @get:JvmName("documentViewModelValue")
    private val documentViewModel: WatermarkViewModel by activityViewModels()

    /**
     * Clears navigationAllowed at once and posts DebounceRunnable on the main looper after 800 ms.
     * Each call posts its own runnable, so two calls 300 ms apart leave two runnables pending, due
     * at 800 ms and at 1100 ms after the first call.
     */
    fun debounceNavigation() {

        navigationAllowed = false

        Handler(Looper.getMainLooper())
            .postDelayed(DebounceRunnable(this,22), debounceDelayMs)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Only request code 101 is handled, and it runs the pending action whatever the resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            handleAction()
        }
    }

    /**
     * Caches the host activity before any view callback uses it. The cast throws
     * ClassCastException if the context is not an Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates layout using ViewBinding
        binding = ScanFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    /**
     * Shuts the executor down here rather than in onDestroyView. Shutdown lets queued tasks finish
     * but rejects new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor?.shutdown()
    }

    /**
     * Picks the same top or bottom container that onViewCreated picked from the same preference.
     * Unless the banner-control preference is on, the container is hidden before the shared spare
     * banner is destroyed.
     */
    override fun onDestroyView() {
        // If camera banner is top/bottom
        if (MyApp.prefHelper.isCameraBannerTopBottom()) {
            binding?.bannerAd
        } else {
            binding?.bannerAdBottom
        }.also {
            it!!

            if (!MyApp.prefHelper.isCameraBannerControl()) {
                it.visibility = View.GONE
            }

            // Detaches the spare banner from its parent before destroying it, so the destroyed ad
            // view is not left inside this layout.
            if (BannerAdManager.spareBanner != null) {
                (BannerAdManager.spareBanner?.parent as ViewGroup?)?.removeView(BannerAdManager.spareBanner)
            }

            BannerAdManager.spareBanner?.destroy()
            // Clearing the shared static field leaves no reference to the destroyed view.
            BannerAdManager.spareBanner = null
        }

        // super runs last because the steps above still read views through the binding.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.logEvent(activity, "FragmentRetakeIdMulti")

        // All three values are nullable; a missing key leaves the field null.
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        originalImagePath2 = arguments?.getString("originalImageFilePath2")

        // Init executor; the previous view's one is shut down first
        cameraExecutor?.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()

        binding?.let {

            // The container choice must match the one in onDestroyView so that the same view gets
            // hidden later.
            val adContainer = if (MyApp.prefHelper.isCameraBannerTopBottom()) it.bannerAd else it.bannerAdBottom
            val bannerAdManager = BannerAdManager();

            bannerAdManager.showBanner(
                activity,
                adContainer,
                MyApp.prefHelper.getCameraBanner(),
                it.bannerLoading.root as ConstraintLayout,
                MyApp.prefHelper.isCameraBannerControl(),
                "Camera", MyApp.prefHelper.isCameraBannerTopBottom()
            )
        }


        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not receive events twice.
        viewModel.uiEvent.observe(
            viewLifecycleOwner,
            PremiumObserver(
                5,
                MultiGrantedAction(this)
            )
        )
        binding?.toolbarCamera?.backButton?.setOnClickListener(
            RetakeClickListener(
                this,
                0
            )
        )
        // Also bound to the view lifecycle, so the back callback is removed automatically together
        // with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MultiBackPressedCallback(this))



        // Request camera permissions
        try {

            val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
            // all{} over the one-element array is true only when CAMERA is granted.
            if (requiredPermissions.all {
                    ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                }) {
                // Posting to the view finder queues the camera runnable to run after the view is
                // attached, rather than inside onViewCreated.
                binding?.viewFinder?.post(
                    ViewFinderRunnable(
                        this,
                        19
                    )
                )
            } else {
                // Request camera permissions
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }


            // Set up the listener for take photo button

            setupClickListeners()
        } catch (e: Exception) {
            e.printStackTrace()

            ToastHelper.showToast(activity, R.string.camera_not_supported, activity, 0)
        }
    }


    /**
     * A failed ad still carries out the stored action, so the user's tap is not lost.
     */
    override fun onAdFailed() {

        handleAction()
    }

    private fun setupClickListeners() {
        // Hidden for purchased users
        if (MyApp.prefHelper.isAppPurchased()) {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
            binding?.toolbarCamera?.premiumButton?.visibility = View.INVISIBLE
        }

        binding?.toolbarCamera?.premiumButton?.setOnClickListener(
            b_2(
                this,
                17
            )
        )
        // Grid
        binding?.toolbarCamera?.gridButton?.setOnClickListener(
            ButtonClickListener(
                this,
                18
            )
        )
        // Flash
        binding?.toolbarCamera?.flashButton?.setOnClickListener(
            RetakeClickListener(this,
                16)
        )


        // Hides the mode switcher. The single and multi listeners below are still attached to
        // their views.
        binding?.modeHolder?.visibility = View.GONE


        binding?.ivTakePicture?.setOnClickListener(
            m_2(
                this,
                20
            )
        )

        binding?.importGallery?.setOnClickListener(
            com.applovin.impl.a.a.b.a.d_2(
                this,
                21
            )
        )


        binding?.singleMode?.setOnClickListener(
            RetakeClickListener(
                this,
                1
            )
        )
        // Swaps the multi-mode label for the card image and card text.
        binding?.multiTxt?.visibility = View.GONE
        binding?.myImageView?.visibility = View.VISIBLE
        binding?.cardText?.visibility = View.VISIBLE

        binding?.proceedNext?.setOnClickListener(
            ClickListener(
                this,
                16
            )
        )

        binding?.multiMode?.setOnClickListener(
            FragmentClickListener(
                this,
                14
            )
        )
    }

    /**
     * Public access to the private delegated view model, which the JvmName on the property keeps
     * from clashing with this function.
     */
    fun getDocumentViewModel(): WatermarkViewModel {
        return  documentViewModel
    }

    /**
     * Runs the action stored in pendingAction and then resets both the key and adShowing.
     */
    fun handleAction() {
        when (pendingAction) {

            "onBackClick" -> {



                // Deletes the captured session files only when the list is non-empty and the
                // directory exists. Results of delete() are ignored, and resetSession runs in
                // every case.
                if (!getDocumentViewModel()._capturedSessionImageUfiles.isEmpty() && (File(documentDirectory.toString()).exists())) {
                    for (file in getDocumentViewModel()._capturedSessionImageUfiles) {
                        File(file).delete()
                    }
                }
                getDocumentViewModel().resetSession()
                try {

                        val currentId = NavHostFragment.findNavController(this).currentDestination?.id
                        // Navigates only while this fragment is the current destination and still
                        // added. popBackStack with inclusive false returns to allDocumentsFragment
                        // and keeps it on the stack.
                        if (currentId == R.id.retakeFragmentIdCardMulti) {
                            if (isAdded) {
                                NavHostFragment.findNavController(this)
                                    .popBackStack(
                                        R.id.allDocumentsFragment,
                                        false
                                    )
                            }
                        }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "flashTurn" -> {
                try {

                    // A null camera or cameraInfo yields false here.
                    val flash = camera?.cameraInfo?.hasFlashUnit() == true


                    if (flash) {
                        // Each branch changes the icon, the torch and the flag together, so the
                        // three stay consistent.
                        if (flashEnabled) {

                            binding?.toolbarCamera?.flashButton?.setImageResource((R.drawable.ic_flashoff))
                            camera?.cameraControl?.enableTorch(false)
                            flashEnabled = false
                        } else {
                            binding?.toolbarCamera?.flashButton?.setImageResource((R.drawable.ic_flashon))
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
                // Flips the flag, the overlay visibility and the icon in one step.
                if (!gridVisible) {
                    gridVisible = true
                    binding?.showGrid?.visibility = View.VISIBLE
                    binding?.toolbarCamera?.gridButton?.setImageResource((R.drawable.ic_grid))
                } else {
                    gridVisible = false
                    binding?.showGrid?.visibility = View.GONE
                    binding?.toolbarCamera?.gridButton?.setImageResource((R.drawable.ic_grid_off))
                }
            }

            "importGallery" -> {

                // Below API 33 both legacy storage permissions are required; from API 33 on,
                // READ_MEDIA_IMAGES alone is enough.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                    if (activity
                            .checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        activity
                            .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {

                        // Hide the keyboard if it is visible
                        try {
                            // If nothing has focus, currentFocus!! throws; the catch only logs it,
                            // so navigation still goes ahead.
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
                        // Passes the same three values to the gallery screen under the same keys
                        // that onViewCreated reads.
                        val bundle = bundleOf(
                            "documentDirectory" to documentDirectory,
                            "originalImageFilePath" to originalImagePath,
                            "originalImageFilePath2" to originalImagePath2
                        )
                        try {

                                // The destination check stops a second tap from calling navigate
                                // after the first navigation has already moved away from this
                                // fragment.
                                if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.retakeFragmentIdCardMulti && isAdded) {
                                    NavHostFragment.findNavController(this)
                                        .navigate(R.id.action_retakeFragmentIdCardMulti_to_galleryRetakeIdCardMultiFragment,
                                        bundle)
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastHelper.showToast(activity, R.string.storage_permission_is_denied, activity, 0)
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (activity
                            .checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED

                    ) {

                        // Hide the keyboard if it is visible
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
                        // Same bundle as the pre-33 branch.
                        val bundle = bundleOf(
                            "documentDirectory" to documentDirectory,
                            "originalImageFilePath" to originalImagePath,
                            "originalImageFilePath2" to originalImagePath2
                        )
                        try {

                                if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.retakeFragmentIdCardMulti && isAdded) {
                                    NavHostFragment.findNavController(this)
                                        .navigate(R.id.action_retakeFragmentIdCardMulti_to_galleryRetakeIdCardMultiFragment,
                                        bundle)
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastHelper.showToast(activity, R.string.storage_permission_is_denied, activity, 0)
                    }
                } else {


                    // Hide the keyboard if it is visible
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
                        "originalImageFilePath" to originalImagePath,
                        "originalImageFilePath2" to originalImagePath2
                    )
                    try {

                            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.retakeFragmentIdCardMulti && isAdded) {
                                NavHostFragment.findNavController(this)
                                    .navigate(R.id.action_retakeFragmentIdCardMulti_to_galleryRetakeIdCardMultiFragment,
                                    bundle)
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Cleared after dispatch so a later ad or purchase callback does not replay the action.
        pendingAction = ""
        viewModel.adShowing.setValue(false)
    }

    /**
     * Turns the torch off before the ad. If the pending action is "flashTurn", flashEnabled stays
     * true, so a later toggle in handleAction sees "on" and switches to the off state, which
     * matches the torch that is already off.
     */
    fun showInterstitialAd() {
        if (flashEnabled) {

            if (binding != null && binding?.toolbarCamera != null) {
                binding?.toolbarCamera?.flashButton?.setImageResource((R.drawable.ic_flashoff))
            }
            camera?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        try {

            // The counter is passed as a string, along with the loading flag from the preferences.
            val counter = MyApp.prefHelper.getCounterPdfAdmobI().toString()
            val isAdLoading: Boolean = MyApp.prefHelper._Counter_int_loading
            // Show interstitial ad

            InterstitialAdHelper.InterstitialShower.showInterstitial(activity,binding?.interstitialLoadingView?.root!!,this@RetakeFragmentIdCardMulti,
                counter,"other",isAdLoading)
        } catch (e: Exception) {
            // If the binding or its loading view is null, the !! throws and the action runs right
            // away without an ad.
            handleAction()
            e.printStackTrace()
        }

    }

    /**
     * Applies the same torch-off rule as showInterstitialAd before opening the options dialog. The
     * dialog is given this fragment, which implements PurchaseCallback, and the view model.
     */
    fun showRetakeOptions() {
        if (flashEnabled) {

            if (binding != null && binding?.toolbarCamera != null) {
                binding?.toolbarCamera?.flashButton?.setImageResource((R.drawable.ic_flashoff))
            }
            camera?.cameraControl?.enableTorch(false)
            if (pendingAction != "flashTurn") flashEnabled = false
        }
        try {
            OptionsDialog(
                activity,
                MyApp.prefHelper.getTypePremium(), this, viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Marks the ad as showing. handleAction sets the flag back to false.
     */
    override fun onAdShow() {
        viewModel.adShowing.setValue(true)
    }

    /**
     * A completed purchase carries out the stored action, in the same way an ad result does.
     */
    override fun onPurchased() {
        handleAction()
    }

}
