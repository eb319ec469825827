/*
 * Handles taps for many screens through one listener class, choosing one of nineteen branches by
 * the index given at construction. Cases 0 to 17 and the default branch each cast the stored
 * target to a different fragment or holder type, so an index paired with the wrong target fails
 * with a ClassCastException on the first tap. Most branches follow one pattern: test a readiness
 * flag on the fragment, block repeat taps, store a pendingAction string, then route on the ordinal
 * returned for AdModeResolver.resolveAdMode(). The two plan branches restyle the chosen card and
 * start a purchase when billing is ready. Other branches navigate, show a privacy dialog, check
 * permissions, capture a photo or clear a search box.
 */
package app.premium.ui;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import app.billing.ViewBindings;
import app.billing3.AppPreferences;
import app.billing3.LifetimePurchaseManager;
import app.billing3.MonthlyLimitedPurchaseManager;
import app.binding.LifetimePlanBinding;
import app.binding.MonthlyPlanBinding;
import app.binding.ScanFragmentBinding;
import app.callbacks.BackActionResolver;
import app.camera.StringBuilderFactory;
import app.camera.ToastHelper;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import app.retake.ImageSavedCallback;
import app.search.SearchViewHolder;
import app.ui.AdCounter.AdModeResolver;
import app.ui.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.ImageCapture;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.boarding.BoardingFragment;
import com.selnomex.docscan.ui.crop.CropFragment;
import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle;
import com.selnomex.docscan.ui.crop.CropFragmentSingle;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditFragment;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment;
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiCardSingle;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps no state of its own beyond the two final fields, so one instance can stay attached to a
 * view for its whole life.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Must be an instance of the type the chosen branch casts to. Branches 0 to 17 pass it to
     * checkNotNullParameter, which throws on null, while the default branch dereferences it
     * directly.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Any value other than 0 to 17 falls through to the default
     * search-clearing branch.
     */
    public final int resId;

    public ClickListener(Object obj, int id) {
        this.resId = id;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int dummyIndex = this.resId;
        // Used as the constant 1 in the billing-readiness tests of cases 0 and 1 and in the
        // destination test of case 14.
        int one = 1;
        switch (dummyIndex) {
            case 0:
                // Monthly plan tap: highlight the monthly card, then launch the monthly purchase
                // if billing is ready and product details are loaded.
                PlanAllSubscriptionFragment monthlyPlanFragment = (PlanAllSubscriptionFragment) this.target;

                Intrinsics.checkNotNullParameter(monthlyPlanFragment, "this$0");
                StringBuilder sb = new StringBuilder("skuDetailListMonthly: ");
                sb.append(monthlyPlanFragment.monthlyPlanDetails);
                Log.d("123654", sb.toString());

                // shouldRefresh works as a tap guard and is cleared before any work, so later taps
                // return here until something sets it true again. Every path past this point
                // reaches postDelayedRefresh at the end.
                if (!monthlyPlanFragment.shouldRefresh) return;
                monthlyPlanFragment.shouldRefresh = false;

                // postValue hands the value to the main thread asynchronously, so observers see
                // "monthly" after this handler returns, not during it.
                monthlyPlanFragment.getViewModel().selectedPlan.postValue("monthly");
                Context monthlyContext = monthlyPlanFragment.requireContext();
                // Called before the monthly card is restyled below, so the monthly styling is the
                // last one applied.
                monthlyPlanFragment.resetCardBackgrounds(monthlyContext);

                MonthlyPlanBinding monthlyBinding = monthlyPlanFragment.binding;
                // With a null binding the styling is skipped, but the purchase attempt below still
                // runs.
                if (monthlyBinding != null) {
                    View monthlyCard = monthlyBinding.monthlyCard;
                    Intrinsics.checkNotNullExpressionValue(monthlyCard, "monthlyCard");
                    monthlyCard.setBackgroundResource(R.drawable.premium_selected);

                    TextView txtMonthly = monthlyBinding.txtMonthly;
                    Intrinsics.checkNotNullExpressionValue(txtMonthly, "txtMonthly");
                    monthlyPlanFragment.applyWhiteTextColor(txtMonthly, monthlyContext);

                    TextView txtMonthlySub = monthlyBinding.txtMonthlySub;
                    Intrinsics.checkNotNullExpressionValue(txtMonthlySub, "txtMonthlySub");
                    monthlyPlanFragment.applyWhiteTextColor(txtMonthlySub, monthlyContext);

                    TextView monthlyOffer = monthlyBinding.monthlyOffer;
                    Intrinsics.checkNotNullExpressionValue(monthlyOffer, "monthlyOffer");
                    monthlyPlanFragment.applyWhiteTextColor(monthlyOffer, monthlyContext);

                    TextView monthlyIntroPrice = monthlyBinding.monthlyIntroPrice;
                    Intrinsics.checkNotNullExpressionValue(monthlyIntroPrice, "monthlyIntroPrice");
                    monthlyPlanFragment.applyWhiteTextColor(monthlyIntroPrice, monthlyContext);
                }

                MonthlyLimitedPurchaseManager monthlyBilling = monthlyPlanFragment.monthlyBilling;
                if (monthlyBilling != null) {
                    BillingClient monthlyClient;
                    int monthlyReady;
                    // All three checks must pass. Short-circuit evaluation means isReady is only
                    // called on a non-null client; otherwise monthlyReady is 0.
                    if (!monthlyBilling.isClientNull() && (monthlyClient = monthlyBilling.billingClient) != null && monthlyClient.isReady()) {
                        monthlyReady = 1;
                    } else {
                        monthlyReady = 0;
                    }

                    // True only when monthlyReady is 1. If the client is not ready, the tap only
                    // restyles the cards; no purchase starts and no message is shown.
                    if ((monthlyReady != 1 ? 0 : one) != 0) {
                        ProductDetails iDetails = monthlyPlanFragment.monthlyPlanDetails;
                        // Product details that have not been loaded yet (null) also skip the
                        // purchase.
                        if (iDetails != null) {
                            MonthlyLimitedPurchaseManager billingManager = monthlyPlanFragment.monthlyBilling;
                            if (billingManager != null) {
                                billingManager.purchaseProduct(iDetails);
                            }

                            StringBuilder sb2 = StringBuilderFactory.newBuilder("skuDetailListMonthly: ");
                            sb2.append(monthlyPlanFragment.monthlyPlanDetails);
                            Log.d("123654", sb2.toString());
                        }
                    }
                }

                // Reached whether or not a purchase was launched, as long as the shouldRefresh
                // guard passed.
                monthlyPlanFragment.postDelayedRefresh();

                return;

            case 1:
                // Lifetime plan tap. It follows the same steps as case 0, with isReady as the tap
                // guard, resetPlanCards before the highlight and scheduleRefresh as the closing
                // call.
                PlanOfferFragment lifetimePlanFragment = (PlanOfferFragment) this.target;

                Intrinsics.checkNotNullParameter(lifetimePlanFragment, "this$0");

                // isReady is cleared at once, so repeat taps return early until it is set true
                // again.
                if (!lifetimePlanFragment.isReady) return;
                lifetimePlanFragment.isReady = false;

                lifetimePlanFragment.getViewModel().selectedPlan.postValue("lifetime");

                Context lifetimeContext = lifetimePlanFragment.requireContext();
                lifetimePlanFragment.resetPlanCards(lifetimeContext);

                LifetimePlanBinding lifetimeBinding = lifetimePlanFragment.binding;
                if (lifetimeBinding != null) {
                    View lifeTimeCard = lifetimeBinding.lifeTimeCard;
                    Intrinsics.checkNotNullExpressionValue(lifeTimeCard, "lifeTimeCard");
                    lifeTimeCard.setBackgroundResource(R.drawable.premium_selected);

                    TextView txtLifeTime = lifetimeBinding.txtLifeTime;
                    Intrinsics.checkNotNullExpressionValue(txtLifeTime, "txtLifeTime");
                    lifetimePlanFragment.setSelectedTextColor(txtLifeTime, lifetimeContext);

                    TextView txtLifeTimeSub = lifetimeBinding.txtLifeTimeSub;
                    Intrinsics.checkNotNullExpressionValue(txtLifeTimeSub, "txtLifeTimeSub");
                    lifetimePlanFragment.setSelectedTextColor(txtLifeTimeSub, lifetimeContext);

                    TextView lifeTimePrice = lifetimeBinding.lifeTimePrice;
                    Intrinsics.checkNotNullExpressionValue(lifeTimePrice, "lifeTimePrice");
                    lifetimePlanFragment.setSelectedTextColor(lifeTimePrice, lifetimeContext);

                    TextView lifeTimeOffer = lifetimeBinding.lifeTimeOffer;
                    Intrinsics.checkNotNullExpressionValue(lifeTimeOffer, "lifeTimeOffer");
                    lifetimePlanFragment.setSelectedTextColor(lifeTimeOffer, lifetimeContext);
                }

                LifetimePurchaseManager lifetimeBilling = lifetimePlanFragment.billingHelper;
                if (lifetimeBilling != null) {
                    BillingClient lifetimeClient;
                    int lifetimeReady;
                    // Same three-part readiness test as the monthly branch. A client that is
                    // missing or not connected leaves lifetimeReady at 0 and skips the purchase.
                    if (!lifetimeBilling.isClientNull() && (lifetimeClient = lifetimeBilling.billingClient) != null && lifetimeClient.isReady()) {
                        lifetimeReady = 1;
                    } else {
                        lifetimeReady = 0;
                    }

                    if ((lifetimeReady != 1 ? 0 : one) != 0) {
                        ProductDetails iLifetimeProductDetail = lifetimePlanFragment.lifetimeOfferDetails;
                        // The purchase runs only once lifetimeOfferDetails has been loaded. The
                        // log line follows the purchase call.
                        if (iLifetimeProductDetail != null) {
                            LifetimePurchaseManager iPurchaseManager = lifetimePlanFragment.billingHelper;
                            if (iPurchaseManager != null) {
                                iPurchaseManager.purchaseProduct(iLifetimeProductDetail);
                            }
                            StringBuilder foreverLog = StringBuilderFactory.newBuilder("skuDetailListForever: ");
                            foreverLog.append(lifetimePlanFragment.lifetimeOfferDetails);
                            Log.d("123654", foreverLog.toString());
                        }
                    }
                }

                lifetimePlanFragment.scheduleRefresh();

                return;

            case 2:
                BoardingFragment boardingFragment = (BoardingFragment) this.target;
                int defaultIndex = BoardingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(boardingFragment, "this$0");
                // Onboarding tap; it only delegates to navigateToHome, with no guard flag.
                boardingFragment.navigateToHome();
                return;
            case 3:
                CropFragment cropFragment = (CropFragment) this.target;
                int defaultIndex2 = CropFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragment, "this$0");

                // Acts only while isPending is true. startDelayedCrop runs before pendingAction is
                // set, and the flag is not changed in this handler.
                if (cropFragment.isPending) {
                    cropFragment.startDelayedCrop();
                    // Stored before routing so that whichever handler runs next can read which
                    // action was requested.
                    cropFragment.pendingAction = "fullImage";

                    // Ordinals 0 and 2 run handlePendingAction, ordinal 1 opens the preview
                    // dialog, and any other value does nothing.
                    int i2 = BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode());
                    if (i2 == 0) {
                        cropFragment.handlePendingAction();
                    } else if (i2 != 1) {
                        if (i2 == 2) {
                            cropFragment.handlePendingAction();
                        }

                    } else {
                        cropFragment.openPreviewDialog();
                    }

                    return;
                }

                return;

            case 4:
                CropFragmentIdCard cropFragmentIdCard = (CropFragmentIdCard) this.target;
                int zeroCode = CropFragmentIdCard.NONE;
                Intrinsics.checkNotNullParameter(cropFragmentIdCard, "this$0");

                // Both flags must be true. Clearing loadingFailed makes a second tap return here
                // until it is set again.
                if (!cropFragmentIdCard.canShowAd || !cropFragmentIdCard.loadingFailed) return;
                cropFragmentIdCard.loadingFailed = false;
                cropFragmentIdCard.postponeAdCheck();

                cropFragmentIdCard.pendingAction = "getCroppedImage3";
                // Ordinal 0 opens an interstitial, 1 shows the promo dialog and 2 runs the pending
                // action directly. Any other ordinal falls to the return below.
                switch (BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode())) {
                    case 0:
                        cropFragmentIdCard.openInterstitialAd();
                        return;

                    case 1:
                        cropFragmentIdCard.showPromoDialog();
                        return;

                    case 2:
                        cropFragmentIdCard.handlePendingAction();
                        return;
                }

                return;

            case 5:
                CropFragmentIdCardMulti cropFragmentIdCardMulti = (CropFragmentIdCardMulti) this.target;
                int defaultIndex4 = CropFragmentIdCardMulti.DEFAULT_ZERO;

                Intrinsics.checkNotNullParameter(cropFragmentIdCardMulti, "this$0");
                // isClickEnabled is the guard; debounceClicks is called before the action name is
                // stored.
                if (!cropFragmentIdCardMulti.isClickEnabled) return;
                cropFragmentIdCardMulti.debounceClicks();
                cropFragmentIdCardMulti.pendingAction = "editImage";
                // Ordinal 0 shows an interstitial, 1 the ad-counter dialog and 2 dispatches
                // "editImage" at once. Other ordinals do nothing.
                switch (BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode())) {
                    case 0:
                        cropFragmentIdCardMulti.showInterstitialAd();
                        return;

                    case 1:
                        cropFragmentIdCardMulti.showAdCounterDialog();
                        return;

                    case 2:
                        cropFragmentIdCardMulti.dispatchPendingAction();
                        return;
                }

                return;
            case 6:
                CropFragmentMulti cropFragmentMulti = (CropFragmentMulti) this.target;
                int defaultIndex5 = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragmentMulti, "this$0");
                // Acts only when firstLoad is true. postDelayedReset runs before "backImage" is
                // stored.
                if (cropFragmentMulti.firstLoad) {
                    cropFragmentMulti.postDelayedReset();
                    cropFragmentMulti.pendingAction = "backImage";

                    // Ordinals 0 and 2 dispatch the pending action, 1 shows the menu dialog, and
                    // others are ignored.
                    int i4 = BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode());
                    if (i4 == 0) {
                        cropFragmentMulti.dispatchPendingAction();
                    } else if (i4 != 1) {
                        if (i4 == 2) {
                            cropFragmentMulti.dispatchPendingAction();
                        }

                    } else {
                        cropFragmentMulti.showMenuDialog();
                    }

                    return;
                }
                return;
            case 7:
                CropFragmentMultiCardSingle cropFragmentMultiCardSingle = (CropFragmentMultiCardSingle) this.target;
                int zeroCode2 = CropFragmentMultiCardSingle.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragmentMultiCardSingle, "this$0");
                // Unlike the other crop branches, this one stores an empty action and always shows
                // the interstitial, with no ad-mode routing.
                if (cropFragmentMultiCardSingle.isReady) {
                    cropFragmentMultiCardSingle.disableClicksTemporarily();
                    cropFragmentMultiCardSingle.pendingAction = "";
                    cropFragmentMultiCardSingle.showInterstitial();
                }
                return;
            case 8:
                CropFragmentSingle cropFragmentSingle = (CropFragmentSingle) this.target;
                Intrinsics.checkNotNullParameter(cropFragmentSingle, "this$0");

                // isInitialDelay is the guard. startInitialDelay runs before "polygonView" is
                // recorded for the routing below.
                if (cropFragmentSingle.isInitialDelay) {
                    cropFragmentSingle.startInitialDelay();
                    cropFragmentSingle.pendingAction = "polygonView";

                    // Ordinals 0 and 2 process the action directly, and 1 shows the ad overlay.
                    int i6 = BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode());
                    if (i6 == 0) {
                        cropFragmentSingle.processPendingAction();
                    } else if (i6 != 1) {
                        if (i6 == 2) {
                            cropFragmentSingle.processPendingAction();
                        }

                    } else {
                        cropFragmentSingle.showAdOverlay();
                    }

                    return;
                }
                return;
            case 9:
                MainFragment mainFragment = (MainFragment) this.target;
                int defaultFlag = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");

                // Both flags must be true before the camera flow starts; otherwise the tap is
                // ignored.
                if (!mainFragment.clickEnabled || !mainFragment.navigationEnabled) return;
                mainFragment.disableClicksTemporarily();
                mainFragment.lastAction = "openCamera";

                // Any exception from here on, including the uninitialized-activity exception
                // thrown below, is printed and swallowed, so a failed tap has no visible effect.
                try {
                    Activity iActivity2 = mainFragment.activity;
                    if (iActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // Without camera permission a settings dialog is shown instead, and no ad-mode
                    // routing happens.
                    if (mainFragment.hasPermissions(iActivity2, new String[]{"android.permission.CAMERA"})) {
                        // Ordinal 0 shows the counter ad, 1 opens premium and 2 handles
                        // "openCamera" directly, each after a log line. Other ordinals do nothing.
                        int i8 = BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode());
                        if (i8 == 0) {
                            Log.d("TAG1258", "M_STATUS.AD: ");
                            mainFragment.showCounterAd();
                        } else if (i8 != 1) {
                            if (i8 == 2) {
                                Log.d("TAG1258", "M_STATUS.DE: ");
                                mainFragment.handlePendingAction();
                            }

                        } else {
                            Log.d("TAG1258", "M_STATUS.PR: ");
                            mainFragment.openPremium();
                        }

                    } else {
                        mainFragment.showSettingsDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            case 10:
                DrawerFragment drawerFragment = (DrawerFragment) this.target;
                int defaultFlag2 = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                // Acts only when ready is true. startDelayedDismiss is called before the layout is
                // inflated.
                if (drawerFragment.ready) {
                    drawerFragment.startDelayedDismiss();
                    // Inflated with no parent, so the root view is used as the dialog's content as
                    // it is.
                    View privacyView = drawerFragment.getLayoutInflater().inflate(R.layout.dialog_privacy, null, false);
                    // Each required child of the privacy layout must exist before the dialog is shown
                    int missingViewId = R.id.app_bar;
                    // missingViewId tracks the first child that fails to resolve. For example, if
                    // app_bar is found but privacy_policy_text is not, control falls to the throw
                    // below with privacy_policy_text as the reported id.
                    if ((AppBarLayout) ViewBindings.findChildViewById(R.id.app_bar, privacyView) != null) {
                        missingViewId = R.id.privacy_policy_text;
                        if ((TextView) ViewBindings.findChildViewById(R.id.privacy_policy_text, privacyView) != null) {
                            missingViewId = R.id.toolbar;
                            if ((Toolbar) ViewBindings.findChildViewById(R.id.toolbar, privacyView) != null) {
                                missingViewId = R.id.toolbar_layout;
                                if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(R.id.toolbar_layout, privacyView) != null) {
                                    // The root is cast only after all four children are found, so
                                    // a different root type fails only on a complete layout.
                                    CoordinatorLayout privacyLayout = (CoordinatorLayout) privacyView;
                                    Activity drawerActivity = drawerFragment.activity;
                                    if (drawerActivity == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                    // The dialog uses a full-screen light theme with no action
                                    // bar; it is created per tap and not kept in a field.
                                    Dialog iDialog = new Dialog(drawerActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                    iDialog.setContentView(privacyLayout);
                                    iDialog.show();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when a required child is missing. This branch has no try, so
                    // the exception escapes onClick.
                    throw new NullPointerException("Missing required view with ID: ".concat(privacyView.getResources().getResourceName(missingViewId)));
                }

                return;
            case 11:
                EditFragment editFragment = (EditFragment) this.target;
                Intrinsics.checkNotNullParameter(editFragment, "this$0");
                // canShowAd is the guard. scheduleAdReset runs before "filterMagic" is stored.
                if (editFragment.canShowAd) {
                    editFragment.scheduleAdReset();
                    editFragment.pendingAction = "filterMagic";

                    // Ordinals 0 and 2 run performPendingAction, 1 shows the ad for the action,
                    // and others are ignored.
                    int i9 = BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode());
                    if (i9 == 0) {
                        editFragment.performPendingAction();
                    } else if (i9 != 1) {
                        if (i9 == 2) {
                            editFragment.performPendingAction();
                        }

                    } else {
                        editFragment.showAdForAction();
                    }

                    return;
                }
                return;
            case 12:
                EditPictureFragment editPictureFragment = (EditPictureFragment) this.target;
                int defaultCode = EditPictureFragment.defaultCode;
                Intrinsics.checkNotNullParameter(editPictureFragment, "this$0");
                // canShowInterstitial is the guard; scheduleAdShow runs before the action name is
                // recorded.
                if (editPictureFragment.canShowInterstitial) {
                    editPictureFragment.scheduleAdShow();
                    editPictureFragment.pendingAction = "onBackClick";

                    // The static field is read directly. The getPrefHelper call that follows
                    // discards its result.
                    AppPreferences iPrefHelper = MyApp.prefHelper;
                    MyApp.Companion.getPrefHelper();
                    // Purchase status alone decides the route here: purchased users go straight
                    // back, others see the interstitial. No ad-mode ordinal is consulted.
                    if (iPrefHelper.isAppPurchased()) {
                        editPictureFragment.navigateBack();
                    } else {
                        editPictureFragment.showInterstitialAd();
                    }

                    return;
                }

                return;
            case 13:
                GalleryRetakeFragment galleryRetakeFragment = (GalleryRetakeFragment) this.target;
                int defaultIndex7 = GalleryRetakeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(galleryRetakeFragment, "this$0");

                // Any failure while building the options dialog, including the
                // uninitialized-activity exception, is printed and swallowed.
                try {
                    Activity iActivity3 = galleryRetakeFragment.activity;
                    if (iActivity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    AppPreferences iPrefHelper2 = MyApp.prefHelper;
                    MyApp.Companion.getPrefHelper();
                    // The created OptionsDialog is not stored, so any visible effect comes from
                    // its constructor.
                    new OptionsDialog(iActivity3, iPrefHelper2.getTypePremium(), galleryRetakeFragment, galleryRetakeFragment.getImageViewModel());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                return;
            case 14:
                GalleryRetakeIdCardMultiCardSingle galleryRetakeIdCardMultiCardSingle = (GalleryRetakeIdCardMultiCardSingle) this.target;

                int requestCode = GalleryRetakeIdCardMultiCardSingle.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(galleryRetakeIdCardMultiCardSingle, "this$0");
                try {
                    // Looks up the controller that owns this fragment. The lookup runs inside the
                    // try, so a fragment with no controller only prints a stack trace.
                    NavDestination currentDestination = NavHostFragment.findNavController(galleryRetakeIdCardMultiCardSingle).getCurrentDestination();

                    // The condition is true only when the current destination is this screen and
                    // the fragment is still added. A tap that arrives after navigation has moved
                    // elsewhere therefore pops nothing.
                    if ((currentDestination == null || currentDestination.getId() != R.id.galleryRetakeIdCardMultiCardSingle ? null : one) != null && galleryRetakeIdCardMultiCardSingle.isAdded()) {
                        NavHostFragment.findNavController(galleryRetakeIdCardMultiCardSingle).navigateUp();
                    }

                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                return;
            case 15:
                RetakeFragmentIdCard retakeFragmentIdCard = (RetakeFragmentIdCard) this.target;

                int zeroCode3 = RetakeFragmentIdCard.ZERO_CODE;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCard, "this$0");
                // Both delayActive and initialized must be true. pauseUntilDelay runs before
                // "importGallery" is stored.
                if (retakeFragmentIdCard.delayActive && retakeFragmentIdCard.initialized) {
                    retakeFragmentIdCard.pauseUntilDelay();
                    retakeFragmentIdCard.pendingAction = "importGallery";

                    Context readContext = retakeFragmentIdCard.activity;
                    if (readContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // checkSelfPermission returns 0 when the permission is granted. Read and write
                    // access must both be granted; if either is missing, control falls through to
                    // the denial toast.
                    if (readContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                        Context writeContext = retakeFragmentIdCard.activity;
                        if (writeContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        if (writeContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            // Ordinal 0 shows a native ad, 1 calls checkActivity and 2 handles the
                            // action directly. Any other ordinal returns without a toast.
                            switch (BackActionResolver.ordinalOf(AdModeResolver.resolveAdMode())) {
                                case 0:
                                    retakeFragmentIdCard.showNativeAd();
                                    return;

                                case 1:
                                    retakeFragmentIdCard.checkActivity();
                                    return;

                                case 2:
                                    retakeFragmentIdCard.handleAction();
                                    return;
                            }
                            return;
                        }

                    }

                    // Reached when either storage permission is missing, after pendingAction has
                    // already been set.
                    Activity iActivity4 = retakeFragmentIdCard.activity;
                    if (iActivity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    ToastHelper.showToast(iActivity4, R.string.storage_permission_is_denied, iActivity4, 0);
                }

                return;

            case 16:
                RetakeFragmentIdCardMulti retakeFragmentIdCardMulti = (RetakeFragmentIdCardMulti) this.target;
                int defaultValue = RetakeFragmentIdCardMulti.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMulti, "this$0");
                // navigationAllowed is the guard. debounceNavigation and clearing enabled both
                // happen before the view change.
                if (!retakeFragmentIdCardMulti.navigationAllowed) return;

                retakeFragmentIdCardMulti.debounceNavigation();
                retakeFragmentIdCardMulti.enabled = false;

                ScanFragmentBinding iBinding = retakeFragmentIdCardMulti.binding;
                if (iBinding != null) {
                    ImageView previewImage = iBinding.singleModeColor;
                    if (previewImage != null) {
                        // A color resource is passed as the image, so the preview shows that solid
                        // color.
                        previewImage.setImageResource(R.color.pdfWhite);
                    }
                }

                return;
            case 17:
                RetakeFragmentIdCardMultiSingle retakeFragmentIdCardMultiSingle = (RetakeFragmentIdCardMultiSingle) this.target;

                int initialValue = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMultiSingle, "this$0");
                // Both flags must be true before capture. A tap without them changes nothing.
                if (!retakeFragmentIdCardMultiSingle.autoCaptureReady) return;
                if (!retakeFragmentIdCardMultiSingle.isResumeAllowed) return;

                Activity iActivity = retakeFragmentIdCardMultiSingle.activity;
                if (iActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                boolean iHasPermissions = retakeFragmentIdCardMultiSingle.hasPermissions(iActivity, new String[]{"android.permission.CAMERA"});
                // When camera permission is missing, a toast is shown and isResumeAllowed stays
                // true, so the user can tap again after granting it.
                if (!iHasPermissions) {
                    Activity iActivity2 = retakeFragmentIdCardMultiSingle.activity;
                    if (iActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    ToastHelper.showToast(iActivity2, R.string.camera_permission_not_allowed, iActivity2, 0);

                    return;
                }
                // Cleared only after the permission check passes, which blocks further captures
                // until it is set true again.
                retakeFragmentIdCardMultiSingle.isResumeAllowed = false;
                ScanFragmentBinding iBinding2 = retakeFragmentIdCardMultiSingle.binding;
                View iPbar = iBinding2 != null ? iBinding2.progressBar : null;
                if (iPbar != null) {
                    // 0 is View.VISIBLE; the progress bar appears before the capture request is
                    // made.
                    iPbar.setVisibility(0);
                }

                String str = String.valueOf(retakeFragmentIdCardMultiSingle.documentDirectory);
                File iFile = new File(str);
                // Both branches set outputFile to originalImagePath. The else branch first creates
                // the directory when documentDirectory is non-null.
                if (iFile.exists()) {
                    retakeFragmentIdCardMultiSingle.outputFile = new File(String.valueOf(retakeFragmentIdCardMultiSingle.originalImagePath));
                } else {
                    String str2 = retakeFragmentIdCardMultiSingle.documentDirectory;
                    if (str2 != null) {
                        Activity iActivity3 = retakeFragmentIdCardMultiSingle.activity;
                        if (iActivity3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        AppUtils.INSTANCE.getOrCreateDir(iActivity3, str2);
                    }
                    retakeFragmentIdCardMultiSingle.outputFile = new File(String.valueOf(retakeFragmentIdCardMultiSingle.originalImagePath));
                }

                File iFile2 = retakeFragmentIdCardMultiSingle.outputFile;
                if (iFile2 != null) {
                    // The photo is written to outputFile, and the result arrives through
                    // ImageSavedCallback on the main-thread executor from ContextCompat.
                    ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(iFile2).build();
                    ImageCapture imageCapture = retakeFragmentIdCardMultiSingle.imageCapture;
                    // With no ImageCapture no photo is taken, yet the progress bar stays visible
                    // and isResumeAllowed stays false.
                    if (imageCapture != null) {
                        Activity iActivity4 = retakeFragmentIdCardMultiSingle.activity;
                        if (iActivity4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(iActivity4), new ImageSavedCallback(retakeFragmentIdCardMultiSingle));
                    }

                    return;
                }

                return;
            default:
                // Clears the search text and then notifies the holder. Both steps are skipped when
                // searchInput is null.
                SearchViewHolder searchViewHolder = (SearchViewHolder) this.target;
                EditText cache = searchViewHolder.searchInput;
                if (cache != null) {
                    Editable iText = cache.getText();
                    if (iText != null) {
                        iText.clear();
                    }
                    searchViewHolder.onSearchCleared();
                }

                return;
        }
    }
}
