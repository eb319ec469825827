/*
 * Routes a View click to one of four handlers chosen by kind. Each handler works on the two
 * objects captured at construction. target and extra are cast to the types that branch expects, so
 * the creator must pair kind with matching objects or the cast throws ClassCastException. Kind 0
 * hands a language code to a list adapter's listener, and kind 1 moves a premium bottom sheet
 * pager to its first page. Kind 2 toggles a rating row, and any other kind runs an edit screen's
 * save flow with its premium dialog.
 */
package app.adapter;

import app.binding.BottomSheetPremiumBinding;
import app.binding.PremiumDialogBinding;
import app.binding.RateUsBinding;
import kotlinx.coroutines.BuildersKt;
import app.edit.AddImageToDirectoryCoroutine;
import app.premium.ui.OptionsDialog;
import app.ui.TrialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.LanguageModel;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Dispatchers;

/**
 * Has no state beyond three final fields set once in the constructor, so a given instance always
 * runs the same branch.
 */
public final class DispatchClickListener implements View.OnClickListener {
    // Selects which click handler below runs for the captured objects.
    public final int kind;
    /**
     * First captured object. Depending on kind it is an adapter, a binding or a fragment.
     */
    public final Object target;
    /**
     * Second captured object, paired with target and cast per branch: a language model, a dialog,
     * a shared counter or a dialog binding.
     */
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            {
                LanguageListAdapter this$0 = (LanguageListAdapter) this.target;
                LanguageModel modelLocalization = (LanguageModel) this.extra;
                // Fails fast with a NullPointerException naming the captured value if either
                // object is null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(modelLocalization, "$modelLocalization");

                this$0.itemClickListener.onLanguageSelected(modelLocalization.getLanguageCode());
                return;

            }
            case 1:

            {
                BottomSheetPremiumBinding $binding = (BottomSheetPremiumBinding) this.target;
                OptionsDialog this$0 = (OptionsDialog) this.extra;
                Intrinsics.checkNotNullParameter($binding, "$binding");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Shows page 0 of the bottom pager. Nothing else is done to the dialog here.
                $binding.bottomPager.setCurrentItem(0);

                return;
            }
            case 2:
            {
                RateUsBinding $rateUsBinding = (RateUsBinding) this.target;
                Ref.IntRef $starsCount = (Ref.IntRef) this.extra;
                int flag = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter($rateUsBinding, "$rateUsBinding");
                Intrinsics.checkNotNullParameter($starsCount, "$starsCount");
                // Stars 1 to 3 are always cleared and only stars 4 and 5 toggle. The shared IntRef
                // holds the toggle state: at 2 it clears stars 4 and 5 and resets to 0; from any
                // other value, such as 0 or 5, it becomes 2 and fills them.
                $rateUsBinding.star1.setImageResource(R.drawable.ic_star_un_fill);
                $rateUsBinding.star2.setImageResource(R.drawable.ic_star_un_fill);
                $rateUsBinding.star3.setImageResource(R.drawable.ic_star_un_fill);
                if ($starsCount.element == 2) {
                    $rateUsBinding.star4.setImageResource(R.drawable.ic_star_un_fill);
                    $rateUsBinding.star5.setImageResource(R.drawable.ic_star_un_fill);
                    $starsCount.element = 0;
                } else {
                    $starsCount.element = 2;
                    $rateUsBinding.star4.setImageResource(R.drawable.ic_star_fill);
                    $rateUsBinding.star5.setImageResource(R.drawable.ic_star_fill);
                }
                return;
            }
            default:
            {
                EditFragment this$0 = (EditFragment) this.target;
                PremiumDialogBinding $dialogBinding = (PremiumDialogBinding) this.extra;
                int i = EditFragment.pendingCount;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($dialogBinding, "$dialogBinding");

                // Both flags must be true. isReady is cleared at once, so a tap that arrives while
                // it is still false does nothing.
                if (this$0.canShowAd) {
                    if (this$0.isReady) {
                        this$0.isReady = false;
                        this$0.scheduleAdReset();
                        this$0.pendingAction = "Save";
                        if (MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased()) {
                            // A purchased app skips all dialogs. The save coroutine runs on the IO
                            // dispatcher in the view lifecycle scope, so it is cancelled when the
                            // fragment's view is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.getViewLifecycleOwner()),
                                     Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AddImageToDirectoryCoroutine(this$0, null));
                        }else {
                            // pendingCount is static, so it counts across EditFragment instances;
                            // the limit is 3 when the preference key is absent. Starting from 0
                            // with the default, taps 1 to 3 show the trial dialog and raise the
                            // count to 3. Later taps call showAdForAction, which leaves the count
                            // unchanged.
                            if (EditFragment.pendingCount >= MyApp.PrefHelperAccessor.getPrefHelper().sharedPreferences.getInt(
                                    "set_premium_dialog_show", 3)) {
                                this$0.showAdForAction();
                            } else {
                                EditFragment.pendingCount++;
                                TrialDialog trialDialog = this$0.premiumDialog;
                                if (trialDialog != null) {
                                    Activity activity = this$0.activity;
                                    // activity is a late-initialized property, and a null value
                                    // throws UninitializedPropertyAccessException.
                                    if (activity == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                    trialDialog.showDialog($dialogBinding,activity,
                                            this$0.getInterstitialViewModel());
                                    TrialDialog currentDialog = this$0.premiumDialog;
                                    if (currentDialog == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                                        throw null;
                                    }
                                    // Dismisses and then shows the Dialog object held by the trial
                                    // dialog after showDialog. Each step is skipped when that
                                    // field is null.
                                    Dialog dialog = currentDialog.dialog;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    Dialog dialogToShow = currentDialog.dialog;
                                    if (dialogToShow != null) {
                                        dialogToShow.show();
                                    }
                                } else {
                                    // A null premiumDialog ends in an exception, after
                                    // pendingCount has already been raised.
                                    Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                                    throw null;
                                }
                            }
                        }
                    } 
                }  
                return;
            }
        }
    }

    /**
     * Arguments come in the order target, kind, extra. Nothing is checked here, so a mismatched
     * kind only shows up as a cast failure on click.
     */
    public DispatchClickListener(Object target, int i, Object obj) {
        super();
        this.kind = i;
        this.target = target;
        this.extra = obj;
    }
}
