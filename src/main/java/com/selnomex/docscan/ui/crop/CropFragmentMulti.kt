/*
 * Shows the pages of a multi-page scan one at a time, lets the user page through, crop, retake or
 * delete them, and hands the page list on to the edit screen. On first entry the view either saves
 * the session's pages or reloads already-captured paths on the IO dispatcher, depending on whether
 * `sessionViewModel.paths` is empty. Every page button follows the same path: it sets
 * `pendingAction`, then either shows an interstitial or runs `dispatchPendingAction` at once.
 * `canClick` and `cropViewModel.busy` together gate taps while an action or ad is in flight. Each
 * navigation first checks that the current destination is still this fragment.
 */
package com.selnomex.docscan.ui.crop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.ui.AnalyticsLogger
import androidx.core.os.bundleOf
import app.crop.coroutines.CropMultiReadyObserver
import app.crop.coroutines.CropMultiResultListener
import app.crop.coroutines.CropMultiSaveCoroutine
import app.crop.coroutines.DeletePageClickListener
import app.crop.coroutines.DialogActionClickListener
import app.crop.coroutines.LoadCapturedFiles
import app.crop.coroutines.MultiCropBackCallback
import app.binding.FragmentCropMultiBinding as CropMultiBinding
import app.binding.DeleteDialogBinding
import id.zelory.compressor.determineImageRotation
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager.InterstitialCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import app.premium.ui.PremiumObserver
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.camera.LanguageHelper.isConsentGiven
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements both callback interfaces so the fragment itself can be passed as `this` to the
 * interstitial helper and to `OptionsDialog`.
 */
