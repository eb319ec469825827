/*
 * A single click listener serves many screens. The constructor takes a target object and an
 * integer selector, and onClick switches on the selector, casts the target to the fragment type
 * for that value and runs that screen's click behavior. Most branches follow one shape: check a
 * guard flag on the fragment, call a fragment method that delays or re-arms, store a pendingAction
 * string, then choose an interstitial, a dialog or the direct action from
 * BackActionResolver.resolve(AdCounter.resolveAdMode()). The purchase branches highlight a plan
 * card, post the plan name and start billing only when the client is ready. The other branches
 * step through onboarding, open the drawer, build a dialog, open a web page or take a camera
 * photo.
 */
package com.applovin.mediation.nativeAds

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.retake.IdCardCaptureCallback
import com.android.billingclient.api.BillingFlowParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.boarding.BoardingFragment
import com.selnomex.docscan.ui.crop.CropFragment
import com.selnomex.docscan.ui.crop.CropFragmentIdCard
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti
import com.selnomex.docscan.ui.crop.CropFragmentMulti
import com.selnomex.docscan.ui.crop.CropFragmentSingle
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard
import com.selnomex.docscan.ui.dashboard.MainFragment
import com.selnomex.docscan.ui.drawer.DrawerFragment
import com.selnomex.docscan.ui.edit.EditFragmentMulti
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiCardSingle
import com.selnomex.docscan.ui.onboarding.OnboardingFragment
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle
import com.selnomex.docscan.ui.signature.SignatureFragment
import com.selnomex.docscan.ui.splash.SplashFragment
import kotlinx.coroutines.launch
import app.premium.ui.OptionsDialog
import app.premium.ui.PlanAllSubscriptionFragment
import app.premium.ui.PlanOfferFragment
import app.ui.AdCounter
import app.callbacks.BackActionResolver
import app.ui.AppUtils
import java.io.File

/**
 * b is the target and a picks the branch: values 1 to 17 each cast b to one fragment type, and any
 * other value casts it to SplashFragment. Nothing checks that the pair matches, so a wrong pairing
 * throws ClassCastException on the first tap, not at construction.
 */
