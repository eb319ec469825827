/*
 * Handles clicks that need three objects, choosing one of three branches by the stored index and
 * casting first, second and third to the types that branch expects. Index 0 closes an offer bottom
 * sheet after notifying a purchase callback, index 1 shows a three-star state in a rating card,
 * and any other index applies watermark text typed into a dialog to a fragment's bitmap. All four
 * fields are final and set once in the constructor.
 */
package app.premium.ui;

import app.binding.CardItemBinding;
import app.binding.CropBinding;
import app.binding.WatermarkDialogBinding;
import app.camera.ToastHelper;
import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;
import app.ui.TrialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * The meaning of first, second and third depends on the branch, and the constructor's argument
     * order must match what that branch casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int resId;

    public DialogClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.resId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are matched; every other value runs the watermark branch.
        switch (this.resId) {
            case 0:
                PurchaseCallback callback = (PurchaseCallback) this.first;
                OptionsDialog dialog = (OptionsDialog) this.second;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;

                Intrinsics.checkNotNullParameter(callback, "$listener");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                Log.d("TAG825", "showOfferPlanBs: ");

                // The callback is notified before the timer is cancelled and the sheet dismissed,
                // and the static isViewAttached flag is cleared in between.
                callback.onPurchased();
                PlanOfferFragment.isViewAttached = false;

                Timer timer = dialog.timer;
                // The timer may be null when none was started, in which case only the dismissal
                // runs.
                if (timer != null) {
                    timer.cancel();
                }
                bottomSheetDialog.dismiss();

                return;

            case 1:
                CardItemBinding binding = (CardItemBinding) this.first;
                Activity activity = (Activity) this.second;
                TrialDialog dialog1 = (TrialDialog) this.third;

                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(dialog1, "this$0");
                // Enables the action views, then fills stars one to three and empties stars four
                // and five, so the card shows a three-star choice.
                binding.titleText.setEnabled(true);
                ((CardView) binding.animationView).setEnabled(true);

                ImageView fillStarImg = binding.firstIcon;
                Intrinsics.checkNotNullExpressionValue(fillStarImg, "binding.imgStar1");
                fillStarImg.setImageResource(R.drawable.ic_star_fill);

                ImageView fillStarImg2 = binding.secondIcon;
                Intrinsics.checkNotNullExpressionValue(fillStarImg2, "binding.imgStar2");
                fillStarImg2.setImageResource(R.drawable.ic_star_fill);

                ImageView fillStarImg3 = binding.thirdIcon;
                Intrinsics.checkNotNullExpressionValue(fillStarImg3, "binding.imgStar3");
                fillStarImg3.setImageResource(R.drawable.ic_star_fill);

                ImageView fillStarImg4 = binding.fourthIcon;
                Intrinsics.checkNotNullExpressionValue(fillStarImg4, "binding.imgStar4");
                fillStarImg4.setImageResource(R.drawable.ic_star_un_fill);

                // dividerView is cast to ImageView, so the fifth star view must be an ImageView in
                // the layout or the tap throws.
                ImageView fillStarImg5 = (ImageView) binding.dividerView;
                Intrinsics.checkNotNullExpressionValue(fillStarImg5, "binding.imgStar5");
                fillStarImg5.setImageResource(R.drawable.ic_star_un_fill);

                binding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_enable));
                ((CardView) binding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_enable));
                // The rating dialog records 3 for this selection.
                dialog1.retryCount = 3;

                return;

            default:
                WatermarkDialogBinding watermarkDialogBinding = (WatermarkDialogBinding) this.first;
                CropFragmentIdCardMulti cropFragmentIdCardMulti = (CropFragmentIdCardMulti) this.second;
                Dialog dialog3 = (Dialog) this.third;

                int defaultZero = CropFragmentIdCardMulti.DEFAULT_ZERO;

                Intrinsics.checkNotNullParameter(watermarkDialogBinding, "$dialogRenameBinding");
                Intrinsics.checkNotNullParameter(cropFragmentIdCardMulti, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$bottomSheetDialog");

                Editable editable = ((EditText) watermarkDialogBinding.editWatermarkDialog).getText();
                Intrinsics.checkNotNullExpressionValue(editable, "dialogRenameBinding.editWatermarkDialog.text");
                // Whitespace is trimmed before the emptiness test. For example, "  draft " becomes
                // "draft" and is applied, while text made only of spaces shows the enter-watermark
                // toast.
                if (StringsKt.trim(editable).length() > 0) {
                    Editable editable2 = ((EditText) watermarkDialogBinding.editWatermarkDialog).getText();
                    Intrinsics.checkNotNullExpressionValue(editable2, "dialogRenameBinding.editWatermarkDialog.text");
                    // The trimmed text is both stored on the fragment and pushed to the watermark
                    // view model before any drawing.
                    cropFragmentIdCardMulti.watermarkText = StringsKt.trim(editable2).toString();
                    cropFragmentIdCardMulti.getWatermarkViewModel().setWText(cropFragmentIdCardMulti.watermarkText);
                    Bitmap sourceBitmap = cropFragmentIdCardMulti.pendingBitmap;
                    Bitmap bitmapTileWatermark = null;
                    // With no pending bitmap, displayedBitmap becomes null and the image view
                    // below is cleared.
                    if (sourceBitmap != null) {
                        Editable editable3 = ((EditText) watermarkDialogBinding.editWatermarkDialog).getText();
                        Intrinsics.checkNotNullExpressionValue(editable3, "dialogRenameBinding.editWatermarkDialog.text");
                        bitmapTileWatermark = cropFragmentIdCardMulti.tileWatermark(StringsKt.trim(editable3).toString(), sourceBitmap);
                    }
                    cropFragmentIdCardMulti.displayedBitmap = bitmapTileWatermark;
                    CropBinding iBinding = cropFragmentIdCardMulti.binding;

                    if (iBinding != null) {
                        iBinding.imageView.setImageBitmap(bitmapTileWatermark);
                        // watermarkReady is set only when the binding exists. The label and icon
                        // then switch to their remove-watermark versions.
                        cropFragmentIdCardMulti.watermarkReady = true;

                        CropBinding iBinding2 = cropFragmentIdCardMulti.binding;

                        if (iBinding2 != null) {
                            TextView watermarkLabel = iBinding2.watermarkLabel;
                            Context labelContext = cropFragmentIdCardMulti.activity;

                            if (labelContext != null) {
                                watermarkLabel.setText(labelContext.getString(R.string.remove_watermark));
                                CropBinding iBinding3 = cropFragmentIdCardMulti.binding;

                                if (iBinding3 != null) {
                                    iBinding3.watermarkIcon.setImageResource(R.drawable.ic_removewatermark);
                                    // The dialog is dismissed only after every update above
                                    // succeeds. A null binding or activity instead throws from
                                    // this listener.
                                    dialog3.dismiss();

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                } else {
                    // Empty input leaves the dialog open, so the user can type again after the
                    // toast.
                    Activity toastActivity = cropFragmentIdCardMulti.activity;
                    if (toastActivity != null) {
                        ToastHelper.showToast(toastActivity, R.string.enter_watermark, toastActivity, 0);

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }

                }

                return;

        }
    }

}
