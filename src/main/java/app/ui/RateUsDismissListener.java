/*
 * Resets a rate-us dialog when it is dismissed. It hides the overlay layout, moves the dialog
 * window to the bottom, and clears the stored star count. It also returns all five stars and the
 * action colors to their unrated state. This undoes what the star click listeners in this package
 * set.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

import app.binding.CardItemBinding;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RateUsDismissListener implements DialogInterface.OnDismissListener {
    public final CardItemBinding binding;
    public final TrialDialog dialog;
    public final Activity activity;

    public RateUsDismissListener(Activity activity, CardItemBinding binding, TrialDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CardItemBinding binding = this.binding;
        TrialDialog dialog = this.dialog;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        RelativeLayout layout = (RelativeLayout) binding.overlayView;
        Intrinsics.checkNotNullExpressionValue(layout, "binding.layout");
        // 8 is View.GONE, so the overlay neither shows nor takes layout space.
        layout.setVisibility(8);
        WindowManager.LayoutParams layoutParams = dialog.layoutParams;
        // wlp and window are late-initialized on the dialog. If either is still unset, this throws
        // UninitializedPropertyAccessException, and the throw null only satisfies the compiler.
        if (layoutParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wlp");
            throw null;
        }
        // 80 is Gravity.BOTTOM; the change takes effect only once setAttributes applies the params
        // to the window.
        layoutParams.gravity = 80;
        Window window = dialog.window;
        if (window == null) {
            Intrinsics.throwUninitializedPropertyAccessException("window");
            throw null;
        }
        window.setAttributes(layoutParams);
        // Zero means no star chosen; the star listeners store 1, 4 or 5.
        dialog.retryCount = 0;
        ImageView imgStar1 = binding.firstIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar1, "binding.imgStar1");
        imgStar1.setImageResource(R.drawable.ic_star_un_fill);
        ImageView imgStar2 = binding.secondIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar2, "binding.imgStar2");
        imgStar2.setImageResource(R.drawable.ic_star_un_fill);
        ImageView imgStar3 = binding.thirdIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar3, "binding.imgStar3");
        imgStar3.setImageResource(R.drawable.ic_star_un_fill);
        ImageView imgStar4 = binding.fourthIcon;
        Intrinsics.checkNotNullExpressionValue(imgStar4, "binding.imgStar4");
        imgStar4.setImageResource(R.drawable.ic_star_un_fill);
        ImageView imgStar5 = (ImageView) binding.dividerView;
        Intrinsics.checkNotNullExpressionValue(imgStar5, "binding.imgStar5");
        imgStar5.setImageResource(R.drawable.ic_star_un_fill);
        // Uses the disable colors for both the title tint and the card background, in place of the
        // enable colors that the star listeners apply.
        binding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_disable));
        ((CardView) binding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_disable));
    }
}
