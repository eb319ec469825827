/*
 * Shows one cropped page and lets the user filter, rotate, sign, retake or save it, routing most
 * actions through an interstitial ad. Each control stores a string key in pendingAction and then
 * either runs performPendingAction at once or calls showAdForAction. The ad callbacks, a purchase,
 * or a failed ad call later run performPendingAction, which acts on the key, clears it and resets
 * adShowing. Filters are always computed from originalBitmap, while rotations and filter results
 * replace currentBitmap, the bitmap on screen. onAttach must run before onViewCreated, because
 * onViewCreated uses the stored activity.
 */
package com.selnomex.docscan.ui.edit

import app.binding.EditBinding
import app.binding.PremiumDialogBinding
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import filters.DocumentFilters as FilterHelper
import app.ui.AnalyticsLogger
import app.ui.AppUtils
import app.ui.ImageEnhancer
import app.ui.TrialDialog
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import app.edit.BackPressCallback
import app.edit.EditImageTarget
import app.edit.FilterPreviewLoader
import app.edit.ExitEditObserver
import app.edit.SignResultHandler
import app.edit.SignatureToggleListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.adapter.DispatchClickListener
import app.edit.addImageToDirectoryUpdateDatabase

/**
 * Acts as both the interstitial callback and the purchase callback, so an ad failure or a purchase
 * resumes whatever action was waiting in pendingAction.
 */
class EditFragment : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {
    companion object {
        @JvmField var pendingCount=0

    }
    val mainViewModel: WatermarkViewModel by activityViewModels()
    /**
     * Created in onViewCreated with a factory scoped to this fragment; if onDestroyView runs
     * before that, reading it throws UninitializedPropertyAccessException, which the generic catch
     * there absorbs.
     */
    lateinit var editViewModel: DocumentViewModel
    /**
     * The JVM name keeps this delegated property's getter apart from the public
     * getInterstitialViewModel() method below, which returns the same shared instance.
     */
    @get:JvmName("interstitialViewModelValue")
    private val interstitialViewModel: PremiumViewModel by activityViewModels()
    lateinit var premiumDialog: TrialDialog
    private val filterProcessor=ImageEnhancer()
    /**
     * Input to every filter branch; the "filterOriginal" action copies it back into currentBitmap,
     * undoing both filters and rotations.
     */
    var originalBitmap: Bitmap? = null
    /**
     * The bitmap on screen: rotation reads and replaces it, and each finished filter job
     * overwrites it with its result.
     */
    var currentBitmap: Bitmap? =null
    var documentDirectory: String? =null
    var croppedImageFilePath: String? =null
    /**
     * True once a filter result reaches the screen and false after "filterOriginal"; together with
     * signatureOpened, it decides whether the toolbar back button shows an ad first.
     */
    var filterApplied: Boolean =false
    /**
     * Holds the most recent filter coroutine so the next filter tap can cancel it; withContext
     * checks for cancellation when it switches to the main thread, so a cancelled job does not
     * replace the newer choice.
     */
    private var filterJob: Job? = null
    /**
     * These two paths are deleted only by retake in the ID card modes: the first in both modes,
     * the second only in "IDCARDMULTI".
     */
    var firstDeletePath: String? =null
    var secondDeletePath: String? =null
    val logTag="EditActivity"
    /**
     * Fragment fields outlive the fragment's view, so when the view is rebuilt after returning
     * from the signature screen this flag stops onViewCreated from reloading the page from its
     * file.
     */
    private var signatureOpened: Boolean =false
    lateinit var binding: EditBinding
    var croppedImageFile: File? =null
    /**
     * The analytics logger is built on first access, which is the screen event logged in
     * onViewCreated.
     */
    private val processorLazy=lazy { AnalyticsLogger() }
    /**
     * Debounce flag for the ad-gated buttons: scheduleAdReset clears it and restores it after
     * delayMillis.
     */
    @JvmField var canShowAd:Boolean=true
    @JvmField var isReady: Boolean=true
    private val delayMillis:Long=800
    /**
     * "IDCARDSINGLE" and "IDCARDMULTI" pick the ID card branches of retake and make handleBack
     * delete the cropped file; any other value, including null, takes the default camera retake.
     */
    var captureMode:String?=null
    /**
     * Assigned in onAttach and used as the context for Glide, toasts, dialogs, banners and
     * interstitials.
     */
    lateinit var activity: Activity
    /**
     * Key read by performPendingAction; the empty string means no action is waiting, and
     * performPendingAction sets it back to empty after every run.
     */
    @JvmField var pendingAction:String=""

