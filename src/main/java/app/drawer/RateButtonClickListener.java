package app.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.camera.ToastHelper;
import app.ui.TrialDialog;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.drawer.DrawerFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * The rate button of the drawer's rate-us dialog (kind 1). Its body is in no file of the project;
 * it follows the exit dialog's rate button: the shared star count 1 to 3 is a low rating, 4 or 5 a
 * high one, and any other count only asks for a rating.
 */
public final class RateButtonClickListener implements View.OnClickListener {
    public final Ref.IntRef starsCount;
    public final DrawerFragment fragment;
    public final Dialog dialog;
    public final int kind;

    public RateButtonClickListener(Ref.IntRef starsCount, DrawerFragment fragment, Dialog dialog, int kind) {
        this.starsCount = starsCount;
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(starsCount, "$starsCount");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Activity activity = fragment.activity;
        int stars = starsCount.element;
        if (stars == 1 || stars == 2 || stars == 3) {
            dialog.dismiss();
            TrialDialog.onLowRating(activity);
        } else if (stars == 4 || stars == 5) {
            dialog.dismiss();
            TrialDialog.onHighRating(activity);
        } else {
            ToastHelper.show(activity, R.string.please_provide_your_rating_then_click_rate_us, activity, 0);
        }
    }
}