class CropFragmentMulti : Fragment(), InterstitialCallback,
    PurchaseCallback {
    /**
     * Assigned in onCreateView; touching it before the view exists throws because it is lateinit.
     */
    lateinit var binding: CropMultiBinding
    private val cropViewModel: PremiumViewModel by activityViewModels()
    /**
     * Set in onAttach by casting the context, so a host that is not an Activity throws
     * ClassCastException there; used for toasts, dialogs and ad loading.
     */
    internal lateinit var activity: Activity
    /**
     * Read from the arguments in onViewCreated and copied into every outgoing bundle and fragment
     * result under the same key.
     */
    private var documentDirectory: String? = null
    @JvmField
    var pageIndex = DEFAULT_INDEX
    /**
     * Holds the same list object as the session view model's pages or paths (plain reference
     * assignment), and is used to delete those files when setup fails.
     */
    var savedImagePaths: ArrayList<String> = ArrayList()
    private var currentFile: File? = null
    /**
     * Set before leaving for another screen; onViewCreated skips the reload while it is true, so a
     * recreated view keeps the current imagePaths.
     */
    private var navigating = false
    @JvmField
    val imagePaths = ArrayList<String>()
    private val tracker by lazy {
        AnalyticsLogger()
    }
    @JvmField
    var firstLoad = true
    @JvmField
    var canClick = true
    val delayMillis = 800L

    val sessionViewModel: WatermarkViewModel by activityViewModels()

    // Action to run once the interstitial has been shown or skipped
    @JvmField
    var pendingAction: String = ""

    val logTag = "CropActivity"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CropMultiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val application = activity.application
        val factory: ViewModelProvider.Factory = AndroidViewModelFactory(application)
        val viewModel = ViewModelProvider(this, factory).get(
            DocumentViewModel::class.java
        )

        documentDirectory = arguments?.getString("documentDirectory")
        tracker.logEvent(activity, "FragmentCropMulti")
        // The banner is requested only when the consent check returns false; both preference
        // values are force-unwrapped, so a null from either throws here.
        if (!isConsentGiven(activity)) {
            val adContainerView: FrameLayout = binding.bannerAdmobContainer as FrameLayout
            val prefs = MyApp.prefHelper
            val bannerAdId = prefs.getAllBannerAdmob()
            val adc_id_banner_placement: String = bannerAdId!!
            val ad_on_off1 = MyApp.prefHelper.getAllBannerAdmobLoading()
            val isVisible = ad_on_off1!!
            val shimmerFrameLayout = binding.bannerLoadingView
            BannerAdLoader.loadBannerAdmob(
                activity as Activity?,
                shimmerFrameLayout,
                adContainerView,
                adc_id_banner_placement,
                isVisible
            )
        }

        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and is
        // not added twice on return.
        cropViewModel.dataReady.observe(
            viewLifecycleOwner,
            PremiumObserver(
                4,
                CropMultiReadyObserver(this)
            )
        )
        Log.d(logTag, "onCreate: $documentDirectory")
        // A null directory turns into a File named "null" through toString.
        val file = File(documentDirectory.toString())
        (setFragmentResultListener("add_note", CropMultiResultListener(this)))
        // Skipped when returning from a screen this fragment navigated to, so pages are not saved
        // or loaded a second time.
        if (!navigating) {
            try {
                // Empty paths means a fresh session, so the pages list is passed to the save
                // coroutine; otherwise the existing paths are reloaded. In both cases the progress
                // bar is shown first.
                if (sessionViewModel.paths.isEmpty()) {
                    savedImagePaths = sessionViewModel.pages
                    binding.progressBar.visibility = View.VISIBLE

                    viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { CropMultiSaveCoroutine(this@CropFragmentMulti, file).execute() }
                    )
                } else {
                    Log.d(logTag, "onViewCreated: here3")
                    savedImagePaths = sessionViewModel.paths
                    binding.progressBar.visibility = View.VISIBLE
                    viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { LoadCapturedFiles(this@CropFragmentMulti, file).load() }
                    )

                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity, activity.getString(
                        R.string.image_format_is_not_supported
                    ), Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()

                // Deletes each saved image file and clears the session before leaving, so a failed
                // session leaves no page files or state behind.
                if (savedImagePaths.isNotEmpty()) {
                    if (file.exists()) {
                        for (imgPath in savedImagePaths) {
                            val img = File(imgPath)
                            img.delete()
                        }
                    }
                }
                sessionViewModel.pages.clear()
                sessionViewModel.reset()
                try {
                    // popBackStack with inclusive false returns to the documents list and keeps it
                    // on the stack; the destination check stops a second pop if the fragment has
                    // already moved on.
                    if (NavHostFragment.findNavController(this)
                            .currentDestination?.id == R.id.cropFragmentMulti
                    ) {
                        NavHostFragment.findNavController(this)
                            .popBackStack(R.id.allDocumentsFragment, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Unlike the ivAccept button, this goes straight to the interstitial without checking
        // canClick or busy.
        binding.cropToolbar.acceptButton.setOnClickListener {
            pendingAction = "ivAccept"
            openInterstitialAd()
        }
        // Tied to the view lifecycle, so the back handler is dropped along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            MultiCropBackCallback(this)
        )
        // Shared pattern for page buttons: debounce, then if busy is false record the action and
        // show the ad when the pref returns "true", otherwise dispatch at once. busy.value is
        // force-unwrapped, so it must be set before any tap.
        binding.backImage.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "backImage"
                    if (MyApp.prefHelper.getAllCounterPdfAdmobICompleted()
                            .equals("true")
                    ) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
        binding.cropImage.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "cropImage"
                    if (MyApp.prefHelper.getAllCounterPdfAdmobICompleted()
                            .equals("true")
                    ) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
        binding.nextImage.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "nextImage"
                    val prefs = MyApp.prefHelper
                    if (prefs.getAllCounterPdfAdmobICompleted().equals("true")) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
        // Same accept action as the toolbar button, but gated by debounce and the busy flag.
        binding.ivAccept.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "ivAccept"
                    if (MyApp.prefHelper.getAllCounterPdfAdmobICompleted()
                            .equals("true")
                    ) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
        val prefs = MyApp.prefHelper
        // INVISIBLE hides the menu button for purchased users but keeps its layout space.
        if (prefs.isAppPurchased()) {
            binding.cropToolbar.extraButton.visibility = View.INVISIBLE
        }
        binding.cropToolbar.extraButton.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                showMenuDialog()
            }
        }
        // The delete action only opens a confirmation dialog; removal happens in the dialog's
        // listener.
        binding.deleteImage.setOnClickListener {
            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "deleteImage"
                    if (MyApp.prefHelper.getAllCounterPdfAdmobICompleted()
                            .equals("true")
                    ) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
        binding.retakeFile.setOnClickListener {

            if (canClick) {
                postDelayedReset()
                if (!cropViewModel.busy.value!!) {
                    pendingAction = "retakeFile"
                    if (MyApp.prefHelper.getAllCounterPdfAdmobICompleted()
                            .equals("true")
                    ) {
                        openInterstitialAd()
                    } else {
                        dispatchPendingAction()
                    }
                } else {
                    cropViewModel.busy.value = true
                    postDelayedReset()
                }
            }
        }
    }

    /**
     * Marks busy while the ad is on screen so page buttons ignore taps.
     */
    override fun onAdShow() {
        cropViewModel.busy.value = true
    }

    /**
     * A failed ad must not block the user, so the pending action runs directly.
     */
    override fun onAdFailed() {
        dispatchPendingAction()
    }

    /**
     * Posts to the main looper so the flag is reset on the UI thread; every call schedules its own
     * reset.
     */
    fun postDelayedReset() {
        canClick = false
        Handler(Looper.getMainLooper()).postDelayed({ canClick = true }, delayMillis)
    }

    /**
     * Runs the action recorded by the last tap; whatever branch runs, pendingAction is emptied and
     * busy is set back to false at the end.
     */
    fun dispatchPendingAction() {
        when (pendingAction) {
            "ivAccept" -> {
                // Marked before navigating so the recreated view on return does not reload the
                // pages.
                navigating = true
                sessionViewModel.paths = imagePaths
                Log.d(logTag, "getCroppedImage3: ")
                val bundle = bundleOf("documentDirectory" to documentDirectory)
                try {
                    if (NavHostFragment.findNavController(this)
                            .currentDestination?.id == R.id.cropFragmentMulti
                    ) {
                        NavHostFragment.findNavController(this)
                            .navigate(
                                R.id.action_cropFragmentMulti_to_editFragmentMulti,
                                bundle
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "retakeFile" -> {
                navigating = true
                sessionViewModel.paths = imagePaths
                // With an out-of-range index nothing navigates, but navigating and the paths
                // update still take effect.
                if (pageIndex >= 0 && pageIndex < imagePaths.size) {
                    val bundle = bundleOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to imagePaths[pageIndex]
                    )
                    try {
                        if (NavHostFragment.findNavController(this)
                                .currentDestination?.id == R.id.cropFragmentMulti
                        ) {
                            NavHostFragment.findNavController(this)
                                .navigate(
                                    R.id.action_cropFragmentMulti_to_retakeFragment,
                                    bundle
                                )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "cropImage" -> {
                navigating = true
                // imagePaths[pageIndex] is unchecked here; an out-of-range index is caught by the
                // outer IndexOutOfBoundsException handler.
                try {
                    sessionViewModel.paths = imagePaths
                    val bundle = bundleOf(
                        "documentDirectory" to documentDirectory,
                        "originalImageFilePath" to imagePaths[pageIndex]
                    )
                    try {
                        if (NavHostFragment.findNavController(this)
                                .currentDestination?.id == R.id.cropFragmentMulti
                        ) {
                            NavHostFragment.findNavController(this).navigate(
                                R.id.action_cropFragmentMulti_to_cropFragmentSingle, bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            "onBackClick" -> navigateBack()
            "backImage" -> {
                // Example: on page 0, pageIndex becomes -1, fails the range check, is reset to 0
                // and back is disabled; on index 2 of 5 it becomes 1 and the label reads "2 / 5".
                pageIndex -= 1
                binding.nextImage.isEnabled = true
                if (pageIndex < imagePaths.size && pageIndex >= 0) {
                    binding.textPages.text = "${pageIndex.plus(1)} / ${imagePaths.size}"
                    loadPage(pageIndex)
                } else {
                    pageIndex = 0
                    binding.backImage.isEnabled = false
                }
            }
            "nextImage" -> {
                // Example: with 4 pages at index 3, pageIndex becomes 4, fails the size check, is
                // reset to 3 and next is disabled.
                pageIndex += 1
                binding.backImage.isEnabled = true
                if (pageIndex < imagePaths.size) {
                    binding.textPages.text = "${pageIndex.plus(1)} / ${imagePaths.size}"
                    Log.d(logTag, "onViewCreated:${imagePaths[pageIndex]} ")
                    loadPage(pageIndex)
                } else {
                    pageIndex = imagePaths.size - 1
                    binding.nextImage.isEnabled = false
                }
            }
            "deleteImage" -> {
                // The index is captured now so the dialog deletes the page that was shown when
                // delete was tapped.
                if (pageIndex < imagePaths.size) {
                    val deleteIndex = pageIndex
                    deleteImageDialogOpen(deleteIndex)
                }
            }
        }
        pendingAction = ""
        cropViewModel.busy.value = false
    }

    /**
     * Precondition: pageIndex must be inside imagePaths, because the indexing is outside the try
     * block. A null decode result falls through to the unsupported-image toast; a decoded bitmap
     * is passed through determineImageRotation before display and returns early.
     */
    fun loadPage(pageIndex: Int) {
        currentFile = File(imagePaths[pageIndex])
        try {
            val bitmap = BitmapFactory.decodeFile(imagePaths[pageIndex])
            bitmap?.let {
                val bitmap1 = determineImageRotation(currentFile!!, it)
                binding.ivTakenImage.setImageBitmap(bitmap1)
                return
            }
            Log.d(logTag, "load: esrror")
            Toast.makeText(
                activity, activity.getString(
                    R.string.selected_image_is_not_supported
                ), Toast.LENGTH_SHORT
            ).show()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            Log.d(logTag, "takePicture: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * One view confirms through DeletePageClickListener with the captured index; the other closes
     * through DialogActionClickListener with 0. Both receive the dialog so they can dismiss it.
     */
    private fun deleteImageDialogOpen(mPageIndex: Int) {
        val binding1 = DeleteDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(activity, R.style.DialogCustomTheme)
        dialog.setContentView(binding1.rootView as View)
        (binding1.dispatchListener as View).setOnClickListener(DeletePageClickListener(this, mPageIndex, dialog)) // Image Deleted
        (binding1.eventListener as View).setOnClickListener(DialogActionClickListener(this, dialog, 0)) // Cancel

        dialog.show()
    }

    /**
     * When opened from the dashboard, the files directly inside documentDirectory are deleted (not
     * the folder or subfolders) and the session is cleared; in that case documentDirectory must be
     * non-null, because File(String) rejects null.
     */
    fun navigateBack() {
        Log.d(logTag, "onBackClick: ${arguments?.getBoolean("fromDashboard")}")
        if (arguments?.getBoolean("fromDashboard") == true) {
            val file = File(
                documentDirectory
            )
            if (file.exists()) {
                file.listFiles()?.forEach { it.delete() }
            }
            sessionViewModel.pages.clear()
            sessionViewModel.reset()
        }
        val bundle = bundleOf(
            "documentDirectory" to documentDirectory,
            "your_back" to true
        )
        // Sent before popping, so the previous screen can read the directory and the "your_back"
        // flag when it resumes.
        setFragmentResult("add_back", bundle)
        try {
            if (NavHostFragment.findNavController(this)
                    .currentDestination?.id == R.id.cropFragmentMulti
            ) {
                NavHostFragment.findNavController(this).popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the placement id and loading flag from prefs and passes this fragment as the ad
     * callback. A null loading flag throws on the unwrap and is handled by the catch below.
     */
    fun openInterstitialAd() {
        Log.d(logTag, "openAD: AD")
        try {
            val prefs = MyApp.prefHelper
            val adc_id_banner_placement = prefs.getCounterPdfAdmobI().toString()
            val ad_on_off1 =
                MyApp.prefHelper.getAllCounterPdfAdmobILoading()
            val isVisible = ad_on_off1!!
            val shimmerFrameLayout = binding.interstitialLoadingView.root as ConstraintLayout
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                shimmerFrameLayout,
                this,
                adc_id_banner_placement,
                "other",
                isVisible
            )
        } catch (e: Exception) {
            // Run the pending action right away when the ad cannot be shown
            dispatchPendingAction()
            e.printStackTrace()
        }

    }


    /**
     * The dialog is built with the premium type, this fragment as purchase callback and the shared
     * view model; the instance is not kept, and any exception is only logged.
     */
    fun showMenuDialog() {
        try {
            val prefs = MyApp.prefHelper
            val typePremium = prefs.getTypePremium()

            OptionsDialog(
                activity,
                typePremium,
                this@CropFragmentMulti,
                cropViewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing here.
     */
    override fun onPurchased() {
    }

    companion object {
        /**
         * Starting page index for pageIndex.
         */
        const val DEFAULT_INDEX = 0
    }
}
