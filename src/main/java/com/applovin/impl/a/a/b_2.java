/*
 * Routes view clicks to one of nineteen screen-specific handlers. The constructor stores a
 * selector and a target object. onClick switches on the selector, casts the target to the matching
 * fragment or dialog type, and works through that object's fields and methods. Many handlers
 * follow the same pattern: a readiness flag guards the tap, a debounce or delayed-reset method is
 * called, a pendingAction string is recorded, and BackActionResolver's answer for the current ad
 * mode decides whether to run the action, show an ad or dialog, or do nothing. Others start
 * billing-library purchase flows, navigate with the Navigation component, or request interstitial
 * ads. All state changes land on the target or on what it reaches; this class keeps only its two
 * final fields.
 */
package com.applovin.impl.a.a;

import app.binding.DataProviderFactory;
import app.binding.DeleteDialogBinding;
import app.binding.FragmentSubscriptionMonthlyBinding;
import app.binding.FragmentSubscriptionYearlyBinding;
import app.binding.OnboardingBinding;
import app.binding.ScanFragmentBinding;
import app.binding.ToolbarCameraBinding;

import kotlin.collections.CollectionsKt;
import app.camera.StringBuilderFactory;
import app.camera.ToastHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.billing3.LimitedPurchaseHandler;
import app.billing3.MonthlyDefaultPurchaseManager;

import app.callbacks.BackActionResolver;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ads.interstitial.InterstitialAdHelper;
import app.ads.interstitial.InterstitialAdManager;

import app.premium.ui.ContinueFragment;
import app.premium.ui.OptionsDialog;
import app.premium.ui.PlanAllOfferFragment;
import app.premium.ui.PlanFragment;

import app.ui.AdCounter;

import viewmodel.PremiumViewModel;

import androidx.core.os.BundleKt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.gallery.GalleryFragment;
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiFragment;
import com.selnomex.docscan.ui.onboard.OnBoardFragment;
import com.selnomex.docscan.ui.onboarding.OnboardingFragment;
import com.selnomex.docscan.ui.pdf.PdfFragment;
import com.selnomex.docscan.ui.retake.RetakeFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;
import com.selnomex.docscan.ui.scan.ScanFragment;


import kotlin.Pair;

import java.io.File;
import java.util.List;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.camera.core.CameraControl;

/**
 * Shared click listener: {@code a} selects which screen's handler runs against the object held in {@code b}.
 */
public final class b_2 implements View.OnClickListener {
    /**
     * Selector tested by onClick's switch. Values 1 through 19 each have a handler, and any other
     * value makes every click a no-op.
     */
    public final int a;
    /**
     * Target that the selected handler casts to its own type. It must match the selector, or the
     * cast throws ClassCastException on the first click rather than at construction.
     */
    public final Object b;

