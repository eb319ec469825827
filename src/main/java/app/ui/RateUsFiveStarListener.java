/*
 * Handles a click on the fifth star of the rate-us dialog. It enables the title and card, fills
 * all five stars, applies the enable colors and stores 5 on the dialog. It matches the one- and
 * four-star branches in this package except for how many stars are filled and the count stored.
 * The dismiss listener reverses all of it.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

import app.binding.CardItemBinding;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RateUsFiveStarListener implements View.OnClickListener{
    public final CardItemBinding binding;
    public final Activity activity;
    public final TrialDialog dialog;

    public RateUsFiveStarListener(Activity activity, CardItemBinding binding, TrialDialog dialog) {
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        CardItemBinding binding = this.binding;
        Activity activity = this.activity;
        TrialDialog dialog = this.dialog;
        // Throws if any captured reference is null, before any view is touched.
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Enables the title and card so they respond again after a dismissal has set them to the
        // disable colors.
        binding.titleText.setEnabled(true);
        ((CardView) binding.animationView).setEnabled(true);
        ImageView imgStar1 = binding.firstIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar1, "binding.imgStar1");
        imgStar1.setImageResource(R.drawable.ic_star_fill);
        ImageView imgStar2 = binding.secondIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar2, "binding.imgStar2");
        imgStar2.setImageResource(R.drawable.ic_star_fill);
        ImageView imgStar3 = binding.thirdIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar3, "binding.imgStar3");
        imgStar3.setImageResource(R.drawable.ic_star_fill);
        ImageView imgStar4 = binding.fourthIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar4, "binding.imgStar4");
        imgStar4.setImageResource(R.drawable.ic_star_fill);
        ImageView imgStar5 = (ImageView) binding.dividerView;
        Intrinsics.checkNotNullExpressionValue(imgStar5, "binding.imgStar5");
        imgStar5.setImageResource(R.drawable.ic_star_fill);
        binding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_enable));
        ((CardView) binding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_enable));
        // Stores 5, the number of filled stars; dismissal sets it back to 0.
        dialog.retryCount = 5;
    }
}
