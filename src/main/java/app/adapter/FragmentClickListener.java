/*
 * Handles clicks for many screens through one listener type. kind picks a branch, and fragment,
 * cast to that branch's screen class, is the object it acts on. Most branches follow one pattern:
 * check a readiness flag, call a method that delays or blocks further clicks, record a
 * pendingAction string, then resolve the ad mode and call one of three methods for modes 0, 1 and
 * 2. Other branches navigate with the NavController, switch a pager page, turn off the camera
 * torch, or launch a coroutine. Any kind outside 0 to 16 falls to the signature branch.
 */
package app.adapter;

import app.binding.PremiumBinding;
import app.binding.ScanFragmentBinding;
import app.binding.ToolbarCameraBinding;
import app.callbacks.BackActionResolver;
import app.camera.ToastHelper;
import app.ui.AdCounter;
import app.premium.ui.OptionsDialog;
import ui.language.LanguageSnackbarCoroutineKt;
import kotlinx.coroutines.BuildersKt;
import androidx.navigation.fragment.NavHostFragment;
import viewmodel.PremiumViewModel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.crop.CropFragment;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle;
import com.selnomex.docscan.ui.crop.CropFragmentSingle;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment;
import com.selnomex.docscan.ui.language.LanguageFragment;
import com.selnomex.docscan.ui.premium.PremiumFragment;
import com.selnomex.docscan.ui.retake.RetakeFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;
import com.selnomex.docscan.ui.scan.ScanFragment;
import com.selnomex.docscan.ui.signature.SignatureFragment;

import java.io.File;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only two final fields set once, so an instance always runs the same branch.
 */
public final class FragmentClickListener implements View.OnClickListener {
    // Selects which fragment's click handler below runs.
    public final int kind;
    /**
     * The screen or adapter the branch acts on. Its runtime type must match kind, or the cast
     * throws ClassCastException.
     */
    public final Object fragment;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:

                final PdfPageAdapter this$0 = (PdfPageAdapter) this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Forwards straight to the adapter's watermark listener, with no readiness check.
                this$0.onWatermarkClickListener.onWatermarkClick();

                return;
            case 1:

                CropFragment cropFragment = (CropFragment) this.fragment;
                int cropDefaultIndex = CropFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                // Both flags must hold. isCropEnabled is cleared first, so a tap arriving while it
                // is still false does nothing.
                if (cropFragment.isPending && cropFragment.isCropEnabled) {
                    cropFragment.isCropEnabled = false;
                    cropFragment.startDelayedCrop();
                    // pendingAction is set before any of the mode handlers below is called.
                    cropFragment.pendingAction = "getCroppedImage3";
                    // The resolved ad mode is turned into an int. 0 opens the interstitial, 1 the
                    // preview dialog, and 2 runs the pending action directly; any other value does
                    // nothing.
                    int cropAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    if (cropAdMode != 0) {
                        if (cropAdMode == 1) {
                            cropFragment.openPreviewDialog();
                        } else if (cropAdMode == 2) {
                            cropFragment.handlePendingAction();
                        }
                    } else {
                        cropFragment.openInterstitialAd();
                    }
                }
                return;
            case 2:

                final CropFragmentIdCardMulti idCardMultiFragment = (CropFragmentIdCardMulti) this.fragment;
                Intrinsics.checkNotNullParameter(idCardMultiFragment, "this$0");
                int idCardMultiDefault = CropFragmentIdCardMulti.DEFAULT_ZERO;
                // Two gates as in the crop branch. Only isReady is cleared here, and
                // isClickEnabled is left as it is.
                if (idCardMultiFragment.isClickEnabled) {
                    if (idCardMultiFragment.isReady) {
                        idCardMultiFragment.isReady = false;
                        idCardMultiFragment.debounceClicks();
                        idCardMultiFragment.pendingAction = "getCroppedImage3";
                        // Same three-way dispatch: 0 shows the interstitial, 1 the counter dialog,
                        // and 2 dispatches the pending action.
                        int idCardMultiAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                        if (idCardMultiAdMode != 0) {
                            if (idCardMultiAdMode != 1) {
                                if (idCardMultiAdMode == 2) {
                                    idCardMultiFragment.dispatchPendingAction();
                                }
                            } else {
                                idCardMultiFragment.showAdCounterDialog();
                            }
                        } else {
                            idCardMultiFragment.showInterstitialAd();
                        }
                    }
                }
                return;
            case 3:

