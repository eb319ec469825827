/*
 * Turns a click into one of several screen-specific actions, chosen by the integer action given at
 * construction and applied to the Fragment held alongside it. Each case casts that fragment to the
 * one concrete type it expects, so the action number and the fragment type must be paired
 * correctly or the cast throws ClassCastException. Most cases are guarded by a boolean on the
 * fragment that the case clears, then call fragment methods that take over, such as starting a
 * purchase, resolving an ad mode or moving a pager. Cases 0 to 2 share one connection test on a
 * billing manager before launching a purchase.
 */
package app.premium.ui;

import app.camera.StringBuilderFactory;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.AdCounter;
import app.binding.ContinueFragmentBinding;
import app.binding.FragmentSubscriptionMonthlyBinding;
import app.binding.FragmentSubscriptionYearlyBinding;
import app.binding.PremiumBinding;
import app.binding.ScanFragmentBinding;
import app.billing3.AppPreferences;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.billing3.WeeklyPurchaseManager2;
import app.callbacks.BackActionResolver;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.gallery.GalleryFragment;
import com.selnomex.docscan.ui.premium.PremiumFragment;
import com.selnomex.docscan.ui.retake.RetakeFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;

import viewmodel.PremiumViewModel;
import kotlin.jvm.internal.Intrinsics;

