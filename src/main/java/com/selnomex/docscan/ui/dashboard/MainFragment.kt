/*
 * Runs the dashboard screen that lists scanned documents, wiring the exit and rating dialog,
 * banner and native ad slots, the search box and the list itself. Most taps follow one path: the
 * handler stores the chosen document in selectedDocument and a name in lastAction, then
 * BackActionResolver picks among showing an interstitial, opening the premium dialog or acting at
 * once. handlePendingAction is the one place that performs the stored action, so onAdFailed,
 * onPurchased and onActivityResult all converge on it. clickEnabled is shared state that taps and
 * ad display turn off and that handlePendingAction and a delayed post turn back on.
 */
package com.selnomex.docscan.ui.dashboard

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ViewBindings
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.home.HomeFragment
import app.adapter.DocumentAdapter
import app.adapter.FragmentClickListener
import app.adapter.PdfActionClickListener
import app.adapter.RateUsClickListener
import app.adapter.SelectionClickListener
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.ads2.NativeAdLoader
import app.binding.DeleteDialogBinding
import app.binding.FileBytesSource
import app.binding.MainScreenBinding
import app.common.LoadingBinding
import app.binding.CardItemBinding
import app.binding.RewardedAdCallback
import app.callbacks.BackActionResolver
import app.callbacks.CallbackDispatcher
import app.callbacks.ListenerDispatcher
import app.callbacks.MultiCallback
import app.camera.LanguageHelper
import app.crop.coroutines.DialogActionClickListener
import app.listener.DocumentClickListener
import app.premium.ui.ClickListener
import app.premium.ui.PremiumObserver
import app.premium.ui.MultiActionClickListener
import app.premium.ui.DialogClickListener
import app.premium.ui.MultiClickListener
import app.premium.ui.PurchaseCallback
import app.premium.ui.OptionsDialog
import app.ui.AdCounter
import app.ui.AnalyticsLogger
import app.ui.AppUtils
import app.ui.CancelLogListener
import app.ui.DialogActionListener
import app.ui.RateUsDismissListener
import app.ui.RateUsFiveStarListener
import app.ui.RateUsShowListener
import app.ui.RatingClickListener
import app.ui.TrialDialog
import app.ui.listeners.BottomSheetDismissListener
import app.ui.listeners.BuildPdfCoroutine
import app.ui.listeners.DocumentListLambda
import app.ui.listeners.DocumentNameFilterLambda
import app.ui.listeners.DocumentScrollListener
import app.ui.listeners.EmptyActionModeCallback
import app.ui.listeners.HidePdfProgressCoroutine
import app.ui.listeners.PermissionClickListener
import app.ui.listeners.RefreshOnTrueLambda
import app.ui.listeners.RenameClickListener
import app.ui.listeners.RenameDialogShowListener
import app.ui.listeners.SaveToGalleryCoroutine
import app.ui.listeners.ShareClickListener
import app.ui.listeners.ShareDocumentCoroutine
import app.ui.listeners.ShowEmptyFileToastCoroutine
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the adapter, purchase and ad-loader callback interfaces so that those components call
 * back into this same instance, which holds the pending action they resume.
 */
