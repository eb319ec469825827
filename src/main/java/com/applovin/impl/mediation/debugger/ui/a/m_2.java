/*
 * Routes a view click to one of many screens, chosen by the integer fixed at construction, with
 * the target screen or adapter as the only other state. Most branches share one shape. A
 * per-screen flag drops the click when false, a follow-up method runs, and pendingAction records
 * an action name. The ordinal of the resolved ad mode then picks one of three screen methods.
 * Other branches do different work: one advances an onboarding pager into a billing purchase, one
 * closes a trial dialog, one sets a drawer switch from purchase state, and one checks camera
 * permission and takes a picture into a chosen file. Null bindings are checked everywhere. An
 * unset activity raises the Kotlin uninitialized-property exception, which is caught only in the
 * two branches that open OptionsDialog.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import app.adapter.ImageListAdapter;
import app.billing3.AppPreferences;
import app.billing3.LifetimeV3PurchaseManager;
import com.android.billingclient.api.BillingClient;
import app.binding.ContinueFragmentBinding;
import databinding.FragmentEditMultiBinding;
import app.binding.ToolbarCameraBinding;
import app.binding.PanelBinding;
import app.binding.ScanFragmentBinding;
import app.retake.MultiCaptureCallback;
import app.callbacks.BackActionResolver;
import androidx.core.content.ContextCompat;
import app.camera.StringBuilderFactory;
import app.camera.ToastHelper;
import app.premium.ui.ContinueLifeFragment;
import app.premium.ui.OptionsDialog;
import app.ui.AdCounter;
import app.ui.AppUtils;
import app.ui.TrialDialog;
import viewmodel.PremiumViewModel;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.boarding.BoardingFragment;
import com.selnomex.docscan.ui.crop.CropFragment;
import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditFragment;
import com.selnomex.docscan.ui.edit.EditFragmentMulti;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.onboarding.OnboardingFragment;
import com.selnomex.docscan.ui.retake.RetakeFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class m_2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick and so decides the type b must have. Each value from 2 to 20 has
     * its own case; any other value, 0 and 1 included, goes to the default retake-screen handler.
     */
    public final int a;
    /**
     * The screen or adapter the click acts on, cast in the chosen branch; a type that does not
     * match a throws ClassCastException.
     */
    public final Object b;

    public m_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2: {
                ImageListAdapter listAdapter = (ImageListAdapter) this.b;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                // Passes the add click straight to the adapter's listener with no guard, so every
                // click reaches it.
                listAdapter.onItemClickListener.onAddClick();
                break;
            }
            case 3: {
                ContinueLifeFragment fragment = (ContinueLifeFragment) this.b;
                int defaultPageIndex = ContinueLifeFragment.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // currentPage is incremented before the comparison. With thirdPageIndex 2, a click
                // on page 1 moves the pager to 2, and the next click makes it 3 and takes the
                // purchase path. Every later click keeps raising it, so the purchase path is taken
                // again once isActive returns.
                int currentIndex = ++fragment.currentPage;
                int targetIndex = fragment.thirdPageIndex;
                if (currentIndex > targetIndex) {
                    // isActive is cleared here and restored by the main-thread post below after
                    // 2000 ms, so repeated clicks inside that window start no second purchase.
                    if (fragment.isActive) {
                        fragment.isActive = false;
                        LifetimeV3PurchaseManager purchase = fragment.billingClient;
                        if (purchase != null) {
                            boolean ready = false;
                            if (!purchase.isClientNull()) {
                                BillingClient client = purchase.billingClient;
                                // The purchase starts only when the manager exists, its client is
                                // non-null and reports ready, and fragment.purchase is non-null.
                                // Otherwise the click only starts the 2000 ms lockout.
                                if (client != null && client.isReady()) {
                                    ready = true;
                                }
                            }
                            if (ready && fragment.purchase != null) {
                                android.util.Log.d("123654", StringBuilderFactory.newBuilder("onViewCreated: ").append(fragment.purchase).toString());
                                LifetimeV3PurchaseManager manager = fragment.billingClient;
                                Intrinsics.checkNotNull(manager);
                                manager.purchaseProduct(fragment.purchase);
                            }
                        }
                        Looper mainLooper = Looper.getMainLooper();
                        Handler handler = new Handler(mainLooper);
                        // Posting on the main looper runs the reset on the UI thread, the same
                        // thread that runs click handlers and reads the flag.
                        handler.postDelayed(() -> fragment.isActive = true, 2000L);
                    }
                } else {
                    ContinueFragmentBinding binding = fragment.binding;
                    ViewPager2 viewPager = null;
                    // Without a binding the page change is skipped silently, although currentPage
                    // has already moved forward.
                    if (binding != null) {
                        viewPager = (ViewPager2) binding.viewPager;
                    }

                    if (viewPager != null) {
                        viewPager.setCurrentItem(currentIndex);
                    }
                }
                break;
            }
            case 4: {
                TrialDialog dialog = (TrialDialog) this.b;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Dismisses the dialog if it was created, then sets the model's dialogClosed value
                // to TRUE; each step is skipped when its field is null.
                Dialog dialog2 = dialog.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }

                PremiumViewModel model = dialog.model;
                if (model != null) {
                    model.dialogClosed.setValue(Boolean.TRUE);
                }
                break;
            }
            case 5: {
                BoardingFragment boardingFragment = (BoardingFragment) this.b;
                int defaultReason = BoardingFragment.DEFAULT_REASON;
                Intrinsics.checkNotNullParameter(boardingFragment, "this$0");
                // No guard flag here: every click toggles the subscription plan.
                boardingFragment.toggleSubscriptionPlan();
                break;
            }
            case 6: {
                CropFragment cropFragment = (CropFragment) this.b;
                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                // Nothing happens unless isPending is true. startDelayedCrop is called first, then
                // the pending action is cleared to an empty string before the dialog opens.
                if (cropFragment.isPending) {
                    cropFragment.startDelayedCrop();
                    cropFragment.pendingAction = "";
                    // Any exception while reading preferences or building the OptionsDialog is
                    // printed and swallowed. An unset activity also ends here, because the Kotlin
                    // intrinsic throws a RuntimeException subtype.
                    try {
                        Activity activity = cropFragment.mContext;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }

                        AppPreferences prefHelper = MyApp.prefHelper;
                        MyApp.PrefHelperAccessor.getPrefHelper();
                        // The premium type from preferences, the fragment and its view model go to
                        // the OptionsDialog constructor; the new dialog object is not kept.
                        int premiumType = prefHelper.getTypePremium();
                        PremiumViewModel viewModel = cropFragment.getViewModel();
                        new OptionsDialog(activity, premiumType, cropFragment, viewModel);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            }
            case 7: {
                CropFragmentIdCard cropFragmentIdCard = (CropFragmentIdCard) this.b;
                int defaultMode = CropFragmentIdCard.NONE;
                Intrinsics.checkNotNullParameter(cropFragmentIdCard, "this$0");
                // Pattern shared with cases 9 to 11. When the flag is true, a follow-up method
                // runs first and pendingAction is set to onBackClick. The ad-mode ordinal then
                // calls one of three methods. An ordinal other than 0, 1 or 2 leaves only those
                // first two effects.
                if (cropFragmentIdCard.canShowAd) {
                    cropFragmentIdCard.postponeAdCheck();
                    cropFragmentIdCard.pendingAction = "onBackClick";
                    // The ad mode is resolved afresh on each click, so the same button can take
                    // different branches over time.
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            cropFragmentIdCard.openInterstitialAd();
                            break;
                        case 1:
                            cropFragmentIdCard.showPromoDialog();
                            break;
                        case 2:
                            cropFragmentIdCard.handlePendingAction();
                            break;
                    }
                }
                break;
            }
            case 8: {
                CropFragmentIdCardMulti cropFragmentIdCardMulti = (CropFragmentIdCardMulti) this.b;
                Intrinsics.checkNotNullParameter(cropFragmentIdCardMulti, "this$0");
                if (cropFragmentIdCardMulti.isClickEnabled) {
                    // Unlike the neighbouring crop cases, no ad mode is resolved; the counter
                    // dialog is shown directly after pendingAction is cleared.
                    cropFragmentIdCardMulti.debounceClicks();
                    cropFragmentIdCardMulti.pendingAction = "";
                    cropFragmentIdCardMulti.showAdCounterDialog();
                }
                break;
            }
            case 9: {
                CropFragmentIdCardMultiCard cropFragmentIdCardMultiCard = (CropFragmentIdCardMultiCard) this.b;
                Intrinsics.checkNotNullParameter(cropFragmentIdCardMultiCard, "this$0");
                if (cropFragmentIdCardMultiCard.isReady) {
                    cropFragmentIdCardMultiCard.scheduleReadyReset();
                    // Same flow as case 7: ordinal 0 calls openAd, 1 calls loadNativeAd and 2
                    // calls handlePendingAction.
                    cropFragmentIdCardMultiCard.pendingAction = "onBackClick";
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            cropFragmentIdCardMultiCard.openAd();
                            break;
                        case 1:
                            cropFragmentIdCardMultiCard.loadNativeAd();
                            break;
                        case 2:
                            cropFragmentIdCardMultiCard.handlePendingAction();
                            break;
                    }
                }
                break;
            }
            case 10: {
                CropFragmentMulti cropFragmentMulti = (CropFragmentMulti) this.b;
                Intrinsics.checkNotNullParameter(cropFragmentMulti, "this$0");
                if (cropFragmentMulti.canClick) {
                    cropFragmentMulti.postDelayedReset();
                    // Records ivAccept instead of onBackClick before the same three-way dispatch,
                    // so ordinal 2 calls dispatchPendingAction with that name set.
                    cropFragmentMulti.pendingAction = "ivAccept";
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            cropFragmentMulti.openInterstitialAd();
                            break;
                        case 1:
                            cropFragmentMulti.showMenuDialog();
                            break;
                        case 2:
                            cropFragmentMulti.dispatchPendingAction();
                            break;
                    }
                }
                break;
            }
            case 11: {
                CropFragmentSingleIdCard cropFragmentSingleIdCard = (CropFragmentSingleIdCard) this.b;
                Intrinsics.checkNotNullParameter(cropFragmentSingleIdCard, "this$0");
                if (cropFragmentSingleIdCard.canShowInterstitial) {
                    cropFragmentSingleIdCard.startDelayedRetry();
                    // Same three-way dispatch as case 7, using this fragment's showInterstitialAd,
                    // loadCounterAd and handleAction.
                    cropFragmentSingleIdCard.pendingAction = "onBackClick";
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            cropFragmentSingleIdCard.showInterstitialAd();
                            break;
                        case 1:
                            cropFragmentSingleIdCard.loadCounterAd();
                            break;
                        case 2:
                            cropFragmentSingleIdCard.handleAction();
                            break;
                    }
                }
                break;
            }
            case 12: {
                MainFragment mainFragment = (MainFragment) this.b;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                if (mainFragment.clickEnabled) {
                    // Only the guard method runs, and only while clickEnabled is true; otherwise
                    // the click is ignored.
                    mainFragment.disableClicksTemporarily();
                }
                break;
            }
            case 13: {
                DrawerFragment drawerFragment = (DrawerFragment) this.b;
                int defaultPriority = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                // When ready, the switch is set from purchase state whatever the tap did:
                // unchecked with a dialog when the app is not purchased, checked when it is.
                if (drawerFragment.ready) {
                    drawerFragment.startDelayedDismiss();
                    AppPreferences prefHelper = MyApp.prefHelper;
                    MyApp.PrefHelperAccessor.getPrefHelper();
                    if (!prefHelper.isAppPurchased()) {
                        PanelBinding binding = drawerFragment.binding;
                        SwitchCompat toggle = null;
                        if (binding != null) {
                            toggle = (SwitchCompat) binding.toggle;
                        }

                        if (toggle != null) {
                            // A null binding or toggle skips the visual reset but still shows the
                            // dialog.
                            toggle.setChecked(false);
                        }
                        drawerFragment.showDialog();
                    } else {
                        PanelBinding binding = drawerFragment.binding;
                        SwitchCompat toggle = null;
                        if (binding != null) {
                            toggle = (SwitchCompat) binding.toggle;
                        }

                        if (toggle != null) {
                            toggle.setChecked(true);
                        }
                    }
                }
                break;
            }
            case 14: {
                EditFragment editFragment = (EditFragment) this.b;
                Intrinsics.checkNotNullParameter(editFragment, "this$0");
                if (editFragment.canShowAd) {
                    editFragment.pendingAction = "addSign";
                    // Ordinals 0 and 1 both call showAdForAction, and 2 calls performPendingAction
                    // with addSign recorded. No follow-up method runs before the dispatch, unlike
                    // cases 7 and 9 to 11.
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            editFragment.showAdForAction();
                            break;
                        case 1:
                            editFragment.showAdForAction();
                            break;
                        case 2:
                            editFragment.performPendingAction();
                            break;
                    }
                }
                break;
            }
            case 15: {
                EditFragmentMulti editFragmentMulti = (EditFragmentMulti) this.b;
                Intrinsics.checkNotNullParameter(editFragmentMulti, "this$0");
                FragmentEditMultiBinding binding = editFragmentMulti.binding;
                boolean hidden = false;
                if (binding != null) {
                    View progressView = binding.progressBar;
                    // The click counts only when the binding exists and its progress bar is
                    // View.GONE (8); a visible or invisible bar, or a missing binding, drops it.
                    if (progressView != null && progressView.getVisibility() == 8) {
                        hidden = true;
                    }
                }
                if (hidden) {
                    if (editFragmentMulti.canLoadPreview) {
                        editFragmentMulti.pendingAction = "nextImage";
                        // Ordinals 0 and 2 both call runPendingAction with nextImage recorded; 1
                        // shows the prompt dialog.
                        switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                            case 0:
                                editFragmentMulti.runPendingAction();
                                break;
                            case 1:
                                editFragmentMulti.showPromptDialog();
                                break;
                            case 2:
                                editFragmentMulti.runPendingAction();
                                break;
                        }
                    }
                }
                break;
            }
            case 16: {
                EditPictureFragment editPictureFragment = (EditPictureFragment) this.b;
                Intrinsics.checkNotNullParameter(editPictureFragment, "this$0");
                if (editPictureFragment.canShowInterstitial) {
                    editPictureFragment.scheduleAdShow();
                    editPictureFragment.pendingAction = "filterOriginal";
                    // Ordinal 1 shows the review prompt; 0 and 2 both call handlePendingAction
                    // with filterOriginal recorded.
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            editPictureFragment.handlePendingAction();
                            break;
                        case 1:
                            editPictureFragment.showReviewPrompt();
                            break;
                        case 2:
                            editPictureFragment.handlePendingAction();
                            break;
                    }
                }
                break;
            }
            case 17: {
                OnboardingFragment onboardingFragment = (OnboardingFragment) this.b;
                int defaultPaddingDp = OnboardingFragment.DEFAULT_PADDING_DP;
                Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
                // Sets the plan key to monthly before refreshing, so refreshPlanSelection is
                // called after the new value is in place; there is no guard flag.
                onboardingFragment.selectedPlan = "monthly";
                onboardingFragment.refreshPlanSelection();
                break;
            }
            case 18: {
                RetakeFragment retakeFragment = (RetakeFragment) this.b;
                Intrinsics.checkNotNullParameter(retakeFragment, "this$0");
                if (retakeFragment.captureBusy) {
                    // Only delayCapture runs, and only while captureBusy is true.
                    retakeFragment.delayCapture();
                }
                break;
            }
            case 19: {
                RetakeFragmentIdCard retakeFragmentIdCard = (RetakeFragmentIdCard) this.b;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCard, "this$0");
                if (retakeFragmentIdCard.delayActive) {
                    retakeFragmentIdCard.pauseUntilDelay();
                    retakeFragmentIdCard.pendingAction = "gridTurn";
                    // Ordinals 0 and 2 both call handleAction with gridTurn recorded; 1 calls
                    // checkActivity.
                    switch (BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            retakeFragmentIdCard.handleAction();
                            break;
                        case 1:
                            retakeFragmentIdCard.checkActivity();
                            break;
                        case 2:
                            retakeFragmentIdCard.handleAction();
                            break;
                    }
                }
                break;
            }
            case 20: {
                RetakeFragmentIdCardMulti retakeFragmentIdCardMulti = (RetakeFragmentIdCardMulti) this.b;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMulti, "this$0");
                // Both flags must be true. clickEnabled is cleared once permission is confirmed,
                // so later taps are ignored until other code sets it again.
                if (retakeFragmentIdCardMulti.navigationAllowed && retakeFragmentIdCardMulti.clickEnabled) {
                    Activity activity = retakeFragmentIdCardMulti.activity;
                    // This case has no try block, so an unset activity propagates the Kotlin
                    // uninitialized-property exception out of onClick.
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }

                    String[] permissions = {"android.permission.CAMERA"};
                    boolean granted = true;
                    // Each listed permission must return PERMISSION_GRANTED (0). With only CAMERA
                    // listed the loop makes one check, and a denial shows a toast instead of
                    // capturing, leaving clickEnabled untouched.
                    for (int index = 0; index < 1; index++) {
                        if (ContextCompat.checkSelfPermission(activity, permissions[index]) != 0) {
                            granted = false;
                            break;
                        }
                    }

                    if (granted) {
                        retakeFragmentIdCardMulti.clickEnabled = false;
                        ScanFragmentBinding binding = retakeFragmentIdCardMulti.binding;
                        View progressBar = null;
                        if (binding != null) {
                            progressBar = binding.progressBar;
                        }

                        if (progressBar != null) {
                            // Makes the progress bar visible (0 is View.VISIBLE) before the
                            // capture starts.
                            progressBar.setVisibility(0);
                        }

                        int stage = retakeFragmentIdCardMulti.mode;
                        String path;
                        Activity context;
                        // Mode 0 targets originalImagePath and mode 1 targets originalImagePath2;
                        // any other mode keeps whatever outputFile already held.
                        if (stage == 0) {
                            path = String.valueOf(retakeFragmentIdCardMulti.documentDirectory);
                            if (new File(path).exists()) {
                                path = String.valueOf(retakeFragmentIdCardMulti.originalImagePath);
                                retakeFragmentIdCardMulti.outputFile = new File(path);
                            } else {
                                path = retakeFragmentIdCardMulti.documentDirectory;
                                if (path != null) {
                                    context = retakeFragmentIdCardMulti.activity;
                                    if (context == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                    // When the directory did not exist it is created first.
                                    // Creation is skipped if documentDirectory is null, but the
                                    // output file is still assigned.
                                    AppUtils.INSTANCE.getOrCreateDir(context, path);
                                }

                                path = String.valueOf(retakeFragmentIdCardMulti.originalImagePath);
                                retakeFragmentIdCardMulti.outputFile = new File(path);
                            }
                        } else if (stage == 1) {
                            path = String.valueOf(retakeFragmentIdCardMulti.documentDirectory);
                            if (new File(path).exists()) {
                                path = String.valueOf(retakeFragmentIdCardMulti.originalImagePath2);
                                retakeFragmentIdCardMulti.outputFile = new File(path);
                            } else {
                                path = retakeFragmentIdCardMulti.documentDirectory;
                                if (path != null) {
                                    context = retakeFragmentIdCardMulti.activity;
                                    if (context == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                    AppUtils.INSTANCE.getOrCreateDir(context, path);
                                }

                                path = String.valueOf(retakeFragmentIdCardMulti.originalImagePath2);
                                retakeFragmentIdCardMulti.outputFile = new File(path);
                            }
                        }

                        File outputFile = retakeFragmentIdCardMulti.outputFile;
                        // The capture is skipped when no output file is set or imageCapture is
                        // null. Otherwise the photo is written to outputFile, and
                        // MultiCaptureCallback gets the outcome on the activity's main executor.
                        if (outputFile != null) {
                            androidx.camera.core.ImageCapture.OutputFileOptions outputOptions = new androidx.camera.core.ImageCapture.OutputFileOptions.Builder(outputFile).build();
                            androidx.camera.core.ImageCapture camera = retakeFragmentIdCardMulti.imageCapture;
                            if (camera != null) {
                                Activity cameraActivity = retakeFragmentIdCardMulti.activity;
                                if (cameraActivity == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                camera.takePicture(outputOptions, ContextCompat.getMainExecutor(cameraActivity), new MultiCaptureCallback(retakeFragmentIdCardMulti));
                            }
                        }
                    } else {
                        Activity context = retakeFragmentIdCardMulti.activity;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        ToastHelper.show(context, R.string.camera_permission_not_allowed, context, 0);
                    }
                }
                break;
            }
            default: {
                RetakeFragmentIdCardMultiSingle retakeFragmentIdCardMultiSingle = (RetakeFragmentIdCardMultiSingle) this.b;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMultiSingle, "this$0");
                // Handles every a value not matched above; nothing happens unless autoCaptureReady
                // is true.
                if (retakeFragmentIdCardMultiSingle.autoCaptureReady) {
                    retakeFragmentIdCardMultiSingle.postponeAutoCapture();
                    retakeFragmentIdCardMultiSingle.pendingAction = "";
                    // An active flash is turned off in order: the toolbar icon is set to the
                    // flash-off image, the torch is disabled when a camera and its control exist,
                    // and flashEnabled is cleared. The flag is cleared even when the icon or
                    // camera is missing.
                    if (retakeFragmentIdCardMultiSingle.flashEnabled) {
                        ScanFragmentBinding binding = retakeFragmentIdCardMultiSingle.binding;
                        ImageView flashIcon = null;
                        if (binding != null) {
                            ToolbarCameraBinding toolbarBinding = binding.toolbarCamera;
                            if (toolbarBinding != null) {
                                flashIcon = (ImageView) toolbarBinding.outputFile;
                            }
                        }
                        if (flashIcon != null) {
                            flashIcon.setImageResource(R.drawable.ic_flashoff);
                        }
                        androidx.camera.core.Camera camera = retakeFragmentIdCardMultiSingle.cameraController;
                        if (camera != null) {
                            androidx.camera.core.CameraControl control = camera.getCameraControl();
                            if (control != null) {
                                control.enableTorch(false);
                            }
                        }
                        retakeFragmentIdCardMultiSingle.flashEnabled = false;
                    }
                    // As in case 6, failures while opening the OptionsDialog, including an unset
                    // activity, are printed and swallowed, after the flash has already been turned
                    // off.
                    try {
                        Activity context = retakeFragmentIdCardMultiSingle.activity;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        AppPreferences prefHelper = MyApp.prefHelper;
                        MyApp.PrefHelperAccessor.getPrefHelper();
                        int premiumType = prefHelper.getTypePremium();
                        PremiumViewModel premiumViewModel = retakeFragmentIdCardMultiSingle.getViewModel();
                        new OptionsDialog(context, premiumType, retakeFragmentIdCardMultiSingle, premiumViewModel);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
