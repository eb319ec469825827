/*
 * Handles drawer clicks in two modes, acting only when the fragment's ready flag is set. Mode 0
 * starts the fragment's delayed dismiss and shows its dialog. Any other mode builds the rate
 * dialog by hand from its layout, checking each required child view. It then shows the dialog and
 * wires five star listeners, a dismiss listener and a rate button listener. All of these share one
 * RateUsBinding and one mutable star counter.
 */
package app.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.DispatchClickListener;
import app.adapter.PdfActionClickListener;
import app.adapter.RateUsClickListener;
import app.billing.ViewBindings;
import app.binding.RateUsBinding;
import app.premium.ui.MultiViewClickListener;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.drawer.DrawerFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Drawer click handler; mode selects the action.
public final class DrawerClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Supplies the inflater, activity and dialog methods the modes use.
     */
    public final DrawerFragment fragment;

    public DrawerClickListener(DrawerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DrawerFragment fragment = this.fragment;
                int DEFAULT_FLAG = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // While the fragment is not ready, clicks in either mode are ignored.
                if (fragment.ready) {
                    fragment.startDelayedDismiss();
                    fragment.showDialog();
                    return;
                }
                return;
            }
            default: {
                DrawerFragment fragment = this.fragment;
                int DEFAULT_FLAG = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.ready) {
                    fragment.startDelayedDismiss();
                    LayoutInflater inflater = fragment.getLayoutInflater();
                    // Inflated without a parent, so the returned root is the card itself and is
                    // given to the dialog later.
                    View rateUsView = inflater.inflate(R.layout.dialog_rate_us, null, false);
                    // i is set to each id just before its lookup, so after a failed lookup it
                    // still names the view that was missing.
                    int i = R.id.rateDialogDisc;
                    TextView rateDialogDisc = (TextView) ViewBindings.findChildViewById(R.id.rateDialogDisc, rateUsView);
                    if (rateDialogDisc != null) {
                        i = R.id.rateDialogImg;
                        ImageView rateDialogImg = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogImg, rateUsView);
                        if (rateDialogImg != null) {
                            i = R.id.rateDialogRate;
                            RelativeLayout rateDialogRate = (RelativeLayout) ViewBindings.findChildViewById(R.id.rateDialogRate, rateUsView);
                            if (rateDialogRate != null) {
                                i = R.id.rateDialogStar1;
                                ImageView rateDialogStar1 = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogStar1, rateUsView);
                                if (rateDialogStar1 != null) {
                                    i = R.id.rateDialogStar2;
                                    ImageView rateDialogStar2 = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogStar2, rateUsView);
                                    if (rateDialogStar2 != null) {
                                        i = R.id.rateDialogStar3;
                                        ImageView rateDialogStar3 = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogStar3, rateUsView);
                                        if (rateDialogStar3 != null) {
                                            i = R.id.rateDialogStar4;
                                            ImageView rateDialogStar4 = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogStar4, rateUsView);
                                            if (rateDialogStar4 != null) {
                                                i = R.id.rateDialogStar5;
                                                ImageView rateDialogStar5 = (ImageView) ViewBindings.findChildViewById(R.id.rateDialogStar5, rateUsView);
                                                if (rateDialogStar5 != null) {
                                                    i = R.id.rateDialogTitle;
                                                    TextView rateDialogTitle = (TextView) ViewBindings.findChildViewById(R.id.rateDialogTitle, rateUsView);
                                                    if (rateDialogTitle != null) {
                                                        i = R.id.starsLayout;
                                                        LinearLayout starsLayout = (LinearLayout) ViewBindings.findChildViewById(R.id.starsLayout, rateUsView);
                                                        if (starsLayout != null) {
                                                            // The layout root is cast to CardView and becomes
                                                            // the dialog content.
                                                            CardView cardView = (CardView) rateUsView;
                                                            // The title and description views are only checked
                                                            // for presence and are not stored in the binding.
                                                            RateUsBinding rateUsBinding = new RateUsBinding(cardView, rateDialogRate, rateDialogStar1, rateDialogStar2, rateDialogStar3, rateDialogStar4, rateDialogStar5);
                                                            Activity activity = fragment.activity;
                                                            if (activity == null) {
                                                                // Reports the uninitialized activity property, and
                                                                // the following throw ends the branch.
                                                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                                                throw null;
                                                            }
                                                            Dialog dialog = new Dialog(activity, R.style.DialogCustomTheme);
                                                            dialog.setContentView(cardView);
                                                            dialog.show();
                                                            // A single counter object is shared by every
                                                            // listener below, so a change made by one star click
                                                            // is seen by the others, the dismiss listener and
                                                            // the rate button.
                                                            Ref.IntRef starsCount = new Ref.IntRef();
                                                            // The count starts at 4, so a first click on star
                                                            // one, which is not at 1, fills it and sets the
                                                            // count to 1.
                                                            starsCount.element = 4;
                                                            // Each star gets its own listener class and integer
                                                            // argument, all built from the same binding and
                                                            // counter.
                                                            rateDialogStar1.setOnClickListener(new DialogClickListener(rateUsBinding, 0, starsCount));
                                                            rateDialogStar2.setOnClickListener(new DispatchClickListener(rateUsBinding, 2, starsCount));
                                                            rateDialogStar3.setOnClickListener(new MultiViewClickListener(rateUsBinding, 1, starsCount));
                                                            rateDialogStar4.setOnClickListener(new PdfActionClickListener(rateUsBinding, 3, starsCount));
                                                            rateDialogStar5.setOnClickListener(new RateUsClickListener(starsCount, 5, rateUsBinding));
                                                            // Closing the dialog clears every star and sets this
                                                            // dialog's counter to 0.
                                                            dialog.setOnDismissListener(new RateDismissListener(rateUsBinding, starsCount));
                                                            rateDialogRate.setOnClickListener(new RateButtonClickListener(starsCount, fragment, dialog, 1));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Thrown only when a child view is missing, with the resource name of the last
                    // id tried, so the message points to that view.
                    String missingId = rateUsView.getResources().getResourceName(i);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                return;
            }
        }
    }
}