    /**
     * A failed ad still runs the waiting action, so the user's tap is not lost.
     */
    override fun onAdFailed() {
        performPendingAction()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host context is an Activity, which holds for a fragment attached to
        // an activity.
        activity=context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("123", "onCreateView: ")
        // Inflates with the fragment's own layoutInflater and no parent; the fragment manager
        // attaches the returned root.
        binding= EditBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Uses the same preference key and default as bannerAdEdit, so this picks the container
        // that received the banner.
        val bannerAd = if (MyApp.prefHelper.getBoolean("isEditBannerTopBottom", true)) {
            binding.bannerAd
        } else {
            binding.bannerAdBottom
        }

        if(!MyApp.prefHelper.getBoolean("isEditBannerControl", true))
        {
            bannerAd.visibility = View.GONE
        }

        // The shared spare banner is removed from whatever parent holds it before it is destroyed,
        // and the static reference is then cleared so no other screen reuses the destroyed view.
        BannerAdManager.spareBanner?.apply {
            (parent as ViewGroup?)?.removeView(BannerAdManager.spareBanner)
        }

        BannerAdManager.spareBanner?.destroy()
        BannerAdManager.spareBanner = null

        try {
            // Removes every observer on documentLiveData that is registered with the activity as
            // its owner; no such observer is added in this class.
            editViewModel.documentLiveData.removeObservers(requireActivity())
        }catch (e: NullPointerException){
            e.printStackTrace()
        }catch (e: Exception){
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing this as the store owner gives each fragment instance its own DocumentViewModel,
        // unlike the two activity-scoped models above.
        editViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(activity.application)
        )[DocumentViewModel::class.java]

        // The premium dialog layout is inflated without a parent and handed only to the save
        // button's DispatchClickListener.
        val dialogBinding = PremiumDialogBinding.bind(layoutInflater.inflate(R.layout.custom_dialog_premium, null))
        premiumDialog= TrialDialog()
        processorLazy.value.logEvent(activity,"FragmentEdit")
        // Any argument missing from the bundle leaves the matching field null.
        documentDirectory=arguments?.getString("documentDirectory")
        croppedImageFilePath=arguments?.getString("croppedImageFilePath")
        firstDeletePath=arguments?.getString("deletePath1")
        secondDeletePath=arguments?.getString("deletePath2")
        captureMode=arguments?.getString("captureMode")

        // Receives the "add_sign" result from the signature screen and hands it to
        // SignResultHandler.
        setFragmentResultListener("add_sign", SignResultHandler(this))


        if(!signatureOpened) {
            // A null path leaves croppedImageFile null.
            croppedImageFile = croppedImageFilePath?.let { File(it) }
            // Skipping both the memory and disk caches makes Glide decode the file afresh, so a
            // page rewritten at the same path is not shown from a stale cache.
            Glide.with(activity).asBitmap()
                .load(croppedImageFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(EditImageTarget(this))
            binding.progressBar.visibility = View.VISIBLE
            // The IO coroutine switches straight to the main thread to show whatever
            // originalBitmap holds at that moment and hide the spinner, then builds the thumbnails
            // off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    binding.ivCroppedImage.setImageBitmap(originalBitmap)
                    binding.progressBar.visibility = View.GONE
                }
                // The four filter thumbnails are made from a small copy of the page.
                FilterPreviewLoader(this@EditFragment).load()
            }
        }


        // Both observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and added again when it is recreated.
        interstitialViewModel.adEvents.observe(viewLifecycleOwner, SignatureToggleListener(this) )
        interstitialViewModel.resultEvents.observe(viewLifecycleOwner, ExitEditObserver(this))
        bannerAdEdit()

        if(MyApp.prefHelper.isAppPurchased())
            binding.toolbarEdit.premiumBadge.visibility=View.GONE

