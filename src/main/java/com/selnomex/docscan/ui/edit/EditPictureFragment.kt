/*
 * Shows one cropped page and lets the user choose among five filter thumbnails, rotate it, open an
 * edit screen, save it or leave. Every button first stores a name in pendingAction: while
 * canShowInterstitial is true, scheduleAdShow clears that flag and tries an interstitial after a
 * delay, and otherwise handlePendingAction runs at once. The ad outcome comes back through
 * onAdFailed, through onPurchased, or through the activity-scoped interstitialFlag turning false,
 * and each of these calls handlePendingAction. That method runs the stored action, then clears
 * pendingAction and sets adShown back to false. The unfiltered page is kept in bitmap, the page
 * being shown or edited in croppedImage, and image work runs on Dispatchers.IO in the view's
 * lifecycle scope.
 */
package com.selnomex.docscan.ui.edit

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.binding.EditPictureBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.edit.filterAuto
import app.edit.filterMagic
import app.edit.filterPerfect
import app.edit.filterSparkle
import app.edit.PictureDirectorySaver
import app.edit.PreviewBitmapTarget
import app.edit.rotateImageLeftTask
import app.edit.rotateImageTask
import app.edit.ThumbnailFilterLoader
import filters.DocumentFilters
import app.camera.LanguageHelper
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import kotlinx.coroutines.launch
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.ui.AnalyticsLogger
import app.ui.ImageEnhancer
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import java.io.File

/**
 * onAdShow and onAdFailed come from the interstitial callback and onPurchased from the purchase
 * dialog; the last two both end in handlePendingAction.
 */
class EditPictureFragment: Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {

    /**
     * Set in onCreateView. Every use goes through ?., so UI updates made while it is null do
     * nothing.
     */
    var binding: EditPictureBinding? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scanViewModel: DocumentViewModel
    /**
     * Scoped to the host activity, not this fragment. Its interstitialFlag triggers pending
     * actions, and adShown is written in onAdShow and handlePendingAction.
     */
    private val pictureViewModel by activityViewModels<PremiumViewModel>()
    private val utils by lazy { AnalyticsLogger() }
    /**
     * Set in onAttach, so it is available before onCreateView and onViewCreated. The cast throws
     * if the host context is not an Activity.
     */
    lateinit var activity: Activity
    private val processor = ImageEnhancer()
    /**
     * True means the next tapped action goes through the ad path. scheduleAdShow sets it to false,
     * so later taps in this fragment run their action directly.
     */
    @JvmField var canShowInterstitial = true
    private var shouldRefresh = true
    /**
     * Delay in milliseconds between a tap and the attempt to show the interstitial.
     */
    private val delayMillis: Long = 800
    /**
     * Read in onViewCreated to decide whether a recreated view reuses the bitmaps already held or
     * reloads the file.
     */
    private var isEditOptionOpen = false

    /**
     * Holds the name of the action that waits on the ad outcome. Empty means nothing is pending,
     * and handlePendingAction ignores empty and unknown names.
     */
    @JvmField var pendingAction = ""

