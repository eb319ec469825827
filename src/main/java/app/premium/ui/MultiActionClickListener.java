/*
 * One click handler shared by two screens, with kind choosing how the three untyped slots are
 * cast. Kind 0 treats them as a purchase callback, the offer OptionsDialog and its bottom sheet:
 * it notifies the purchase, clears ContinueFragment.isViewAttached, stops the dialog's timer and
 * closes the sheet. Any other kind treats them as a delete-confirmation Dialog, the MainFragment
 * and the Document, and routes the delete through the ad-mode check.
 */
package app.premium.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Timer;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The meaning and type of the three slots depend on kind, and a slot whose type does not match
     * kind throws ClassCastException on click.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PurchaseCallback listener = (PurchaseCallback) this.first;
                OptionsDialog optionsDialog = (OptionsDialog) this.second;
                BottomSheetDialog dialog = (BottomSheetDialog) this.third;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Log.d("TAG825", "showOfferPlanBs: ");
                listener.onPurchased();
                ContinueFragment.isViewAttached = false;
                // Cancelling is skipped when the dialog holds no timer, and the sheet is dismissed
                // either way.
                Timer timer = optionsDialog.timer;
                if (timer != null) {
                    timer.cancel();
                }
                dialog.dismiss();
                return;
            default:
                Dialog deleteDialog = (Dialog) this.first;
                MainFragment mainFragment = (MainFragment) this.second;
                Document document = (Document) this.third;
                Intrinsics.checkNotNullParameter(deleteDialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Intrinsics.checkNotNullParameter(document, "$document");
                // The confirmation dialog closes even when clickEnabled is false. In that case no
                // document or action is recorded.
                deleteDialog.dismiss();
                if (mainFragment.clickEnabled) {
                    // Clicks are throttled, and the selected document and action name are stored
                    // before the ad mode is read, so both later branches run with them already
                    // set.
                    mainFragment.disableClicksTemporarily();
                    mainFragment.selectedDocument = document;
                    mainFragment.lastAction = "showDialogDelete";
                    // states 0 and 2 run the pending action right away, state 1 defers it
                    int state = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    // Any ordinal other than 0, 1 or 2 leaves the document and action recorded but
                    // starts nothing.
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                mainFragment.handlePendingAction();
                            }
                        } else {
                            mainFragment.openPremium();
                        }
                    } else {
                        mainFragment.handlePendingAction();
                    }
                }
                return;
        }
    }

    public MultiActionClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