        binding.toolbarEdit.back.setOnClickListener {
            pendingAction = "onBackClick"
            // An unchanged page exits at once, while an applied filter or an opened signature
            // screen puts an ad before handleBack.
            if (filterApplied || signatureOpened) {
                showAdForAction()
            } else {
                performPendingAction()
            }
        }

        // System back presses go to BackPressCallback, which is registered for this view's
        // lifecycle only.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))



        if(MyApp.prefHelper.isAppPurchased()) {
            binding.toolbarEdit.upgrade.visibility=View.INVISIBLE
        }

        binding.toolbarEdit.upgrade.setOnClickListener {
            showOptionsDialog()
        }

        // The signature, rotate and retake buttons share one pattern: ignore the tap while
        // canShowAd is false, start the 800 ms lockout, store the key, then go through the ad.
        binding.addSignature.setOnClickListener {
            if (canShowAd) {
                scheduleAdReset()
                pendingAction = "addSign"
                showAdForAction()
            }
        }

        binding.rotateLeft.setOnClickListener {
            if (canShowAd) {
                scheduleAdReset()
                pendingAction = "rotateImageLeft"
                showAdForAction()
            }
        }

        binding.rotateRight.setOnClickListener {
            if (canShowAd) {
                scheduleAdReset()
                pendingAction = "rotateImage"
                showAdForAction()
            }
        }

        // Save is handled by DispatchClickListener, which receives this fragment and the premium
        // dialog binding.
        binding.saveFile.setOnClickListener(DispatchClickListener(this, 3, dialogBinding))
        binding.retakeFile.setOnClickListener {
            if (canShowAd) {
                scheduleAdReset()
                pendingAction = "Retake"
                showAdForAction()
            }
        }

        binding.toolbarEdit.premiumBadge.visibility = View.GONE

        // The screen opens with the Original thumbnail highlighted, matching the unfiltered
        // originalBitmap.
        setFilterSelection(0)

        // Filter taps skip the ad and the debounce and run their action directly.
        binding.filterOriginal.setOnClickListener {
            pendingAction = "filterOriginal"
            performPendingAction()
        }

        binding.filterAuto.setOnClickListener {
            pendingAction = "filterAuto"
            performPendingAction()
        }

        binding.filterMagic.setOnClickListener {
            pendingAction = "filterMagic"
            performPendingAction()
        }

        binding.filterSparkle.setOnClickListener {
            pendingAction = "filterSparkle"
            performPendingAction()
        }

