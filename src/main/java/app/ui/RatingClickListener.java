/*
 * Click handler that picks an action by type from three untyped arguments. Type 0 sets a rate-us
 * sheet to one star, filling only the first star and storing 1. Any other value closes a document
 * dialog and, when the fragment accepts clicks, starts a rename flow whose next step depends on
 * the resolved ad mode. Arguments must match the branch's casts, or the click fails with
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.binding.CardItemBinding;

import app.callbacks.BackActionResolver;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RatingClickListener implements View.OnClickListener {
    public final int type;
    public final Object first, second, third;
    public RatingClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CardItemBinding binding = (CardItemBinding) first;
                Activity activity = (Activity) second;
                TrialDialog sheet = (TrialDialog) third;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                binding.titleText.setEnabled(true);
                ((CardView) binding.animationView).setEnabled(true);
                ImageView ImageView = binding.firstIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView, "binding.imgStar1");
                ImageView.setImageResource(R.drawable.ic_star_fill);
                ImageView ImageView2 = binding.secondIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView2, "binding.imgStar2");
                ImageView2.setImageResource(R.drawable.ic_star_un_fill);
                ImageView ImageView3 = binding.thirdIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView3, "binding.imgStar3");
                ImageView3.setImageResource(R.drawable.ic_star_un_fill);
                ImageView ImageView4 = binding.fourthIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView4, "binding.imgStar4");
                ImageView4.setImageResource(R.drawable.ic_star_un_fill);
                ImageView ImageView5 = (ImageView) binding.dividerView;
                Intrinsics.checkNotNullExpressionValue(ImageView5, "binding.imgStar5");
                ImageView5.setImageResource(R.drawable.ic_star_un_fill);
                binding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_enable));
                ((CardView) binding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_enable));
                // Stores 1, the count of filled stars; the four- and five-star handlers store 4
                // and 5, and dismissal resets it to 0.
                sheet.retryCount = 1;
                break;
            default:
                Dialog dialog = (Dialog) first;
                MainFragment fragment = (MainFragment) second;
                Document document = (Document) third;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(document, "$document");
                // The dialog closes even when the fragment's clicks are disabled.
                dialog.dismiss();
                if (fragment.clickEnabled) {
                    // The document and action name are set before branching, so they are in place
                    // whichever of openPremium or handlePendingAction runs.
                    fragment.selectedDocument = document;
                    fragment.lastAction = "showDialogRename";
                    // Mode 1 opens premium, and modes 0 and 2 handle the pending action. Any other
                    // value does nothing beyond recording the selection.
                    int whichFlag = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    if (whichFlag != 0) {
                        if (whichFlag == 1) {
                            MainFragment this_iconRowListener = fragment;
                            this_iconRowListener.openPremium();
                        } else if (whichFlag == 2) {
                            MainFragment this_iconRowListener = fragment;
                            this_iconRowListener.handlePendingAction();
                        }
                    } else {
                        MainFragment this_iconRowListener = fragment;
                        this_iconRowListener.handlePendingAction();
                    }
                }
                break;
        }
    }
}
