/*
 * One click listener whose id picks which screen's handler runs, with the screen object kept in b
 * and cast to the type that id expects. The plan cases highlight the weekly card and post "weekly"
 * as the selected plan. They then start a weekly purchase only when the billing client exists and
 * is ready. Most crop, retake and edit cases follow one pattern: return early unless a flag allows
 * it, call a delay or debounce method, store a pendingAction name, and then branch on
 * BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode()). Any id without its own
 * case takes the default branch.
 */
package com.applovin.impl.a.a.b.a;

import kotlin.collections.CollectionsKt;
import app.camera.StringBuilderFactory;
import app.camera.ToastHelper;

import app.binding.LifetimePlanBinding;
import app.binding.MonthlyPlanBinding;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.boarding.BoardingFragment;
import com.selnomex.docscan.ui.crop.CropFragment;
import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentSingle;
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.edit.EditFragment;
import com.selnomex.docscan.ui.onboarding.OnboardingFragment;
import com.selnomex.docscan.ui.retake.RetakeFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;

import java.util.List;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.callbacks.BackActionResolver;

import kotlin.jvm.internal.Intrinsics;

import app.billing3.BillingHelper;
import app.billing3.Weekly5PurchaseManager;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.billing3.WeeklyOfferPurchaseManager;

import app.premium.ui.ContinueLifeFragment;
import app.premium.ui.PlanAllSubscriptionFragment;
import app.premium.ui.PlanOfferFragment;

import app.ui.AdCounter;
import app.ui.ClipartView;
import app.ui.TrialDialog;

import viewmodel.PremiumViewModel;

public final class d_2 implements View.OnClickListener {

    /**
     * Branch selector read by the switch in onClick; fixed at construction.
     */
    public final int a;
    /**
     * The object the branch acts on; onClick casts it to the class that matches a, so a mismatched
     * pair ends in a ClassCastException at click time.
     */
    public final Object b;