class MainFragment : Fragment(), DocumentClickListener, PurchaseCallback,
    NativeAdLoader.LoadCallback, InterstitialAdManager.InterstitialCallback {
    /**
     * Used as the log tag by openPremium and saveBitmapToGallery.
     */
    @JvmField val TAG = "MainActivity"
    /**
     * Set in onAttach and read by almost every method, so nothing may touch it before attach. The
     * JVM getter is renamed so it does not clash with Fragment.getActivity().
     */
    @get:JvmName("getHostActivity") lateinit var activity: Activity
    /**
     * Created in onCreateView. Most access goes through safe calls, but onDestroyView, the banner
     * setup in onViewCreated and showCounterAd dereference it with !! and throw if it is null.
     */
    var binding: RewardedAdCallback? = null
    /**
     * Written by onDocumentClick and onDocumentMenuClick before the gate runs. Each document
     * branch of handlePendingAction reads it and does nothing while it is null.
     */
    @JvmField var selectedDocument: Document? = null
    /**
     * Assigned in onViewCreated, so setupRecyclerView and the search watcher, which observe
     * allDocuments, must run after that assignment.
     */
    lateinit var viewModel: DocumentViewModel
    /**
     * Scoped to the host activity, so refresh and adShowing are shared with other fragments of
     * that activity.
     */
    private val dashboardViewModel: PremiumViewModel by activityViewModels()
    /**
     * Built once in onViewCreated; the "onBackClick" branch of handlePendingAction shows it, so
     * back must not be handled before onViewCreated finishes.
     */
    private lateinit var exitDialog: TrialDialog
    /**
     * Names the action to run once the ad or premium step finishes. handlePendingAction matches it
     * against fixed strings, ignores any other value, and resets it to empty afterwards.
     */
    @JvmField var lastAction: String = ""
    companion object {
        /**
         * Passed as the trailing argument to two of the star listeners in onViewCreated.
         */
        const val DEFAULT_FLAG = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = context as Activity
    }
    /**
     * Applies any saved language to the activity resources before inflating, so the strings
     * resolved during inflation use that locale.
     */
    override fun onCreateView(
        inflater: LayoutInflater, collection: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        (MyApp.prefHelper.getString("setSelectedLanguage", ""))?.takeIf { it.isNotEmpty() }?.let {
            val locale = Locale(it)
            Locale.setDefault(locale)
            val config = Configuration(activity.resources.configuration)
            config.setLocale(locale)
            // Writes the new locale into the activity's own resources, which the inflater below
            // resolves strings against.
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_main, collection, false)
        // Throws a NullPointerException naming the id if fragment_main has no dashBoardHolder
        // child.
        val viewA = requireChild<View>(view, R.id.dashBoardHolder)
        val adHolderA = MainScreenBinding.bind(viewA)
        // The layout root must be a DrawerLayout; any other root type makes this cast throw.
        val drawerLayout = view as DrawerLayout
        // The root is passed twice along with the holder binding, and the view returned to the
        // framework is the one exposed as callback.
        binding = RewardedAdCallback(drawerLayout, adHolderA, drawerLayout)
        return binding!!.callback
    }

    /**
     * Called after a launched activity returns. It rechecks storage or media access and, when
     * access is present, runs the same three-way gate as a document tap, so the action already
     * stored in lastAction is resumed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Below API 33 both legacy storage permissions must be granted; missing either one shows
        // the permission dialog with flag 3 instead of running the gate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The resolver maps the ad mode to 0, 1 or 2: 0 shows the counter interstitial, 1
                // opens the premium dialog, and 2 runs the pending action at once. Any other value
                // does nothing and leaves lastAction set.
                when (
                    BackActionResolver.resolve(
                        AdCounter.AdModeResolver.resolveAdMode()
                    )
                ) {
                    0 -> showCounterAd()
                    1 -> openPremium()
                    2 -> handlePendingAction()
                }
            } else {
                showPermissionDialog(3)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, either full image access or user-selected visual access is enough. Only
            // when both are denied does the dialog appear.
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showPermissionDialog(3)
                // super is called before the early return, because the return skips the call at
                // the end of the method.
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            when (
                BackActionResolver.resolve(
                    AdCounter.AdModeResolver.resolveAdMode()
                )
            ) {
                0 -> showCounterAd()
                1 -> openPremium()
                2 -> handlePendingAction()
            }
        } else {
            when (
                BackActionResolver.resolve(
                    AdCounter.AdModeResolver.resolveAdMode()
                )
            ) {
                0 -> showCounterAd()
                1 -> openPremium()
                2 -> handlePendingAction()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Tears down view-bound ad state before the view goes away. The banner is hidden unless the
     * bottom-banner control flag is set, and the shared spare banner is detached, destroyed and
     * cleared.
     */
    override fun onDestroyView() {
        val isDashBannerBottomControl: Boolean =
            (MyApp.prefHelper.getBoolean("setDashBannerBottomControl", false))
        // The !! throws if onCreateView never produced a binding.
        val bannerAd = binding?.dashBoardHolder?.bannerAd!!

        if (!isDashBannerBottomControl) {
            bannerAd.visibility = View.GONE
        }
        // Removing the banner from its parent first keeps the destroyed ad view out of any layout
        // that outlives this fragment's view.
        BannerAdManager.spareBanner?.let { banner ->
            (banner.parent as ViewGroup?)?.removeView(banner)
        }
        BannerAdManager.spareBanner?.destroy()
        // Clearing the static slot stops the next dashboard view from picking up a destroyed
        // banner.
        BannerAdManager.spareBanner = null
        super.onDestroyView()
    }


    /**
     * Runs the setup steps in order: it logs and flags the visit, creates the document view model,
     * builds the exit dialog, observes refresh, loads the ads, preloads the counter interstitial
     * once, and finally sets up the list and listeners that depend on viewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Writes true on every view creation, not only the first one.
        MyApp.prefHelper.putBoolean("isUserFirstTime", true)
        helperLazy.logEvent(activity, "FragmentDashboard")
        val application = activity.application
        // The owner is the fragment, not viewLifecycleOwner, so the same DocumentViewModel
        // survives view re-creation while the fragment lives.
        viewModel = ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory(application)).get(DocumentViewModel::class.java)

        // Inflated with no parent because the view becomes the content of an AlertDialog. Every
        // requireChild call below checks that the layout has that id, including lookups whose
        // result is discarded.
        val dialogViewCancel = layoutInflater.inflate(R.layout.custom_dialog_feedback, null)
        val exit = requireChild<TextView>(dialogViewCancel, R.id.cardExit)
        val rate = requireChild<TextView>(dialogViewCancel, R.id.cardRateUs)
        val exitLayout = requireChild<LinearLayout>(dialogViewCancel, R.id.exit)

        val star1 = requireChild<ImageView>(dialogViewCancel, R.id.imgStar1)
        val star2 = requireChild<ImageView>(dialogViewCancel, R.id.imgStar2)
        val star3 = requireChild<ImageView>(dialogViewCancel, R.id.imgStar3)
        val star4 = requireChild<ImageView>(dialogViewCancel, R.id.imgStar4)
        val star5 = requireChild<ImageView>(dialogViewCancel, R.id.imgStar5)

        val rateLayout = requireChild<RelativeLayout>(dialogViewCancel, R.id.layout)
        requireChild<ImageView>(dialogViewCancel, R.id.rateDialogImg)
        requireChild<TextView>(dialogViewCancel, R.id.rateDialogTitle)
        val cardRateUs = requireChild<CardView>(dialogViewCancel, R.id.rateUsCard)
        val rateUsLayout = requireChild<LinearLayout>(dialogViewCancel, R.id.rateUsLayout)
        requireChild<LinearLayout>(dialogViewCancel, R.id.starsLayout)
        requireChild<TextView>(dialogViewCancel, R.id.txtDialogessage)

        // The dialog root must be a CardView, or this cast throws.
        val dialogRoot = dialogViewCancel as CardView
        // Groups the exit dialog views so the show, dismiss and star listeners all act on the same
        // instances.
        val exitData = CardItemBinding(
            dialogRoot, exit, rate, exitLayout, star1, star2, star3, star4, star5,
            rateLayout, cardRateUs, rateUsLayout
        )

        // The TrialDialog fields builder, dialog, window and layoutParams are filled here, and
        // later code reads exitDialog.dialog.
        exitDialog = TrialDialog()
        binding?.let { mainBinding ->
            exitDialog.apply {
                builder = AlertDialog.Builder(activity).apply {
                    setView(dialogRoot)
                }
                // With a transparent window background, only the CardView content is drawn rather
                // than the default dialog frame.
                dialog = builder.create().apply {
                    window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                }
                dialog.window?.setGravity(Gravity.CENTER)
                // A dialog created by the builder has a window, so the !! only holds for the
                // dialog built just above.
                window = dialog.window!!
                layoutParams = window.attributes


                // Without consent the dialog is centred, the rating layout is hidden and the
                // toolbar pro icon is shown. With consent the pro icon and the native ad container
                // are hidden instead.
                if (!LanguageHelper.isConsentGiven(activity)) {
                    layoutParams.gravity = Gravity.CENTER
                    window.attributes = layoutParams
                    rateLayout.visibility = View.GONE
                    mainBinding.dashBoardHolder.dashToolbar.toolbarIcPro.visibility = View.VISIBLE
                } else {
                    mainBinding.dashBoardHolder.dashToolbar.toolbarIcPro.visibility = View.GONE
                    mainBinding.dashBoardHolder.nativeAdmobContainer.visibility = View.GONE
                }
            }

            // Each listener receives the shared exitData and exitDialog, so a tap on any star or
            // button can update or close the same dialog. The integer arguments are passed through
            // unchanged.
            exitDialog.dialog.setOnShowListener(
                RateUsShowListener(
                    exitData,
                    1,
                    exitDialog
                )
            )
            exit.setOnClickListener(
                PdfActionClickListener(
                    exitDialog,
                    1,
                    activity
                )
            )
            rate.setOnClickListener(
                RateUsClickListener(
                    exitDialog,
                    2,
                    activity
                )
            )
            cardRateUs.setOnClickListener(
                SelectionClickListener(
                    exitDialog,
                    1,
                    activity
                )
            )


            exitDialog.dialog.setOnCancelListener(CancelLogListener())
            exitDialog.dialog.setOnDismissListener(
                RateUsDismissListener(
                    activity,
                    exitData,
                    exitDialog
                )
            )
            star1.setOnClickListener(
                RatingClickListener(
                    exitData,
                    activity,
                    exitDialog,
                    DEFAULT_FLAG
                )
            )
            star2.setOnClickListener(
                MultiClickListener(
                    exitData,
                    activity,
                    exitDialog,
                    1
                )
            )
            star3.setOnClickListener(
                DialogClickListener(
                    exitData,
                    activity,
                    exitDialog,
                    1
                )
            )
            star4.setOnClickListener(
                DialogActionListener(
                    exitData,
                    activity,
                    exitDialog,
                    DEFAULT_FLAG
                )
            )
            star5.setOnClickListener(
                RateUsFiveStarListener(
                    activity,
                    exitData,
                    exitDialog
                )
            )


        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // re-created view does not end up with two observers. RefreshOnTrueLambda receives each
        // emitted value.
        dashboardViewModel.refresh.observe(
            viewLifecycleOwner,
            PremiumObserver(
                5,
                RefreshOnTrueLambda(this)
            )
        )
        // The !! and the cast need the holder to expose a FrameLayout banner container.
        val bannerAdmobContainer = binding?.dashBoardHolder?.bannerAdmobContainer!! as FrameLayout
        val dashboardBanner = MyApp.prefHelper._Dashboard_banner
        val dashboardBannerLoading: Boolean = MyApp.prefHelper._Dashboard_banner_loading
        // Loads the dashboard banner using the unit and loading flag read from preferences, with
        // bannerLoadingView shown while it loads.
        BannerAdLoader.loadBannerAdmob(
            activity,
            binding?.dashBoardHolder?.bannerLoadingView!! as RelativeLayout,
            bannerAdmobContainer,
            dashboardBanner,
            dashboardBannerLoading
        )
        // setDashNatBanBottomControl selects the bottom slot. When true, a native ad loads, with
        // this fragment as its load callback; otherwise a plain banner is shown through
        // BannerAdManager.
        if (MyApp.prefHelper.getBoolean(
                "setDashNatBanBottomControl",
                false
            )
        ) {
            binding?.dashBoardHolder?.let { holder ->
                val nativeContainer = holder.nativeAdmobContainer
                val bannerAdLayout = holder.bannerAdLayout
                // The native path needs both the native container and the banner layout; if either
                // is null, no bottom ad is requested.
                if (nativeContainer != null && bannerAdLayout != null) {
                    NativeAdLoader(
                        activity, nativeContainer as FrameLayout,
                        MyApp.prefHelper._Dashboard_Native,
                        MyApp.prefHelper.getInt("dashboard_native_CTA", 0),
                        bannerAdLayout,
                        MyApp.prefHelper._Dashboard_NativeLoading, this
                    )
                }
            }
        } else {
            binding?.dashBoardHolder?.let {
                val bannerAdManager = BannerAdManager()

                // Uses the same setDashBannerBottomControl flag that onDestroyView reads to decide
                // whether to hide the banner.
                bannerAdManager.showBanner(
                    activity,
                    it.bannerAd as FrameLayout,
                    MyApp.prefHelper.getString("setDashBannerBottom", ""),
                    (it.bannerLoading as LoadingBinding).root,
                    MyApp.prefHelper.getBoolean("setDashBannerBottomControl", false), "Dashboard", false
                )

            }
        }
        // The shared static flag is set before the load, so re-creating this view starts no second
        // interstitial load while the flag stays true.
        if (!HomeFragment.permissionRequested) {
            HomeFragment.permissionRequested = true

            InterstitialAdManager.InterstitialLoader.load(activity, MyApp.prefHelper._Counter_int)
        }
        // An exception from list or listener setup is only printed, which leaves the screen
        // without a list or listeners rather than crashing.
        try {
            setupRecyclerView()
            setupListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // ADJUST_PAN makes the keyboard pan the window instead of resizing the layout when the
        // search field takes focus.
        activity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)


    }


    /**
     * If the interstitial fails, the stored action still runs, so a missing ad does not drop the
     * user's tap.
     */
    override fun onAdFailed() {
        handlePendingAction()
    }

    /**
     * Wires the toolbar, the search behaviour, the bottom buttons and the back handler. It runs
     * once from onViewCreated after binding and viewModel exist.
     */
    private fun setupListeners() {

        binding?.dashBoardHolder?.dashToolbar?.searchEditText?.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.a.m_2(this, 12)
        )
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout for purchased
        // users.
        if (MyApp.prefHelper.isAppPurchased)
            binding?.dashBoardHolder?.dashToolbar?.toolbarIcPro?.visibility = View.INVISIBLE

        binding?.dashBoardHolder?.dashToolbar?.toolbarIcPro?.setOnClickListener(
            com.applovin.impl.a.a.b.a.d_2(this, 16)
        )

        binding?.dashBoardHolder?.dashToolbar?.searchEditText?.addTextChangedListener(object :
            TextWatcher {
            // Non-empty text observes allDocuments through a name filter built from the trimmed
            // query, then reattaches the shared adapter and adds a scroll listener. Empty text
            // falls back to setupRecyclerView and its unfiltered list.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    val query = binding?.dashBoardHolder?.dashToolbar?.searchEditText?.text?.toString()?.trim()
                        .toString()
                    // This observer uses the fragment itself as lifecycle owner, unlike
                    // setupRecyclerView, which uses the view's lifecycle.
                    viewModel.allDocuments.observe(
                        this@MainFragment,
                        PremiumObserver(0,  DocumentNameFilterLambda(this@MainFragment,query))
                    )
                    (binding?.dashBoardHolder?.recyclerDocument as RecyclerView?)?.let {
                        it.adapter = documentAdapter
                        // reverseLayout is true, so the first adapter item is drawn at the bottom
                        // of the list.
                        it.layoutManager =
                            LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
                    }
                    (binding?.dashBoardHolder?.recyclerDocument as RecyclerView?)?.addOnScrollListener(DocumentScrollListener(this@MainFragment))

                } else {
                    setupRecyclerView()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Long-press and text selection are turned off for the search field, and an action-mode
        // callback is installed for its selection menu.
        binding?.dashBoardHolder?.dashToolbar?.searchEditText?.apply {
            isLongClickable = false
            setTextIsSelectable(false)
            customSelectionActionModeCallback = EmptyActionModeCallback()
        }

        binding?.dashBoardHolder?.dashToolbar?.leftIcon?.setOnClickListener(
            com.applovin.mediation.nativeAds.a_2(this, 10)
        )
        binding?.dashBoardHolder?.actionButton?.setOnClickListener(
            ClickListener(this, 9)
        )

        binding?.dashBoardHolder?.importGallery?.setOnClickListener(FragmentClickListener(this,6))
        // Registered against viewLifecycleOwner so the callback is removed with the view. It is
        // created enabled, so it consumes back presses while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while the interstitial loading overlay is visible or while
                // clicks are disabled.
                if ((binding?.dashBoardHolder?.interstitialLoading as DeleteDialogBinding?)?.root?.visibility != View.VISIBLE) {
                 Log.d("ChecKING", "onBackPressedDispatcher")

                if (clickEnabled) {
                        lastAction = "onBackClick"
                        // Back never shows the interstitial: modes 0 and 2 both run the stored
                        // "onBackClick" at once, and only mode 1 opens premium.
                        when (
                            BackActionResolver.resolve(
                                AdCounter.AdModeResolver.resolveAdMode()
                            )
                        ) {
                            0 -> {
                                handlePendingAction()
                            }
                            1 -> {
                                openPremium()
                            }
                            2 -> {
                                handlePendingAction()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A tap debounces further clicks, remembers the document and sends "onClick" through the full
     * three-way gate, so opening a document is the path that can show an interstitial.
     */
    override fun onDocumentClick(document: Document) {
        Log.d("ChecKING", "onClick")
        if (clickEnabled) {
            disableClicksTemporarily()
            selectedDocument = document
            lastAction = "onClick"
            when (
                BackActionResolver.resolve(
                    AdCounter.AdModeResolver.resolveAdMode()
                )
            ) {
                0 -> showCounterAd()
                1 -> openPremium()
                2 -> handlePendingAction()
            }
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    fun hasPermissions(context: Activity, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                !=
                PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    // Looks up a child view that a layout must contain, failing the same way generated bindings do.
    private fun <T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById(id, root) as T?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

    /**
     * Builds a PDF from the document's folder and shares it. A missing path shows a toast on the
     * main thread. Otherwise it builds on IO, hides the progress on Main, and opens a chooser with
     * a FileProvider URI. Only NullPointerException and FileNotFoundException are caught; any
     * other exception reaches the caller's coroutine.
     */
    suspend fun shareDocumentAsPdf(document: Document) {
        try {
            val file = File(document.path)
            val bitmaps = ArrayList<Bitmap>()
            if (!file.exists()) {
                withContext(Dispatchers.Main, ShowEmptyFileToastCoroutine(this))
                return
            }
            // Blocks further taps while the PDF is being built.
            clickEnabled = false
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The ref lets BuildPdfCoroutine hand back the file it created, because withContext
            // runs it as a separate block.
            val pdfFile = Ref.ObjectRef<File>()
            withContext(
                Dispatchers.IO,
                BuildPdfCoroutine(file, pdfFile, downloadsDir, document, bitmaps, this)
            )
            withContext(Dispatchers.Main, HidePdfProgressCoroutine(this))
            val intent = Intent(Intent.ACTION_SEND)
            val uri: Uri? = pdfFile.element?.path?.let { getPdfUri(it) }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = "application/pdf"
            startActivity(Intent.createChooser(intent, "Share document pdf"))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * FileProvider throws IllegalArgumentException if the authority does not match a declared
     * provider or the path lies outside that provider's configured roots.
     */
    private fun getPdfUri(path: String): Uri {
        val pdfFile = File(path)
        return FileProvider.getUriForFile(
            activity,
            "com.selnomex.docscan.docscanner.clearscan.documentscanner.provider",
            pdfFile
        )
    }

    /**
     * Hides the keyboard before showing the menu. currentFocus!! throws when nothing has focus,
     * and that exception is caught and printed. Modes 0 and 2 both open the menu at once, so the
     * menu path shows no interstitial.
     */
    override fun onDocumentMenuClick(document: Document) {
        Log.d("ChecKING", "onMenuClick")
        if (clickEnabled) {
            disableClicksTemporarily()
            selectedDocument = document
            try {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isAcceptingText) {
                    imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            lastAction = "onMenuClick"

            when (
                BackActionResolver.resolve(
                    AdCounter.AdModeResolver.resolveAdMode()
                )
            ) {
                0 -> handlePendingAction()
                1 -> openPremium()
                2 -> handlePendingAction()
            }
        }
    }


    /**
     * Launchers are registered as property initializers, during construction, because
     * registerForActivityResult must be called before the fragment reaches CREATED.
     */
    @JvmField val galleryLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 8) as ActivityResultCallback<Boolean>)



    @JvmField var cameraLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ListenerDispatcher(this, 12) as ActivityResultCallback<ActivityResult>)

    @JvmField val permissionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), MultiCallback(this, 9) as ActivityResultCallback<Map<String, Boolean>>)


    /**
     * Re-enables clicks after clickDelayMs, which is 800 ms, on the main looper. The post is never
     * cancelled, so it also undoes any clickEnabled = false set by other code within those 800 ms.
     */
    fun disableClicksTemporarily() {
        clickEnabled = false
        Handler(Looper.getMainLooper()).postDelayed(
            { clickEnabled = true },
            clickDelayMs
        )
    }

    /**
     * Shared gate checked by taps and back. It is turned off by debouncing, showCounterAd and PDF
     * sharing, and turned back on by the delayed post and handlePendingAction.
     */
    @JvmField var clickEnabled = true
    @JvmField var navigationEnabled = true
    /**
     * Initialized during construction, so it is already set by the time any click calls
     * disableClicksTemporarily.
     */
    private val clickDelayMs = 800L




    /**
     * Runs the action named by lastAction, then always clears lastAction and sets adShowing to
     * false, whichever branch ran. Clicks are re-enabled first so that dialogs opened here respond
     * at once.
     */
    fun handlePendingAction() {
        clickEnabled = true
        when (lastAction) {
            "onClick" -> {
                    // Clears the search text and navigates with the document path. Navigation
                    // happens only when the current destination is allDocumentsFragment and the
                    // fragment is added, because navigating the action from any other destination
                    // throws.
                    selectedDocument?.let { document ->
                        try {
                            // Hide keyboard
                            val imm =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            if (imm.isAcceptingText) imm.hideSoftInputFromWindow(
                                activity.currentFocus!!.windowToken,
                                0
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        binding?.dashBoardHolder?.dashToolbar?.searchEditText?.text?.clear()
                        val bundle = bundleOf(
                            "openDocumentPath" to document.path
                        )

                        try {
                            if (findNavController().currentDestination?.id == R.id.allDocumentsFragment) {
                                // Check if navigation can be performed
                                if (isAdded) {
                                    // Perform the navigation action
                                    findNavController().navigate(
                                        R.id.action_allDocumentsFragment_to_openDocumentFragment,
                                        bundle
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Log the exception for debugging purposes
                            e.printStackTrace()
                        }
                    }



            }

            "onMenuClick" -> {
                // Builds the per-document menu dialog: full width, centred, and on a transparent
                // window. The four requireChild image lookups only check that the layout has those
                // views.
                selectedDocument?.let { document ->
                    val menuDialog = Dialog(activity)
                    menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    menuDialog.setCancelable(true)
                    val window = menuDialog.window!!
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    window.setGravity(Gravity.CENTER)
                    window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    val menuView = LayoutInflater.from(context)
                        .inflate(R.layout.diaolg_bottom_sheet, null, false)

                    val deleteButton = requireChild<RelativeLayout>(menuView, R.id.delete)
                    requireChild<ImageView>(menuView, R.id.image1)
                    requireChild<ImageView>(menuView, R.id.image2)
                    requireChild<ImageView>(menuView, R.id.image3)
                    requireChild<ImageView>(menuView, R.id.image4)
                    val renameButton = requireChild<RelativeLayout>(menuView, R.id.rename)
                    val saveToGalleryButton = requireChild<RelativeLayout>(menuView, R.id.saveToGallery)
                    val shareButton = requireChild<RelativeLayout>(menuView, R.id.share)

                    // The menu layout root must be a CardView. Each button listener receives the
                    // dialog and document, so it can dismiss the menu and act on that document.
                    menuDialog.setContentView(menuView as CardView)
                    shareButton.setOnClickListener(ShareClickListener(menuDialog, this, document))
                    deleteButton.setOnClickListener(MultiActionClickListener(menuDialog, this, document, 1))
                    renameButton.setOnClickListener(RatingClickListener(menuDialog, this, document, 1))
                    saveToGalleryButton.setOnClickListener(MultiClickListener(menuDialog, this, document, 3))
                    menuDialog.show()
                }
            }
            "onBackClick" -> {
                // With search text present, the first back press only clears the search. Otherwise
                // the exit dialog is dismissed and shown again, so it is displayed even if it was
                // already open.
                if (binding?.dashBoardHolder?.dashToolbar?.searchEditText?.text?.isNotEmpty() == true) {
                    clearSearchText()
                } else {
                    exitDialog.dialog.dismiss()
                    exitDialog.dialog.show()
                }
            }

            "showDialogRename" -> {
                // Pre-fills the field with the current name. The dialog is not cancellable, so
                // only the save and cancel buttons close it.
                selectedDocument?.let { document->
                    val dialogView = layoutInflater.inflate(R.layout.dialog_rename, null, false)

                    val cancelButton = requireChild<TextView>(dialogView,R.id.cancelDialogRename)
                    val editedText = requireChild<EditText>(dialogView,R.id.editRenameDialog)
                    val okayButton = requireChild<TextView>(dialogView,R.id.saveDialogRename)
                    val rateUsDialogTitle = requireChild<TextView>(dialogView,R.id.title)
                    val renameRoot = dialogView as CardView
                    val rData = FileBytesSource(renameRoot,
                        cancelButton,
                        editedText,
                        okayButton,
                        rateUsDialogTitle)

                    val renameDialog = Dialog(activity, R.style.DialogCustomTheme)
                    renameDialog.setContentView(renameRoot)

                    editedText.setText(document.name)
                    okayButton.setOnClickListener(RenameClickListener(renameDialog,this, rData, document))
                    cancelButton.setOnClickListener(
                        RateUsClickListener( renameDialog,4,this))
                    renameDialog.setOnShowListener(RenameDialogShowListener(rData,this))
                    renameDialog.setCancelable(false)
                    renameDialog.show()
                }

            }

            "showDialogDelete" -> {
                // Shows the delete confirmation for selectedDocument. The document is passed only
                // to the delete button's listener.
                selectedDocument?.let { document->

                    val deleteDialogBinding = DeleteDialogBinding.inflate(layoutInflater)
                    val deleteDialog = Dialog(activity, R.style.DialogCustomTheme)
                    deleteDialog.setContentView(deleteDialogBinding.rootView as View)

                    // eventListener holds the cancel button and dispatchListener the delete button.
                    (deleteDialogBinding.dispatchListener as View).setOnClickListener(DialogActionListener(this,document,deleteDialog,1))
                    (deleteDialogBinding.eventListener as View).setOnClickListener(BottomSheetDismissListener(deleteDialog,0))
                    deleteDialog.show()
                }

            }

            "shareDocument" -> {
                selectedDocument?.let { document->

                    try {
                        binding?.dashBoardHolder?.progressBar?.visibility = View.VISIBLE
                        // A document with pageCount 0 gets a toast and the progress bar is hidden
                        // again. Otherwise ShareDocumentCoroutine runs on IO in the view's
                        // lifecycle scope and is cancelled if the view is destroyed.
                        if (document.pageCount > 0) {
                            viewLifecycleOwner.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = ShareDocumentCoroutine(this@MainFragment, document)
                            )
                        } else {
                            binding?.dashBoardHolder?.progressBar?.visibility = View.GONE
                            Toast.makeText(activity, activity.getString(R.string.the_selected_file_content_is_empty), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            "openGallery" -> {
                AppUtils.hideKeyboard(activity)

                // Below API 33 both storage permissions must be granted before the gallery opens.
                // From API 33 no permission is checked on this path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val hasReadExternalPermission = activity.checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

                val hasWriteExternalPermission = activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

                if (hasReadExternalPermission && hasWriteExternalPermission) {
                    clearSearchText()
                    AppUtils.hideKeyboard(activity)
                    openGalleryDocument()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()

                }
                } else {
                    clearSearchText()
                    AppUtils.hideKeyboard(activity)
                    openGalleryDocument()
                }
            }

            "openCamera" -> {
                openCamera()
            }

            "saveToGallery" -> {
                selectedDocument?.let { document->
                    binding?.dashBoardHolder?.progressBar?.visibility = View.VISIBLE
                    // Same pageCount rule as sharing. SaveToGalleryCoroutine runs on IO in the
                    // view's lifecycle scope.
                    if (document.pageCount > 0) {
                        viewLifecycleOwner.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = SaveToGalleryCoroutine(this@MainFragment, document)
                        )
                    } else {
                        binding?.dashBoardHolder?.progressBar?.visibility = View.GONE
                        Toast.makeText(activity, activity.getString(R.string.the_selected_file_content_are_empty), Toast.LENGTH_SHORT).show()
                    }
                }

            }



        }
        // Reset after every branch, so a second callback for the same action does nothing.
        lastAction = ""
        dashboardViewModel.adShowing.value = false
    }


    private fun clearSearchText() {
        binding?.dashBoardHolder?.dashToolbar?.searchEditText?.text?.clear()
    }

    /**
     * Creates a fresh, time-stamped folder and opens the gallery picker on it. The SSSSSS field
     * prints milliseconds zero-padded, so 123 ms appears as 000123, not as microseconds.
     */
    private fun openGalleryDocument() {
        val fileName = StringBuilder("MYPDF").apply {
            append(
                SimpleDateFormat(
                    "dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US
                ).format(System.currentTimeMillis())
            )
        }.toString()

        val documentDir = AppUtils.getOrCreateDir(activity, fileName)
        // fromDashboard is set only on this path; the camera path passes only documentDirectory.
        val bundle = bundleOf("documentDirectory" to documentDir.absolutePath, "fromDashboard" to true)
        try {
            if (findNavController().currentDestination?.id == R.id.allDocumentsFragment
            ) {
                if (isAdded) {
                    findNavController()
                        .navigate(R.id.action_DocumentFragment_to_galleryFragment, bundle)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is not cancellable, so the PermissionClickListener attached to allowPermission is
     * the only way to close it. flag is handed to that listener as given.
     */
    fun showPermissionDialog(flag: Int) {
        val dialogBinding = app.binding.DialogPermissionBinding.inflate(layoutInflater)
        val dialog = Dialog(activity, R.style.DialogCustomTheme)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)
        dialogBinding.allowPermission.setOnClickListener(PermissionClickListener(flag,this,dialog))
        dialog.show()
    }

    /**
     * Same layout and non-cancellable dialog as showPermissionDialog, but the button gets a
     * DialogActionClickListener instead.
     */
    fun showSettingsDialog() {
        val dialogBinding = app.binding.DialogPermissionBinding.inflate(layoutInflater)
        val dialog = Dialog(activity, R.style.DialogCustomTheme)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)
        dialogBinding.allowPermission.setOnClickListener(
            DialogActionClickListener( this,dialog,1)
        )
        dialog.show()
    }


    /**
     * Opens the camera only if CAMERA is already granted, clearing the search and creating a
     * time-stamped folder first. Without the permission it shows the settings dialog and does not
     * request it.
     */
    fun openCamera() {
        if (hasPermissions(activity, arrayOf(Manifest.permission.CAMERA))) {
            binding?.dashBoardHolder?.dashToolbar?.searchEditText?.text?.clear()
            try {
                val fileName = StringBuilder("MYPDF").apply {
                    append(
                        SimpleDateFormat(
                            "dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US
                        ).format(System.currentTimeMillis())
                    )
                }.toString()

                val documentDir =
                    AppUtils.getOrCreateDir(activity, fileName)
                val bundle: Bundle = bundleOf("documentDirectory" to documentDir.absolutePath)

                try {
                    // Uses the same destination check as document opening, so a stale call made
                    // after leaving the list does not navigate.
                    if (findNavController().currentDestination?.id == R.id.allDocumentsFragment
                    ) {
                        if (isAdded) {
                            findNavController()
                                .navigate(R.id.action_allDocumentsFragment_to_cameraFragment, bundle)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
        } else {
           showSettingsDialog()
        }
    }

    /**
     * Disables clicks and shows the counter interstitial over the loading overlay, with this
     * fragment as its callback. Any exception, including a missing binding that trips the !!, runs
     * the pending action at once so the tap is not lost.
     */
    fun showCounterAd() {
        clickEnabled = false
        try {
            val counterAdId = MyApp.prefHelper._Counter_int.toString()
            val counterAdLoading: Boolean = MyApp.prefHelper._Counter_int_loading
            val interstitialLoading =
                (binding?.dashBoardHolder?.interstitialLoading as DeleteDialogBinding?)?.root
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity, interstitialLoading!!,
                this, counterAdId,
                "other",
                counterAdLoading
            )
        } catch (e: Exception) {
            handlePendingAction()
            e.printStackTrace()
        }
    }

    /**
     * Constructing OptionsDialog is the whole call. This fragment is passed as the purchase
     * callback so that onPurchased can resume the stored action.
     */
    fun openPremium() {
        try {
            Log.d(TAG, "openPremium Premium Click ")
            val buyTyp = MyApp.prefHelper.typePremium
            OptionsDialog( activity,buyTyp,this,dashboardViewModel)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "Exception Premium Click $e")
        }
    }

    override fun onPurchased() {
        Log.d("ChecKING", "onPremiumClose")

        // Resumes the action that was gated behind the premium dialog.
        handlePendingAction()
    }

    /**
     * Saves a JPEG named after the current millis. From API Q it inserts into MediaStore under
     * Pictures and writes through the resolver. Below Q it writes directly into the public
     * Pictures folder if that exists, or shows a toast and writes nothing. It then asks the media
     * scanner to index the file path.
     */
    fun saveBitmapToGallery(bitmap: Bitmap) {
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null

        val directory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File(directory, filename)
        try {
            Log.d(TAG, "saveImage: here")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context?.contentResolver?.let { resolver ->
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                    val imageUri =
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    // A null insert result leaves fos null, and the compress step below is then
                    // skipped.
                    fos = imageUri?.let {
                        resolver.openOutputStream(it)
                    }
                }
            } else if (directory.exists()) {
                Log.d(TAG, "saveImage: here yes")
                imageFile.createNewFile()
                fos = FileOutputStream(imageFile)
                Log.d(TAG, "saveImage: here yes write")
            } else {
                Toast.makeText(
                    activity,
                    "${activity.getString(R.string.directory_not_exit)}${directory.path}",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Compress the bitmap and save it to the output stream
            fos?.use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100, it
                )
                Log.d(TAG, "saveImage: here doen")
            }

            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = Uri.fromFile(imageFile)
            activity.sendBroadcast(mediaScanIntent)
            MediaScannerConnection.scanFile(
                activity, arrayOf(imageFile.absolutePath), null
            ) { _, _ -> }
        } catch (e: Exception) {
            e.printStackTrace()
            val exceptionMessage = "saveImage: ${e.printStackTrace()}"
            Log.d(TAG, exceptionMessage)
        }
    }


    /**
     * Observes the full document list with the view's lifecycle and attaches the shared adapter
     * with a reversed vertical layout. It is also the fallback when the search text becomes empty.
     */
    private fun setupRecyclerView() {
        viewModel.allDocuments.observe(
            viewLifecycleOwner,
            PremiumObserver(1,  DocumentListLambda(this))
        )
        (binding?.dashBoardHolder?.recyclerDocument as RecyclerView?)?.let {
            it.adapter = documentAdapter
            it.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        }
    }


    /**
     * Status updates from the native ad loader are ignored.
     */
    override fun onAdStatus(adStatus: String?) {
    }

    override fun onAdShow() {
        // Set true when an interstitial appears; handlePendingAction sets it false again after the
        // action runs.
        dashboardViewModel.adShowing.value = true
    }

    /**
     * Created during construction with this fragment as its click listener. Both the normal list
     * and the search path attach this same instance.
     */
    var documentAdapter: DocumentAdapter = DocumentAdapter(this)
    /**
     * Created on first use, which is the logEvent call in onViewCreated.
     */
    val helperLazy by lazy {
        AnalyticsLogger()
    }

}
