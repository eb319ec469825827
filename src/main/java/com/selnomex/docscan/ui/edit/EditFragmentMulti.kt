/*
 * Runs the editor for a multi-page scan. It loads every page path from the shared
 * WatermarkViewModel into five index-aligned lists, shows one page at a time with an "n / N"
 * indicator, and lets the user rotate, filter, sign or save the page. A tap never edits directly:
 * it stores a pendingAction string, showAdThenRun or showAdForAction decides whether an
 * interstitial comes first, and runPendingAction does the work, then clears the string and resets
 * isAdShowing. exportFlags[i] marks that tempBitmaps[i] holds an edit, and saveImagesToDirectory
 * writes only those pages back over their files. loadPreview builds the small filter thumbnails
 * off the main thread, and canLoadPreview lets only one such build run at a time.
 */
package com.selnomex.docscan.ui.edit

import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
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
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.binding.PremiumDialogBinding as CustomDialogPremiumBinding
import databinding.FragmentEditMultiBinding
import app.premium.ui.PurchaseCallback as DialogListener
import app.premium.ui.OptionsDialog as PromptDialog
import filters.DocumentFilters
import com.selnomex.docscan.ads.BannerAdManager as AdHelper
import app.drawer.DialogClickListener
import app.edit.AddDocumentJob
import app.edit.MultiLoadingObserver
import app.edit.documentDirectoryJob
import app.ui.TrialDialog
import app.ui.AnalyticsLogger
import app.ui.ImageEnhancer
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.PremiumViewModel
import app.viewmodel.DocumentViewModel
import viewmodel.WatermarkViewModel
import java.io.File
import java.util.ArrayList

/**
 * Editor for a multi-page scan. Every button only records a pendingAction string and then goes
 * through the ad flow. The action runs from onAdFailed, from onDialogDismissed, or directly when
 * showing the ad throws.
 */
class EditFragmentMulti : Fragment(), InterstitialAdManager.InterstitialCallback, DialogListener {
    /**
     * Shared with the activity. Its loading, showProgress and purchaseState are observed here, and
     * isAdShowing is set true in onAdShow and false at the end of runPendingAction.
     */
    val editViewModel: PremiumViewModel by activityViewModels()
    /**
     * Used for the full-size Auto and Magic filters in runPendingAction and for their thumbnails
     * in filterPreview, so a tile and the applied result come from the same call.
     */
    private val filterProcessor = ImageEnhancer()
    /**
     * Set in onViewCreated from the documentDirectory argument.
     */
    lateinit var documentDir: File
    val TAG = "EditFragmentMulti"
    /**
     * Every view access in this class goes through a safe call, so code that runs when there is no
     * binding skips its view updates instead of throwing.
     */
    @JvmField var binding: FragmentEditMultiBinding? = null
    /**
     * Assigned in onAttach by casting the attach context. It is used as the Glide context and as
     * the host for dialogs, ads and runOnUiThread.
     */
    lateinit var activity: Activity
    /**
     * Gate for loadPreview. It is cleared while a thumbnail build runs and for loadDelayMillis
     * after setLoadingDelayed, and set true again on the main thread.
     */
    @JvmField var canLoadPreview = true
    lateinit var filterViewModel: DocumentViewModel
    lateinit var exitDialog: TrialDialog
    @JvmField var isFirstLoad = true // Track the first load
    /**
     * Set when leaving for the signature screen. The fragment instance, with its page lists,
     * survives on the back stack while its view is rebuilt, so onViewCreated checks this flag to
     * skip decoding every page again on return.
     */
    private var isAddingSign = false // Track if we're adding a signature
    private val loadDelayMillis = 800L // Delay in milliseconds (0.8 seconds)
    private var currentFile: File? = null
    var currentImagePath: String? = null
    /**
     * Zero-based index of the page on screen and the index into all five page lists. The indicator
     * shows counter + 1, so counter 0 of 3 pages reads "1 / 3".
     */
    var counter = 0
    /**
     * Read from the fragment arguments. It is passed on to the signature screen and the "add_note"
     * result, and matched against stored document paths after a save.
     */
    var documentDirectory: String? = null
    private var adHelper: AdHelper? = null

