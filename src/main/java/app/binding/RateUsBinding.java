package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/**
 * The views of the drawer's rate-us dialog (dialog_rate_us) that its listeners use: the root card,
 * the rate button and the five stars.
 */
public final class RateUsBinding {
    public final CardView root;
    public final RelativeLayout rateDialogRate;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RateUsBinding(CardView root, RelativeLayout rateDialogRate, ImageView star1, ImageView star2,
                         ImageView star3, ImageView star4, ImageView star5) {
        this.root = root;
        this.rateDialogRate = rateDialogRate;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }
}