    /**
     * The Original filter sets this back to false.
     */
    var hasEdits = false
    var documentDirectory: String? = null
    var croppedImagePath: String? = null
    var croppedImageOrigPath: File? = null
    /**
     * This is the page currently shown in ivCroppedImage. The rotate actions require it to be
     * non-null.
     */
    var croppedImage: Bitmap? = null
    /**
     * The unfiltered page. It is used as the Original thumbnail, as the fallback image and as the
     * value croppedImage is reset to.
     */
    var bitmap : Bitmap? = null
    /**
     * Holds only the most recent filter coroutine. Each new filter choice calls cancel() on the
     * previous job before replacing it.
     */
    private var filterJob: Job? = null
    companion object {
        val requestCode = 0
        const val defaultCode = 0

        /**
         * Publishes an "add_note" result with the path and note=true, then pops this screen. It
         * pops only while the current destination is this fragment, so a repeated call does not
         * pop a second screen.
         */
        fun openNoteScreen(fragment: EditPictureFragment, documentDirectory: String?) {
            fragment.shouldRefresh = true
            val result = bundleOf("openDocumentPath" to documentDirectory, "note" to true)
            fragment.setFragmentResult("add_note", result
            )
            try {
                NavHostFragment.findNavController(fragment).currentDestination?.let {
                    if (it.id == R.id.editPictureFragment) {
                        NavHostFragment.findNavController(fragment).popBackStack()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Maps a filter name to a processed copy of croppedImage. "Original" and any name not
         * listed return the input unchanged, and a null input gives null for every name. For
         * example, "B&W" passes the bitmap to DocumentFilters.blackAndWhite, and "xyz" returns the
         * same bitmap.
         */
        fun applyFilter(
            fragment: EditPictureFragment,
            croppedImage: Bitmap?,
            filterType: String
        ): Bitmap? {
            return when (filterType) {
                "Original" -> croppedImage
                "Grayscale" -> croppedImage?.let { fragment.processor.grayscale(it) }
                "B&W" -> croppedImage?.let { DocumentFilters.blackAndWhite(it) }
                "filterAuto" -> croppedImage?.let { fragment.processor.enhanceContrast(it) }
                "filterMagic" -> croppedImage?.let { fragment.processor.enhanceDocument(it) }
                "filterPerfect"->  croppedImage?.let { DocumentFilters.perfect(it) }
                else -> croppedImage
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = (context as Activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edit_single, container, false)
        binding = EditPictureBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val factory = ViewModelProvider.AndroidViewModelFactory(activity.application)
        // The ViewModelProvider is given this fragment as owner, so this view model lives only as
        // long as the fragment, unlike pictureViewModel.
        scanViewModel = ViewModelProvider(this, factory).get(DocumentViewModel::class.java)

        utils.logEvent(activity, "FragmentEditSingle")
        documentDirectory = arguments?.getString("documentDirectory")
        croppedImagePath = arguments?.getString("croppedImageFilePath")
        croppedImageOrigPath = File(croppedImagePath.toString())
        // When a later screen sends "add_sign", the save button is shown and, if this fragment is
        // still the current destination, it is popped.
        setFragmentResultListener("add_sign") { _, result ->
            binding?.saveFile?.visibility = View.VISIBLE
            try {
                val navController = NavHostFragment.findNavController(this)
                navController.currentDestination?.let {
                    if (it.id == R.id.editPictureFragment) {
                        navController.popBackStack()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This is true only after the edit option was opened. The fragment instance outlives its
        // view on the back stack, so the returning view gets the bitmaps already held, keeping
        // unsaved edits, and only the thumbnails are loaded into it again.
        if(isEditOptionOpen && croppedImage != null){
            binding?.filterOriginal?.setImageBitmap(bitmap)
            binding?.ivCroppedImage?.setImageBitmap(croppedImage)
        } else {
            // The file is read fresh with both Glide caches skipped, so a file rewritten at the
            // same path is not served from a cached copy.
            val previewOrignal = Glide.with(activity).asBitmap()
                .load(croppedImageOrigPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            val target: PreviewBitmapTarget = PreviewBitmapTarget(this)
            previewOrignal.into(target)
        }
        // Stays visible until the thumbnails are filled in; showUnfilteredThumbnails is one place
        // that hides it.
        binding?.progressBar?.visibility = View.VISIBLE

        // If starting the loader coroutine throws, every thumbnail falls back to the unfiltered
        // page instead.
        try{
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                ThumbnailFilterLoader(this@EditPictureFragment)
            }
        }catch (e:Exception){
            e.printStackTrace()
            showUnfilteredThumbnails()
        }
        // Tied to the view lifecycle, so the observer is removed with the view. Only a false value
        // runs the pending action.
        pictureViewModel.interstitialFlag.observe(viewLifecycleOwner, Observer { flag ->
            onFlagChange(flag)
        })
        // The banner is requested only when isConsentGiven returns false and both the container
        // and its loading view exist.
        if (!LanguageHelper.isConsentGiven(activity)){
            val currentBinding = binding
            val bannerContainer = currentBinding?.bannerAdmobContainer
            val bannerLoadingView = currentBinding?.bannerLoadingView
            if (bannerContainer != null && bannerLoadingView != null) {
                val loadBannerAdmob = MyApp.prefHelper._all_banner_admob
                val loadingBanner = MyApp.prefHelper._all_banner_admob_loading
                BannerAdLoader.loadBannerAdmob(activity, bannerLoadingView, bannerContainer, loadBannerAdmob, loadingBanner )
            }
        }
        // The toolbar back button and the system back gesture both take the same pending-action
        // path.
        binding?.toolbarEdit?.backButton?.setOnClickListener {

            pendingAction = "onBackClick"
            if (canShowInterstitial) {
                scheduleAdShow()
            } else {
                handlePendingAction()
            }

        }

        // The callback is enabled and tied to the view lifecycle, so system back never leaves the
        // screen directly. Leaving happens only through navigateBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pendingAction = "onBackClick"
                if (canShowInterstitial) {
                    scheduleAdShow()
                } else {
                    handlePendingAction()
                }
            }
        })
        if (MyApp.prefHelper.isAppPurchased()) {
            // INVISIBLE hides the icon but keeps its space in the toolbar layout.
            binding?.toolbarEdit?.premiumIcon?.visibility = View.INVISIBLE
        }

        binding?.toolbarEdit?.premiumIcon?.setOnClickListener {
            // The dialog gets this fragment as PurchaseCallback, so a purchase runs whatever
            // action is still pending.
            showReviewPrompt()
        }

        // Rotate, edit, save and each filter thumbnail use the same pattern: store the action
        // name, then go through the ad path or run it now.
        binding?.rotateLeft?.setOnClickListener {

            pendingAction = "rotateImageLeft"
            if (canShowInterstitial) {
                scheduleAdShow()
            } else {
                handlePendingAction()
            }

        }

        binding?.rotateRight?.setOnClickListener {

            pendingAction = "rotateImage"
            if (canShowInterstitial) {
                scheduleAdShow()
            } else {
                handlePendingAction()
            }

        }

        binding?.editOption?.setOnClickListener {

            pendingAction = "editOption"
            if (canShowInterstitial) {
                scheduleAdShow()
            } else {
                handlePendingAction()
            }

        }
        binding?.saveFile?.setOnClickListener {

            pendingAction = "Save"
            if (canShowInterstitial) {
                scheduleAdShow()
            } else {
                handlePendingAction()
            }

        }

        binding?.toolbarEdit?.hiddenView?.visibility = View.GONE

        // The screen starts with the Original tab marked.
        highlightTab(0)
        binding?.filterOriginal?.setOnClickListener { view ->
            pendingAction = "filterOriginal"
            if(canShowInterstitial){
                scheduleAdShow()
            }else{
                handlePendingAction();
            }

        }
        binding?.filterAuto?.setOnClickListener {

            pendingAction = "filterAuto"
            if(canShowInterstitial){
                scheduleAdShow()
            }else{
                handlePendingAction();
            }

        }
        binding?.filterMagic?.setOnClickListener {

            pendingAction = "filterMagic"
            if(canShowInterstitial){
                scheduleAdShow()
            }else{
                handlePendingAction();
            }

        }
        binding?.filterSparkle?.setOnClickListener {

            pendingAction = "filterSparkle"
            if(canShowInterstitial){
                scheduleAdShow()
            }else{
                handlePendingAction();
            }

        }
        binding?.filterPerfect?.setOnClickListener {

            pendingAction = "filterPerfect"
            if(canShowInterstitial){
                scheduleAdShow()
            }else{
                handlePendingAction();
            }

        }

    }


    /**
     * Only false runs the pending action; true and null are ignored.
     */
    private fun onFlagChange(flag: Boolean?){
        when(flag){
            false -> handlePendingAction()

            else -> {  }
        }
    }

    /**
     * Indexes 0 to 4 are Original, Auto, Magic, Sparkle and Perfect, in the order of both lists
     * below and of the calls in handlePendingAction. Any index outside that range, or a missing
     * binding, leaves the tabs unchanged. For example, highlightTab(2) gives the Magic icon
     * blue_stroke_selected and its label blueSelected, while the other four get the unselected
     * stroke and black_grad.
     */
    private fun highlightTab(index: Int) {
        if (index !in 0..4) return
        val currentBinding = binding ?: return
        val icons = listOf(
            currentBinding.filterOriginal,
            currentBinding.filterAuto,
            currentBinding.filterMagic,
            currentBinding.filterSparkle,
            currentBinding.filterPerfect,

        )


        val texts = listOf(
            currentBinding.textOriginal,
            currentBinding.textAuto,
            currentBinding.textMagic,
            currentBinding.textSparkle,
            currentBinding.textPerfect,

            )

        for (i in icons.indices) {
            icons[i].setBackgroundResource(
                if (i == index) R.drawable.blue_stroke_selected else R.drawable.blue_stroke_un_selected
            )
            texts[i].setBackgroundResource(
                if (i == index) R.color.blueSelected else R.drawable.black_grad
            )
        }
    }

    /**
     * Pops only while the current destination is this fragment, so a second back tap does not pop
     * the screen below. Navigation errors are logged only.
     */
    fun navigateBack() {
        try {
            NavHostFragment.findNavController(this).currentDestination?.let {
                if (it.id == R.id.editPictureFragment) {
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdShow() {
        // handlePendingAction sets this back to false once the action has run.
        pictureViewModel.adShown.value = true
    }

    override fun onAdFailed() {
        handlePendingAction()
    }

    override fun onPurchased() {
        handlePendingAction()
    }

    /**
     * The flag is cleared before posting, so taps during the 800 ms wait and after it skip the ad
     * path. The runnable is posted to the main looper.
     */
    fun scheduleAdShow() {
        canShowInterstitial = false
        Handler(Looper.getMainLooper()).postDelayed({

            showInterstitialAd()
        }, delayMillis)
    }


    /** Hides the spinner and shows the unfiltered page in every filter thumbnail. */
    fun showUnfilteredThumbnails() {
        binding?.progressBar?.visibility = View.GONE
        binding?.filterAuto?.setImageBitmap(bitmap)
        binding?.filterMagic?.setImageBitmap(bitmap)
        binding?.filterSparkle?.setImageBitmap(bitmap)
        binding?.filterPerfect?.setImageBitmap(bitmap)
    }

    /**
     * Runs the action named in pendingAction. Filter, rotate and save work is launched on IO,
     * while Original, back and edit run on the calling thread. Afterwards the pending state is
     * always reset.
     */
    fun handlePendingAction() {
        when (pendingAction) {
            "onBackClick" -> navigateBack()
            "Save" -> {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    PictureDirectorySaver(this@EditPictureFragment).save()
                }
            }
            "filterOriginal" -> {
                // Original needs no processing. The running filter job is cancelled before
                // croppedImage is reset to bitmap, so the shown page and the thumbnail selection
                // match.
                binding?.progressBar?.visibility = View.VISIBLE
                highlightTab(0)
                binding?.ivCroppedImage?.setImageBitmap(bitmap)
                filterJob?.cancel()
                croppedImage = bitmap
                hasEdits = false
             binding?.progressBar?.visibility = View.GONE
            }
            "filterAuto" -> {
                // The spinner is left visible here. The catch covers only a failure to start the
                // coroutine, and in that case the unfiltered page is shown.
                binding?.progressBar?.visibility = View.VISIBLE
                highlightTab(1)
                try{
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        filterAuto(this@EditPictureFragment)
                    }
                }catch (e:Exception){
                    binding?.ivCroppedImage?.setImageBitmap( bitmap)
                    e.printStackTrace()
                }
            }
            "filterMagic" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                highlightTab(2)
                try{
                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        filterMagic(this@EditPictureFragment)
                    }
                }catch (e:Exception){
                    binding?.ivCroppedImage?.setImageBitmap( bitmap)
                    e.printStackTrace()
                }

            }
            "filterSparkle" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                highlightTab(3)
                try{


                    filterJob?.cancel()
                    filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        filterSparkle(this@EditPictureFragment)
                    }
                }catch (e:Exception){
                    binding?.ivCroppedImage?.setImageBitmap( bitmap)
                    e.printStackTrace()
                }
            }
            "filterPerfect" -> {
                binding?.progressBar?.visibility = View.VISIBLE
                highlightTab(4)
               try{
                   filterJob?.cancel()
                   filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                       filterPerfect(this@EditPictureFragment)
                   }
               }catch (e:Exception){
                   binding?.ivCroppedImage?.setImageBitmap( bitmap)
                   e.printStackTrace()
               }
            }
            "editOption" -> {
                // This is set before navigating to mark that the edit option was opened.
                isEditOptionOpen = true
                // The edit screen receives the folder and the path of the cropped file under these
                // keys.
                val result = bundleOf("documentDirectory" to documentDirectory,"originalImageFilePath" to croppedImagePath)
                try {
                    // Navigating only from this destination keeps a double tap from firing the
                    // action twice.
                    NavHostFragment.findNavController(this).currentDestination?.let {
                        if (it.id == R.id.editPictureFragment) {
                            NavHostFragment.findNavController(this).navigate(
                                R.id.action_editPictureFragment_to_signatureFragment2,
                                result
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "rotateImageLeft"->{
                binding?.progressBar?.visibility = View.VISIBLE
                // Rotation works on croppedImage, so a filtered page stays filtered when rotated.
                if (croppedImage != null) {
                    try {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            this@EditPictureFragment.rotateImageLeftTask()
                        }
                    } catch (e: Exception) {
                        binding?.ivCroppedImage?.setImageBitmap(croppedImage)
                        binding?.progressBar?.visibility = View.GONE
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_image_found_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Without an image, the cropped file goes; the folder too if it held only that file
                    val folder = File(documentDirectory!!)
                    if (folder.exists()) {
                        // The listing is taken before the delete, so a count of 1 means the
                        // cropped file was the only entry. For example, with three files only the
                        // cropped file goes, and with one file the folder is deleted too.
                        val files = folder.listFiles()

                        croppedImageOrigPath!!.delete()
                        if (files.size == 1)
                            folder.delete()

                    }
                    binding?.progressBar?.visibility = View.GONE

                }
            }
            "rotateImage"->{
                binding?.progressBar?.visibility = View.VISIBLE
                // Mirrors the left rotation: rotateImageTask runs on IO, and the fallback shows
                // croppedImage unchanged.
                if (croppedImage != null) {
                    try {
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    this@EditPictureFragment.rotateImageTask()
                                }

                    } catch (e: Exception) {
                        binding?.ivCroppedImage?.setImageBitmap(croppedImage)
                        binding?.progressBar?.visibility = View.GONE
                        e.printStackTrace()
                    }

                } else {
                    // With no image, the same cleanup as for the left rotation runs: the cropped
                    // file is deleted, and so is the folder if that file was its only entry.
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_image_found_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    val folder = File(documentDirectory!!)
                    if (folder.exists()) {
                        val files = folder.listFiles()

                        croppedImageOrigPath!!.delete()
                        if (files.size == 1)
                            folder.delete()

                    }
                    binding?.progressBar?.visibility = View.GONE
                }

            }

        }
        // Reached after every branch, including unknown names, so the same action never runs twice
        // from one tap.
        pendingAction = ""
        pictureViewModel.adShown.value = false
    }


    /**
     * Any exception, such as a null binding hitting the !! or a root view that is not a
     * ConstraintLayout, makes the pending action run without an ad.
     */
    fun showInterstitialAd() {

        try {
            InterstitialShower.showInterstitial(
                activity as Activity,
                (binding?.interstitialLoadingView?.rootView as ConstraintLayout?)!!, this,
                MyApp.prefHelper.counterPdfAdmobI.toString(), "other",

                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            handlePendingAction()
            e.printStackTrace()
        }


    }

    /**
     * OptionsDialog gets the activity, the premium type, this fragment as callback and the shared
     * view model. Any exception while building it is logged only.
     */
    fun showReviewPrompt() {
        try {
            OptionsDialog(
                activity,
                MyApp.prefHelper.typePremium, this,
                pictureViewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
