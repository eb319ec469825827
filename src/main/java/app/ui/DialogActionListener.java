/*
 * Click handler that picks one of two actions by type, using three untyped constructor arguments
 * whose meaning depends on that type. Type 0 sets a rate-us sheet to four stars, and any other
 * value deletes a document from a main-screen bottom sheet. Each branch casts first, second and
 * third to its own types, so arguments passed in the wrong order, or built for the other type,
 * fail with ClassCastException on click.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelKt;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.binding.CardItemBinding;

import kotlinx.coroutines.BuildersKt;

import androidx.core.content.ContextCompat;

import app.viewmodel.DeleteDocumentCoroutine;
import app.viewmodel.DocumentViewModel;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DialogActionListener implements View.OnClickListener {
    public final int type;
    public final Object first, second, third;
    public DialogActionListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void onClick(View view) {
        // Default is listed first but only catches non-zero types; its break keeps it from falling
        // through into case 0.
        switch (type) {
            default:
                MainFragment fragment = (MainFragment) first;
                Document document = (Document) second;
                Dialog bottomSheetDialog = (Dialog) third;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(document, "$document");
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                DocumentViewModel documentViewModel = fragment.viewModel;
                // viewModel is late-initialized, and reading it unset throws
                // UninitializedPropertyAccessException; the throw null only satisfies the
                // compiler.
                if (documentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The delete coroutine runs on the IO dispatcher inside the view model's scope, so
                // clearing the view model cancels it. launch returns at once.
                BuildersKt.launch(ViewModelKt.getViewModelScope(documentViewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteDocumentCoroutine(documentViewModel, document, null));
                // Runs on the calling thread right away, alongside the coroutine rather than after
                // it; the boolean result is ignored.
                new File(document.getPath()).delete();
                bottomSheetDialog.dismiss();
                break;
            case 0:
                CardItemBinding binding = (CardItemBinding) first;
                Activity activity = (Activity) second;
                TrialDialog sheet = (TrialDialog) third;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Enables the title and card, fills stars one to four, leaves the fifth empty and
                // applies the enable colors.
                binding.titleText.setEnabled(true);
                ((CardView) binding.animationView).setEnabled(true);
                ImageView ImageView = binding.firstIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView, "binding.imgStar1");
                ImageView.setImageResource(R.drawable.ic_star_fill);
                ImageView ImageView2 = binding.secondIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView2, "binding.imgStar2");
                ImageView2.setImageResource(R.drawable.ic_star_fill);
                ImageView ImageView3 = binding.thirdIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView3, "binding.imgStar3");
                ImageView3.setImageResource(R.drawable.ic_star_fill);
                ImageView ImageView4 = binding.fourthIcon;
                Intrinsics.checkNotNullExpressionValue(ImageView4, "binding.imgStar4");
                ImageView4.setImageResource(R.drawable.ic_star_fill);
                ImageView ImageView5 = (ImageView) binding.dividerView;
                Intrinsics.checkNotNullExpressionValue(ImageView5, "binding.imgStar5");
                ImageView5.setImageResource(R.drawable.ic_star_un_fill);
                binding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_enable));
                ((CardView) binding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_enable));
                // Records 4, matching the four filled stars; the dismiss listener resets it to 0.
                sheet.retryCount = 4;
                break;
        }
    }
}