    /**
     * The arguments come in the opposite order to the fields: target first, then id.
     */
    public d_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        // Only case 5 changes this value. It holds the first subscription offer's token when one
        // exists; otherwise the initial value is what gets passed to setOfferToken.
        String selectedOfferToken = "";
        switch (this.a) {
            // Only sets continueClicked on the view model to true; anything that reacts to that
            // value does the rest.
            case 3: {
                ContinueLifeFragment ctx3 = (ContinueLifeFragment) this.b;
                int defaultPageIndex = ContinueLifeFragment.DEFAULT_PAGE_INDEX;
                // The Kotlin check throws at once if b is null, before any field is touched.
                Intrinsics.checkNotNullParameter(ctx3, "this$0");
                PremiumViewModel viewModel = ctx3.getViewModel();
                viewModel.continueClicked.setValue(true);
                return;
            }
            case 4: {
                // PlanAllSubscriptionFragment — weekly plan selected
                final PlanAllSubscriptionFragment ctx = (PlanAllSubscriptionFragment) this.b;

                int dummyIndex = PlanAllSubscriptionFragment.dummyIndex;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                StringBuilder sb = new StringBuilder();
                sb.append("skuDetailListWeekly: ");
                android.util.Log.d("123654", sb.append(ctx.weeklyPlanDetails).toString());
                // The flag gates repeated clicks. It is cleared here, so later clicks return early
                // until something sets it again; every path that passes this gate ends with
                // postDelayedRefresh().
                if (!ctx.shouldRefresh) return;
                ctx.shouldRefresh = false;

                Context context = ctx.requireContext();
                // Runs before the weekly highlight below, so the weekly styling is applied after
                // the reset.
                ctx.resetCardBackgrounds(context);

                MonthlyPlanBinding binding = ctx.binding;
                // With a null binding only the styling is skipped; the plan is still posted and
                // the purchase is still tried.
                if (binding != null) {
                    // highlight weekly button
                    binding.weeklyCard.setBackgroundResource(R.drawable.premium_selected);
                    TextView txtWeekly = binding.txtWeekly;
                    Intrinsics.checkNotNullExpressionValue(txtWeekly, "txtWeekly");
                    ctx.applyWhiteTextColor(txtWeekly, context);
                    TextView txtWeeklySub = binding.txtWeeklySub;
                    Intrinsics.checkNotNullExpressionValue(txtWeeklySub, "txtWeeklySub");
                    ctx.applyWhiteTextColor(txtWeeklySub, context);
                    TextView weeklyOffer = binding.weeklyOffer;
                    Intrinsics.checkNotNullExpressionValue(weeklyOffer, "weeklyOffer");
                    ctx.applyWhiteTextColor(weeklyOffer, context);
                    TextView weeklyIntroPrice = binding.weeklyIntroPrice;
                    Intrinsics.checkNotNullExpressionValue(weeklyIntroPrice, "weeklyIntroPrice");
                    ctx.applyWhiteTextColor(weeklyIntroPrice, context);
                }

                // Posted before the billing checks, so the selection is recorded even when no
                // purchase can start.
                ctx.getViewModel().selectedPlan.postValue("weekly");

                // Purchase weekly subscription
                WeeklyLimitedPurchaseManager weeklyBilling = ctx.weeklyBilling;
                if (weeklyBilling != null) {
                    // Purchase is allowed only if the manager reports a client and that client is
                    // non-null and ready. The nested negation reduces to isReady(): ready gives
                    // !(false), which is true, and not ready gives !(true), which is false.
                    boolean canPurchase = !weeklyBilling.isBillingClientNull();
                    if (canPurchase) {
                        com.android.billingclient.api.BillingClient billingClient = weeklyBilling.billingClient;
                        if (billingClient == null) canPurchase = false;
                        else canPurchase = !(billingClient.isReady() ? false : true);
                    }
                    int flag = canPurchase ? 1 : 0;
                    if (flag == 1) {
                        // Without loaded product details, nothing is bought and nothing is logged,
                        // but the refresh still runs.
                        ProductDetails productDetails = ctx.weeklyPlanDetails;
                        if (productDetails != null) {
                            WeeklyLimitedPurchaseManager weeklyManager = ctx.weeklyBilling;
                            if (weeklyManager != null) {
                                weeklyManager.purchaseProduct(productDetails);
                            }
                            StringBuilder sb2 = StringBuilderFactory.newBuilder("skuDetailListWeeKly: ");
                            android.util.Log.d("123654", sb2.append(ctx.weeklyPlanDetails).toString());
                        }
                    }
                }
                ctx.postDelayedRefresh();
                return;
            }
            case 5: {
                // PlanOfferFragment — weekly plan selected
                final PlanOfferFragment ctx = (PlanOfferFragment) this.b;

                int placeholderIndex = PlanOfferFragment.placeholderIndex;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Same one-shot gate as case 4: the flag is cleared here, and scheduleRefresh() at
                // the end runs on every path past it.
                if (!ctx.isReady) return;
                ctx.isReady = false;

                Context context = ctx.requireContext();
                ctx.resetPlanCards(context);

                LifetimePlanBinding binding = ctx.binding;
                if (binding != null) {
                    // highlight weekly button
                    binding.weeklyCard.setBackgroundResource(R.drawable.premium_selected);
                    TextView txtWeekly = binding.txtWeekly;
                    Intrinsics.checkNotNullExpressionValue(txtWeekly, "txtWeekly");
                    ctx.setSelectedTextColor(txtWeekly, context);
                    TextView txtWeeklySub = binding.txtWeeklySub;
                    Intrinsics.checkNotNullExpressionValue(txtWeeklySub, "txtWeeklySub");
                    ctx.setSelectedTextColor(txtWeeklySub, context);
                    TextView weeklyPrice = binding.weeklyPrice;
                    Intrinsics.checkNotNullExpressionValue(weeklyPrice, "weeklyPrice");
                    ctx.setSelectedTextColor(weeklyPrice, context);
                    TextView weeklyOffer = binding.weeklyOffer;
                    Intrinsics.checkNotNullExpressionValue(weeklyOffer, "weeklyOffer");
                    ctx.setSelectedTextColor(weeklyOffer, context);
                    TextView weeklyIntroPrice = binding.weeklyIntroPrice;
                    Intrinsics.checkNotNullExpressionValue(weeklyIntroPrice, "weeklyIntroPrice");
                    ctx.setSelectedTextColor(weeklyIntroPrice, context);
                }

                // As in case 4, the plan is posted whether or not billing is ready.
                ctx.getViewModel().selectedPlan.postValue("weekly");

                // Purchase weekly
                WeeklyOfferPurchaseManager weeklyOfferManager = ctx.purchaseHelper;
                if (weeklyOfferManager != null) {
                    boolean canPurchase = !weeklyOfferManager.isBillingClientNull();
                    if (canPurchase) {
                        com.android.billingclient.api.BillingClient billingClient = weeklyOfferManager.billingClient;
                        // With the negations removed, the same check as case 4 comes down to
                        // billingClient.isReady().
                        if (billingClient == null) canPurchase = false;
                        else canPurchase = !(billingClient.isReady() ? false : true);
                    }
                    int flag = canPurchase ? 1 : 0;
                    // Same test as flag == 1 in case 4, since flag is only ever 0 or 1.
                    if (flag != 0) {
                        ProductDetails productDetails = ctx.weeklyOfferDetails;
                        if (productDetails != null) {
                            // purchaseProduct for Weekly
                            WeeklyOfferPurchaseManager manager = ctx.purchaseHelper;
                            if (manager != null) {
                                Log.i("WeeklyPurchase", "purchaseProduct: Weekly");
                                if (!manager.isBillingClientNull()) {
                                    // This case builds the billing flow itself instead of calling
                                    // a purchaseProduct method. The steps are: product details,
                                    // then an offer token, then a single-item params list, then
                                    // launchBillingFlow on the manager's activity.
                                    BillingFlowParams.ProductDetailsParams.Builder productBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                    productBuilder.setProductDetails(productDetails);
                                    // The billing library returns null here for products that are
                                    // not subscriptions; only the first offer in the list is used.
                                    List adGroups = productDetails.getSubscriptionOfferDetails();
                                    if (adGroups != null) {
                                        ProductDetails.SubscriptionOfferDetails adGroup = (ProductDetails.SubscriptionOfferDetails) adGroups.get(0);
                                        if (adGroup != null) {
                                            String offerToken = adGroup.getOfferToken();
                                            if (offerToken != null) {
                                                selectedOfferToken = offerToken;
                                            }
                                        }
                                    }
                                    // With an offer list whose first entry has token "t1", "t1" is
                                    // set here; with a null list, a null first entry or a null
                                    // token, the initial value of selectedOfferToken is set
                                    // instead.
                                    productBuilder.setOfferToken(selectedOfferToken);
                                    List list = CollectionsKt.listOf(productBuilder.build());
                                    BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
                                    paramsBuilder.setProductDetailsParamsList(list);
                                    BillingFlowParams params = paramsBuilder.build();
                                    com.android.billingclient.api.BillingClient billingClient = manager.billingClient;
                                    if (billingClient != null) {
                                        // The flow is launched from the manager's activity, not
                                        // from this fragment; a null client skips the launch with
                                        // no error.
                                        billingClient.launchBillingFlow(manager.activity, params);
                                    }
                                }
                            }
                            StringBuilder sb2 = StringBuilderFactory.newBuilder("skuDetailListWeeKly: ");
                            android.util.Log.d("123654", sb2.append(ctx.weeklyOfferDetails).toString());
                        }
                    }
                }
                // Reached on every path past the isReady gate, including when billing is not ready
                // or details are missing.
                ctx.scheduleRefresh();
                return;
            }
            case 6: {
                ClipartView ctx = (ClipartView) this.b;
                int defaultMode = ClipartView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Hands the view itself to its own selection callback; the owner of onSelected
                // decides what selection means.
                ctx.onSelected.invoke(ctx);
                return;
            }
            case 7: {
                TrialDialog ctx = (TrialDialog) this.b;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Any exception thrown while checking the client or starting the purchase is
                // caught and printed, so the click leaves the dialog as it was.
                try {
                    Weekly5PurchaseManager billingHelper = ctx.billingHelper;
                    if (billingHelper != null) {
                        boolean canPurchase = !billingHelper.isBillingClientNull();
                        if (canPurchase) {
                            com.android.billingclient.api.BillingClient billingClient = billingHelper.billingClient;
                            if (billingClient == null) canPurchase = false;
                            else canPurchase = billingClient.isReady();
                        }
                        int flag = canPurchase ? 1 : 0;
                        // Both a ready client and non-null adInfo are needed; otherwise the click
                        // does nothing.
                        if (flag == 1 && ctx.adInfo != null) {
                            Log.d("TAG123", "onClick:skuDetailListWeeklyTrial " + ctx.adInfo);
                            Weekly5PurchaseManager helper2 = ctx.billingHelper;
                            if (helper2 != null) {
                                helper2.purchaseProduct(ctx.adInfo);
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 8: {
                BoardingFragment ctx = (BoardingFragment) this.b;
                int initialState = BoardingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Value 1 buys adSlotOne and value 2 buys adSlotTwo; any other value, or a null
                // product for the chosen slot, makes the click do nothing.
                int plan = ctx.selectedPlan;
                if (plan == 1) {
                    // slot 1 purchase
                    ProductDetails adSlotOne = ctx.adSlotOne;
                    if (adSlotOne != null) {
                        Activity actRef = ctx.activity;
                        if (actRef == null) {
                            // The activity is read directly, so an unset value throws an
                            // UninitializedPropertyAccessException; the throw null after it is
                            // never reached, because the call before it always throws.
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        BillingHelper.INSTANCE.launchPurchaseFlow(actRef, adSlotOne);
                        return;
                    }
                    return;
                }
                if (plan == 2) {
                    // slot 2 purchase
                    ProductDetails adSlotTwo = ctx.adSlotTwo;
                    if (adSlotTwo != null) {
                        Activity actRef2 = ctx.activity;
                        if (actRef2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        BillingHelper.INSTANCE.launchPurchaseFlow(actRef2, adSlotTwo);
                        return;
                    }
                }
                return;
            }
            case 9: {
                CropFragment ctx = (CropFragment) this.b;
                int defaultIndex = CropFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Gate for the crop back click: when the flag is false the click is ignored, and
                // startDelayedCrop() runs before anything else.
                if (!ctx.isPending) return;
                ctx.startDelayedCrop();
                // Stored before the branch, so the name is already set whichever of the three
                // handlers runs.
                ctx.pendingAction = "onBackClick";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                // Result 0 opens an interstitial, 1 opens the preview dialog, and 2 runs the
                // pending action directly; any other result does nothing.
                if (action == 0) {
                    ctx.openInterstitialAd();
                    return;
                } else if (action == 1) {
                    ctx.openPreviewDialog();
                    return;
                } else if (action == 2) {
                    ctx.handlePendingAction();
                    return;
                }
                return;
            }
            case 10: {
                CropFragmentIdCard ctx = (CropFragmentIdCard) this.b;
                int none = CropFragmentIdCard.NONE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Both flags must be true; if either is false the click is ignored, and the
                // "retake" action is not recorded.
                if (!(ctx.canShowAd && ctx.loadingFailed)) return;
                ctx.postponeAdCheck();
                ctx.pendingAction = "retake";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                if (action == 0) {
                    ctx.openInterstitialAd();
                    return;
                } else if (action == 1) {
                    ctx.showPromoDialog();
                    return;
                } else if (action == 2) {
                    ctx.handlePendingAction();
                    return;
                }
                return;
            }
            case 11: {
                CropFragmentIdCardMulti ctx = (CropFragmentIdCardMulti) this.b;
                int defaultZero = CropFragmentIdCardMulti.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                if (!ctx.isClickEnabled) return;
                ctx.debounceClicks();
                ctx.pendingAction = "onBackClick";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                if (action == 0) {
                    ctx.showInterstitialAd();
                    return;
                } else if (action == 1) {
                    ctx.showAdCounterDialog();
                    return;
                } else if (action == 2) {
                    ctx.dispatchPendingAction();
                    return;
                }
                return;
            }
            case 12: {
                CropFragmentIdCardMultiCard ctx = (CropFragmentIdCardMultiCard) this.b;
                int defaultPageIndex = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Requires isReady and adReady together. For action 1 this case loads a native ad,
                // where the other crop cases show a dialog.
                if (!(ctx.isReady && ctx.adReady)) return;
                ctx.scheduleReadyReset();
                ctx.pendingAction = "cropImage";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                if (action == 0) {
                    ctx.openAd();
                    return;
                } else if (action == 1) {
                    ctx.loadNativeAd();
                    return;
                } else if (action == 2) {
                    ctx.handlePendingAction();
                    return;
                }
                return;
            }
            case 13: {
                CropFragmentMulti ctx = (CropFragmentMulti) this.b;
                int defaultIndex = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Proceeds only while firstLoad is true; postDelayedReset() runs before the action
                // is recorded.
                if (!ctx.firstLoad) return;
                ctx.postDelayedReset();
                ctx.pendingAction = "cropImage";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                if (action == 0) {
                    ctx.openInterstitialAd();
                    return;
                } else if (action == 1) {
                    ctx.showMenuDialog();
                    return;
                } else if (action == 2) {
                    ctx.dispatchPendingAction();
                    return;
                }
                return;
            }
            case 14: {
                CropFragmentSingle ctx = (CropFragmentSingle) this.b;
                int defaultIndex = CropFragmentSingle.defaultIndex;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Unlike the other crop cases, this one does not consult the resolver; past the
                // gate it always goes straight to showAdOverlay().
                if (!ctx.isInitialDelay) return;
                ctx.startInitialDelay();
                ctx.pendingAction = "";
                ctx.showAdOverlay();
                return;
            }
            case 15: {
                CropFragmentSingleIdCard ctx = (CropFragmentSingleIdCard) this.b;
                int initialIndex = CropFragmentSingleIdCard.initialIndex;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                if (!ctx.canShowInterstitial) return;
                ctx.startDelayedRetry();
                ctx.pendingAction = "fullImg";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                if (action == 0) {
                    // Results 0 and 2 both call handleAction(); only result 1 takes a different
                    // path, loadCounterAd().
                    ctx.handleAction();
                    return;
                } else if (action == 1) {
                    ctx.loadCounterAd();
                    return;
                } else if (action == 2) {
                    ctx.handleAction();
                    return;
                }
                return;
            }
            case 16: {
                MainFragment ctx = (MainFragment) this.b;
                int defaultFlag = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Ignored unless clicks are enabled; clicks are then disabled for a while before
                // the premium screen opens, which limits repeated opens.
                if (!ctx.clickEnabled) return;
                String tag = ctx.TAG;
                Log.d(tag, "Premium Click ");
                ctx.disableClicksTemporarily();
                ctx.openPremium();
                return;
            }
            case 17: {
                EditFragment ctx = (EditFragment) this.b;
                int defaultCount = EditFragment.pendingCount;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                if (!ctx.canShowAd) return;
                ctx.scheduleAdReset();
                ctx.pendingAction = "rotateImageLeft";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                // As in case 15, results 0 and 2 both run the rotate action directly, and only 1
                // shows an ad first.
                if (action == 0) {
                    ctx.performPendingAction();
                    return;
                } else if (action == 1) {
                    ctx.showAdForAction();
                    return;
                } else if (action == 2) {
                    ctx.performPendingAction();
                    return;
                }
                return;
            }
            case 18: {
                OnboardingFragment ctx = (OnboardingFragment) this.b;
                int defaultCode = OnboardingFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // The plan is stored before refreshPlanSelection(), so it already sees "weekly".
                ctx.selectedPlan = "weekly";
                ctx.refreshPlanSelection();
                return;
            }
            case 19: {
                RetakeFragment ctx = (RetakeFragment) this.b;
                int defaultMode = RetakeFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Does nothing but delay capture while the flag is set; no pending action is
                // stored and the resolver is not used.
                if (!ctx.captureBusy) return;
                ctx.delayCapture();
                return;
            }
            case 20: {
                RetakeFragmentIdCard ctx = (RetakeFragmentIdCard) this.b;
                int zeroCode = RetakeFragmentIdCard.ZERO_CODE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                if (!ctx.delayActive) return;
                ctx.pauseUntilDelay();
                ctx.pendingAction = "flashTurn";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                // Results 0 and 2 run handleAction(), 1 runs checkActivity(), and any other value
                // does nothing even though "flashTurn" stays stored.
                if (action == 0) {
                    ctx.handleAction();
                    return;
                } else if (action == 1) {
                    ctx.checkActivity();
                    return;
                } else if (action == 2) {
                    ctx.handleAction();
                    return;
                }
                return;
            }
            case 21: {
                RetakeFragmentIdCardMulti ctx = (RetakeFragmentIdCardMulti) this.b;
                int defaultValue = RetakeFragmentIdCardMulti.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Needs both navigationAllowed and clickEnabled; debounceNavigation() and the
                // "importGallery" action are only reached past this check.
                if (!(ctx.navigationAllowed && ctx.clickEnabled)) return;
                ctx.debounceNavigation();
                ctx.pendingAction = "importGallery";
                // When permissionChecked is already true, the click only shows the "already
                // selected" message and skips the permission checks and the resolver.
                if (ctx.permissionChecked) {
                    Activity actRef = ctx.activity;
                    if (actRef == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    ToastHelper.show(actRef, R.string.id_card_multi_mode_is_already_selected, actRef, 0);
                    return;
                } else {
                    Context ctxRef = ctx.activity;
                    if (ctxRef == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // A result of 0 means the permission is granted. Both the read and the write
                    // storage permissions must be granted before the resolver runs.
                    int permCheck = ctxRef.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
                    if (permCheck == 0) {
                        Context ctxRef2 = ctx.activity;
                        if (ctxRef2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        int permCheck2 = ctxRef2.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        // Once both permissions are granted the case returns after the branch,
                        // even when the resolver gives a value other than 0, 1 or 2.
                        if (permCheck2 == 0) {
                            int adMode = AdCounter.AdModeResolver.resolveAdMode();
                            int action = BackActionResolver.resolve(adMode);
                            if (action == 0) {
                                ctx.showRetakeOptions();
                            } else if (action == 1) {
                                ctx.showInterstitialAd();
                            } else if (action == 2) {
                                ctx.handleAction();
                            }
                            return;
                        }
                    }
                    // Reached when either permission check is not 0; for example, read granted but
                    // write denied still shows the denied message.
                    Activity actRef2 = ctx.activity;
                    if (actRef2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    ToastHelper.show(actRef2, R.string.storage_permission_is_denied, actRef2, 0);
                    return;
                }
            }
            default: {
                RetakeFragmentIdCardMultiSingle ctx = (RetakeFragmentIdCardMultiSingle) this.b;
                int initialValue = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // Default branch, taken by every id not listed above; it casts b to
                // RetakeFragmentIdCardMultiSingle and proceeds only while autoCaptureReady is
                // true.
                if (!ctx.autoCaptureReady) return;
                ctx.postponeAutoCapture();
                ctx.pendingAction = "gridTurn";
                int adMode = AdCounter.AdModeResolver.resolveAdMode();
                int action = BackActionResolver.resolve(adMode);
                // Results 0 and 2 both call handleAction() for "gridTurn"; only 1 opens the
                // settings dialog instead.
                if (action == 0) {
                    ctx.handleAction();
                    return;
                } else if (action == 1) {
                    ctx.openSettingsDialog();
                    return;
                } else if (action == 2) {
                    ctx.handleAction();
                    return;
                }
                return;
            }
        }
    }
}
