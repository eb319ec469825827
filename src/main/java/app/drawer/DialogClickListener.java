/*
 * Click listener shared by two screens, with mode choosing the behaviour and deciding how first
 * and second are cast. Mode 0 toggles the first star of a rating dialog through a shared counter.
 * Any other mode handles Save in the multi-page editor. That path saves directly for purchased
 * users, shows a trial dialog while a shared counter is under a stored limit, and otherwise runs
 * the ad path.
 */
package app.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.billing3.AppPreferences;
import app.binding.PremiumDialogBinding;
import app.binding.RateUsBinding;
import app.ui.TrialDialog;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.drawer.DrawerFragment;
import com.selnomex.docscan.ui.edit.EditFragment;
import com.selnomex.docscan.ui.edit.EditFragmentMulti;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its type depends on mode: a RateUsBinding for 0, otherwise an EditFragmentMulti.
     */
    public final Object first;
    /**
     * Its type depends on mode: the shared star counter for 0, otherwise the premium dialog
     * binding.
     */
    public final Object second;

    public DialogClickListener(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                RateUsBinding rateUsBinding = (RateUsBinding) this.first;
                Ref.IntRef starsCount = (Ref.IntRef) this.second;
                int DEFAULT_FLAG = DrawerFragment.DEFAULT_FLAG;
                // Each check throws if the captured value is null.
                Intrinsics.checkNotNullParameter(rateUsBinding, "$rateUsBinding");
                Intrinsics.checkNotNullParameter(starsCount, "$starsCount");
                // Stars two to five are cleared on every click, whatever their earlier state.
                rateUsBinding.star2.setImageResource(R.drawable.ic_star_un_fill);
                rateUsBinding.star3.setImageResource(R.drawable.ic_star_un_fill);
                rateUsBinding.star4.setImageResource(R.drawable.ic_star_un_fill);
                rateUsBinding.star5.setImageResource(R.drawable.ic_star_un_fill);
                // The counter decides the toggle: at 1 star one is cleared and the count goes to
                // 0. Any other value, such as the starting 4, fills star one and sets 1.
                if (starsCount.element == 1) {
                    rateUsBinding.star1.setImageResource(R.drawable.ic_star_un_fill);
                    starsCount.element = 0;
                } else {
                    starsCount.element = 1;
                    rateUsBinding.star1.setImageResource(R.drawable.ic_star_fill);
                }
                return;
            }
            default: {
                EditFragmentMulti editFragmentMulti = (EditFragmentMulti) this.first;
                PremiumDialogBinding premiumDialogBinding = (PremiumDialogBinding) this.second;
                int INITIAL_INDEX = EditFragmentMulti.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(editFragmentMulti, "this$0");
                Intrinsics.checkNotNullParameter(premiumDialogBinding, "$dialogBinding");
                // Both flags are cleared before work starts, so later clicks do nothing until both
                // are set true again.
                if (editFragmentMulti.canLoadPreview && editFragmentMulti.isFirstLoad) {
                    editFragmentMulti.isFirstLoad = false;
                    editFragmentMulti.canLoadPreview = false;
                    editFragmentMulti.pendingAction = "Save";
                    AppPreferences appPreferences = MyApp.appPreferences;
                    MyApp.PrefHelperAccessor.getPrefHelper();
                    // Purchased users skip both the trial dialog and the ad path.
                    boolean isAppPurchased = appPreferences.isAppPurchased();
                    if (isAppPurchased) {
                        editFragmentMulti.saveImagesToDirectory();
                        return;
                    }
                    // EditFragment.pendingCount is static, so the count is shared across screens.
                    // It is compared with the stored limit, which defaults to 3. With that limit,
                    // counts 0, 1 and 2 show the dialog and raise the count, and from 3 onward the
                    // ad path runs.
                    int i = EditFragment.pendingCount;
                    MyApp.PrefHelperAccessor.getPrefHelper();
                    int i6 = AppPreferences.prefs.getInt("set_premium_dialog_show", 3);
                    if (i < i6) {
                        EditFragment.pendingCount++;
                        TrialDialog trialDialog = editFragmentMulti.exitDialog;
                        if (trialDialog == null) {
                            // Reports the uninitialized exitDialog property, and the throw after
                            // it ends the branch for the compiler.
                            Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                            throw null;
                        }
                        Activity activity = editFragmentMulti.activity;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        trialDialog.showDialog(premiumDialogBinding, activity, editFragmentMulti.getEditViewModel());
                        TrialDialog trialDialog2 = editFragmentMulti.exitDialog;
                        // Dismissing before show means a dialog that is already showing is closed
                        // and then opened again.
                        if (trialDialog2 != null) {
                            Dialog dialog = trialDialog2.dialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Dialog dialog2 = trialDialog2.dialog;
                            if (dialog2 != null) {
                                dialog2.show();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                        throw null;
                    }
                    // Reached only after the trial dialog limit has been met.
                    editFragmentMulti.showAdThenRun();
                    return;
                }
                return;
            }
        }
    }
}
