/*
 * Shows a document image, lets the user add drawn signatures through a dialog, and saves the
 * result. Arguments supply the image path and document directory, Glide loads the bitmap into a
 * listener, and onViewCreated wires every button to listener objects that hold this fragment.
 * Actions are recorded in pendingAction, and handlePendingAction runs them once an interstitial
 * fails, a purchase completes or the ad cannot be shown. Each run clears pendingAction and resets
 * the shared adShowing flag.
 */
package com.selnomex.docscan.ui.signature

import app.adapter.FragmentClickListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.MonthlyPurchaseRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import controls.SaveFileRoutine
import controls.SignatureBrushListener
import controls.SignatureColorListener
import controls.SignatureDismissListener
import controls.SignatureEventObserver
import controls.SignatureImageLoadListener
import signature.controls.SignatureModeListener
import signature.controls.SignatureSaveListener
import controls.SignatureSeekBarListener
import signature.controls.SignatureSizeListener
import signature.controls.SignatureToggleListener
import signature.controls.SignatureUndoListener
import controls.SubscriptionStateHandler
import app.binding.ColorBarBinding
import app.binding.SignatureLayoutBinding
import app.ui.AnalyticsLogger
import app.ui.ClipartLayerManager
import app.ui.SignatureView
import androidx.core.os.bundleOf
import app.camera.LanguageHelper
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import app.premium.ui.PremiumObserver
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import viewmodel.PremiumViewModel
import java.io.File

/**
 * Acts as the interstitial and purchase callback, so both ad failure and a finished purchase lead
 * back into handlePendingAction.
 */