    /**
     * Stores the pair without validation, so a mismatched target or an out-of-range selector is
     * only noticed when onClick runs.
     */
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    /**
     * Every case first checks its cast target through the Kotlin non-null intrinsic, which throws
     * on null. Every path inside a case ends in return or throw, so no case falls into the next.
     */
    @Override
    public final void onClick(View view) {
        // Fallback offer token for the monthly purchase in case 3, used when the product has no
        // offer list, no first offer or no token. No other case reads it.
        String str = "";
        // Ad container for the interstitial paths in cases 11 and 12. It stays null unless the
        // binding chain yields a root view, and the later checkNotNull turns a null into a
        // NullPointerException.
        ConstraintLayout constraintLayout = null;
        // Each case reads and writes only its target's fields plus shared statics such as
        // InterstitialAdManager and the preference helper, so the order of cases has no effect.
        switch (this.a) {
            case 1:
                ContinueFragment continueFragment = (ContinueFragment) this.b;
                boolean z = ContinueFragment.isViewAttached;
                Intrinsics.checkNotNullParameter(continueFragment, "this$0");
                Log.d("121", "onViewCreated: close ");
                // Closing is signalled by setting the view model's closeEvent to true. setValue
                // delivers synchronously to active observers on this main thread, and whatever
                // observes it does the actual close.
                continueFragment.getViewModel().closeEvent.setValue(Boolean.TRUE);
                return;
            // Yearly plan selection. It runs only when shouldRefresh is set, and the flag is
            // cleared at once, so further taps are ignored until something sets it again.
            // scheduleRefresh is called at the end of every accepted tap.
            case 2:
                PlanAllOfferFragment planAllOfferFragment = (PlanAllOfferFragment) this.b;
                int i = PlanAllOfferFragment.unusedIndex;
                Intrinsics.checkNotNullParameter(planAllOfferFragment, "this$0");
                android.util.Log.d("123654", new StringBuilder("skuDetailListYearly: ").append(planAllOfferFragment.monthlyProductDetails).toString());
                if (planAllOfferFragment.shouldRefresh) {
                    planAllOfferFragment.shouldRefresh = false;
                    Context requireContext = planAllOfferFragment.requireContext();
                    // Card styles are reset first, so only the yearly card ends up with the
                    // selected drawable and white text.
                    planAllOfferFragment.resetCardBackgrounds(requireContext);
                    FragmentSubscriptionMonthlyBinding fragmentSubscriptionMonthlyBinding = planAllOfferFragment.binding;
                    // A null binding skips only the styling; the selection post and the purchase
                    // attempt below still run.
                    if (fragmentSubscriptionMonthlyBinding != null) {
                        View view2 = fragmentSubscriptionMonthlyBinding.yearlyCard;
                        Intrinsics.checkNotNullExpressionValue(view2, "yearlyCard");
                        view2.setBackgroundResource(R.drawable.premium_selected);
                        TextView textView = fragmentSubscriptionMonthlyBinding.txtYearly;
                        Intrinsics.checkNotNullExpressionValue(textView, "txtYearly");
                        planAllOfferFragment.applyWhiteTextColor(textView, requireContext);
                        TextView textView2 = fragmentSubscriptionMonthlyBinding.txtYearlySub;
                        Intrinsics.checkNotNullExpressionValue(textView2, "txtYearlySub");
                        planAllOfferFragment.applyWhiteTextColor(textView2, requireContext);
                        TextView textView3 = fragmentSubscriptionMonthlyBinding.yearlyPrice;
                        Intrinsics.checkNotNullExpressionValue(textView3, "yearlyPrice");
                        planAllOfferFragment.applyWhiteTextColor(textView3, requireContext);
                        TextView textView4 = fragmentSubscriptionMonthlyBinding.yearlyOffer;
                        Intrinsics.checkNotNullExpressionValue(textView4, "yearlyOffer");
                        planAllOfferFragment.applyWhiteTextColor(textView4, requireContext);
                        TextView textView5 = fragmentSubscriptionMonthlyBinding.yearlyIntroPrice;
                        Intrinsics.checkNotNullExpressionValue(textView5, "yearlyIntroPrice");
                        planAllOfferFragment.applyWhiteTextColor(textView5, requireContext);
                    }
                    // postValue queues the "yearly" value for a later main-thread pass, so
                    // observers may see it after the purchase flow below has already been
                    // launched.
                    planAllOfferFragment.getPlanViewModel().yearlySelection.postValue("yearly");
                    LimitedPurchaseHandler limitedPurchaseHandler = planAllOfferFragment.yearlyBilling;
                    if (limitedPurchaseHandler != null) {
                        BillingClient billingClientWrapper;
                        // The purchase flow launches only if the handler's client is not released,
                        // exists and reports isReady. Otherwise the tap just restyles and selects
                        // the card.
                        if (!limitedPurchaseHandler.isClientReleased() && (billingClientWrapper = limitedPurchaseHandler.billingClient) != null && billingClientWrapper.isReady()) {
                            ProductDetails productDetails = planAllOfferFragment.yearlyProductDetails;
                            // If product details have not been loaded into the fragment yet, the
                            // tap selects the card but launches nothing.
                            if (productDetails != null) {
                                LimitedPurchaseHandler limitedPurchaseHandler2 = planAllOfferFragment.yearlyBilling;
                                if (limitedPurchaseHandler2 != null) {
                                    limitedPurchaseHandler2.launchPurchaseFlow(productDetails);
                                }
                                android.util.Log.d("123654", StringBuilderFactory.create("skuDetailListYearly: ").append(planAllOfferFragment.yearlyProductDetails).toString());
                            }
                        }
                    }
                    planAllOfferFragment.scheduleRefresh();
                    return;
                }
                return;
            // Monthly counterpart of case 2, gated by autoSelectPlan. Here the billing flow
            // parameters are built inline instead of through a handler method.
            case 3:
                PlanFragment planFragment = (PlanFragment) this.b;
                boolean z2 = PlanFragment.isViewAttached;
                Intrinsics.checkNotNullParameter(planFragment, "this$0");
                if (planFragment.autoSelectPlan) {
                    planFragment.autoSelectPlan = false;
                    Context requireContext2 = planFragment.requireContext();
                    planFragment.resetCardStyles(requireContext2);
                    FragmentSubscriptionYearlyBinding fragmentSubscriptionYearlyBinding = planFragment.binding;
                    if (fragmentSubscriptionYearlyBinding != null) {
                        View view3 = fragmentSubscriptionYearlyBinding.monthlyCard;
                        Intrinsics.checkNotNullExpressionValue(view3, "monthlyCard");
                        view3.setBackgroundResource(R.drawable.premium_selected);
                        TextView textView6 = fragmentSubscriptionYearlyBinding.txtMonthly;
                        Intrinsics.checkNotNullExpressionValue(textView6, "txtMonthly");
                        planFragment.applyWhiteText(textView6, requireContext2);
                        TextView textView7 = fragmentSubscriptionYearlyBinding.txtMonthlySub;
                        Intrinsics.checkNotNullExpressionValue(textView7, "txtMonthlySub");
                        planFragment.applyWhiteText(textView7, requireContext2);
                        TextView textView8 = fragmentSubscriptionYearlyBinding.monthlyPrice;
                        Intrinsics.checkNotNullExpressionValue(textView8, "monthlyPrice");
                        planFragment.applyWhiteText(textView8, requireContext2);
                        TextView textView9 = fragmentSubscriptionYearlyBinding.monthlyOffer;
                        Intrinsics.checkNotNullExpressionValue(textView9, "monthlyOffer");
                        planFragment.applyWhiteText(textView9, requireContext2);
                    }
                    // The selection is posted before any purchase check, so "monthly" is recorded
                    // even when billing is not ready.
                    planFragment.getPlanViewModel().monthlySelection.postValue("monthly");
                    MonthlyDefaultPurchaseManager monthlyDefaultPurchaseManager = planFragment.monthlyBilling;
                    BillingClient billingClientWrapper2;
                    // Same readiness chain as case 2: the handler exists, isClientNull is false,
                    // the client field is non-null and the client reports isReady.
                    if (monthlyDefaultPurchaseManager != null && ((!monthlyDefaultPurchaseManager.isClientNull() && (billingClientWrapper2 = monthlyDefaultPurchaseManager.billingClient) != null && billingClientWrapper2.isReady()))) {
                        ProductDetails productDetails2 = planFragment.monthlyDetails;
                        if (productDetails2 != null) {
                            MonthlyDefaultPurchaseManager monthlyDefaultPurchaseManager2 = planFragment.monthlyBilling;
                            if (monthlyDefaultPurchaseManager2 != null) {
                                Log.i("MonthlyPurchaseDef", "purchaseProduct: Monthly");
                                // isClientNull is checked again on the re-read handler before the
                                // parameters are built.
                                if (!monthlyDefaultPurchaseManager2.isClientNull()) {
                                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                    builder.setProductDetails(productDetails2);
                                    ProductDetails.SubscriptionOfferDetails adGroup;
                                    String str2;
                                    // Only the first subscription offer is consulted. If the list,
                                    // that offer or its token is null, the default from the top of
                                    // onClick is passed as the offer token.
                                    List<ProductDetails.SubscriptionOfferDetails> list = productDetails2.getSubscriptionOfferDetails();
                                    if (list != null && (adGroup = list.get(0)) != null && (str2 = adGroup.getOfferToken()) != null) {
                                        str = str2;
                                    }
                                    builder.setOfferToken(str);
                                    // The flow gets a one-element product list, so each tap starts
                                    // a purchase of exactly one product.
                                    List list2 = CollectionsKt.listOf(builder.build());
                                    BillingFlowParams.Builder builder2 = BillingFlowParams.newBuilder();
                                    builder2.setProductDetailsParamsList(list2);
                                    BillingFlowParams build = builder2.build();
                                    BillingClient billingClientWrapper5 = monthlyDefaultPurchaseManager2.billingClient;
                                    if (billingClientWrapper5 != null) {
                                        // The flow is launched with the manager's stored activity,
                                        // not this fragment's. The returned BillingResult is
                                        // discarded here.
                                        billingClientWrapper5.launchBillingFlow(monthlyDefaultPurchaseManager2.activity, build);
                                    }
                                }
                            }
                            android.util.Log.d("planFragment", StringBuilderFactory.create("skuDetailListMonthly: ").append(planFragment.monthlyDetails).toString());
                        }
                    }
                    // scheduleDelayedUpdate runs on every accepted tap, whether or not a purchase
                    // was launched.
                    planFragment.scheduleDelayedUpdate();
                    return;
                }
                return;
            // Back-image action on the multi-card crop screen. It runs only while isReady is set,
            // and scheduleReadyReset is called before anything else.
            case 4:
                CropFragmentIdCardMultiCard cropFragmentIdCardMultiCard = (CropFragmentIdCardMultiCard) this.b;
                int i2 = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(cropFragmentIdCardMultiCard, "this$0");
                if (cropFragmentIdCardMultiCard.isReady) {
                    cropFragmentIdCardMultiCard.scheduleReadyReset();
                    // Recorded before the resolver is consulted, so it is already set when
                    // handlePendingAction or the ad path runs.
                    cropFragmentIdCardMultiCard.pendingAction = "backImage";
                    // The ad mode from AdCounter is mapped to a result. A result of 0 or 2 runs
                    // the pending action directly, 1 loads a native ad instead, and any other
                    // result leaves pendingAction set with nothing run.
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve == 0) {
                        cropFragmentIdCardMultiCard.handlePendingAction();
                        return;
                    } else if (resolve != 1) {
                        if (resolve == 2) {
                            cropFragmentIdCardMultiCard.handlePendingAction();
                            return;
                        }
                        return;
                    } else {
                        cropFragmentIdCardMultiCard.loadNativeAd();
                        return;
                    }
                } else {
                    return;
                }
            // Retake action using the same resolver pattern, except that result 1 opens the menu
            // dialog. Example: with firstLoad true and a resolver result of 2, postDelayedReset
            // runs, then dispatchPendingAction runs with pendingAction "retakeFile".
            case 5:
                CropFragmentMulti cropFragmentMulti = (CropFragmentMulti) this.b;
                int i3 = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragmentMulti, "this$0");
                if (cropFragmentMulti.firstLoad) {
                    cropFragmentMulti.postDelayedReset();
                    cropFragmentMulti.pendingAction = "retakeFile";
                    int resolve2 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve2 == 0) {
                        cropFragmentMulti.dispatchPendingAction();
                        return;
                    } else if (resolve2 != 1) {
                        if (resolve2 == 2) {
                            cropFragmentMulti.dispatchPendingAction();
                            return;
                        }
                        return;
                    } else {
                        cropFragmentMulti.showMenuDialog();
                        return;
                    }
                } else {
                    return;
                }
            // Accept action with no readiness guard or debounce: every tap records "ivAccept" and
            // consults the resolver.
            case 6:
                CropFragmentMultiCardSingle cropFragmentMultiCardSingle = (CropFragmentMultiCardSingle) this.b;
                int i4 = CropFragmentMultiCardSingle.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cropFragmentMultiCardSingle, "this$0");
                cropFragmentMultiCardSingle.pendingAction = "ivAccept";
                int resolve3 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                // The mapping differs from the other resolver cases: 0 calls openAd, 1 shows an
                // interstitial, and only 2 dispatches the pending action directly.
                if (resolve3 == 0) {
                    cropFragmentMultiCardSingle.openAd();
                    return;
                } else if (resolve3 != 1) {
                    if (resolve3 == 2) {
                        cropFragmentMultiCardSingle.dispatchPendingAction();
                        return;
                    }
                    return;
                } else {
                    cropFragmentMultiCardSingle.showInterstitial();
                    return;
                }
            // Share action. When ready, it builds a plain-text send intent whose text is the
            // dashboard_share string followed by a store link ending in this app's package name,
            // then starts it.
            case 7:
                DrawerFragment drawerFragment = (DrawerFragment) this.b;
                int i5 = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                if (drawerFragment.ready) {
                    // Called before the intent is built, so the delayed dismiss is scheduled even
                    // if building or starting the share fails.
                    drawerFragment.startDelayedDismiss();
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setAction("android.intent.action.SEND");
                        intent.setFlags(268435456);
                        StringBuilder sb = new StringBuilder();
                        Context context = drawerFragment.activity;
                        // An unset activity throws UninitializedPropertyAccessException, which the
                        // generic catch below absorbs, so the tap ends with a printed stack trace.
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        StringBuilder shareText = sb.append(context.getString(R.string.dashboard_share)).append("\nhttps://play.google.com/store/apps/details?id=");
                        Context context2 = drawerFragment.activity;
                        if (context2 != null) {
                            intent.putExtra("android.intent.extra.TEXT", shareText.append(context2.getPackageName()).toString());
                            intent.setType("text/plain");
                            // If no app can handle the intent, startActivity throws
                            // ActivityNotFoundException, which is also caught and printed below.
                            drawerFragment.startActivity(intent);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Rotate action on the edit screen, using the resolver pattern. A result of 1 shows a
            // review prompt instead of running the rotation.
            case 8:
                EditPictureFragment editPictureFragment = (EditPictureFragment) this.b;
                int i6 = EditPictureFragment.defaultCode;
                Intrinsics.checkNotNullParameter(editPictureFragment, "this$0");
                if (editPictureFragment.canShowInterstitial) {
                    editPictureFragment.scheduleAdShow();
                    editPictureFragment.pendingAction = "rotateImage";
                    int resolve4 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve4 == 0) {
                        editPictureFragment.handlePendingAction();
                        return;
                    } else if (resolve4 != 1) {
                        if (resolve4 == 2) {
                            editPictureFragment.handlePendingAction();
                            return;
                        }
                        return;
                    } else {
                        editPictureFragment.showReviewPrompt();
                        return;
                    }
                } else {
                    return;
                }
            // Add-note action. The "add_note" fragment result carries the document directory and
            // is set before the navigation check, so it is set even when the pop below is skipped.
            case 9:
                GalleryFragment galleryFragment = (GalleryFragment) this.b;
                int i7 = GalleryFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                Pair[] pairArr = new Pair[1];
                pairArr[0] = new Pair("documentDirectory", galleryFragment.documentDirectory);
                FragmentKt.setFragmentResult(galleryFragment, "add_note", BundleKt.bundleOf(pairArr));
                try {
                    NavDestination currentEntry = NavHostFragment.findNavController(galleryFragment).getCurrentDestination();
                    // The pop happens only if the current destination is still the gallery screen
                    // and canNavigate agrees. A second tap after the screen has already been left
                    // therefore finds a different destination and does nothing.
                    if (!(currentEntry != null && currentEntry.getId() == R.id.galleryFragment) || !galleryFragment.canNavigate()) {
                        return;
                    }
                    NavHostFragment.findNavController(galleryFragment).popBackStack();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            // Options action on the gallery retake screen. An OptionsDialog is constructed from
            // the activity, the premium type, the fragment and its view model; the instance is not
            // stored or shown here.
            case 10:
                GalleryRetakeIdCardMultiFragment galleryRetakeIdCardMultiFragment = (GalleryRetakeIdCardMultiFragment) this.b;
                int i8 = GalleryRetakeIdCardMultiFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(galleryRetakeIdCardMultiFragment, "this$0");
                try {
                    Activity activity = galleryRetakeIdCardMultiFragment.activity;
                    if (activity != null) {
                        // The premium type is read from preferences on each tap, so a change made
                        // elsewhere is reflected at the next click.
                        new OptionsDialog(activity, MyApp.PrefHelperAccessor.getPrefHelper().getTypePremium(), galleryRetakeIdCardMultiFragment, galleryRetakeIdCardMultiFragment.getViewModel());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            // Onboarding continue. If an interstitial has already shown or is pending, navigation
            // proceeds directly. Otherwise the splash interstitial is requested with the saved
            // ad-unit configuration, the loading flag and this fragment.
            case 11:
                OnBoardFragment onBoardFragment = (OnBoardFragment) this.b;
                int i9 = OnBoardFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(onBoardFragment, "this$0");
                try {
                    if (InterstitialAdManager.hasShown || InterstitialAdManager.isPending) {
                        onBoardFragment.navigateNext();
                        return;
                    }
                    Activity activity2 = onBoardFragment.activity;
                    if (activity2 != null) {
                        // The ad configuration is passed as the JSON object's string form.
                        String jSONObject = MyApp.PrefHelperAccessor.getPrefHelper().get_Splash_pdf_admob_i().toString();
                        Boolean splashPdfAdmobILoading = MyApp.PrefHelperAccessor.getPrefHelper().get_Splash_int_loading();
                        // A null loading flag in preferences fails this check with an exception,
                        // which the catch turns into direct navigation.
                        Intrinsics.checkNotNullExpressionValue(splashPdfAdmobILoading, "prefHelper._Splash_int_loading");
                        boolean booleanValue = splashPdfAdmobILoading.booleanValue();
                        // The container is the root of the binding's fifthProvider, cast to a
                        // delete-dialog binding. If the binding or that provider is null,
                        // checkNotNull throws and the catch navigates on without an ad.
                        DataProviderFactory dataProviderFactory = onBoardFragment.binding;
                        if (dataProviderFactory != null) {
                            DeleteDialogBinding deleteDialogBinding = (DeleteDialogBinding) dataProviderFactory.fifthProvider;
                            if (deleteDialogBinding != null) {
                                constraintLayout = (ConstraintLayout) deleteDialogBinding.root;
                            }
                        }
                        Intrinsics.checkNotNull(constraintLayout);
                        InterstitialAdHelper.InterstitialShower.showInterstitial(activity2, constraintLayout, onBoardFragment, jSONObject, "Splash", booleanValue);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } catch (Exception e5) {
                    onBoardFragment.navigateNext();
                    e5.printStackTrace();
                    return;
                }
            // Onboarding next button, debounced by canAdvance. The flag is cleared, and a
            // main-looper callback restores it after 500 ms, so taps within that window are
            // dropped.
            case 12:
                OnboardingFragment onboardingFragment = (OnboardingFragment) this.b;
                int i10 = OnboardingFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
                if (onboardingFragment.canAdvance) {
                    onboardingFragment.canAdvance = false;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> onboardingFragment.canAdvance = true, 500);
                    // The counter is incremented before it is tested, so the value checked is the
                    // page being entered. Example: from 1, a tap makes it 2 and shows the second
                    // image and title. From 3, a tap makes it 4 and requests the interstitial. Any
                    // result other than 2, 3 or 4 calls advancePage.
                    int i11 = onboardingFragment.pageCounter + 1;
                    onboardingFragment.pageCounter = i11;
                    if (i11 == 2) {
                        ImageView imageView;
                        View view4;
                        ImageView imageView2;
                        OnboardingBinding onboardingBinding = onboardingFragment.binding;
                        if (onboardingBinding != null && (imageView = onboardingBinding.firstImage) != null) {
                            // The first image is reset before the second one slides in over it.
                            OnboardingFragment.resetImage(imageView);
                        }
                        Activity activity3 = onboardingFragment.activity;
                        if (activity3 != null) {
                            Animation loadAnimation = AnimationUtils.loadAnimation(activity3, R.anim.slide_in_right_image);
                            OnboardingBinding onboardingBinding2 = onboardingFragment.binding;
                            if (!(onboardingBinding2 == null || (view4 = onboardingBinding2.secondImage) == null)) {
                                view4.startAnimation(loadAnimation);
                            }
                            OnboardingBinding onboardingBinding3 = onboardingFragment.binding;
                            if (!(onboardingBinding3 == null || (imageView2 = onboardingBinding3.secondImage) == null)) {
                                Activity activity4 = onboardingFragment.activity;
                                if (activity4 != null) {
                                    // The slide-in animation has already started on this view;
                                    // Glide then cross-fades the new drawable in over 2000 ms.
                                    Glide.with(activity4).load(R.drawable.onboard_two).transition(DrawableTransitionOptions.withCrossFade(2000)).into(imageView2);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                            }
                            OnboardingBinding onboardingBinding4 = onboardingFragment.binding;
                            TextView textView10 = onboardingBinding4 != null ? onboardingBinding4.titleText : null;
                            if (textView10 != null) {
                                Context context3 = onboardingFragment.activity;
                                if (context3 != null) {
                                    textView10.setText(context3.getString(R.string.easily_scan_id_card_passport_etc));
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            return;
                        }
                        // Pages 2 and 3 are outside any try block, so an unset activity here
                        // propagates out of onClick.
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    } else if (i11 != 3) {
                        if (i11 != 4) {
                            onboardingFragment.advancePage();
                            return;
                        }
                        try {
                            // Page 4 uses the same ad gate as case 11 but falls back to onAdFailed
                            // instead of navigateNext. This happens both when an ad has already
                            // shown or is pending and when setup throws.
                            if (InterstitialAdManager.hasShown || InterstitialAdManager.isPending) {
                                onboardingFragment.onAdFailed();
                                return;
                            }
                            Activity activity5 = onboardingFragment.activity;
                            if (activity5 != null) {
                                String jSONObject2 = MyApp.PrefHelperAccessor.getPrefHelper().get_Splash_pdf_admob_i().toString();
                                Boolean splashPdfAdmobILoading2 = MyApp.PrefHelperAccessor.getPrefHelper().get_Splash_int_loading();
                                Intrinsics.checkNotNullExpressionValue(splashPdfAdmobILoading2, "prefHelper._Splash_int_loading");
                                boolean booleanValue2 = splashPdfAdmobILoading2.booleanValue();
                                OnboardingBinding onboardingBinding5 = onboardingFragment.binding;
                                if (onboardingBinding5 != null) {
                                    // On this screen the container comes from the binding's
                                    // adContainer field.
                                    DeleteDialogBinding deleteDialogBinding2 = onboardingBinding5.adContainer;
                                    if (deleteDialogBinding2 != null) {
                                        constraintLayout = (ConstraintLayout) deleteDialogBinding2.root;
                                    }
                                }
                                Intrinsics.checkNotNull(constraintLayout);
                                InterstitialAdHelper.InterstitialShower.showInterstitial(activity5, constraintLayout, onboardingFragment, jSONObject2, "Splash", booleanValue2);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        } catch (Exception e6) {
                            onboardingFragment.onAdFailed();
                            e6.printStackTrace();
                            return;
                        }
                    } else {
                        // Page 3 repeats page 2 one step later: it resets the second image, slides
                        // in the third with the onboard_three drawable, and sets the one_tap_share
                        // title.
                        ImageView imageView3;
                        View view5;
                        ImageView imageView4;
                        OnboardingBinding onboardingBinding6 = onboardingFragment.binding;
                        if (!(onboardingBinding6 == null || (imageView3 = onboardingBinding6.secondImage) == null)) {
                            OnboardingFragment.resetImage(imageView3);
                        }
                        Activity activity6 = onboardingFragment.activity;
                        if (activity6 != null) {
                            Animation loadAnimation2 = AnimationUtils.loadAnimation(activity6, R.anim.slide_in_right_image);
                            OnboardingBinding onboardingBinding7 = onboardingFragment.binding;
                            if (!(onboardingBinding7 == null || (view5 = onboardingBinding7.thirdImage) == null)) {
                                view5.startAnimation(loadAnimation2);
                            }
                            OnboardingBinding onboardingBinding8 = onboardingFragment.binding;
                            if (!(onboardingBinding8 == null || (imageView4 = onboardingBinding8.thirdImage) == null)) {
                                Activity activity7 = onboardingFragment.activity;
                                if (activity7 != null) {
                                    Glide.with(activity7).load(R.drawable.onboard_three).transition(DrawableTransitionOptions.withCrossFade(2000)).into(imageView4);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                            }
                            OnboardingBinding onboardingBinding9 = onboardingFragment.binding;
                            TextView textView11 = onboardingBinding9 != null ? onboardingBinding9.titleText : null;
                            if (textView11 != null) {
                                Context context4 = onboardingFragment.activity;
                                if (context4 != null) {
                                    textView11.setText(context4.getString(R.string.one_tap_share));
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                } else {
                    return;
                }
            // Open action on the PDF screen, only while isReady is set. clearState runs and
            // lastAction is emptied before openPdf is called.
            case 13:
                PdfFragment pdfFragment = (PdfFragment) this.b;
                int i12 = PdfFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                if (pdfFragment.isReady) {
                    pdfFragment.clearState();
                    pdfFragment.lastAction = "";
                    pdfFragment.openPdf();
                    return;
                }
                return;
            // Here the target is the bottom-sheet Dialog itself rather than a fragment, and the
            // tap only dismisses it.
            case 14:
                Dialog dialog = (Dialog) this.b;
                int i13 = PdfFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
                dialog.dismiss();
                return;
            // Flash button on the retake screen. It runs only while captureBusy is true and calls
            // delayCapture first. It then follows the resolver pattern with pendingAction
            // "flashTurn", and a result of 1 opens the options dialog.
            case 15:
                RetakeFragment retakeFragment = (RetakeFragment) this.b;
                int i14 = RetakeFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(retakeFragment, "this$0");
                if (retakeFragment.captureBusy) {
                    retakeFragment.delayCapture();
                    retakeFragment.pendingAction = "flashTurn";
                    int resolve5 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve5 == 0) {
                        retakeFragment.handlePendingAction();
                        return;
                    } else if (resolve5 != 1) {
                        if (resolve5 == 2) {
                            retakeFragment.handlePendingAction();
                            return;
                        }
                        return;
                    } else {
                        retakeFragment.openOptionsDialog();
                        return;
                    }
                } else {
                    return;
                }
            // Continue to cropping. It requires both delayActive and initialized, then passes the
            // document directory and the original image's absolute path as navigation arguments.
            case 16:
                RetakeFragmentIdCard retakeFragmentIdCard = (RetakeFragmentIdCard) this.b;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCard, "this$0");
                if (retakeFragmentIdCard.delayActive && retakeFragmentIdCard.initialized) {
                    Pair[] pairArr2 = new Pair[2];
                    pairArr2[0] = new Pair("documentDirectory", retakeFragmentIdCard.documentDirectory);
                    File file = retakeFragmentIdCard.originalImageFile;
                    // originalImageFile must be set by this point. A null fails here, before the
                    // try block, so this handler does not catch that exception.
                    Intrinsics.checkNotNull(file);
                    pairArr2[1] = new Pair("originalImageFilePath", file.getAbsolutePath());
                    Bundle bundle = BundleKt.bundleOf(pairArr2);
                    try {
                        NavDestination currentEntry2 = NavHostFragment.findNavController(retakeFragmentIdCard).getCurrentDestination();
                        // Navigation happens only while the controller is still on this screen and
                        // the fragment is added. A repeated tap after leaving therefore does not
                        // fire the action from another destination, which the Navigation component
                        // would reject with an exception.
                        if (!(currentEntry2 != null && currentEntry2.getId() == R.id.retakeFragmentIdCard) || !retakeFragmentIdCard.isAdded()) {
                            return;
                        }
                        NavHostFragment.findNavController(retakeFragmentIdCard).navigate(R.id.action_retakeFragmentIdCard_to_cropFragmentIdCard, bundle);
                        return;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Options button on the multi-card retake screen. If the flash is on, it is turned off
            // and the icon reset first; then pendingAction is cleared and the options dialog is
            // constructed.
            case 17:
                RetakeFragmentIdCardMulti retakeFragmentIdCardMulti = (RetakeFragmentIdCardMulti) this.b;
                int i16 = RetakeFragmentIdCardMulti.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMulti, "this$0");
                if (retakeFragmentIdCardMulti.navigationAllowed) {
                    retakeFragmentIdCardMulti.debounceNavigation();
                    if (retakeFragmentIdCardMulti.flashEnabled) {
                        ImageView imageView9;
                        ScanFragmentBinding scanFragmentBinding = retakeFragmentIdCardMulti.binding;
                        if (scanFragmentBinding != null) {
                            ToolbarCameraBinding toolbarCameraBinding = scanFragmentBinding.toolbarCamera;
                            if (!(toolbarCameraBinding == null || (imageView9 = (ImageView) toolbarCameraBinding.outputFile) == null)) {
                                imageView9.setImageResource(R.drawable.ic_flashoff);
                            }
                        }
                        CameraControl cameraControl3;
                        // With no camera there is no CameraControl, so only the icon and the flag
                        // change.
                        androidx.camera.core.Camera cameraController5 = retakeFragmentIdCardMulti.camera;
                        if (cameraController5 != null) {
                            cameraControl3 = cameraController5.getCameraControl();
                        } else {
                            cameraControl3 = null;
                        }
                        if (cameraControl3 != null) {
                            cameraControl3.enableTorch(false);
                        }
                        // flashEnabled is cleared even when the torch call was skipped, keeping
                        // the flag in line with the flash-off icon.
                        retakeFragmentIdCardMulti.flashEnabled = false;
                    }
                    retakeFragmentIdCardMulti.pendingAction = "";
                    try {
                        Activity activity8 = retakeFragmentIdCardMulti.activity;
                        if (activity8 != null) {
                            new OptionsDialog(activity8, MyApp.PrefHelperAccessor.getPrefHelper().getTypePremium(), retakeFragmentIdCardMulti, retakeFragmentIdCardMulti.getViewModel());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Single-mode colour button. When autoCaptureReady is set, it postpones auto capture,
            // clears isInitialized and sets the colour indicator to the pdfWhite colour resource.
            case 18:
                RetakeFragmentIdCardMultiSingle retakeFragmentIdCardMultiSingle = (RetakeFragmentIdCardMultiSingle) this.b;
                int i17 = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(retakeFragmentIdCardMultiSingle, "this$0");
                if (retakeFragmentIdCardMultiSingle.autoCaptureReady) {
                    retakeFragmentIdCardMultiSingle.postponeAutoCapture();
                    retakeFragmentIdCardMultiSingle.isInitialized = false;
                    ImageView imageView14;
                    ScanFragmentBinding scanFragmentBinding2 = retakeFragmentIdCardMultiSingle.binding;
                    if (!(scanFragmentBinding2 == null || (imageView14 = scanFragmentBinding2.singleModeColor) == null)) {
                        imageView14.setImageResource(R.color.pdfWhite);
                    }
                    return;
                }
                return;
            // Shutter button. Both navigationAllowed and captureEnabled must be true, or the tap
            // is ignored.
            case 19:
                ScanFragment scanFragment = (ScanFragment) this.b;
                Intrinsics.checkNotNullParameter(scanFragment, "this$0");
                if (!scanFragment.navigationAllowed || !scanFragment.captureEnabled) {
                    return;
                }
                Activity activity9 = scanFragment.activity;
                if (activity9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } else if (scanFragment.hasPermissions(activity9, new String[]{"android.permission.CAMERA"})) {
                    // captureEnabled is cleared before takePicture, so further taps return at the
                    // guard above until other code sets it again.
                    scanFragment.captureEnabled = false;
                    try {
                        scanFragment.takePicture();
                        return;
                    } catch (Exception e9) {
                        e9.printStackTrace();
                        return;
                    }
                } else {
                    Activity activity10 = scanFragment.activity;
                    if (activity10 != null) {
                        // The message is the camera_permission_not_allowed string. The permission
                        // is not requested from here.
                        ToastHelper.show(activity10, R.string.camera_permission_not_allowed, activity10, 0);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
        }
    }
}