class a_2(@JvmField val b: Any, @JvmField val a: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            1 -> {
                // Yearly plan on the full subscription screen; the details are logged once here
                // and again after the purchase flow is requested.
                val fragment = b as PlanAllSubscriptionFragment
                Log.i("123654", "skuDetailListYearly: ${fragment.yearlyPlanDetails}")
                // shouldRefresh is the one-shot guard for this button. It is cleared here and
                // never set back in this branch, so a second tap does nothing until other fragment
                // code sets it again.
                if (fragment.shouldRefresh) {
                    fragment.shouldRefresh = false
                    val context = fragment.requireContext()
                    // resetCardBackgrounds runs before the yearly card is styled, so the yearly
                    // styling below is applied last and is not overwritten by the reset.
                    fragment.resetCardBackgrounds(context)
                    fragment.binding?.apply {
                        yearlyCard.setBackgroundResource(R.drawable.premium_selected)
                        fragment.applyWhiteTextColor(txtYearly, context)
                        fragment.applyWhiteTextColor(txtYearlySub, context)
                        fragment.applyWhiteTextColor(yearlyOffer, context)
                        fragment.applyWhiteTextColor(yearlyIntroPrice, context)
                    }
                    // postValue queues the value for the main thread, so observers of selectedPlan
                    // see "yearly" only after this click handler has returned.
                    fragment.viewModel.selectedPlan.postValue("yearly")
                    val client = fragment.yearlyBilling
                    // Billing starts only when all three hold: the helper exists, it has not been
                    // released, and its billingClient reports ready. If any check fails, the card
                    // still shows as selected and postDelayedRefresh still runs, but no purchase
                    // sheet opens.
                    if (client != null && !client.isClientReleased() && client.billingClient?.isReady == true) {
                        val sku = fragment.yearlyPlanDetails
                        // A null yearlyPlanDetails means the product details have not arrived; the
                        // tap then only changes the selection.
                        if (sku != null) {
                            fragment.yearlyBilling?.launchPurchaseFlow(sku)
                            Log.i("123654", "skuDetailListYearly: ${fragment.yearlyPlanDetails}")
                        }
                    }
                    // postDelayedRefresh runs on every path through the guarded block, whether or
                    // not billing was launched.
                    fragment.postDelayedRefresh()
                }
            }
            2 -> {
                val fragment = b as PlanOfferFragment
                // Monthly offer screen. Unlike the yearly branch, the plan name is posted before
                // the cards are reset, and isReady is the one-shot guard.
                if (fragment.isReady) {
                    fragment.isReady = false
                    fragment.viewModel.selectedPlan.postValue("monthly")
                    val context = fragment.requireContext()
                    fragment.resetPlanCards(context)
                    fragment.binding?.apply {
                        monthlyCard.setBackgroundResource(R.drawable.premium_selected)
                        fragment.setSelectedTextColor(txtMonthly, context)
                        fragment.setSelectedTextColor(txtMonthlySub, context)
                        fragment.setSelectedTextColor(monthlyPrice, context)
                        fragment.setSelectedTextColor(monthlyOffer, context)
                        fragment.setSelectedTextColor(monthlyIntroPrice, context)
                    }
                    val client = fragment.subscriptionHelper
                    // isClientNull is checked here and again inside the apply block below, so both
                    // checks must pass before the flow is built.
                    if (client != null && !client.isClientNull() && client.billingClient?.isReady == true) {
                        val productDetails = fragment.monthlyOfferDetails
                        if (productDetails != null) {
                            fragment.subscriptionHelper.apply {
                                Log.i("MonthlyPurchaseOffer", "purchaseProduct: Monthly")
                                if (!isClientNull()) {
                                    // The flow carries one product entry. Its offer token comes
                                    // from the first entry of subscriptionOfferDetails, and the
                                    // elvis default is used when that list is null.
                                    val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                                        listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(
                                                    productDetails.subscriptionOfferDetails?.get(
                                                        0
                                                    )?.offerToken ?: ""
                                                ).build()
                                        )
                                    ).build()
                                    // Inside apply, billingClient and activity resolve against
                                    // subscriptionHelper, not against this listener.
                                    billingClient?.launchBillingFlow(activity, flowParams)
                                }
                            }
                            Log.i("123654", "skuDetailListMonthly: ${fragment.monthlyOfferDetails}")
                        }
                    }
                    // scheduleRefresh runs whether or not the billing flow was launched, the same
                    // as postDelayedRefresh in the yearly branch.
                    fragment.scheduleRefresh()
                }
            }
            3 -> {
                // Onboarding pager; each accepted tap moves forward one page and swaps the image,
                // texts and layouts for the new page.
                val fragment = b as BoardingFragment
                if (fragment.toggleReady) {
                    fragment.toggleReady = false
                    // Ignore further taps until the delay has passed
                    Handler(Looper.getMainLooper()).postDelayed({ fragment.toggleReady = true }, 500)
                    // The page number goes up before the switch, so a tap on page 1 renders page
                    // 2. Pages 2 to 5 have their own content; any other result, including 6 and
                    // above, falls to the final branch.
                    fragment.currentPage++
                    when (fragment.currentPage) {
                        2 -> {
                            fragment.binding?.imgOnboarding?.let {
                                // The 500 ms crossfade matches the 500 ms tap lock above, so the
                                // next tap is accepted only after the image transition ends.
                                Glide.with(fragment.activity).load(R.drawable.review_pdfusa)
                                    .transition(DrawableTransitionOptions.withCrossFade(500)).into(it)
                            }
                            // Page 2 is the only page that shows reviewLayout; pages 3 to 5 hide
                            // it and show featuresLayout instead.
                            fragment.binding?.reviewLayout?.visibility = View.VISIBLE
                        }
                        3 -> {
                            fragment.binding?.imgOnboarding?.let {
                                Glide.with(fragment.activity).load(R.drawable.onb1_pdf)
                                    .transition(DrawableTransitionOptions.withCrossFade(500)).into(it)
                            }
                            fragment.binding?.reviewLayout?.visibility = View.GONE
                            fragment.binding?.featuresLayout?.visibility = View.VISIBLE
                            // Page 3 sets only the title; txtLine1 and txtLine2 keep their current
                            // text, and pages 4 and 5 are the ones that overwrite them.
                            fragment.binding?.txtTitle?.text =
                                fragment.activity.getString(R.string.instant_conversion)
                        }
                        4 -> {
                            fragment.binding?.imgOnboarding?.let {
                                Glide.with(fragment.activity).load(R.drawable.onb2_pdf)
                                    .transition(DrawableTransitionOptions.withCrossFade(500)).into(it)
                            }
                            fragment.binding?.reviewLayout?.visibility = View.GONE
                            fragment.binding?.featuresLayout?.visibility = View.VISIBLE
                            fragment.binding?.txtTitle?.text =
                                fragment.activity.getString(R.string.easy_doc_scan)
                            fragment.binding?.txtLine1?.text =
                                fragment.activity.getString(R.string.scan_1)
                            fragment.binding?.txtLine2?.text =
                                fragment.activity.getString(R.string.scan_2)
                        }
                        5 -> {
                            fragment.binding?.imgOnboarding?.let {
                                Glide.with(fragment.activity).load(R.drawable.onb3_pdf)
                                    .transition(DrawableTransitionOptions.withCrossFade(500)).into(it)
                            }
                            fragment.binding?.reviewLayout?.visibility = View.GONE
                            fragment.binding?.featuresLayout?.visibility = View.VISIBLE
                            fragment.binding?.txtTitle?.text =
                                fragment.activity.getString(R.string.quick_scan)
                            fragment.binding?.txtLine1?.text =
                                fragment.activity.getString(R.string.share_1)
                            fragment.binding?.txtLine2?.text =
                                fragment.activity.getString(R.string.share_2)
                        }
                        else -> {
                            // Users who have already purchased skip the premium page and go
                            // straight to home.
                            if (MyApp.preferences.isAppPurchased()) {
                                fragment.navigateToHome()
                            } else {
                                // The static boardingCompleted flag is set before the premium page
                                // is shown, so SplashFragment can read it on later launches.
                                SplashFragment.boardingCompleted = true
                                fragment.binding?.onboardingLayout?.visibility = View.INVISIBLE
                                fragment.binding?.premiumLayout?.visibility = View.VISIBLE
                                // autoScrollTask is posted on the fragment's own handler with a
                                // 3000 ms delay. Each later tap that reaches this branch posts it
                                // again.
                                fragment.handler.postDelayed(
                                    fragment.autoScrollTask,
                                    3000
                                )
                                // preparePremiumPage runs in the fragment's lifecycleScope, so it
                                // may suspend and is cancelled when the fragment's lifecycle is
                                // destroyed.
                                fragment.lifecycleScope.launch {
                                    fragment.preparePremiumPage()
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val fragment = b as CropFragment
                // Both flags must be set; this branch does not change either one, and
                // startDelayedCrop is called before the action is chosen.
                if (fragment.isCropEnabled && fragment.isPending) {
                    fragment.startDelayedCrop()
                    // pendingAction is stored before dispatch, so the ad path, the dialog path or
                    // the direct path can each read which action to run afterwards.
                    fragment.pendingAction = "retake"
                    // Result 0 opens an interstitial, 1 opens a preview dialog and 2 runs the
                    // action at once; any other result stores the action and does nothing more.
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.openInterstitialAd()
                        }
                        1 -> {
                            fragment.openPreviewDialog()
                        }
                        2 -> {
                            fragment.handlePendingAction()
                        }
                    }
                }
            }
            5 -> {
                val fragment =
                    b as CropFragmentIdCard
                // Only canShowAd is checked; postponeAdCheck is called before the pending action
                // "cropImage" is stored.
                if (fragment.canShowAd) {
                    fragment.postponeAdCheck()
                    fragment.pendingAction = "cropImage"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.openInterstitialAd()
                        }
                        1 -> {
                            fragment.showPromoDialog()
                        }
                        2 -> {
                            fragment.handlePendingAction()
                        }
                    }
                }
            }
            6 -> {
                val fragment =
                    b as CropFragmentIdCardMulti
                // The same pattern as the single-card crop screen, but with two flags and the
                // pending action "retake".
                if (fragment.isClickEnabled && fragment.isReady) {
                    fragment.debounceClicks()
                    fragment.pendingAction = "retake"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.showInterstitialAd()
                        }
                        1 -> {
                            fragment.showAdCounterDialog()
                        }
                        2 -> {
                            fragment.dispatchPendingAction()
                        }
                    }
                }
            }
            7 -> {
                val fragment = b as CropFragmentMulti
                // Results 0 and 2 both dispatch "nextImage" directly; only result 1 takes a detour
                // through showMenuDialog.
                if (fragment.canClick) {
                    fragment.postDelayedReset()
                    fragment.pendingAction = "nextImage"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.dispatchPendingAction()
                        }
                        1 -> {
                            fragment.showMenuDialog()
                        }
                        2 -> {
                            fragment.dispatchPendingAction()
                        }
                    }
                }
            }
            8 -> {
                val fragment = b as CropFragmentSingle
                if (fragment.canCrop) {
                    fragment.startInitialDelay()
                    // "onBackClick" marks this as a back action; result 1 shows an ad overlay
                    // instead of a dialog.
                    fragment.pendingAction = "onBackClick"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.showInterstitialAd()
                        }
                        1 -> {
                            fragment.showAdOverlay()
                        }
                        2 -> {
                            fragment.processPendingAction()
                        }
                    }
                }
            }
            9 -> {
                val fragment =
                    b as CropFragmentSingleIdCard
                // canRetryCrop is cleared here before the delayed retry starts, so it acts as a
                // second one-shot guard alongside canShowInterstitial.
                if (fragment.canShowInterstitial && fragment.canRetryCrop) {
                    fragment.canRetryCrop = false
                    fragment.startDelayedRetry()
                    fragment.pendingAction = "getCroppedImage3"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.showInterstitialAd()
                        }
                        1 -> {
                            // Result 1 loads a counter ad; handleAction in the direct path runs
                            // "getCroppedImage3" at once.
                            fragment.loadCounterAd()
                        }
                        2 -> {
                            fragment.handleAction()
                        }
                    }
                }
            }
            10 -> {
                val fragment = b as MainFragment
                // disableClicksTemporarily is called first, so a second tap during the keyboard
                // hiding and navigation is ignored.
                if (fragment.clickEnabled) {
                    fragment.disableClicksTemporarily()
                    val activity = fragment.activity
                    try {
                        // Logic to hide keyboard if open
                        val inputMethodManager =
                            activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        // The keyboard is hidden only while an input view accepts text. If no view
                        // has focus, the non-null assertion throws, the catch below absorbs it,
                        // and navigation still runs.
                        if (inputMethodManager.isAcceptingText) {
                            inputMethodManager.hideSoftInputFromWindow(
                                activity.currentFocus!!.windowToken,
                                0
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Navigation is attempted only from allDocumentsFragment and only while the
                    // fragment is attached. The action id belongs to that destination, so calling
                    // it from another destination would throw.
                    try {
                        // Logic to navigate to drawerFragment
                        if (fragment.findNavController().currentDestination?.id == R.id.allDocumentsFragment &&
                            fragment.isAdded
                        ) {
                            // The drawer receives an empty bundle; it takes no arguments from this
                            // screen.
                            val bundle = Bundle()
                            fragment.findNavController().navigate(
                                R.id.action_allDocumentsFragment_to_drawerFragment,
                                bundle
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        // Each exception type is only printed, so a failed navigation leaves the
                        // user on the current screen.
                        e.printStackTrace()
                    } catch (e2: IllegalStateException) {
                        e2.printStackTrace()
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                }
            }
            11 -> {
                val fragment = b as DrawerFragment
                // ready is read but not cleared here; the existing comment below explains how
                // repeated taps are held off.
                if (fragment.ready) {
                    fragment.startDelayedDismiss()
                    // startDelayedDismiss runs before the drawer closes, so further taps are
                    // ignored while it closes.
                    fragment.findNavController().popBackStack()
                }
            }
            12 -> {
                val fragment = b as EditFragmentMulti
                // canLoadPreview is cleared instead of calling disableClicks; it works as this
                // screen's one-shot guard.
                if (fragment.canLoadPreview) {
                    fragment.canLoadPreview = false
                    // "filterMagic" is dispatched directly for results 0 and 2, and result 1 shows
                    // an ad first and then runs it.
                    fragment.pendingAction = "filterMagic"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.runPendingAction()
                        }
                        1 -> {
                            fragment.showAdThenRun()
                        }
                        2 -> {
                            fragment.runPendingAction()
                        }
                    }
                }
            }
            13 -> {
                // There is no guard, so each tap builds a new OptionsDialog. It gets the activity,
                // the stored premium type, the fragment and its view model; no show call appears
                // here.
                val fragment = b as GalleryRetakeIdCardMultiCardSingle
                try {
                    OptionsDialog(
                        fragment.activity,
                        MyApp.preferences.getTypePremium(),
                        fragment,
                        fragment.viewModel
                    )
                } catch (e4: Exception) {
                    // Any exception from building the dialog is printed and the tap has no other
                    // effect.
                    e4.printStackTrace()
                }
            }
            14 -> {
                val fragment = b as OnboardingFragment
                try {
                    // ACTION_VIEW hands the address to whichever app handles it. Without such an
                    // app, startActivity throws ActivityNotFoundException, which is caught below.
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app-policy.example/home")
                        )
                    )
                } catch (e5: ActivityNotFoundException) {
                    e5.printStackTrace()
                } catch (e6: Exception) {
                    e6.printStackTrace()
                }
            }
            15 -> {
                val fragment = b as RetakeFragmentIdCard
                // Both flags must be set. initialized is cleared only after the permission check
                // passes, so a denied tap leaves it set and the user can tap again.
                if (fragment.delayActive && fragment.initialized) {
                    val activity = fragment.activity
                    // Only CAMERA is required; the loop stops at the first permission that is not
                    // granted.
                    val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
                    var hasPermissions = true
                    for (permission in requiredPermissions) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            hasPermissions = false
                            break
                        }
                    }
                    if (hasPermissions) {
                        // Clearing initialized before capture blocks a second capture while this
                        // one is still in flight, and the progress bar shows until the callback
                        // handles the result.
                        fragment.initialized = false
                        fragment.binding?.progressBar?.visibility = View.VISIBLE
                        // Both paths set the same originalImageFile; the else path first creates
                        // documentDirectory through AppUtils.getOrCreateDir so the file can be
                        // written.
                        if (File(fragment.documentDirectory.toString()).exists()) {
                            fragment.originalImageFile =
                                File(fragment.originalImagePath.toString())
                        } else {
                            fragment.documentDirectory?.let {
                                AppUtils.getOrCreateDir(fragment.activity, it)
                            }
                            fragment.originalImageFile =
                                File(fragment.originalImagePath.toString())
                        }
                        fragment.originalImageFile?.let {
                            // The output options write the capture straight into
                            // originalImageFile, and the main executor delivers
                            // IdCardCaptureCallback on the main thread.
                            val outputOptions = ImageCapture.OutputFileOptions.Builder(it).build()
                            fragment.camera?.takePicture(
                                outputOptions,
                                ContextCompat.getMainExecutor(fragment.activity),
                                IdCardCaptureCallback(fragment)
                            )
                        }
                    } else {
                        // Without permission, only a short toast is shown; no flag changes, and no
                        // permission request is made here.
                        Toast.makeText(
                            fragment.activity,
                            R.string.camera_permission_not_allowed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            16 -> {
                val fragment = b as RetakeFragmentIdCardMultiSingle
                if (fragment.flashEnabled) {
                    // postponeAutoCapture runs before the "flashTurn" action is dispatched;
                    // results 0 and 2 both run it directly.
                    fragment.postponeAutoCapture()
                    fragment.pendingAction = "flashTurn"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.handleAction()
                        }
                        1 -> {
                            fragment.loadNativeAd()
                        }
                        2 -> {
                            fragment.handleAction()
                        }
                    }
                }
            }
            17 -> {
                val fragment = b as SignatureFragment
                // The same back-action pattern as the crop screens: the "onBackClick" action is
                // either delayed by an ad or a promo dialog, or handled at once.
                if (fragment.allowActions) {
                    fragment.scheduleUnlock()
                    fragment.pendingAction = "onBackClick"
                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        0 -> {
                            fragment.showCounterAd()
                        }
                        1 -> {
                            fragment.showPromoDialog()
                        }
                        2 -> {
                            fragment.handlePendingAction()
                        }
                    }
                }
            }
            else -> {
                // Any selector outside 1 to 17 ends here, so b must then be a SplashFragment.
                val fragment = b as SplashFragment
                // This branch has no guard, so every tap logs SplashContinue again and calls
                // showInterstitialAd again.
                fragment.helperLazy.logEvent(fragment.activity, "SplashContinue")
                // The event is logged before the interstitial is requested, so it is recorded even
                // if no ad is shown.
                fragment.showInterstitialAd()
            }
        }
    }
}