final public class ClickHandler implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values 0 to 10 have their own case and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int action;

    /**
     * Cast in onClick to the type that action requires, for example a ContinueFragment for action
     * 0 and a GalleryFragment for action 7.
     */
    public final Fragment fragment;

    public ClickHandler(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * The view argument is never read, so one handler behaves the same on whichever view it is
     * attached to.
     */
    @Override
    public final void onClick(View view) {
        switch (action){

            case 0 : {

                ContinueFragment fragment = (ContinueFragment) this.fragment;

                boolean isViewAttached = ContinueFragment.isViewAttached;
                // Throws at once if the fragment is null, before any of its fields is touched;
                // every case repeats this check on its own fragment.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The index is advanced and stored before the range check, so it keeps growing
                // with each click past the last page. With thirdPageIndex 2 and currentPageIndex
                // 2, a click gives 3, which is above 2, so the purchase branch runs instead of
                // paging.
                int nextIndex = fragment.currentPageIndex + 1;
                fragment.currentPageIndex = nextIndex;
                if (nextIndex > fragment.thirdPageIndex){
                    // autoAdvanceEnabled works as a gate: it is cleared here and set back by the
                    // runnable posted below, so further clicks past the last page within the next
                    // 2000 ms do nothing.
                    if (fragment.autoAdvanceEnabled){
                        fragment.autoAdvanceEnabled = false;
                        WeeklyPurchaseManager2 weeklyPurchaseManager2 = fragment.billingManager;
                        if (weeklyPurchaseManager2 != null){
                            // The manager counts as connected only when its client exists and
                            // BillingClient.isReady() returns true; in any other state the
                            // purchase is skipped but the 2-second timer below is still armed.
                            boolean isBillingClientNull = weeklyPurchaseManager2.isBillingClientNull();
                            boolean isConnected = false;
                            if (!isBillingClientNull) {
                                com.android.billingclient.api.BillingClient billingClient = weeklyPurchaseManager2.billingClient;
                                if (billingClient != null && billingClient.isReady()) {
                                    isConnected = true;
                                }
                            }
                            // Both a ready client and loaded product details are needed; if the
                            // details have not arrived yet, the click only closes the gate.
                            if (isConnected && fragment.productDetails != null){
                                WeeklyPurchaseManager2 weeklyPurchaseManager22 = fragment.billingManager;
                                // Reads the field again and asserts it is non-null; checkNotNull
                                // throws if it is null at this point.
                                Intrinsics.checkNotNull(weeklyPurchaseManager22);
                                weeklyPurchaseManager22.purchaseProduct(fragment.productDetails);
                                android.util.Log.d("123654", new StringBuilder().append("onViewCreated: ").append(fragment.productDetails).toString());
                            }
                        }

                        // Posting to the main looper reopens the gate on the UI thread 2000 ms
                        // after the click, whether or not a purchase was launched.
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable runnable = () -> fragment.autoAdvanceEnabled = true;

                        handler.postDelayed(runnable, 2000L);

                    }
                }else {
                    // For indexes up to thirdPageIndex the pager moves to the new page; if the
                    // binding or its view pager is null, the index still advances but nothing
                    // scrolls.
                    ContinueFragmentBinding continueFragmentBinding = fragment.binding;
                    ViewPager2 viewPager2 = continueFragmentBinding != null ? (ViewPager2) continueFragmentBinding.viewPager : null;
                    if (viewPager2 != null){
                        viewPager2.setCurrentItem(nextIndex);
                    }
                }
                break;
            }

            case 1 : {
                PlanAllOfferFragment fragment = (PlanAllOfferFragment) this.fragment;

                int i = PlanAllOfferFragment.unusedIndex;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                android.util.Log.d("123654", new StringBuilder().append("skuDetailListWeekly: ").append(fragment.monthlyProductDetails).toString());
                // shouldRefresh is cleared first, so later clicks are ignored while it stays
                // false; scheduleRefresh is the last call in this branch.
                if (fragment.shouldRefresh){
                    fragment.shouldRefresh = false;

                    Context context = fragment.requireContext();

                    // Card styling is reset before the weekly card is highlighted, so within this
                    // click the weekly styling is applied last.
                    fragment.resetCardBackgrounds(context);
                    FragmentSubscriptionMonthlyBinding fragmentSubscriptionMonthlyBinding = fragment.binding;
                    // When the binding is null the styling is skipped, but the plan selection and
                    // purchase below still run.
                    if (fragmentSubscriptionMonthlyBinding != null){
                        View weeklyCard = fragmentSubscriptionMonthlyBinding.weeklyCard;
                        Intrinsics.checkNotNullExpressionValue(weeklyCard, "weeklyCard");
                        weeklyCard.setBackgroundResource(R.drawable.premium_selected);
                        TextView txtWeekly = fragmentSubscriptionMonthlyBinding.txtWeekly;
                        Intrinsics.checkNotNullExpressionValue(txtWeekly, "txtWeekly");
                        fragment.applyWhiteTextColor(txtWeekly, context);
                        TextView txtWeeklySub = fragmentSubscriptionMonthlyBinding.txtWeeklySub;
                        Intrinsics.checkNotNullExpressionValue(txtWeeklySub, "txtWeeklySub");
                        fragment.applyWhiteTextColor(txtWeeklySub, context);
                        TextView weeklyPrice = fragmentSubscriptionMonthlyBinding.weeklyPrice;
                        Intrinsics.checkNotNullExpressionValue(weeklyPrice, "weeklyPrice");
                        fragment.applyWhiteTextColor(weeklyPrice, context);
                        TextView weeklyOffer = fragmentSubscriptionMonthlyBinding.weeklyOffer;
                        Intrinsics.checkNotNullExpressionValue(weeklyOffer, "weeklyOffer");
                        fragment.applyWhiteTextColor(weeklyOffer, context);
                        TextView weeklyIntroPrice = fragmentSubscriptionMonthlyBinding.weeklyIntroPrice;
                        Intrinsics.checkNotNullExpressionValue(weeklyIntroPrice, "weeklyIntroPrice");
                        fragment.applyWhiteTextColor(weeklyIntroPrice, context);
                    }

                    // postValue can be called from any thread; observers of selectedPlan receive
                    // "weekly" later on the main thread, after this handler has returned.
                    fragment.getPlanViewModel().selectedPlan.postValue("weekly");

                    WeeklyLimitedPurchaseManager weeklyLimitedPurchaseManager = fragment.weeklyBilling;
                    if (weeklyLimitedPurchaseManager != null){
                        boolean isBillingClientNull = weeklyLimitedPurchaseManager.isBillingClientNull();
                        boolean isConnected = false;
                        if (!isBillingClientNull) {
                            com.android.billingclient.api.BillingClient billingClient = weeklyLimitedPurchaseManager.billingClient;
                            if (billingClient != null && billingClient.isReady()) {
                                isConnected = true;
                            }
                        }
                        // Same readiness test as action 0, here on the weekly manager; a purchase
                        // starts only with a ready client and loaded weekly product details.
                        if (isConnected){
                            com.android.billingclient.api.ProductDetails productDetails = fragment.weeklyProductDetails;
                            if (productDetails != null){
                                // Re-reads the manager field and skips the purchase if it is null,
                                // while the log line below still runs.
                                WeeklyLimitedPurchaseManager weeklyLimitedPurchaseManager2 = fragment.weeklyBilling;
                                if (weeklyLimitedPurchaseManager2 != null){
                                    weeklyLimitedPurchaseManager2.purchaseProduct(productDetails);
                                }
                                android.util.Log.d("123654", StringBuilderFactory.of("skuDetailListWeeKly: ").append(fragment.weeklyProductDetails).toString());
                            }
                        }
                    }

                    fragment.scheduleRefresh();
                }

                break;
            }

            case 2 : {
                PlanFragment fragment = (PlanFragment) this.fragment;
                boolean isViewAttached = PlanFragment.isViewAttached;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Mirrors action 1 for the yearly screen: autoSelectPlan is the one-shot gate,
                // four weekly text views are whitened instead of five, the choice goes to
                // selectedPlanSecondary and scheduleDelayedUpdate ends the branch.
                if (fragment.autoSelectPlan){
                    fragment.autoSelectPlan = false;

                    Context context = fragment.requireContext();

                    fragment.resetCardStyles(context);
                    FragmentSubscriptionYearlyBinding fragmentSubscriptionYearlyBinding = fragment.binding;
                    if (fragmentSubscriptionYearlyBinding != null){
                        View weeklyCard = fragmentSubscriptionYearlyBinding.weeklyCard;
                        Intrinsics.checkNotNullExpressionValue(weeklyCard, "weeklyCard");
                        weeklyCard.setBackgroundResource(R.drawable.premium_selected);
                        TextView txtWeekly = fragmentSubscriptionYearlyBinding.txtWeekly;
                        Intrinsics.checkNotNullExpressionValue(txtWeekly, "txtWeekly");
                        fragment.applyWhiteText(txtWeekly, context);
                        TextView txtWeeklySub = fragmentSubscriptionYearlyBinding.txtWeeklySub;
                        Intrinsics.checkNotNullExpressionValue(txtWeeklySub, "txtWeeklySub");
                        fragment.applyWhiteText(txtWeeklySub, context);
                        TextView weeklyPrice = fragmentSubscriptionYearlyBinding.weeklyPrice;
                        Intrinsics.checkNotNullExpressionValue(weeklyPrice, "weeklyPrice");
                        fragment.applyWhiteText(weeklyPrice, context);
                        TextView weeklyOffer = fragmentSubscriptionYearlyBinding.weeklyOffer;
                        Intrinsics.checkNotNullExpressionValue(weeklyOffer, "weeklyOffer");
                        fragment.applyWhiteText(weeklyOffer, context);
                    }

                    fragment.getPlanViewModel().selectedPlanSecondary.postValue("weekly");

                    // A purchase of weeklyDetails starts only when the manager's client exists,
                    // reports ready and the details are loaded.
                    WeeklyPurchaseManager2 weeklyPurchaseManager2 = fragment.weeklyBilling;
                    if (weeklyPurchaseManager2 != null){
                        boolean isBillingClientNull = weeklyPurchaseManager2.isBillingClientNull();
                        boolean isConnected = false;
                        if (!isBillingClientNull) {
                            com.android.billingclient.api.BillingClient billingClient = weeklyPurchaseManager2.billingClient;
                            if (billingClient != null && billingClient.isReady()) {
                                isConnected = true;
                            }
                        }
                        if (isConnected){
                            com.android.billingclient.api.ProductDetails productDetails = fragment.weeklyDetails;
                            if (productDetails != null){
                                WeeklyPurchaseManager2 weeklyPurchaseManager22 = fragment.weeklyBilling;
                                if (weeklyPurchaseManager22 != null){
                                    weeklyPurchaseManager22.purchaseProduct(productDetails);
                                }
                                android.util.Log.d("planFragment", StringBuilderFactory.of("weeklyPurchasedDef: ").append(fragment.weeklyDetails).toString());
                            }
                        }
                    }

                    fragment.scheduleDelayedUpdate();
                }
                break;
            }

            case 3 : {
                CropFragmentMulti fragment = (CropFragmentMulti) this.fragment;
                int default_index = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // firstLoad gates the whole action; when it is false the click does nothing.
                if (fragment.firstLoad){
                    fragment.postDelayedReset();
                    // The pending action name is stored before the ad mode is resolved, so it is
                    // set on every path below, including the one where nothing more is called.
                    fragment.pendingAction = "deleteImage";

                    // The mode comes from the ad counter through BackActionResolver: 0 and 2 both
                    // run the pending action now, 1 shows the menu dialog instead, and any other
                    // value leaves the action stored but not dispatched.
                    int adMode = BackActionResolver.resolveAction(AdCounter.AdModeResolver.resolveAdMode());

                    if(adMode != 0) {
                        if (adMode != 1) {
                            if (adMode == 2) {
                                fragment.dispatchPendingAction();
                            }
                        } else {
                            fragment.showMenuDialog();
                        }
                    } else {
                        fragment.dispatchPendingAction();
                    }
                }

                break;
            }

            case 4 : {
                CropFragmentMultiCardSingle fragment = (CropFragmentMultiCardSingle) this.fragment;
                int default_index = CropFragmentMultiCardSingle.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same flow as action 3, with isReady as the gate, "fullImg" as the pending action
                // and showInterstitial for mode 1.
                if (fragment.isReady){
                    fragment.disableClicksTemporarily();
                    fragment.pendingAction = "fullImg";

                    int adMode = BackActionResolver.resolveAction(AdCounter.AdModeResolver.resolveAdMode());

                    if(adMode != 0) {
                        if (adMode != 1) {
                            if (adMode == 2) {
                                fragment.dispatchPendingAction();
                            }
                        } else {
                            fragment.showInterstitial();
                        }
                    } else {
                        fragment.dispatchPendingAction();
                    }
                }
                break;
            }

            case 5 : {
                DrawerFragment fragment = (DrawerFragment) this.fragment;
                int default_flag = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only when ready is true does the click start the delayed dismiss and then send
                // the feedback email, in that order.
                if (fragment.ready){
                    fragment.startDelayedDismiss();
                    fragment.sendFeedbackEmail();
                }
                break;
            }

            case 6 : {
                EditPictureFragment fragment = (EditPictureFragment) this.fragment;
                int default_code = EditPictureFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same three-way dispatch as action 3: canShowInterstitial is the gate,
                // "rotateImageLeft" the pending action, handlePendingAction runs for modes 0 and 2
                // and showReviewPrompt for mode 1.
                if (fragment.canShowInterstitial){
                    fragment.scheduleAdShow();
                    fragment.pendingAction = "rotateImageLeft";

                    int adMode = BackActionResolver.resolveAction(AdCounter.AdModeResolver.resolveAdMode());

                    if(adMode != 0) {
                        if (adMode != 1) {
                            if (adMode == 2) {
                                fragment.handlePendingAction();
                            }
                        } else {
                            fragment.showReviewPrompt();
                        }
                    } else {
                        fragment.handlePendingAction();
                    }
                }
                break;
            }

            case 7 : {
                GalleryFragment fragment = (GalleryFragment) this.fragment;
                int default_index = GalleryFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Every exception in this block, including the one thrown when activity is unset,
                // is caught and printed, so a failing click leaves the screen as it was.
                try {
                    Activity activity = fragment.activity;
                    if (activity == null) {
                        // Throws UninitializedPropertyAccessException naming "activity"; the throw
                        // null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    AppPreferences prefHelper = MyApp.prefHelper;
                    MyApp.PrefHelperAccessor.getPrefHelper();
                    // The premium type is read from the shared preferences held by MyApp and
                    // passed, with the activity, fragment and image view model, into a new
                    // OptionsDialog.
                    int typePremium = prefHelper.getTypePremium();
                    PremiumViewModel viewModel = fragment.getImageViewModel();
                    new OptionsDialog(activity, typePremium, fragment, viewModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 8 : {
                PremiumFragment fragment = (PremiumFragment) this.fragment;
                int i = PremiumFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PremiumBinding binding = fragment.binding;
                // Throws if the binding is null, so this action only works while the fragment's
                // view exists.
                Intrinsics.checkNotNull(binding);
                // Jumps the premium pager straight to the index held in TYPE_TWO, whatever page is
                // showing.
                binding.pager.setCurrentItem(fragment.TYPE_TWO);
                break;
            }

            case 9 : {
                RetakeFragment fragment = (RetakeFragment) this.fragment;
                int default_mode = RetakeFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Same three-way dispatch again; here captureBusy must be true for the click to
                // act, the pending action is "gridTurn" and mode 1 opens the options dialog.
                if (fragment.captureBusy){
                    fragment.delayCapture();
                    fragment.pendingAction = "gridTurn";

                    int adMode = BackActionResolver.resolveAction(AdCounter.AdModeResolver.resolveAdMode());

                    if(adMode != 0) {
                        if (adMode != 1) {
                            if (adMode == 2) {
                                fragment.handlePendingAction();
                            }
                        } else {
                            fragment.openOptionsDialog();
                        }
                    } else {
                        fragment.handlePendingAction();
                    }
                }

                break;
            }

            case 10 : {
                RetakeFragmentIdCard fragment = (RetakeFragmentIdCard) this.fragment;
                int zeroCode = RetakeFragmentIdCard.ZERO_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When delayActive is true the click pauses, turns ads off on the fragment and
                // tints singleModeColor with pdfWhite; a missing binding or image view skips only
                // the tint.
                if (fragment.delayActive){
                    fragment.pauseUntilDelay();
                    fragment.adsEnabled = false;
                    ScanFragmentBinding binding = fragment.binding;
                    if (binding != null){
                        ImageView singleModeColor = binding.singleModeColor;
                        if (singleModeColor != null){
                            singleModeColor.setImageResource(R.color.pdfWhite);
                        }
                    }
                }

                break;
            }

            default: {

                // Reached for action 11 and any value outside 0 to 10; the fragment must be a
                // RetakeFragmentIdCardMultiSingle or the cast throws.
                RetakeFragmentIdCardMultiSingle fragment = (RetakeFragmentIdCardMultiSingle) this.fragment;
                int initialValue = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When autoCaptureReady is true the click postpones auto capture, marks the
                // fragment initialized and tints singleModeColor with floatingColor, skipping the
                // tint if the binding or view is null.
                if (fragment.autoCaptureReady){
                    fragment.postponeAutoCapture();
                    fragment.isInitialized = true;

                    ScanFragmentBinding binding = fragment.binding;
                    if (binding != null){
                        ImageView singleModeColor = binding.singleModeColor;
                        if (singleModeColor != null){
                            singleModeColor.setImageResource(R.color.floatingColor);
                        }
                    }
                }
                break;
            }
        }
    }
}
