/*
 * Routes button clicks from many screens through one View.OnClickListener: the integer action
 * picks a branch, and each branch casts target to the screen type it expects and works through
 * that screen's own members. Most branches follow the same guard-then-act pattern: a flag on the
 * screen is checked, then cleared or rescheduled so that repeat taps are ignored, and a
 * pendingAction string is stored. The value from AdModeResolver.resolveAdMode, mapped through
 * BackActionResolver.resolveAction, then chooses between acting at once or showing an ad or prompt
 * first. Purchase branches start a Play Billing flow only when the screen's billing wrapper
 * reports a ready client, and the camera and gallery branches check runtime permissions before
 * capturing or importing.
 */
package com.applovin.impl.adview.activity.b

import androidx.lifecycle.lifecycleScope
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import app.adapter.GalleryAdapter
import app.callbacks.BackActionResolver
import kotlinx.coroutines.Dispatchers
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import app.camera.StringBuilderFactory
import app.camera.ToastHelper
import androidx.core.content.ContextCompat
import app.gallery.retake.GalleryLoadRunnable
import app.gallery.retake.importImages
import app.premium.ui.OptionsDialog
import app.premium.ui.PlanAllOfferFragment
import app.premium.ui.PlanFragment
import app.retake.RetakeCaptureCallback
import app.ui.AdCounter.AdModeResolver
import app.ui.AppUtils
import app.ui.ClipartView

import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.boarding.BoardingFragment
import com.selnomex.docscan.ui.crop.CropFragmentIdCard
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import com.selnomex.docscan.ui.drawer.DrawerFragment
import com.selnomex.docscan.ui.edit.EditFragment
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import com.selnomex.docscan.ui.edit.EditPictureFragment
import com.selnomex.docscan.ui.gallery.GalleryFragment
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardFragment
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiFragment
import com.selnomex.docscan.ui.onboarding.OnboardingFragment
import com.selnomex.docscan.ui.retake.RetakeFragment
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti
import com.selnomex.docscan.ui.scan.ScanFragment

import java.io.File
import kotlinx.coroutines.launch

/**
 * Shared click listener; [action] selects which handler runs against [target].
 */
