/*
 * Dismiss handler for the rating dialog, holding the same binding and shared counter that the star
 * click listeners change.
 */
package app.drawer;

import android.content.DialogInterface;

import app.binding.RateUsBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.drawer.DrawerFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Clears all stars and resets the star count when the rate dialog closes.
public final class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateUsBinding binding;
    public final Ref.IntRef starsCount;

    public RateDismissListener(RateUsBinding binding, Ref.IntRef starsCount) {
        this.binding = binding;
        this.starsCount = starsCount;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RateUsBinding binding = this.binding;
        Ref.IntRef starsCount = this.starsCount;
        int DEFAULT_FLAG = DrawerFragment.DEFAULT_FLAG;
        // Each check throws if the captured binding or counter is null.
        Intrinsics.checkNotNullParameter(binding, "$rateUsBinding");
        Intrinsics.checkNotNullParameter(starsCount, "$starsCount");
        // All five stars are cleared, unlike the first-star toggle, which clears only stars two to
        // five before setting star one.
        binding.star1.setImageResource(R.drawable.ic_star_un_fill);
        binding.star2.setImageResource(R.drawable.ic_star_un_fill);
        binding.star3.setImageResource(R.drawable.ic_star_un_fill);
        binding.star4.setImageResource(R.drawable.ic_star_un_fill);
        binding.star5.setImageResource(R.drawable.ic_star_un_fill);
        // With the count at 0, the next click on star one finds a value other than 1, fills it and
        // sets the count to 1.
        starsCount.element = 0;
    }
}
