/*
 * Handles the plan sheet's purchase button. It notifies the PurchaseCallback, clears
 * PlanFragment.isViewAttached, cancels the OptionsDialog's timer if one exists and dismisses the
 * bottom sheet.
 */
package app.premium.ui;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Timer;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPlanClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final OptionsDialog fragment;

    public final PurchaseCallback listener;

    public ShowPlanClickListener(PurchaseCallback listener, OptionsDialog fragment, BottomSheetDialog dialog) {
        this.listener = listener;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals and checked for null. Any null field throws before the
        // callback is notified, which leaves the sheet open.
        PurchaseCallback listener = this.listener;
        OptionsDialog fragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Log.d("TAG825", "showPlanBs: ");
        listener.onPurchased();
        PlanFragment.isViewAttached = false;
        Timer timer = fragment.timer;
        // A missing timer is skipped, and the sheet is dismissed in both cases.
        if (timer != null) {
            timer.cancel();
        }
        dialog.dismiss();
    }
}
