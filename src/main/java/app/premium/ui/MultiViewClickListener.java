/*
 * A click handler whose kind picks one of four actions on two untyped slots. Kind 0 moves the
 * premium sheet's pager to the dialog's tabIndex, kind 1 toggles a three-star rating, and kind 2
 * starts a single-card retake load. Any other kind opens the PDF of a PdfFragment. The constructor
 * takes the kind between the two objects.
 */
package app.premium.ui;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.adapter.GalleryAdapter;
import app.binding.BottomSheetPremiumBinding;
import app.binding.FragmentGalleryBinding;
import app.binding.RateUsBinding;
import app.gallery.retake.SingleRetakeLoader;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiCardSingle;
import com.selnomex.docscan.ui.pdf.PdfFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MultiViewClickListener implements View.OnClickListener {
    public final int kind;

    public final Object first;

    /**
     * For kind 1 this is a shared IntRef star count, and for kind 2 a shared BooleanRef that is
     * passed on to the loader.
     */
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetPremiumBinding bottomSheetPremiumBinding = (BottomSheetPremiumBinding) this.first;
                OptionsDialog optionsDialog2 = (OptionsDialog) this.second;
                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog2, "this$0");
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(optionsDialog2.tabIndex);
                return;
            case 1:
                RateUsBinding rateUsBinding = (RateUsBinding) this.first;
                Ref.IntRef starsCount = (Ref.IntRef) this.second;
                Intrinsics.checkNotNullParameter(rateUsBinding, "$rateUsBinding");
                Intrinsics.checkNotNullParameter(starsCount, "$starsCount");
                // Stars four and five are cleared on every click, so the rating can only end at 0
                // or 3.
                rateUsBinding.star4.setImageResource(R.drawable.ic_star_un_fill);
                rateUsBinding.star5.setImageResource(R.drawable.ic_star_un_fill);
                // The shared count toggles: 3 becomes 0 with all stars empty, and any other value,
                // such as 0 or 5, becomes 3 with the first three stars filled.
                if (starsCount.element == 3) {
                    rateUsBinding.star1.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star2.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star3.setImageResource(R.drawable.ic_star_un_fill);
                    starsCount.element = 0;
                    return;
                }
                starsCount.element = 3;
                rateUsBinding.star1.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star2.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star3.setImageResource(R.drawable.ic_star_fill);
                return;
            case 2:
                GalleryRetakeIdCardMultiCardSingle galleryRetakeIdCardMultiCardSingle = (GalleryRetakeIdCardMultiCardSingle) this.first;
                kotlin.jvm.internal.Ref.BooleanRef done = (kotlin.jvm.internal.Ref.BooleanRef) this.second;
                Intrinsics.checkNotNullParameter(galleryRetakeIdCardMultiCardSingle, "this$0");
                Intrinsics.checkNotNullParameter(done, "$Done");
                // The static flag is cleared before launching, so a second click during loading
                // starts no second loader until something sets the flag back to true.
                if (GalleryAdapter.selectionEnabled) {
                    GalleryAdapter.selectionEnabled = false;
                    FragmentGalleryBinding fragmentGalleryBinding = galleryRetakeIdCardMultiCardSingle.binding;
                    // An unset binding throws an uninitialized-property exception instead of
                    // showing the loading view.
                    if (fragmentGalleryBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Shows the loading view (0 is View.VISIBLE) while the loader runs on the IO
                    // dispatcher in the fragment's own lifecycle scope.
                    fragmentGalleryBinding.loadingView.setVisibility(0);
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(galleryRetakeIdCardMultiCardSingle), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new SingleRetakeLoader(galleryRetakeIdCardMultiCardSingle, done).load(continuation));
                }
                return;
            default:
                PdfFragment pdfFragment = (PdfFragment) this.first;
                Dialog dialog = (Dialog) this.second;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
                // While the fragment is not ready the click does nothing and the dialog stays
                // open. Once it is ready, the PDF opens before the dialog closes.
                if (pdfFragment.isReady) {
                    pdfFragment.openPdf();
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }

    public MultiViewClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