class SignatureFragment : Fragment(), InterstitialAdManager.InterstitialCallback,
    PurchaseCallback {

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    @JvmField var brushView: SignatureView? = null
    @JvmField var pathHolder: ClipartLayerManager? = null
    @JvmField var dialogContainer: View? = null
    @JvmField var dialogBinding: ColorBarBinding? = null
    @JvmField var signatureDialog: Dialog? = null
    @JvmField var binding: SignatureLayoutBinding? = null
    var originalImagePath: String? = null
    var originalImageFile: File? = null
    var documentDirectory: String? = null
    /**
     * An empty string means no action is queued; handlePendingAction sets it back to empty after
     * every run.
     */
    @JvmField var pendingAction: String = ""


    @JvmField var allowActions = true
    /**
     * Delay in milliseconds that scheduleUnlock waits before posting its runnable.
     */
    val delayMillis: Long = 800L

    /**
     * Created on first use, which is the logEvent call at the start of onViewCreated.
     */
    val screenTracker: AnalyticsLogger by lazy {
        AnalyticsLogger()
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
        // The view is bound immediately, so binding is set before onViewCreated touches it.
        return inflater.inflate(R.layout.fragment_signature, container, false)!!.also {
            binding = SignatureLayoutBinding.bind(it)
        }
    }

    /**
     * Scoped to the host activity, so adShowing and the subscription LiveData are shared with
     * other fragments of that activity.
     */
    val viewModel: PremiumViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        screenTracker.logEvent(activity, "FragmentSignature")

        // A new SignatureView is built for each view creation and placed full size inside the
        // dialog's drawing area below.
        brushView = SignatureView(activity)
        val dialogBindingView = layoutInflater.inflate(R.layout.dialog_signature, null, false)

        dialogBinding = ColorBarBinding.bind(dialogBindingView)
        signatureDialog = Dialog(activity, R.style.DialogCustomTheme)

        dialogBinding?.drawingArea?.addView(
            brushView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialogContainer = dialogBinding?.drawingArea

        binding?.fabricView?.setBackgroundColor(Color.TRANSPARENT)
        binding?.fabricView?.setInteractionMode(3)
        // The dialog's content is the inflated colour bar layout, which already holds brushView.
        dialogBinding?.root?.let { signatureDialog?.setContentView(it) }
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        // If the argument is absent, toString on null gives the text "null", so the File is built
        // from that text rather than failing here.
        originalImageFile = File(originalImagePath.toString())

        // Both memory and disk caching are off, so each load reads the file as it currently is on
        // disk.
        Glide.with(activity).asBitmap()
            .load(originalImageFile)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(SignatureImageLoadListener(this))

        // The banner is loaded only when isConsentGiven returns false.
        if (!LanguageHelper.isConsentGiven(activity)) {
            binding?.run {
                BannerAdLoader.loadBannerAdmob(
                    activity, bannerLoadingView,
                    bannerAdmobContainer,
                    MyApp.prefHelper._all_banner_admob,
                    MyApp.prefHelper._all_banner_admob_loading
                )

            }
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // cannot fire on a dead binding.
        viewModel.showSignatureSubscriptionDialog.observe(
            viewLifecycleOwner,
            PremiumObserver(4, SubscriptionStateHandler(this))
        )

        binding?.toolbar?.toolbarLeftIcon?.setOnClickListener(
            com.applovin.mediation.nativeAds.a_2(this, 17)
        )
        // Bound to the view lifecycle, so the back callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SignatureEventObserver(this)
        )

        binding?.saveFile?.setOnClickListener(SignatureSaveListener(this, 0))

        binding?.addSignature?.setOnClickListener(FragmentClickListener(this, 17))

        binding?.toolbar?.toolbarUndo?.setOnClickListener(SignatureUndoListener(this, 0))

        binding?.addBrush?.setOnClickListener(SignatureToggleListener(this, 0))
        binding?.toolbar?.toolbarDone?.setOnClickListener(SignatureModeListener(this, 0))

        var newColor = Color.TRANSPARENT

        // SRC_IN replaces the drawable's colour with newColor while keeping its shape; with
        // TRANSPARENT both track and thumb start out invisible.
        binding?.colorSeekbar?.progressDrawable?.colorFilter =
            PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        binding?.colorSeekbar?.thumb?.colorFilter =
            PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        // Seven bands of 256 steps each give positions 0 through 1791.
        binding?.colorSeekbar?.max = 256 * 7 - 1

        binding?.colorSeekbar?.setOnSeekBarChangeListener(SignatureSeekBarListener(this))
        binding?.extraSmallSizeView?.setOnClickListener(SignatureColorListener(this, 0))
        binding?.smallSizeView?.setOnClickListener(SignatureBrushListener(this, 0))
        binding?.mediumSizeView?.setOnClickListener(SignatureSizeListener(this, 1))
        binding?.largeSizeView?.setOnClickListener(SignatureSizeListener(this, 0))

    }

    // Blocks further actions until the delayed runnable re-enables them.
    fun scheduleUnlock() {
        allowActions = false
        // Posting to the main looper runs the runnable on the UI thread after delayMillis.
        Handler(Looper.getMainLooper()).postDelayed(MonthlyPurchaseRunnable(this, 15), delayMillis)
    }

    /**
     * Dispatches on pendingAction; any other value, including empty, does nothing except the
     * resets at the end.
     */
    fun handlePendingAction() {
        when (pendingAction) {
            "onBackClick" -> {
                // The result is set before popping so the previous screen receives the directory
                // and the sign flag.
                setFragmentResult("add_sign", bundleOf("documentDirectory" to documentDirectory, "sign" to true)
                )
                try {
                    val navDestination =
                        NavHostFragment.findNavController(this).currentDestination
                    // Pops only when this fragment is the current destination and resumed, so a
                    // late call does not pop a different screen.
                    if (navDestination?.id == R.id.signatureFragment2) {
                        if (isResumed)
                            NavHostFragment.findNavController(this).popBackStack()
                    }
                } catch (e: Exception) {
                    // findNavController throws when no NavController is found; that is caught and
                    // printed.
                    e.printStackTrace()
                }
            }

            "addSignature" -> {
                // Listeners are reattached on every run, then the dialog is shown.
                binding?.fabricView?.setInteractionMode(3)
                brushView?.setBrushSize(5f)
                dialogBinding?.addSignature?.setOnClickListener(SignatureSaveListener(this, 1))
                signatureDialog?.setOnDismissListener(SignatureDismissListener(this))
                dialogBinding?.cancelSignature1?.setOnClickListener(SignatureUndoListener(this, 1))
                dialogBinding?.cancelSignature?.setOnClickListener(SignatureToggleListener(this, 1))

                dialogBinding?.cancelSignature1?.setOnClickListener(SignatureModeListener(this, 1))

                dialogBinding?.blueColorView?.setOnClickListener(SignatureColorListener(this, 1))
                dialogBinding?.redColorView?.setOnClickListener(SignatureBrushListener(this, 1))
                dialogBinding?.blackColorView?.setOnClickListener(SignatureSizeListener(this, 2))

                signatureDialog?.show()


            }

            "saveFile" -> {
                run {

                    try {
                        binding?.progressBar?.visibility = View.VISIBLE
                        // Every clipart view hides its controls before the save routine is
                        // launched.
                        pathHolder?.clipartViews?.let { clipartViews ->
                            for (i in 0 until clipartViews.size) {
                                pathHolder?.clipartViews!![i]?.hideControls()
                            }
                        }
                        // Runs on the IO dispatcher within the view lifecycle scope, so the save
                        // is cancelled if the view is destroyed; this catch only covers failures
                        // while launching, not errors inside the routine.
                        viewLifecycleOwner.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = SaveFileRoutine(this),
                        )
                    } catch (e: Exception) {
                        binding?.progressBar?.visibility = View.GONE
                        e.printStackTrace()
                    }

                }
            }
        }
        // Cleared so a repeated call without a new action does nothing.
        pendingAction = ""
        // Reset after every run, undoing what onAdShow set.
        viewModel.adShowing.value = false
    }


    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onAdShow() {
        // Marks an ad as visible; handlePendingAction sets this back to false.
        viewModel.adShowing.value = true
    }

    /**
     * If the ad cannot be shown, the queued action still runs.
     */
    override fun onAdFailed() {

        handlePendingAction()

    }

    /**
     * A completed purchase runs the queued action directly.
     */
    override fun onPurchased() {

        handlePendingAction()
    }

    fun showCounterAd() {
        try {
            // The !! throws if binding or the loading view is null; the catch then runs the action
            // right away so it is not lost.
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                (binding?.interstitialLoadingView?.root as ConstraintLayout?)!!,
                this,
                MyApp.prefHelper.counterPdfAdmobI.toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            // Runs the queued action before printing the exception.
            handlePendingAction()
            e.printStackTrace()
        }

    }

    fun showPromoDialog() {
        try {

            // Any exception while building the dialog is only printed; the pending action is not
            // run from here.
            OptionsDialog(
                activity,
                MyApp.prefHelper.typePremium, this, viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



}