    /**
     * Page i is held at index i of imagePaths, originalBitmaps, tempBitmaps, exportFlags and
     * selectedFilterList. All five get one entry per page in the same main-thread block, so they
     * stay the same length.
     */
    val imagePaths = ArrayList<String>()
    var exportFlags = ArrayList<Boolean>()
    /**
     * Decoded pages as loaded. "filterOriginal" shows these, and every edit starts from them
     * unless exportFlags marks an earlier edit.
     */
    var originalBitmaps = ArrayList<Bitmap>()
    /**
     * Working copies that rotations and filters replace in place. They are written to disk only
     * where exportFlags is true.
     */
    var tempBitmaps = ArrayList<Bitmap>()
    var exportPaths = ArrayList<String>()
    /**
     * Filter chosen per page: 0 Original, 1 Auto, 2 Magic, 3 Sparkle, 4 Perfect, as used by
     * updateFilterSelection.
     */
    var selectedFilterList = ArrayList<Int>()

    /**
     * Activity-scoped source of the page paths. openDocument clears it before leaving.
     */
    val filterSharedViewModel: WatermarkViewModel by activityViewModels()

    /**
     * Created on first use. It logs one screen event each time the view is created.
     */
    private val filterHelper: AnalyticsLogger by lazy {
        AnalyticsLogger()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host context is an Activity. Any other context throws a
        // ClassCastException here.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edit_multi, container, false)
        // The inflated view is bound and kept in binding before it is returned, so onViewCreated
        // can use it.
        binding = FragmentEditMultiBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // filterViewModel is scoped to this fragment, while editViewModel and
        // filterSharedViewModel are shared with the activity.
        filterViewModel = ViewModelProvider(
            this@EditFragmentMulti,
            ViewModelProvider.AndroidViewModelFactory(
                activity.application
            )
        )[DocumentViewModel::class.java]

        filterHelper.logEvent(activity, "FragmentEditMulti")

        // Inflated with no parent and handed only to the save button's DialogClickListener below.
        val premiumDialogBinding = CustomDialogPremiumBinding.bind(layoutInflater.inflate(R.layout.custom_dialog_premium, null))
        adHelper = AdHelper()
        exitDialog = TrialDialog()

        documentDirectory = arguments?.getString("documentDirectory")
        // Non-purchasers get a banner loaded into the layout's banner views when the loading view
        // exists. Purchasers instead lose the premium icon.
        if (!MyApp.prefHelper.isAppPurchased()){
            binding?.let { currentBinding ->
                currentBinding.bannerLoadingView?.let {
                    BannerAdLoader.loadBannerAdmob(
                        activity,
                        it, currentBinding.bannerAdmobContainer,
                        MyApp.prefHelper._all_banner_admob, MyApp.prefHelper._all_banner_admob_loading)
                }
            }
        }
        else {
            binding?.toolbarEdit?.premiumIcon?.visibility = View.GONE
        }
        // Closing the trial dialog lets the stored action (the save) go on.
        editViewModel.loading.observe(viewLifecycleOwner, MultiLoadingObserver(this))
        // A null value counts as false and hides the progress bar.
        editViewModel.showProgress.observe(viewLifecycleOwner) { show ->
            binding?.progressBar?.visibility = if (show == true) View.VISIBLE else View.GONE
        }
        // Only true hides the icon. False or null leaves the current visibility unchanged.
        editViewModel.purchaseState.observe(viewLifecycleOwner) { purchased ->
            if (purchased == true) {
                binding?.toolbarEdit?.premiumIcon?.visibility = View.GONE
            }
        }

        documentDir = File(documentDirectory.toString())
        exportPaths = filterSharedViewModel.paths

        // The bar stays visible until the first loadPreview finishes or an OutOfMemoryError ends
        // the page load.
        binding?.progressBar?.visibility = View.VISIBLE
        // When the signature screen sends "add_sign", the current page's preview is rebuilt from
        // the bitmaps already in memory. No page file is decoded again.
        setFragmentResultListener("add_sign") { _, _ ->
            loadPreview(counter)
        }

        if (!isAddingSign){
            // Glide's submit().get() blocks, so decoding runs on IO. Each page is then appended on
            // Main, so the lists are only mutated on the main thread and stay aligned: one path,
            // the same bitmap as both original and working copy, flag false and filter 0.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Load every page of the document before showing the first one
                    for (path in exportPaths) {
                        // Pages are decoded at full size. An OutOfMemoryError stops the loop,
                        // keeps the pages already added and only hides the progress bar, so no
                        // preview is shown.
                        val bitmap = Glide.with(activity).asBitmap().load(File(path)).submit().get()
                        withContext(Dispatchers.Main) {
                            imagePaths.add(path)
                            originalBitmaps.add(bitmap)
                            tempBitmaps.add(bitmap)
                            exportFlags.add(false)
                            selectedFilterList.add(0)
                        }
                    }
                    // The indicator and first preview appear only after every page is in the
                    // lists, with counter still 0, e.g. "1 / 4".
                    withContext(Dispatchers.Main) {
                        binding?.textPages?.text = (counter + 1).toString() + " / " + imagePaths.size
                        loadPreview(counter)
                    }
                } catch (e: OutOfMemoryError) {
                    Log.d(TAG, "OutOfMemoryError: " + e.message)
                    withContext(Dispatchers.Main) {
                        binding?.progressBar?.visibility = View.GONE
                    }
                }
            }
        }

        // The preference can hide the prompt button, but it keeps its space in the layout because
        // it is INVISIBLE rather than GONE.
        if (MyApp.prefHelper.isPromptButtonHidden) {
            binding?.toolbarEdit?.promptButton?.visibility = View.INVISIBLE
        }
        binding?.toolbarEdit?.promptButton?.setOnClickListener {
            showPromptDialog()
        }
        // The toolbar back button and the system back gesture set the same action, so both leave
        // through the ad flow and navigateBackWithNote.
        binding?.toolbarEdit?.backButton?.setOnClickListener {
            pendingAction = "onBackClick"
            showAdThenRun()
        }

        // The callback is tied to viewLifecycleOwner, so it is removed with the view and re-added
        // each time the view is created.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    pendingAction = "onBackClick"
                    showAdThenRun()
                }
            }
        )

        binding?.nextImage?.setOnClickListener {
            pendingAction = "nextImage"
            showAdThenRun()
        }

        binding?.backImage?.setOnClickListener {
            pendingAction = "backImage"
            showAdThenRun()
        }

        // Save is the one button wired through DialogClickListener instead of a direct
        // pendingAction assignment.
        binding?.saveFile?.setOnClickListener(DialogClickListener(this, 1, premiumDialogBinding))

        binding?.rotateLeft?.setOnClickListener {
            pendingAction = "rotateImageLeft"
            showAdThenRun()
        }

        binding?.rotateRight?.setOnClickListener {
            pendingAction = "rotateImage"
            showAdThenRun()
        }

        binding?.filterOriginal?.setOnClickListener {
            pendingAction = "filterOriginal"
            showAdThenRun()
        }

        binding?.filterAuto?.setOnClickListener {
            pendingAction = "filterAuto"
            showAdThenRun()
        }

        binding?.filterMagic?.setOnClickListener {
            pendingAction = "filterMagic"
            showAdThenRun()
        }

        binding?.filterSparkle?.setOnClickListener {
            pendingAction = "filterSparkle"
            showAdThenRun()
        }

        binding?.filterPerfect?.setOnClickListener {
            pendingAction = "filterPerfect"
            showAdThenRun()
        }

        // The edit option maps to "addSign", which opens the signature screen for the current
        // page.
        binding?.editOption?.setOnClickListener {
            pendingAction = "addSign"
            showAdThenRun()
        }
    }

    /**
     * Without an ad, the stored action still runs.
     */
    override fun onAdFailed() {
        runPendingAction()
    }

    /**
     * Resets the shared paths and the load flags, then opens the document screen with the given
     * path. The navigation only happens while this fragment is the current destination. A
     * navigation exception is printed rather than thrown.
     */
    fun openDocument(path: String) {
        filterSharedViewModel.clearData()
        isFirstLoad = true
        canLoadPreview = true
        val bundle = bundleOf("openDocumentPath" to path)
        try {
            val currentDestination = findNavController().currentDestination
            if (currentDestination != null && currentDestination.id == R.id.editFragmentMulti) {
                findNavController().navigate(
                    R.id.action_editFragmentMulti_to_openDocumentFragment,
                    bundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes back only the pages whose exportFlags entry is true, as JPEG at quality 100 over the
     * page's own file. Unedited pages are left as they are. After that it updates or adds the
     * stored document.
     */
    fun saveImagesToDirectory() {
        Log.d("kfda94543qr", "addImageToDirectoryUpdateDatabase: ")
        binding?.progressBar?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Process each image
            for ((index, imagePath) in imagePaths.withIndex()) {
                // Left pointing at the last page after the loop, since both fields are overwritten
                // on each pass.
                currentFile = File(imagePath)
                currentImagePath = imagePath

                // Save edited bitmap if the filter was applied
                if (exportFlags[index]) {
                    val tempBitmap = tempBitmaps[index]
                    saveBitmap(
                        tempBitmap,
                        currentFile!!,
                        Bitmap.CompressFormat.JPEG,
                        100
                    )
                }
            }
            // LiveData.observe must be called on the main thread, so the store lookup is
            // registered from runOnUiThread after the writes finish.
            activity.runOnUiThread {
                binding?.progressBar?.visibility = View.GONE
                // The document is updated when the store already has this directory, else added;
                // either job then opens it.
                filterViewModel.documents.observe(viewLifecycleOwner) { documents ->
                    val stored = documents.firstOrNull { it.path == documentDirectory }
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        if (stored != null) documentDirectoryJob(stored, this@EditFragmentMulti)
                        else AddDocumentJob(this@EditFragmentMulti).run()
                    }
                }
            }
        }
    }


    /**
     * Marks one filter tile and its label as selected and the other four as unselected. For
     * example, 2 highlights Magic and resets Original, Auto, Sparkle and Perfect. A value outside
     * 0..4 changes nothing.
     */
    private fun updateFilterSelection(selectedFilter: Int) {
        val binding = this.binding

        when (selectedFilter) {
            0 -> { // Original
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

            1 -> { // Auto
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

            2 -> { // Magic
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

            3 -> { // Sparkle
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

            4 -> { // Perfect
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
     * Returns to the previous screen with an "add_note" result that carries documentDirectory and
     * note = true. The result is set before popping, so the listener on the previous destination
     * can receive it.
     */
    fun navigateBackWithNote() {
        val bundle = bundleOf(
            "documentDirectory" to documentDirectory,
            "note" to true
        )
        setFragmentResult(
            "add_note",
            bundle
        )

        try {
            val currentDestination = findNavController().currentDestination
            // Popping only from this destination keeps a repeated tap from popping a second
            // screen.
            if (currentDestination != null && currentDestination.id == R.id.editFragmentMulti) {
                findNavController().popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty means nothing is pending. Values used here: rotateImageLeft, rotateImage, Save,
     * filterOriginal, filterAuto, filterMagic, filterSparkle, filterPerfect, addSign, onBackClick,
     * backImage, nextImage.
     */
    @JvmField var pendingAction: String = ""

    // -------------------------- Interface Implementations ------------------------


    override fun onPurchased() {
        // A completed purchase also lets the stored action go on.
        runPendingAction()
    }

    /**
     * Blocks loadPreview for loadDelayMillis (800 ms). The reset is posted to the main looper, so
     * the flag is only changed on the main thread.
     */
    fun setLoadingDelayed() {
        canLoadPreview = false // Set to false initially
        // Set a delayed time to allow settings preview after a certain duration
        Handler(Looper.getMainLooper()).postDelayed({ canLoadPreview = true }, loadDelayMillis)
    }

    /**
     * Runs the action named by pendingAction on the current page. Every branch, or an unknown
     * value, ends by clearing pendingAction and setting isAdShowing to false.
     */
    fun runPendingAction() {
        when (pendingAction) {
            "rotateImageLeft" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                // The page is captured before the coroutine starts. If the user moves to another
                // page meanwhile, the result still lands in the page it was started for, and the
                // image view changes only if that page is still shown.
                val page = counter
                try {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Rotate tempBitmap left
                        val originalBitmap = Glide.with(activity).asBitmap().load(
                            if (exportFlags[page]) {
                                tempBitmaps[page]
                            } else {
                                originalBitmaps[page]
                            }
                        ).submit().get()
                        // A -90 degree rotation over the full bitmap swaps its sides, e.g.
                        // 3000x4000 becomes 4000x3000. The final true filters the resampled
                        // pixels.
                        val matrix = Matrix().apply { postRotate(-90f) }
                        tempBitmaps[page] = Bitmap.createBitmap(
                            originalBitmap, 0, 0,
                            originalBitmap.width, originalBitmap.height, matrix, true
                        )
                        withContext(Dispatchers.Main) {
                            binding?.progressBar?.visibility = View.GONE
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            // The flag is set on Main after tempBitmaps holds the rotated image,
                            // so save and later edits use it.
                            exportFlags[page] = true
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[counter])
                    binding?.progressBar?.visibility = View.GONE
                    e.printStackTrace()
                }
            }

            "rotateImage" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                val page = counter
                try {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Rotate tempBitmap right
                        val originalBitmap = Glide.with(activity).asBitmap().load(
                            if (exportFlags[page]) {
                                tempBitmaps[page]
                            } else {
                                originalBitmaps[page]
                            }
                        ).submit().get()
                        // Same flow as the left rotation, with +90 degrees.
                        val matrix = Matrix().apply { postRotate(90f) }
                        tempBitmaps[page] = Bitmap.createBitmap(
                            originalBitmap, 0, 0,
                            originalBitmap.width, originalBitmap.height, matrix, true
                        )
                        withContext(Dispatchers.Main) {
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            exportFlags[page] = true
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[counter])
                    binding?.progressBar?.visibility = View.GONE
                    e.printStackTrace()
                }
            }

            "Save" -> {
                Log.d("asdf4845", "onAdClosed: ")
                // Reaching here means the ad flow is done, or the ad was skipped because
                // setSaveIntControl is off.
                saveImagesToDirectory()
            }

            "filterOriginal" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                // The synchronous switch to the original also holds off thumbnail builds for 800
                // ms.
                setLoadingDelayed()
                selectedFilterList[counter] = 0
                updateFilterSelection(selectedFilterList[counter])
                binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[counter])
                // Clearing the flag makes save skip this page and makes the next edit start from
                // originalBitmaps, so earlier rotations and filters on the page are dropped.
                // tempBitmaps keeps the old edit but it is no longer used.
                exportFlags[counter] = false
                binding?.progressBar?.visibility = View.GONE
            }

            "filterAuto" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                try {
                    // The tile selection changes right away, before the filtered image is ready.
                    selectedFilterList[counter] = 1
                    updateFilterSelection(selectedFilterList[counter])
                    val page = counter
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Apply Auto filter to tempBitmap and show it in ivCroppedImage
                        val originalBitmap = Glide.with(activity).asBitmap().load(
                            if (exportFlags[page]) {
                                tempBitmaps[page]
                            } else {
                                originalBitmaps[page]
                            }
                        ).submit().get()
                        tempBitmaps[page] = originalBitmap

                        withContext(Dispatchers.Main) {
                            // The full-size filter runs inside withContext(Dispatchers.Main),
                            // after the decode on IO.
                            val newBitmap = filterProcessor.enhanceContrast(tempBitmaps[page]) // Apply the filter
                            tempBitmaps[page] = newBitmap
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            exportFlags[page] = true
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.progressBar?.visibility = View.GONE
                    binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[counter]) // Revert to the original
                    e.printStackTrace()
                }
            }

            "filterPerfect" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                selectedFilterList[counter] = 4
                updateFilterSelection(selectedFilterList[counter])
                val page = counter

                try {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Apply Perfect filter to tempBitmap and show it in ivCroppedImage
                        val originalBitmap = Glide.with(activity).asBitmap()
                            .load(
                                if (exportFlags[page]) {
                                    tempBitmaps[page]
                                } else {
                                    originalBitmaps[page]
                                }
                            )
                            .submit()
                            .get()
                        tempBitmaps[page] = originalBitmap
                        withContext(Dispatchers.Main) {
                            // Full-size Perfect filter, applied on Main like the other filters.
                            val newBitmap = DocumentFilters.perfect(tempBitmaps[page])
                            // Apply the perfect filter
                            tempBitmaps[page] = newBitmap
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            exportFlags[page] = true
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.progressBar?.visibility = View.GONE
                    binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[counter])
                    e.printStackTrace()
                }
            }

            "filterMagic" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                selectedFilterList[counter] = 2
                updateFilterSelection(selectedFilterList[counter])
                val page = counter
                try {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val originalBitmap = Glide.with(activity).asBitmap()
                            .load(
                                if (exportFlags[page]) {
                                    tempBitmaps[page]
                                } else {
                                    originalBitmaps[page]
                                }
                            )
                            .submit()
                            .get()
                        tempBitmaps[page] = originalBitmap
                        withContext(Dispatchers.Main) {
                            // Apply Magic filter to tempBitmap and show it in ivCroppedImage
                            val newBitmap = filterProcessor.enhanceDocument(tempBitmaps[page]) // Apply the magic filter
                            tempBitmaps[page] = newBitmap
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            exportFlags[page] = true
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.progressBar?.visibility = View.GONE
                    binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[counter])
                    e.printStackTrace()
                }
            }

            "filterSparkle" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                selectedFilterList[counter] = 3
                updateFilterSelection(selectedFilterList[counter])
                val page = counter
                try {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val originalBitmap = Glide.with(activity).asBitmap()
                            .load(
                                if (exportFlags[page]) {
                                    tempBitmaps[page]
                                } else {
                                    originalBitmaps[page]
                                }
                            ).submit()
                            .get()
                        tempBitmaps[page] = originalBitmap

                        withContext(Dispatchers.Main) {
                            // Apply Sparkle filter to tempBitmap and show it in ivCroppedImage
                            val newBitmap = DocumentFilters.blackAndWhite(tempBitmaps[page])
                            tempBitmaps[page] = newBitmap
                            if (page == counter) binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[page])
                            exportFlags[page] = true
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    canLoadPreview = true // Enable for the next preview
                    binding?.progressBar?.visibility = View.GONE
                    binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[counter])
                    e.printStackTrace()
                }
            }

            "addSign" -> {
                // Set before navigating, so the rebuilt view skips reloading pages and only
                // refreshes the preview when "add_sign" comes back.
                isAddingSign = true // Set to true when adding a signature
                val bundle = bundleOf(
                    "documentDirectory" to documentDirectory,
                    "originalImageFilePath" to imagePaths[counter]
                )
                try {
                    val currentDestination = findNavController().currentDestination
                    if (currentDestination?.id == R.id.editFragmentMulti) {
                        findNavController().navigate(
                            R.id.action_editFragmentMulti_to_signatureFragment2,
                            bundle
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "onBackClick" -> navigateBackWithNote()

            "backImage" -> {
                // Stepping below the first page resets the index. On page 1 (counter 0), back
                // gives -1, so counter returns to 0 and the back button is disabled. Any step back
                // re-enables next.
                counter--
                binding?.nextImage?.isEnabled = true
                if (counter < imagePaths.size && counter >= 0) {
                    binding?.textPages?.text = (counter + 1).toString() + " / " + imagePaths.size
                    loadPreview(counter)
                } else {
                    counter = 0
                    binding?.backImage?.isEnabled = false
                }
            }

            "nextImage" -> {
                // Stepping past the last page clamps the index. With 3 pages at counter 2, next
                // gives 3, so counter returns to 2 and next is disabled. Any step forward
                // re-enables back.
                counter++
                binding?.backImage?.isEnabled = true

                if (counter < imagePaths.size) {
                    binding?.textPages?.text = (counter + 1).toString() + " / " + imagePaths.size
                    Log.d(
                        TAG,
                        "onViewCreated:" + imagePaths.get(counter) + " "
                    )
                    loadPreview(counter)
                } else {
                    counter = imagePaths.size - 1
                    binding?.nextImage?.isEnabled = false
                }
            }
        }
        // Cleared after every branch, so a later ad callback cannot run the same action twice.
        pendingAction = ""
        editViewModel.isAdShowing.value = false
    }


    /**
     * Rebuilds the four filter thumbnails and the main image for page c. It returns at once if
     * another build or setLoadingDelayed holds canLoadPreview false. Work runs on Default, and the
     * views are set on Main.
     */
    fun loadPreview(c: Int) {
        if (canLoadPreview) {
            canLoadPreview = false // Set to false to avoid multiple previews
            binding?.progressBar?.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                // Thumbnails are decoded at an override of 150x300 in RGB_565 with memory and disk
                // caching off, so the four filters run on a small bitmap instead of the full page.
                val requestOptions = RequestOptions().override(150, 300)
                val mbitmap = Glide.with(activity)
                    .asBitmap()
                    .load(originalBitmaps[c])
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(requestOptions.format(DecodeFormat.PREFER_RGB_565))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
                    .get()

                val thumbnailPerfect = filterPreview(mbitmap, "filterPerfect")
                val thumbnailMagic = filterPreview(mbitmap, "filterMagic")
                val thumbnailBlackAndWhite = filterPreview(mbitmap, "B&W")
                // The value named thumbnailSparkle comes from the Auto filter and goes on the Auto
                // tile, while the Sparkle tile gets the "B&W" result.
                val thumbnailSparkle = filterPreview(mbitmap, "filterAuto")

                withContext(Dispatchers.Main) {
                    // Reopened on Main, before the views are set.
                    canLoadPreview = true // Enable for the next preview
                    binding?.progressBar?.visibility = View.GONE
                    // The Original tile shows the full-size page rather than the downscaled
                    // thumbnail.
                    binding?.filterOriginal?.setImageBitmap(originalBitmaps[c])
                    binding?.filterAuto?.setImageBitmap(thumbnailSparkle)
                    binding?.filterMagic?.setImageBitmap(thumbnailMagic)
                    binding?.filterSparkle?.setImageBitmap(thumbnailBlackAndWhite)
                    binding?.filterPerfect?.setImageBitmap(thumbnailPerfect)
                    // If we have an edited bitmap, use it for the preview
                    if (exportFlags[c]) {
                        binding?.ivCroppedImage?.setImageBitmap(tempBitmaps[c])
                        updateFilterSelection(selectedFilterList[c])
                    } else {
                        binding?.ivCroppedImage?.setImageBitmap(originalBitmaps[c])
                        updateFilterSelection(selectedFilterList[c])
                    }
                }
            }
        }
    }

    /**
     * Maps a filter name to the matching filter call. A null bitmap returns null for every known
     * name, and an unknown name returns the input unchanged. "Grayscale" is handled here, but
     * loadPreview never asks for it.
     */
    fun filterPreview(bitmap: Bitmap?, filterType: String): Bitmap? {
        return when (filterType) {
            "filterPerfect" -> bitmap?.let { DocumentFilters.perfect(it) }
            "filterMagic" -> bitmap?.let { filterProcessor.enhanceDocument(it) }
            "B&W" -> bitmap?.let { DocumentFilters.blackAndWhite(it) }
            "Grayscale" -> bitmap?.let { filterProcessor.grayscale(it) }
            "filterAuto" -> bitmap?.let { filterProcessor.enhanceContrast(it) }
            else -> bitmap
        }
    }

    override fun onAdShow() {
        // Cleared again at the end of runPendingAction.
        editViewModel.isAdShowing.value = true
    }

    /**
     * Save shows an interstitial of type "ActLocalization" only when the "setSaveIntControl"
     * preference is true, and otherwise runs at once. Every other action requests type "other".
     */
    fun showAdThenRun() {
        Log.d(TAG, "openAD: AD")
        if (pendingAction == "Save") {
            if (MyApp.prefHelper.sharedPreferences.getBoolean("setSaveIntControl", false)) {
                showAdForAction("ActLocalization")
            } else {
                runPendingAction()
            }
        } else {
            showAdForAction("other")
        }
    }

    /**
     * Exceptions from building the dialog are printed, so a failed dialog leaves the screen
     * unchanged.
     */
    fun showPromptDialog() {
        try {
            editViewModel.let { model ->
                PromptDialog(
                    activity,
                    MyApp.prefHelper.promptDialogCount,
                    this,
                    model
                )
            } // show the custom dialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the counter preference as a string, its loading flag, the ad type and the
     * interstitial loading container to InterstitialShower, with this fragment as the callback.
     */
    fun showAdForAction(adType: String) {
        try {
            val counterValue = MyApp.prefHelper._Counter_int.toString()
            val counterLoading: Boolean = MyApp.prefHelper._Counter_int_loading
            // With no binding the container is null, and the !! below throws. The catch then runs
            // the action at once.
            val loadingContainer = binding?.interstitialLoadingView?.root
            InterstitialShower.showInterstitial(
                activity,
                loadingContainer!!,
                this,
                counterValue, adType, counterLoading
            )
        } catch (e: Exception) {
            runPendingAction() // if loading failed then execute action
            e.printStackTrace()
        }
    }


    companion object {
        const val INITIAL_INDEX = 0
    }
}