                final CropFragmentMulti multiFragment = (CropFragmentMulti) this.fragment;
                int multiDefaultIndex = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(multiFragment, "this$0");
                // No ad mode is resolved here. pendingAction is cleared to an empty string before
                // the menu dialog opens, and firstLoad is not changed.
                if (multiFragment.firstLoad) {
                    multiFragment.postDelayedReset();
                    multiFragment.pendingAction = "";
                    multiFragment.showMenuDialog();
                }
                return;
            case 4:

                final CropFragmentMultiCardSingle cardSingleFragment = (CropFragmentMultiCardSingle) this.fragment;
                int cardSingleDefaultIndex = CropFragmentMultiCardSingle.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cardSingleFragment, "this$0");
                // isReady is not cleared in this branch. disableClicksTemporarily is the only call
                // made before pendingAction is set to onBackClick.
                if (cardSingleFragment.isReady) {
                    cardSingleFragment.disableClicksTemporarily();
                    cardSingleFragment.pendingAction = "onBackClick";
                    // Mode 0 calls openAd, 1 calls showInterstitial and 2 calls
                    // dispatchPendingAction.
                    int cardSingleAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    if (cardSingleAdMode != 0) {
                        if (cardSingleAdMode != 1) {
                            if (cardSingleAdMode == 2) {
                                cardSingleFragment.dispatchPendingAction();
                            }
                        } else {
                            cardSingleFragment.showInterstitial();
                        }
                    } else {
                        cardSingleFragment.openAd();
                    }
                }
                return;
            case 5:

                final CropFragmentSingle singleFragment = (CropFragmentSingle) this.fragment;
                int singleDefaultIndex = CropFragmentSingle.defaultIndex;
                Intrinsics.checkNotNullParameter(singleFragment, "this$0");
                // Nested gates: canCrop is cleared, isInitialDelay is not.
                if (singleFragment.isInitialDelay) {
                    if (singleFragment.canCrop) {
                        singleFragment.canCrop = false;
                        singleFragment.startInitialDelay();
                        singleFragment.pendingAction = "getCroppedImage3";
                        // Mode 0 shows the interstitial, 1 the ad overlay, and 2 processes the
                        // pending action; other values do nothing.
                        int singleAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                        if (singleAdMode != 0) {
                            if (singleAdMode == 1) {
                                singleFragment.showAdOverlay();
                            } else if (singleAdMode == 2) {
                                singleFragment.processPendingAction();
                            }
                        } else {
                            singleFragment.showInterstitialAd();
                        }
                    }
                }
                return;
            case 6:
                final MainFragment mainFragment; {
                    mainFragment = (MainFragment) this.fragment;
                    int mainDefaultFlag = MainFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                    // Both flags must hold. Here lastAction, not pendingAction, records the
                    // gallery request.
                    if (mainFragment.clickEnabled && mainFragment.navigationEnabled) {
                        mainFragment.disableClicksTemporarily();
                        mainFragment.lastAction = "openGallery";
                        // API 33 and above check the media image permissions; older versions check
                        // the read and write storage pair.
                        if (Build.VERSION.SDK_INT >= 33) {
                            Activity activity = mainFragment.activity;
                            Activity permissionActivity = null;
                            if (activity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                activity = null;
                            }
                            // 0 is PackageManager.PERMISSION_GRANTED. Either media permission is
                            // enough: with full image access the second check is skipped. Only
                            // when both READ_MEDIA_IMAGES and READ_MEDIA_VISUAL_USER_SELECTED are
                            // missing does the dialog open with argument 2 and the branch return.
                            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != 0) {
                                Activity currentActivity = mainFragment.activity;
                                if (currentActivity == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                } else {
                                    permissionActivity = currentActivity;
                                }
                                if (ContextCompat.checkSelfPermission(permissionActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != 0) {
                                    mainFragment.showPermissionDialog(2);
                                    return;
                                }
                            }
                            // Reached with at least one media permission granted. 0 calls
                            // showCounterAd, 1 calls openPremium and 2 calls handlePendingAction.
                            int mainAdMode = BackActionResolver.ordinal(
                                    AdCounter.AdModeResolver.resolveAdMode());
                            if (mainAdMode == 0) {
                                mainFragment.showCounterAd();
                            } else if (mainAdMode == 1) {
                                mainFragment.openPremium();
                            } else if (mainAdMode == 2) {
                                mainFragment.handlePendingAction();
                            }

                        } else {
                            Activity activity = mainFragment.activity;
                            Activity permissionActivity = null;
                            if (activity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                activity = null;
                            }
                            // Below API 33, both read and write storage must be granted. If either
                            // is missing, control falls through to showPermissionDialog(1).
                            if (ContextCompat.checkSelfPermission(activity,
                                    "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                                Activity currentActivity = mainFragment.activity;
                                if (currentActivity == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                } else {
                                    permissionActivity = currentActivity;
                                }
                                if (ContextCompat.checkSelfPermission(permissionActivity,
                                        "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                    int mainAdMode = BackActionResolver.ordinal(
                                            AdCounter.AdModeResolver.resolveAdMode());
                                    if (mainAdMode != 0) {
                                        if (mainAdMode == 1) {
                                            mainFragment.openPremium();
                                        } else if (mainAdMode == 2) {
                                            mainFragment.handlePendingAction();
                                        }
                                    } else {
                                        mainFragment.showCounterAd();
                                    }
                                    // Returning here keeps the permission dialog below from
                                    // opening after a granted dispatch.
                                    return;
                                }
                            }
                            mainFragment.showPermissionDialog(1);
                        }
                    }

                }
                return;

            case 7:

                final DrawerFragment drawerFragment;
                {

                    drawerFragment = (DrawerFragment) this.fragment;

                    int drawerDefaultFlag = DrawerFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                    // startDelayedDismiss runs before navigation, and still runs if navigation
                    // then fails.
                    if (drawerFragment.ready) {
                        drawerFragment.startDelayedDismiss();
                        try {
                            // Navigation only happens while the current destination is the drawer.
                            // A second tap after the move to the language screen therefore does
                            // nothing, and isAdded skips a detached fragment.
                            NavDestination currentDestination = NavHostFragment.findNavController(drawerFragment).getCurrentDestination();
                            boolean atDrawer = false;
                            if (currentDestination != null) {
                                if (currentDestination.getId() == R.id.drawerFragment) {
                                    atDrawer = true;
                                }
                            }
                            if (atDrawer) {
                                if (drawerFragment.isAdded()) {
                                    NavController findNavController = NavHostFragment.findNavController(drawerFragment);
                                    Bundle bundle = new Bundle();
                                    // The language screen receives an empty string under the key
                                    // value.
                                    bundle.putString("value", "");
                                    findNavController.navigate(R.id.action_drawerFragment_to_languageFragment, bundle);
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            // Errors from findNavController or navigate are printed and swallowed,
                            // so the click never propagates them. All three catches do the same
                            // thing.
                            e.printStackTrace();
                            return;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                    }

                }
                return;
            case 8:

                final EditPictureFragment editPictureFragment = (EditPictureFragment) this.fragment;
                int editPictureDefaultCode = EditPictureFragment.defaultCode;
                Intrinsics.checkNotNullParameter(editPictureFragment, "this$0");
                // canShowInterstitial is not cleared here. pendingAction is emptied, then the
                // review prompt opens.
                if (editPictureFragment.canShowInterstitial) {
                    editPictureFragment.scheduleAdShow();
                    editPictureFragment.pendingAction = "";
                    editPictureFragment.showReviewPrompt();
                }
                return;
            case 9:

                final GalleryRetakeFragment galleryRetakeFragment = (GalleryRetakeFragment) this.fragment;
                int galleryDefaultIndex = GalleryRetakeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(galleryRetakeFragment, "this$0");
                // Goes up only when the current destination is this fragment and it is still
                // added. Any exception, such as findNavController finding no controller, is
                // printed and ignored.
                try {
                    NavDestination navDestination = NavHostFragment.findNavController(galleryRetakeFragment).getCurrentDestination();
                    if (navDestination != null) {
                        if (navDestination.getId() == R.id.galleryRetakeFragment) {
                            if (galleryRetakeFragment.isAdded()) {
                                NavHostFragment.findNavController(galleryRetakeFragment).navigateUp();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:

                final LanguageFragment languageFragment = (LanguageFragment) this.fragment;
                int languageNoFlags = LanguageFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");

                // Runs in the fragment's own lifecycle scope with an empty extra context, so the
                // scope's main dispatcher applies. The lambda passes the fragment and the
                // continuation to languageSnackbarCoroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(languageFragment),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> LanguageSnackbarCoroutineKt.languageSnackbarCoroutine(languageFragment, continuation));

                return;
            case 11:

                final PremiumFragment premiumFragment = (PremiumFragment) this.fragment;
                int premiumDefaultIndex = PremiumFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                PremiumBinding premiumBinding = premiumFragment.binding;
                // checkNotNull throws if the binding is null, so this branch needs the view to be
                // present.
                Intrinsics.checkNotNull(premiumBinding);
                // Switches the pager to the page index held in TYPE_ONE.
                premiumBinding.pager.setCurrentItem(premiumFragment.TYPE_ONE);
                return;
            case 12:

                final RetakeFragment retakeFragment = (RetakeFragment) this.fragment;
                int retakeDefaultMode = RetakeFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(retakeFragment, "this$0");
                // captureBusy must be true for anything to happen. The torch is switched off
                // before the options dialog is built.
                if (retakeFragment.captureBusy) {
                    retakeFragment.delayCapture();
                    // Turns the torch off in both the icon and the camera, skipping each step when
                    // the binding, toolbar, icon, camera or control is null. The flag is then
                    // cleared, so the next tap skips this block.
                    if (retakeFragment.flashEnabled) {
                        ScanFragmentBinding scanFragmentBinding = retakeFragment.binding;
                        ToolbarCameraBinding toolbarCameraBinding = null;
                        if (scanFragmentBinding != null) {
                            toolbarCameraBinding = scanFragmentBinding.toolbarCamera;
                        }
                        if (toolbarCameraBinding != null) {
                            // The flash icon is the toolbar view named outputFile, cast to
                            // ImageView.
                            ImageView flashIcon = (ImageView) toolbarCameraBinding.outputFile;
                            if (flashIcon != null) {
                                flashIcon.setImageResource(R.drawable.ic_flashoff);
                            }
                        }
                        Camera camera = retakeFragment.camera;
                        if (camera != null) {
                            CameraControl cameraControl = camera.getCameraControl();
                            if (cameraControl != null) {
                                cameraControl.enableTorch(false);
                            }
                        }
                        retakeFragment.flashEnabled = false;
                    }
                    retakeFragment.pendingAction = "";
                    // Constructing OptionsDialog is the whole action. Any exception here,
                    // including UninitializedPropertyAccessException for a missing activity, is
                    // printed and swallowed.
                    try {
                        Activity activity = retakeFragment.activity;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            activity = null;
                        }
                        new OptionsDialog(activity, MyApp.PrefHelperAccessor.getPrefHelper().getTypePremium(), retakeFragment, retakeFragment.getViewModel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 13:

                final RetakeFragmentIdCard retakeIdCardFragment = (RetakeFragmentIdCard) this.fragment;
                int retakeIdCardZeroCode = RetakeFragmentIdCard.ZERO_CODE;
                Intrinsics.checkNotNullParameter(retakeIdCardFragment, "this$0");
                // No ad mode is resolved here. adsEnabled is set to true, and the single-mode icon
                // is given the floatingColor resource.
                if (retakeIdCardFragment.delayActive) {
                    retakeIdCardFragment.pauseUntilDelay();
                    retakeIdCardFragment.adsEnabled = true;
                    ScanFragmentBinding idCardBinding = retakeIdCardFragment.binding;
                    ImageView singleModeColor = null;
                    if (idCardBinding != null) {
                        singleModeColor = idCardBinding.singleModeColor;
                    }
                    if (singleModeColor != null) {
                        singleModeColor.setImageResource(R.color.floatingColor);
                    }
                }
                return;
            case 14:

                final RetakeFragmentIdCardMulti retakeIdCardMultiFragment = (RetakeFragmentIdCardMulti) this.fragment;
                int retakeIdCardMultiDefault = RetakeFragmentIdCardMulti.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(retakeIdCardMultiFragment, "this$0");
                // Both flags must hold. outputFile must be non-null, or checkNotNull throws before
                // navigating.
                if (retakeIdCardMultiFragment.navigationAllowed && retakeIdCardMultiFragment.clickEnabled) {
                    String documentDirectory = retakeIdCardMultiFragment.documentDirectory;
                    File outputFile = retakeIdCardMultiFragment.outputFile;
                    Intrinsics.checkNotNull(outputFile);
                    // The bundle passes the document directory and the image's absolute path to
                    // the crop screen under the keys documentDirectory and originalImageFilePath.
                    Bundle applyDoc = BundleKt.bundleOf(new Pair("documentDirectory", documentDirectory), new Pair("originalImageFilePath", outputFile.getAbsolutePath()));
                    NavController navController = NavHostFragment.findNavController(retakeIdCardMultiFragment);
                    navController.navigate(R.id.action_retakeFragmentIdCard_to_cropFragmentIdCard, applyDoc);
                }
                return;
            case 15:

                final RetakeFragmentIdCardMultiSingle retakeMultiSingleFragment = (RetakeFragmentIdCardMultiSingle) this.fragment;
                int retakeMultiSingleInitial = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(retakeMultiSingleFragment, "this$0");
                // Requires both flags. postponeAutoCapture runs even when the permission check
                // below fails.
                if (retakeMultiSingleFragment.autoCaptureReady) {
                    if (retakeMultiSingleFragment.isResumeAllowed) {
                        retakeMultiSingleFragment.postponeAutoCapture();
                        Activity activity = retakeMultiSingleFragment.activity;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            activity = null;
                        }
                        // Only the CAMERA permission is checked. Without it, a toast shows
                        // storage_permission_not_allowed and no ad mode is resolved.
                        if (retakeMultiSingleFragment.hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
                            retakeMultiSingleFragment.pendingAction = "importGallery";
                            // Mode 0 loads the native ad, 1 opens the settings dialog and 2
                            // handles the action.
                            int retakeAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                            if (retakeAdMode != 0) {
                                if (retakeAdMode != 1) {
                                    if (retakeAdMode == 2) {
                                        retakeMultiSingleFragment.handleAction();
                                    }
                                } else {
                                    retakeMultiSingleFragment.openSettingsDialog();
                                }
                            } else {
                                retakeMultiSingleFragment.loadNativeAd();
                            }
                        } else {
                            Activity toastActivity = retakeMultiSingleFragment.activity;
                            if (toastActivity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                toastActivity = null;
                            }
                            ToastHelper.show(toastActivity, R.string.storage_permission_not_allowed, toastActivity, 0);
                        }
                    }
                }
                return;
            case 16:

                final ScanFragment scanFragment = (ScanFragment) this.fragment;
                Intrinsics.checkNotNullParameter(scanFragment, "this$0");
                // Modes 0 and 2 both call handleAction directly. Only mode 1 shows the
                // interstitial.
                if (scanFragment.navigationAllowed) {
                    scanFragment.enableCaptureAfterDelay();
                    scanFragment.pendingAction = "gridTurn";
                    int scanAdMode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    if (scanAdMode != 0) {
                        if (scanAdMode == 1) {
                            scanFragment.showInterstitialAd();
                        } else if (scanAdMode == 2) {
                            scanFragment.handleAction();
                        }
                    } else {
                        scanFragment.handleAction();
                    }
                }
                return;
            default:

                // Any kind below 0 or above 16 lands here and is cast to SignatureFragment.
                final SignatureFragment signatureFragment = (SignatureFragment) this.fragment;
                int signatureInitialFlag = SignatureFragment.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(signatureFragment, "this$0");
                if (signatureFragment.allowActions) {
                    signatureFragment.scheduleUnlock();
                    signatureFragment.pendingAction = "addSignature";
                    int signatureAdMode = BackActionResolver.ordinal(
                            AdCounter.AdModeResolver.resolveAdMode());
                    // Modes 0 and 2 both run handlePendingAction, and mode 1 shows the promo
                    // dialog.
                    if (signatureAdMode != 0) {
                        if (signatureAdMode != 1) {
                            if (signatureAdMode == 2) {
                                signatureFragment.handlePendingAction();
                            }
                        } else {
                            signatureFragment.showPromoDialog();
                        }
                    } else {
                        signatureFragment.handlePendingAction();
                    }
                }

        }
    }


    /**
     * Arguments come in the order fragment, then kind, with no validation. A kind whose branch
     * expects another class fails only when clicked.
     */
    public FragmentClickListener(Object obj, int i) {
        super();
        this.kind = i;
        this.fragment = obj;
    }
}
