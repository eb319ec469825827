/*
 * Click handler whose kind picks one of six actions on the owner and arg captured at construction.
 * The actions are: open a document's menu, move the premium pager, submit a rating from the trial
 * dialog, close the multi-crop sheet, close the main screen's sheet and hide the keyboard, or
 * toggle a five-star rating. Each case casts owner and arg to its own pair of types, so the
 * constructor must receive the pair that matches kind.
 */
package app.adapter;

import app.camera.ToastHelper;

import app.premium.ui.OptionsDialog;

import app.ui.TrialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import app.binding.BottomSheetPremiumBinding;
import app.binding.RateUsBinding;

import app.listener.DocumentClickListener;

public final class RateUsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    /**
     * Arguments arrive as (owner, kind, arg), which is not the field order.
     */
    public RateUsClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.arg = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DocumentAdapter documentAdapter = (DocumentAdapter) this.owner;
                Document model = (Document) this.arg;
                Intrinsics.checkNotNullParameter(documentAdapter, "this$0");
                DocumentClickListener documentClickListener = documentAdapter.listener;
                Intrinsics.checkNotNullExpressionValue(model, "currentItem");
                // Calls onDocumentMenuClick, not onDocumentClick, with the item captured when the
                // listener was made.
                documentClickListener.onDocumentMenuClick(model);
                return;
            case 1:
                BottomSheetPremiumBinding bottomSheetPremiumBinding = (BottomSheetPremiumBinding) this.owner;
                OptionsDialog optionsDialog = (OptionsDialog) this.arg;
                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                // The OptionsDialog's index is read at click time, so the pager goes to whatever
                // index holds now, not the index at creation.
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(optionsDialog.index);
                return;
            case 2:
                TrialDialog trialDialog = (TrialDialog) this.owner;
                Activity activity = (Activity) this.arg;
                Intrinsics.checkNotNullParameter(trialDialog, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // retryCount selects the result. Values 1 to 3 dismiss the dialog and call
                // onLowRating, and 4 or 5 dismiss it and call onHighRating. Any other value, such
                // as 0, leaves the dialog open and shows a toast asking for a rating.
                int i = trialDialog.retryCount;
                if (i == 1 || i == 2 || i == 3) {
                    Dialog dialog = trialDialog.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        TrialDialog.onLowRating(activity);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else if (i == 4 || i == 5) {
                    Dialog dialog2 = trialDialog.dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                        TrialDialog.onHighRating(activity);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else {
                    ToastHelper.show(activity, R.string.please_provide_your_rating_then_click_rate_us, activity, 0);
                    return;
                }
            case 3:
                CropFragmentIdCardMulti cropFragmentIdCardMulti = (CropFragmentIdCardMulti) this.owner;
                Dialog dialog3 = (Dialog) this.arg;
                Intrinsics.checkNotNullParameter(cropFragmentIdCardMulti, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$bottomSheetDialog");
                // This branch only writes a debug log line and closes the sheet.
                Log.d(cropFragmentIdCardMulti.TAG, "addWaterMark: ");
                dialog3.dismiss();
                return;
            case 4:
                Dialog dialog4 = (Dialog) this.owner;
                MainFragment mainFragment = (MainFragment) this.arg;
                Intrinsics.checkNotNullParameter(dialog4, "$bottomSheetDialog");
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                dialog4.dismiss();
                Activity activity2 = mainFragment.activity;
                if (activity2 != null) {
                    // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, applied after the sheet is gone.
                    // An unassigned activity throws the uninitialized-property exception instead.
                    activity2.getWindow().setSoftInputMode(3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            default:
                IntRef counter = (IntRef) this.owner;
                RateUsBinding rateUsBinding = (RateUsBinding) this.arg;
                Intrinsics.checkNotNullParameter(counter, "$starsCount");
                Intrinsics.checkNotNullParameter(rateUsBinding, "$rateUsBinding");
                // Toggle for the fifth star. With the count at 5, all five stars clear and the
                // count becomes 0. From any other value, for example 3, the count becomes 5 and
                // all five stars fill.
                if (counter.element == 5) {
                    rateUsBinding.star1.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star2.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star3.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star4.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star5.setImageResource(R.drawable.ic_star_un_fill);
                    counter.element = 0;
                    return;
                }
                counter.element = 5;
                rateUsBinding.star1.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star2.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star3.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star4.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star5.setImageResource(R.drawable.ic_star_fill);
                return;
        }
    }
}