class ButtonClickListener(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * Every branch casts target without checking, so action must match its runtime type or a
     * ClassCastException is thrown. Any action outside 2 to 18, such as 0, 1 or a negative value,
     * falls to the ScanFragment branch.
     */
    override fun onClick(view: View) {
        when (action) {
            2 -> {
                // Monthly plan tap. shouldRefresh acts as a one-shot latch: it is cleared at once,
                // so later taps do nothing until it becomes true again, and scheduleRefresh runs
                // at the end of the branch.
                val fragment = target as PlanAllOfferFragment
                android.util.Log.d("123654", StringBuilder().append("skuDetailListMonthly: ").append(fragment.monthlyProductDetails).toString())
                if (fragment.shouldRefresh) {
                    fragment.shouldRefresh = false
                    // postValue hands the value to the main thread asynchronously, so observers
                    // see "monthly" after this click returns, not during it.
                    fragment.planViewModel.monthlySelected.postValue("monthly")
                    val ctx = fragment.requireContext()
                    // All cards are reset first, then only the monthly card gets the selected
                    // background and white text.
                    fragment.resetCardBackgrounds(ctx)
                    // With a null binding the styling is skipped, but the purchase below can still
                    // launch.
                    fragment.binding?.let { bind ->
                        bind.monthlyCard.setBackgroundResource(R.drawable.premium_selected)
                        fragment.applyWhiteTextColor(bind.txtMonthly, ctx)
                        fragment.applyWhiteTextColor(bind.txtMonthlySub, ctx)
                        fragment.applyWhiteTextColor(bind.monthlyPrice, ctx)
                        fragment.applyWhiteTextColor(bind.monthlyOffer, ctx)
                        fragment.applyWhiteTextColor(bind.monthlyIntroPrice, ctx)
                    }
                    fragment.monthlyBilling?.let { manager ->
                        val isReady = !manager.isClientNull() && manager.billingClient?.isReady() == true
                        if (isReady) {
                            fragment.monthlyProductDetails?.let { product ->
                                fragment.monthlyBilling?.purchaseProduct(product)
                                android.util.Log.d("123654", StringBuilderFactory.create("skuDetailListMonthly: ").append(fragment.monthlyProductDetails).toString())
                            }
                        }
                    }
                    // Runs whenever the latch was open, whether or not a purchase flow actually
                    // started.
                    fragment.scheduleRefresh()
                }
            }
            3 -> {
                val fragment = target as PlanFragment
                // Yearly plan tap, using the same latch pattern with autoSelectPlan. Here the
                // selection is posted after the styling instead of before it.
                if (fragment.autoSelectPlan) {
                    fragment.autoSelectPlan = false
                    val ctx = fragment.requireContext()
                    fragment.resetCardStyles(ctx)
                    fragment.binding?.let { bind ->
                        bind.yearlyCard.setBackgroundResource(R.drawable.premium_selected)
                        fragment.applyWhiteText(bind.txtYearly, ctx)
                        fragment.applyWhiteText(bind.txtYearlySub, ctx)
                        fragment.applyWhiteText(bind.yearlyPrice, ctx)
                        fragment.applyWhiteText(bind.yearlyOffer, ctx)
                    }
                    fragment.getPlanViewModel().yearlySelected.postValue("yearly")
                    fragment.yearlyBilling?.let { manager ->
                        val isReady = !manager.isClientReleased() && manager.billingClient?.isReady() == true
                        if (isReady) {
                            fragment.yearlyDetails?.let { product ->
                                fragment.yearlyBilling?.let { m ->
                                    Log.i("YearlyPurchaseDef", "purchaseProduct: Monthly")
                                    // Checked again inside the inner let before the parameters are
                                    // built, in addition to the readiness test above.
                                    if (!m.isClientReleased()) {
                                        // The product parameters need the ProductDetails and, for
                                        // subscriptions, an offer token. The token is taken from
                                        // the first entry of subscriptionOfferDetails. For
                                        // example, offers [A with token "t1", B with token "t2"]
                                        // give "t1".
                                        val wrapper = BillingFlowParams.ProductDetailsParams.newBuilder()
                                        wrapper.setProductDetails(product)
                                        val offer = product.subscriptionOfferDetails
                                        val offerToken = offer?.let {
                                            val ad: ProductDetails.SubscriptionOfferDetails? = it[0]
                                            ad?.offerToken
                                        }
                                        // When subscriptionOfferDetails is null, as the Billing
                                        // library returns for one-time products, the token falls
                                        // back to an empty string.
                                        wrapper.setOfferToken(offerToken ?: "")
                                        val flowParams = listOf(wrapper.build())
                                        val paramsBuilder = BillingFlowParams.newBuilder()
                                        paramsBuilder.setProductDetailsParamsList(flowParams)
                                        val built = paramsBuilder.build()
                                        // launchBillingFlow needs an Activity, so the wrapper's
                                        // activity is passed. The returned BillingResult is not
                                        // examined here.
                                        m.billingClient?.launchBillingFlow(m.activity, built)
                                    }
                                }
                                android.util.Log.d("planFragment", StringBuilderFactory.create("yearlyPurchasedDef: ").append(fragment.yearlyDetails).toString())
                            }
                        }
                    }
                    // Runs once per opened latch, after any purchase attempt.
                    fragment.scheduleDelayedUpdate()
                }
            }
            4 -> {
                val clipArtView = target as ClipartView
                // A null parent means the view is already detached, so nothing happens. Otherwise
                // the parent is cast to ViewGroup and the clipart removes itself from it.
                clipArtView.parent?.let { (it as ViewGroup).removeView(clipArtView) }
            }
            5 -> {
                val fragment = target as BoardingFragment
                // The plan toggles only while the trial switch is off; a tap with it on does
                // nothing.
                if (!fragment.trialSwitchOn) {
                    fragment.toggleSubscriptionPlan()
                }
            }
            6 -> {
                val fragment = target as CropFragmentIdCard
                // canShowAd gates the whole branch. postponeAdCheck runs before anything else, and
                // pendingAction already holds "adWaterMark" when either outcome below runs.
                if (fragment.canShowAd) {
                    fragment.postponeAdCheck()
                    fragment.pendingAction = "adWaterMark"
                    val mode = AdModeResolver.resolveAdMode()
                    // Outcomes 0 and 2 both call handlePendingAction at once, and 1 shows the
                    // promo dialog. Any other value does nothing, because the when has no else.
                    when (BackActionResolver.resolveAction(mode)) {
                        0 -> fragment.handlePendingAction()
                        1 -> fragment.showPromoDialog()
                        2 -> fragment.handlePendingAction()
                    }
                }
            }
            7 -> {
                val fragment = target as CropFragmentIdCardMultiCard
                // Same dispatch as the crop branch above, with pendingAction "nextImage". Outcome
                // 1 loads a native ad instead of showing a dialog.
                if (fragment.isReady) {
                    fragment.scheduleReadyReset()
                    fragment.pendingAction = "nextImage"
                    val mode = AdModeResolver.resolveAdMode()
                    when (BackActionResolver.resolveAction(mode)) {
                        0 -> fragment.handlePendingAction()
                        1 -> fragment.loadNativeAd()
                        2 -> fragment.handlePendingAction()
                    }
                }
            }
            8 -> {
                val drawerFragment = target as DrawerFragment
                // startDelayedDismiss runs before the link is opened, and only while ready is
                // true.
                if (drawerFragment.ready) {
                    drawerFragment.startDelayedDismiss()
                    try {
                        // The target link comes from a string resource and is opened with
                        // ACTION_VIEW.
                        val uri = Uri.parse(drawerFragment.activity.getString(R.string.more_app_link))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        drawerFragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            9 -> {
                val fragment = target as EditFragment
                // The back tap skips the ad-mode dispatch and calls handleBack directly, once
                // pendingAction has been set.
                if (fragment.canShowAd) {
                    fragment.scheduleAdReset()
                    fragment.pendingAction = "onBackClick"
                    fragment.handleBack()
                }
            }
            10 -> {
                val fragment = target as EditFragmentMulti
                if (fragment.canLoadPreview) {
                    fragment.setLoadingDelayed()
                    // pendingAction is cleared to an empty string before the prompt dialog is
                    // shown.
                    fragment.pendingAction = ""
                    fragment.showPromptDialog()
                }
            }
            11 -> {
                val fragment = target as EditPictureFragment
                // canShowInterstitial is only read here, and this branch does not reschedule or
                // clear it.
                if (fragment.canShowInterstitial) {
                    fragment.pendingAction = "editOption"
                    val mode = AdModeResolver.resolveAdMode()
                    when (BackActionResolver.resolveAction(mode)) {
                        // Unlike the crop branches, outcome 0 shows an interstitial, and only
                        // outcome 2 runs the pending action directly.
                        0 -> fragment.showInterstitialAd()
                        1 -> fragment.showReviewPrompt()
                        2 -> fragment.handlePendingAction()
                    }
                }
            }
            12 -> {
                val fragment = target as GalleryFragment
                // selectionEnabled is a shared flag on GalleryAdapter, not a per-fragment one.
                // Clearing it before the import starts makes a second tap a no-op while the import
                // runs.
                if (GalleryAdapter.selectionEnabled) {
                    try {
                        GalleryAdapter.selectionEnabled = false
                        // The loading layout is shown on the main thread before the background
                        // work starts.
                        fragment.binding.loadingLayout.visibility = View.VISIBLE
                        // importImages runs on the IO dispatcher inside the fragment's
                        // lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                        fragment.lifecycleScope.launch(Dispatchers.IO) { importImages(fragment) }
                    } catch (e: Exception) {
                        // The try only covers launching the coroutine; exceptions thrown inside
                        // importImages do not reach this catch. On failure, GalleryLoadRunnable is
                        // posted to the main looper after 1200 ms.
                        Handler(Looper.getMainLooper()).postDelayed(GalleryLoadRunnable(), 1200L)
                        e.printStackTrace()
                    }
                }
            }
            13 -> {
                val fragment = target as GalleryRetakeIdCardFragment
                try {
                    // The options dialog is built from the host activity, the premium type in app
                    // preferences, the fragment and its view model. Any exception during
                    // construction is printed and swallowed.
                    OptionsDialog(
                        fragment.hostActivity,
                        MyApp.prefHelper.typePremium,
                        fragment,
                        fragment.viewModel
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            14 -> {
                val fragment = target as GalleryRetakeIdCardMultiFragment
                // Pops this destination off the navigation back stack.
                fragment.navController.navigateUp()
            }
            15 -> {
                val fragment = target as OnboardingFragment
                // Only "weekly" and "monthly" do anything. Any other value, including null, leaves
                // the click without effect.
                when (fragment.selectedPlan) {
                    "weekly" -> {
                        fragment.weeklyFourBilling?.let { billing ->
                            val ready = !billing.isBillingClientNull() && billing.billingClient?.isReady() == true
                            if (ready) {
                                fragment.weeklyProductDetails?.let { product ->
                                    fragment.weeklyFourBilling?.let { b ->
                                        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")
                                        if (!b.isBillingClientNull()) {
                                            val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            builder.setProductDetails(product)
                                            val offers = product.subscriptionOfferDetails
                                            // Takes the first offer's token, or an empty string
                                            // when the offer list is null, as in the yearly
                                            // branch.
                                            val token = offers?.let {
                                                val ad: ProductDetails.SubscriptionOfferDetails? = it[0]
                                                ad?.offerToken
                                            }
                                            builder.setOfferToken(token ?: "")
                                            val productParams = listOf(builder.build())
                                            val flowBuilder = BillingFlowParams.newBuilder()
                                            flowBuilder.setProductDetailsParamsList(productParams)
                                            val params = flowBuilder.build()
                                            // The weekly wrapper's activity hosts the billing
                                            // flow.
                                            b.billingClient?.launchBillingFlow(b.activity, params)
                                        }
                                    }
                                    android.util.Log.d("123654", StringBuilderFactory.create("skuDetailListWeeKlyPremium: ").append(fragment.weeklyProductDetails).toString())
                                }
                            }
                        }
                    }
                    "monthly" -> {
                        // The monthly path repeats the weekly steps with the monthly wrapper and
                        // product details.
                        fragment.monthlyPurchaseManager?.let { mgr ->
                            val ready = !mgr.isClientNull() && mgr.billingClient?.isReady() == true
                            if (ready) {
                                fragment.monthlyProductDetails?.let { product ->
                                    fragment.monthlyPurchaseManager?.let { m ->
                                        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")
                                        if (!m.isClientNull()) {
                                            val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            builder.setProductDetails(product)
                                            val offers = product.subscriptionOfferDetails
                                            val token = offers?.let {
                                                val ad: ProductDetails.SubscriptionOfferDetails? = it[0]
                                                ad?.offerToken
                                            }
                                            builder.setOfferToken(token ?: "")
                                            val productParams = listOf(builder.build())
                                            val flowBuilder = BillingFlowParams.newBuilder()
                                            flowBuilder.setProductDetailsParamsList(productParams)
                                            val params = flowBuilder.build()
                                            m.billingClient?.launchBillingFlow(m.activity, params)
                                        }
                                    }
                                    android.util.Log.d("123654", StringBuilderFactory.create("skuDetailListMonthlyPremium: ").append(fragment.monthlyProductDetails).toString())
                                }
                            }
                        }
                    }
                }
            }
            16 -> {
                val fragment = target as RetakeFragment
                // Both captureBusy and adsEnabled must be true. adsEnabled is then cleared, once
                // permission is granted, to block repeat captures.
                if (fragment.captureBusy && fragment.adsEnabled) {
                    val ctx = fragment.hostActivity
                    // Only the camera permission is checked. The loop stops at the first
                    // permission that is not granted.
                    val permissions = arrayOf("android.permission.CAMERA")
                    var allGranted = true
                    for (p in permissions) {
                        if (ContextCompat.checkSelfPermission(ctx, p) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            allGranted = false
                            break
                        }
                    }
                    if (allGranted) {
                        fragment.adsEnabled = false
                        fragment.binding?.progressBar?.visibility = View.VISIBLE
                        // If the document directory exists, the photo file is set directly.
                        // Otherwise the directory is created first, when its path is non-null, and
                        // the same file is set after that.
                        if (File(fragment.documentDirectory.toString()).exists()) {
                            fragment.photoFile = File(fragment.originalImageFilePath.toString())
                        } else {
                            val doc = fragment.documentDirectory
                            if (doc != null) {
                                AppUtils.getOrCreateDir(fragment.hostActivity, doc)
                            }
                            fragment.photoFile = File(fragment.originalImageFilePath.toString())
                        }
                        fragment.photoFile?.let { file ->
                            val options = androidx.camera.core.ImageCapture.OutputFileOptions.Builder(file).build()
                            val cap = fragment.imageCapture
                            if (cap != null) {
                                // The main executor makes RetakeCaptureCallback run on the main
                                // thread.
                                val exec = ContextCompat.getMainExecutor(fragment.hostActivity)
                                cap.takePicture(options, exec, RetakeCaptureCallback(fragment))
                            }
                        }
                    } else {
                        val act = fragment.hostActivity
                        // When permission is denied, only a toast is shown. adsEnabled stays true,
                        // so the user can tap again after granting it.
                        ToastHelper.showToast(act, R.string.camera_permission_not_allowed, act, 0)
                    }
                }
            }
            17 -> {
                val fragment = target as RetakeFragmentIdCard
                // Same guarded dispatch with pendingAction "onBackClick": 0 shows a native ad, 1
                // calls checkActivity, and 2 calls handleAction.
                if (fragment.delayActive) {
                    fragment.pauseUntilDelay()
                    fragment.pendingAction = "onBackClick"
                    val mode = AdModeResolver.resolveAdMode()
                    when (BackActionResolver.resolveAction(mode)) {
                        0 -> fragment.showNativeAd()
                        1 -> fragment.checkActivity()
                        2 -> fragment.handleAction()
                    }
                }
            }
            18 -> {
                val fragment = target as RetakeFragmentIdCardMulti
                // Same guarded dispatch with pendingAction "gridTurn". Outcomes 0 and 2 both call
                // handleAction, and 1 shows the retake options.
                if (fragment.navigationAllowed) {
                    fragment.debounceNavigation()
                    fragment.pendingAction = "gridTurn"
                    val mode = AdModeResolver.resolveAdMode()
                    when (BackActionResolver.resolveAction(mode)) {
                        0 -> fragment.handleAction()
                        1 -> fragment.showRetakeOptions()
                        2 -> fragment.handleAction()
                    }
                }
            }
            else -> {
                // Default branch for ScanFragment. It needs both navigationAllowed and
                // captureEnabled, and it re-enables capture after a delay before doing anything
                // else.
                val fragment = target as ScanFragment
                if (fragment.navigationAllowed && fragment.captureEnabled) {
                    fragment.enableCaptureAfterDelay()
                    // When multi-card mode is already on, a toast is shown and no import starts.
                    if (fragment.toggleEnabled) {
                        val act = fragment.hostActivity
                        ToastHelper.showToast(act, R.string.id_card_multi_mode_is_already_selected, act, 0)
                    } else {
                        // Below API 33, both legacy storage permissions must be granted. For
                        // example, read granted but write denied still shows the storage-denied
                        // toast.
                        if (Build.VERSION.SDK_INT < 33) {
                            val ctx1 = fragment.hostActivity
                            if (ctx1.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                                fragment.hostActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                            ) {
                                fragment.pendingAction = "importGallery"
                                val mode = AdModeResolver.resolveAdMode()
                                // pendingAction "importGallery" is set first. Outcome 0 opens an
                                // ad, 1 shows an interstitial, and 2 calls handleAction.
                                when (BackActionResolver.resolveAction(mode)) {
                                    0 -> fragment.openAd()
                                    1 -> fragment.showInterstitialAd()
                                    2 -> fragment.handleAction()
                                }
                            } else {
                                val act = fragment.hostActivity
                                ToastHelper.showToast(act, R.string.storage_permission_is_denied, act, 0)
                            }
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            Log.d("TAG147147", "activityListeners: else if")
                            if (fragment.hostActivity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                                Log.d("TAG147147", "activityListeners: if")
                                fragment.pendingAction = "importGallery"
                                val mode = AdModeResolver.resolveAdMode()
                                // Same three-way dispatch as the pre-33 path once the media
                                // permission is granted.
                                when (BackActionResolver.resolveAction(mode)) {
                                    0 -> fragment.openAd()
                                    1 -> fragment.showInterstitialAd()
                                    2 -> fragment.handleAction()
                                }
                            } else {
                                Log.d("TAG147147", "activityListeners: else")
                                val act = fragment.hostActivity
                                // A denied media permission gives the same storage-denied toast as
                                // the older API levels.
                                ToastHelper.showToast(act, R.string.storage_permission_is_denied, act, 0)
                            }
                        } else {
                            fragment.pendingAction = "importGallery"
                            val mode = AdModeResolver.resolveAdMode()
                            when (BackActionResolver.resolveAction(mode)) {
                                0 -> fragment.openAd()
                                1 -> fragment.showInterstitialAd()
                                2 -> fragment.handleAction()
                            }
                        }
                    }
                }
            }
        }
    }
}