        binding.filterPerfect.setOnClickListener {
            pendingAction = "filterPerfect"
            performPendingAction()
        }

    }

    /**
     * Navigates only while the current destination is imageProcessingFragment, because Navigation
     * throws when an action is not available from the current destination; any exception is logged
     * and ignored.
     */
    fun navigateToOpenDocument(id: String) {
        isReady = true
        val bundle = Bundle()
        bundle.putString("openDocumentPath", id)
        try {
            val navDestination = NavHostFragment.findNavController(this).currentDestination
            if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                NavHostFragment.findNavController(this).navigate(R.id.action_imageProcessingFragment_to_openDocumentFragment, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A completed purchase from the options dialog resumes the waiting action.
     */
    override fun onPurchased() {
        performPendingAction()
    }

    private fun bannerAdEdit(){


        // The "isEditBannerTopBottom" preference, which defaults to true, picks the top container;
        // false picks the bottom one.
        val bannerAd = if (MyApp.prefHelper.getBoolean("isEditBannerTopBottom", true)) {
            binding.bannerAd
        } else {
            binding.bannerAdBottom
        }

        BannerAdManager().showBanner(
            activity,
            bannerAd,
            MyApp.prefHelper.getString("setEditBanner",""),
            binding.bannerLoading.root,
            MyApp.prefHelper.getBoolean("isEditBannerControl", true),
            category = "Edit",
            MyApp.prefHelper.getBoolean("isEditBannerTopBottom",true))


    }

    /**
     * Indexes 0 to 4 map to Original, Auto, Magic, Sparkle and Perfect. The chosen thumbnail gets
     * the selected stroke and a blue label, and the other four get the unselected stroke and
     * gradient label. Any other index changes nothing.
     */
    private fun setFilterSelection(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> {
                binding.filterOriginal.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding.textOriginal.setBackgroundResource(R.color.blueSelected)
                binding.filterAuto.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textAuto.setBackgroundResource(R.drawable.black_grad)
                binding.filterMagic.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textMagic.setBackgroundResource(R.drawable.black_grad)
                binding.filterSparkle.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textSparkle.setBackgroundResource(R.drawable.black_grad)
                binding.filterPerfect.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textPerfect.setBackgroundResource(R.drawable.black_grad)
            }

            1 -> {
                binding.filterAuto.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding.textAuto.setBackgroundResource(R.color.blueSelected)
                binding.filterOriginal.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textOriginal.setBackgroundResource(R.drawable.black_grad)
                binding.filterMagic.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textMagic.setBackgroundResource(R.drawable.black_grad)
                binding.filterSparkle.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textSparkle.setBackgroundResource(R.drawable.black_grad)
                binding.filterPerfect.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textPerfect.setBackgroundResource(R.drawable.black_grad)
            }

            2 -> {
                binding.filterMagic.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding.textMagic.setBackgroundResource(R.color.blueSelected)
                binding.filterOriginal.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textOriginal.setBackgroundResource(R.drawable.black_grad)
                binding.filterAuto.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textAuto.setBackgroundResource(R.drawable.black_grad)
                binding.filterSparkle.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textSparkle.setBackgroundResource(R.drawable.black_grad)
                binding.filterPerfect.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textPerfect.setBackgroundResource(R.drawable.black_grad)
            }
            3 -> {
                binding.filterSparkle.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding.textSparkle.setBackgroundResource(R.color.blueSelected)
                binding.filterOriginal.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textOriginal.setBackgroundResource(R.drawable.black_grad)
                binding.filterAuto.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textAuto.setBackgroundResource(R.drawable.black_grad)
                binding.filterMagic.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textMagic.setBackgroundResource(R.drawable.black_grad)
                binding.filterPerfect.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textPerfect.setBackgroundResource(R.drawable.black_grad)
            }
            4 -> {
                binding.filterPerfect.setBackgroundResource(R.drawable.blue_stroke_selected)
                binding.textPerfect.setBackgroundResource(R.color.blueSelected)
                binding.filterOriginal.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textOriginal.setBackgroundResource(R.drawable.black_grad)
                binding.filterAuto.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textAuto.setBackgroundResource(R.drawable.black_grad)
                binding.filterMagic.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textMagic.setBackgroundResource(R.drawable.black_grad)
                binding.filterSparkle.setBackgroundResource(R.drawable.blue_stroke_un_selected)
                binding.textSparkle.setBackgroundResource(R.drawable.black_grad)
            }
        }
    }



    /**
     * Public accessor for the activity-scoped model, used by the options dialog and to set
     * adShowing.
     */
    fun getInterstitialViewModel(): PremiumViewModel {
        return interstitialViewModel
    }

    // Blocks repeated clicks for a short moment
    fun scheduleAdReset() {
        // Example: a tap at 0 ms sets the flag false, and a second tap at 300 ms is ignored; at
        // 800 ms the main-looper Handler sets it back to true.
        canShowAd = false

        Handler(Looper.getMainLooper()).postDelayed({
            canShowAd = true
        }, delayMillis)
    }

    /**
     * Called from direct taps, ad failure, purchase, a throwing showInterstitial and
     * handlePrimaryFilterPreset. An empty or unknown key matches no branch, but the key is still
     * cleared and adShowing still reset.
     */
    fun performPendingAction() {
        when (pendingAction) {
            "Save" -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Writes the page, then inserts or updates the document, which opens it.
                addImageToDirectoryUpdateDatabase()
            }
            "Retake" -> retake()
            "rotateImageLeft" -> {
                // The spinner shows before the null check, and both paths below hide it again.
                binding.progressBar.visibility = View.VISIBLE
                if (currentBitmap != null) {
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            // currentBitmap is read again inside the coroutine because it may have
                            // changed between the check and the start of the IO work.
                            val source = currentBitmap ?: return@launch
                            // Rotating by -90 degrees turns the page counter-clockwise and swaps
                            // its sides; for example, 1200×1600 becomes 1600×1200. The last
                            // argument turns on bitmap filtering for a smoother result.
                            val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(-90f) }, true)
                            withContext(Dispatchers.Main) {
                                // The result is stored and shown on the main thread, so later
                                // rotations start from the rotated bitmap.
                                currentBitmap = rotated
                                binding.ivCroppedImage.setImageBitmap(rotated)
                                binding.progressBar.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        binding.ivCroppedImage.setImageBitmap(currentBitmap)
                        binding.progressBar.visibility = View.GONE
                        e.printStackTrace()
                    }
                } else {
                    // With no bitmap, the cropped file is deleted. The directory is listed before
                    // that deletion, so a count of one means the page was its only file; the
                    // directory is then empty and is removed as well.
                    Toast.makeText(activity, activity.getString(R.string.no_image_found_try_again), Toast.LENGTH_SHORT).show()
                    val page = File(documentDirectory)
                    if (page.exists()) {
                        val pageFiles = page.listFiles()
                        croppedImageFile!!.delete()
                        if (pageFiles != null && pageFiles.size == 1) {
                            page.delete()

                        }
                    }
                    binding.progressBar.visibility = View.GONE
                }
            }

            "rotateImage" -> {
                // Same steps as the left rotation, but with +90 degrees, so the page turns
                // clockwise.
                binding.progressBar.visibility = View.VISIBLE
                if (currentBitmap != null) {
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val source = currentBitmap ?: return@launch
                            val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(90f) }, true)
                            withContext(Dispatchers.Main) {
                                currentBitmap = rotated
                                binding.ivCroppedImage.setImageBitmap(rotated)
                                binding.progressBar.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        binding.ivCroppedImage.setImageBitmap(currentBitmap)
                        binding.progressBar.visibility = View.GONE
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_image_found_try_again), Toast.LENGTH_SHORT).show()
                    val page = File(documentDirectory)
                    if (page.exists()) {
                        val pageFiles = page.listFiles()
                        croppedImageFile!!.delete()
                        if (pageFiles != null && pageFiles.size == 1) {
                            page.delete()

                        }
                    }
                    binding.progressBar.visibility = View.GONE
                }
            }

            "filterSparkle" -> {
                // The Sparkle button uses the "B&W" filter. Each filter branch follows the same
                // order: show the spinner, highlight the thumbnail, cancel the previous job,
                // filter originalBitmap on IO, then publish the result on the main thread.
                binding.progressBar.visibility = View.VISIBLE
                setFilterSelection(3)
                try {
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val applyFilter = applyFilter(originalBitmap, "B&W")
                        withContext(Dispatchers.Main) {
                            // Set on the main thread with the result; the back button reads this
                            // flag to decide whether an ad comes first.
                            filterApplied = true
                            currentBitmap = applyFilter
                            binding.ivCroppedImage.setImageBitmap(applyFilter)
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    // Catches only failures in starting the job; it puts the unfiltered page back
                    // on screen, and the spinner stays visible.
                    binding.ivCroppedImage.setImageBitmap(originalBitmap)
                    e.printStackTrace()
                }

            }

            "filterMagic" -> {
                binding.progressBar.visibility = View.VISIBLE
                setFilterSelection(2)
                try {
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Magic passes originalBitmap to the enhancer's document enhancement.
                        val applyFilter = applyFilter(originalBitmap, "filterMagic")
                        withContext(Dispatchers.Main) {
                            filterApplied = true
                            currentBitmap = applyFilter
                            binding.ivCroppedImage.setImageBitmap(applyFilter)
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    binding.ivCroppedImage.setImageBitmap(originalBitmap)
                    e.printStackTrace()
                }

            }

            "filterOriginal" -> {
                // No computation is needed here, but any running filter job is cancelled so its
                // result cannot replace the restored page afterwards.
                binding.progressBar.visibility = View.VISIBLE
                setFilterSelection(0)
                binding.ivCroppedImage.setImageBitmap(originalBitmap)
                filterJob?.cancel()
                currentBitmap=originalBitmap
                filterApplied=false
                binding.progressBar.visibility = View.GONE

            }

            "filterPerfect" -> {
                binding.progressBar.visibility = View.VISIBLE
                setFilterSelection(4)
                try {
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Perfect filters originalBitmap with the helper's perfect function.
                        val applyFilter = applyFilter(originalBitmap, "filterPerfect")
                        withContext(Dispatchers.Main) {
                            filterApplied = true
                            currentBitmap = applyFilter
                            binding.ivCroppedImage.setImageBitmap(applyFilter)
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    binding.ivCroppedImage.setImageBitmap(originalBitmap)
                    e.printStackTrace()
                }

            }

            "filterAuto" -> {
                // Unlike the other filter branches, this one shows the spinner inside the try
                // block; the filter is contrast enhancement.
                setFilterSelection(1)
                try {
                    binding.progressBar.visibility = View.VISIBLE
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val applyFilter = applyFilter(originalBitmap, "filterAuto")
                        withContext(Dispatchers.Main) {
                            filterApplied = true
                            currentBitmap = applyFilter
                            binding.ivCroppedImage.setImageBitmap(applyFilter)
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    binding.ivCroppedImage.setImageBitmap(originalBitmap)
                    e.printStackTrace()
                }

            }

            "onBackClick" -> handleBack()

            "addSign" -> {
                // The flag is set before navigating, so the rebuilt view skips the reload and the
                // toolbar back button then shows an ad.
                signatureOpened = true
                val bundle = Bundle()
                bundle.putString("documentDirectory", documentDirectory)
                // The signature screen receives the cropped file's path under the key
                // originalImageFilePath.
                bundle.putString("originalImageFilePath", croppedImageFilePath)
                try {
                    val navDestination = NavHostFragment.findNavController(this).currentDestination
                    if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_imageProcessingFragment_to_signatureFragment2,bundle)
                    }
                }catch (e:Exception) { e.printStackTrace() }


            }
        }

        // Clearing the key keeps a later callback from repeating the same action; adShowing goes
        // false whether or not an ad was shown.
        pendingAction = ""
        getInterstitialViewModel().adShowing.value = false
    }


    /**
     * In both ID card modes the cropped file is deleted before leaving; in other modes it stays on
     * disk.
     */
    fun handleBack() {
        try {
            if (captureMode == "IDCARDMULTI" || captureMode == "IDCARDSINGLE") {
                croppedImageFile?.delete()
            }
            try {
                val navDestination = NavHostFragment.findNavController(this).currentDestination
                // Pops only while this screen is the current destination, so a repeated back tap
                // does not pop a second screen.
                if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                    NavHostFragment.findNavController(this).popBackStack()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun retake() {
        // Single ID card retake deletes the first capture and the cropped file, but still passes
        // their old paths to the retake screen.
        if(captureMode=="IDCARDSINGLE"){
            val bundle= bundleOf(
                "documentDirectory" to documentDirectory,
                "originalImageFilePath" to croppedImageFilePath
            )
            firstDeletePath?.let { File(it).delete() }
            croppedImageFile?.delete()
            try {
                val navDestination = NavHostFragment.findNavController(this).currentDestination
                if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                    NavHostFragment.findNavController(this).navigate(R.id.action_imageProcessingFragment_to_retakeFragmentIdCard,bundle)
                }
            }catch (e:Exception) { e.printStackTrace() }
        }
        else if(captureMode=="IDCARDMULTI"){
            // Multi ID card retake deletes the cropped file and both captures, then names two new
            // capture files in the document directory.
            croppedImageFile?.delete()
            firstDeletePath?.let { File(it).delete() }
            secondDeletePath?.let { File(it).delete() }

            val page = File(documentDirectory.toString())
            if(page.exists()){
                // The "SSSSSS" pattern zero-pads milliseconds to six digits. At 123 ms past the
                // second the first name ends in 000123.jpg, and the +1 ms used for the second name
                // gives 000124.jpg, so the two names differ within the same second.
                val imagePath = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis())+".jpg"
                val file = File(page, imagePath)
                val imagePath2 = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis() + 1)+".jpg"
                val file2 = File(page, imagePath2)
                val bundle= bundleOf(
                    "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to file.absolutePath,
                    "originalImageFilePath2" to file2.absolutePath
                )
                try {
                    val navDestination = NavHostFragment.findNavController(this).currentDestination
                    if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_imageProcessingFragment_to_retakeFragmentIdCardMulti2,bundle)
                    }
                }catch (e:Exception) { e.printStackTrace() }
            }

            else{
                // When the directory does not exist yet, AppUtils.getOrCreateDir is asked to
                // create it, and the same two names are then built under it.
                if(documentDirectory != null){
                    AppUtils.getOrCreateDir(activity, documentDirectory!!)
                }
                val imagePath = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis())+".jpg"
                val file = File(page, imagePath)
                val imagePath2 = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis() + 1)+".jpg"
                val file2 = File(page, imagePath2)
                val bundle= bundleOf(
                    "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to file.absolutePath,
                    "originalImageFilePath2" to file2.absolutePath
                )
                try {
                    val navDestination = NavHostFragment.findNavController(this).currentDestination
                    if (navDestination != null && navDestination.id == R.id.imageProcessingFragment) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_imageProcessingFragment_to_retakeFragmentIdCardMulti2,bundle)
                    }
                }catch (e:Exception) { e.printStackTrace() }
            }



        }
        else {
            // Any other capture mode deletes the cropped file and goes back to the camera with the
            // same document directory.
            Log.d(logTag, "retakeFunction: retake")
            croppedImageFile?.delete()
            val bundle = bundleOf(
                "documentDirectory" to documentDirectory
            )
            NavHostFragment.findNavController(this).navigate(R.id.action_imageFragment_to_cameraFragment, bundle)
        }



    }


    /**
     * Applies a filter preset to the page as if its button was tapped ("B&W" is the Sparkle
     * button), once the page has loaded; the loading animation stops first.
     */
    fun handlePrimaryFilterPreset(filterType: String) {
        binding.loadingAnimation.visibility = View.GONE
        binding.loadingAnimation.cancelAnimation()
        // performPendingAction has no "B&W" key, so that value maps to the Sparkle action; other
        // values pass through unchanged. "filterAuto" runs Auto, while "Grayscale" matches no
        // action and only clears the key.
        pendingAction = if (filterType == "B&W") "filterSparkle" else filterType
        performPendingAction()
    }


    fun showOptionsDialog() {
        try {
            // The dialog is created with this fragment as its purchase callback and with the
            // dialog type stored in preferences.
            OptionsDialog(activity, MyApp.prefHelper.getDialogType(), this, getInterstitialViewModel())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Maps a key to one filter call on the given bitmap. A null bitmap gives null for every known
     * key, and an unknown key returns the input unchanged. "Grayscale" is accepted here, but no
     * button in this class requests it.
     */
    fun applyFilter(originalBitmap: Bitmap?, filterType: String): Bitmap? {
        return when (filterType) {

            "filterAuto" -> {
                originalBitmap?.let { filterProcessor.enhanceContrast(it) }
            }
            "filterPerfect" -> {
                originalBitmap?.let { FilterHelper.perfect(it) }
            }
            "filterMagic" -> {
                originalBitmap?.let { filterProcessor.enhanceDocument(it) }
            }

            "Grayscale" -> {
                originalBitmap?.let { filterProcessor.grayscale(it) }
            }

            "B&W" -> {
                originalBitmap?.let { FilterHelper.blackAndWhite(it) }
            }

            else -> originalBitmap
        }
    }


    private fun showInterstitial(screenName: String) {
        try {
            // Passes the loading overlay, this fragment as callback, the counter from preferences
            // and the screen name to the shared interstitial shower.
            InterstitialShower.showInterstitial(
                activity,
                binding.interstitialLoadingView.root,
                this@EditFragment,
                MyApp.prefHelper.getCounterPdfAdmobI().toString(),
                screenName,
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {

            // If starting the ad throws, the action runs at once so the tap still takes effect.
            performPendingAction()

            e.printStackTrace()
        }
    }

    override fun onAdShow() {
        // Marks an ad as visible; performPendingAction sets the flag back to false after the
        // action runs.
        getInterstitialViewModel().adShowing.value = true
    }


    fun showAdForAction() {
        Log.d(logTag, "openAD: AD")

        // Save shows an ad only when "setSaveIntControl", which defaults to false, is on;
        // otherwise it saves at once. Every other key, for example "Retake", always goes to
        // showInterstitial with the "other" screen name.
        if (pendingAction == "Save") {
            if(MyApp.prefHelper.getBoolean("setSaveIntControl", false)) {
                showInterstitial("ActLocalization")
            }
            else
            {
                performPendingAction()
            }
        } else {
            showInterstitial("other")
        }
    }
}
