/*
 * Runs one of four click actions, chosen by the type fixed at construction, on three untyped slots
 * whose meaning depends on that type. Each branch casts its slots, so objects of the wrong type
 * throw ClassCastException only when the view is clicked. Type 0 closes an offer sheet after a
 * purchase, type 1 shows a two-star rating, and type 2 applies typed watermark text to a cropped
 * image. Any other type starts a save-to-gallery flow for a document. Between clicks, the only
 * state kept is what each branch writes into the objects it was given.
 */
package app.premium.ui;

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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.binding.CardItemBinding;
import app.binding.SubscriptionLayoutBinding;
import app.binding.WatermarkDialogBinding;
import app.ui.AdCounter;
import app.ui.TrialDialog;
import app.callbacks.BackActionResolver;
import viewmodel.WatermarkViewModel;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.text.StringsKt;

import java.util.Timer;

/** Click listener shared by several screens; {@code type} selects which action runs. */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Type 0 purchase callback, 1 card binding, 2 watermark dialog binding, any other type the
     * dialog to dismiss.
     */
    public final Object first;
    /**
     * Type 0 options dialog, 1 activity used for colors, 2 crop fragment, any other type the main
     * fragment.
     */
    public final Object second;
    /**
     * Type 0 bottom sheet, 1 trial dialog, 2 dialog to dismiss, any other type the document to
     * save.
     */
    public final Object third;
    public final int type;

    public MultiClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PurchaseCallback purchaseCallback = (PurchaseCallback) this.first;
                OptionsDialog optionsDialog = (OptionsDialog) this.second;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;
                Log.d("TAG825", "showOfferPlanBs: ");
                // The purchase callback runs first, then the static attached flag is cleared, and
                // only then are the timer and sheet torn down.
                purchaseCallback.onPurchased();
                ContinueFragment.isViewAttached = false;
                Timer timer = optionsDialog.timer;
                // The options dialog may hold no timer, so it is cancelled only when one is set.
                if (timer != null) {
                    timer.cancel();
                }
                bottomSheetDialog.dismiss();
                return;
            case 1:
                // Two-star rating selected
                CardItemBinding cardItemBinding = (CardItemBinding) this.first;
                Activity activity = (Activity) this.second;
                TrialDialog trialDialog = (TrialDialog) this.third;
                // Choosing a rating enables both controls, which then get the enabled tint further
                // down.
                cardItemBinding.titleText.setEnabled(true);
                ((CardView) cardItemBinding.animationView).setEnabled(true);
                ImageView imageView = cardItemBinding.firstIcon;
                // Stars one and two are filled and three to five cleared, so tapping two after a
                // higher rating also lowers the display.
                imageView.setImageResource(R.drawable.ic_star_fill);
                ImageView imageView2 = cardItemBinding.secondIcon;
                imageView2.setImageResource(R.drawable.ic_star_fill);
                ImageView imageView3 = cardItemBinding.thirdIcon;
                imageView3.setImageResource(R.drawable.ic_star_un_fill);
                ImageView imageView4 = cardItemBinding.fourthIcon;
                imageView4.setImageResource(R.drawable.ic_star_un_fill);
                ImageView imageView5 = (ImageView) cardItemBinding.dividerView;
                imageView5.setImageResource(R.drawable.ic_star_un_fill);
                cardItemBinding.titleText.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.dialog_rateUs_enable));
                ((CardView) cardItemBinding.animationView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_rateUs_enable));
                // Records the chosen star count, 2, on the trial dialog.
                trialDialog.retryCount = 2;
                return;
            case 2:
                WatermarkDialogBinding watermarkDialogBinding = (WatermarkDialogBinding) this.first;
                CropFragmentIdCard cropFragmentIdCard = (CropFragmentIdCard) this.second;
                Dialog dialog = (Dialog) this.third;
                int none = CropFragmentIdCard.NONE;
                Editable text = ((EditText) watermarkDialogBinding.watermarkEditText).getText();
                // Whitespace-only input counts as empty: "  " trims to length 0 and takes the
                // toast branch, while " Draft " is stored as "Draft".
                if (StringsKt.trim(text).length() > 0) {
                    Editable text2 = ((EditText) watermarkDialogBinding.watermarkEditText).getText();
                    cropFragmentIdCard.watermarkText = StringsKt.trim(text2).toString();
                    WatermarkViewModel watermarkViewModel = (WatermarkViewModel) cropFragmentIdCard.watermarkViewModel.getValue();
                    String str = cropFragmentIdCard.watermarkText;
                    watermarkViewModel.setWatermarkText(str);
                    Bitmap bitmap = cropFragmentIdCard.paddedBitmap;
                    // The mark is drawn from paddedBitmap each time, not from currentBitmap; if
                    // paddedBitmap is null, currentBitmap becomes null and setImageBitmap below
                    // clears the image.
                    cropFragmentIdCard.currentBitmap = bitmap != null ? cropFragmentIdCard.drawWatermark(StringsKt.trim(((EditText) watermarkDialogBinding.watermarkEditText).getText()).toString(), bitmap) : null;
                    SubscriptionLayoutBinding subscriptionLayoutBinding = cropFragmentIdCard.binding;
                    subscriptionLayoutBinding.iconView.setImageBitmap(cropFragmentIdCard.currentBitmap);
                    SubscriptionLayoutBinding subscriptionLayoutBinding2 = cropFragmentIdCard.binding;
                    // Icon, label and watermarkApplied are all switched together to the remove
                    // state.
                    subscriptionLayoutBinding2.closeIcon.setImageResource(R.drawable.ic_removewatermark);
                    cropFragmentIdCard.watermarkApplied = true;
                    SubscriptionLayoutBinding subscriptionLayoutBinding3 = cropFragmentIdCard.binding;
                    TextView textView = subscriptionLayoutBinding3.titleText;
                    Context context = cropFragmentIdCard.activity;
                    textView.setText(context.getString(R.string.remove_watermark));
                    dialog.dismiss();
                    // Both branches end with adjustSoftInput, but only this one dismisses the
                    // dialog, so after the toast the user can retype.
                    cropFragmentIdCard.adjustSoftInput();
                } else {
                    Context context2 = cropFragmentIdCard.activity;
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context2, context2.getString(R.string.enter_watermark), 0).show();
                    cropFragmentIdCard.adjustSoftInput();
                }
                return;
            default:
                Dialog dialog2 = (Dialog) this.first;
                MainFragment mainFragment = (MainFragment) this.second;
                Document document = (Document) this.third;
                int defaultFlag = MainFragment.DEFAULT_FLAG;
                // The dialog closes even when clicks are disabled; in that case nothing else
                // happens.
                dialog2.dismiss();
                if (mainFragment.clickEnabled) {
                    // Blocks repeat taps, then stores the document and action name on the fragment
                    // before either path below runs.
                    mainFragment.disableClicksTemporarily();
                    mainFragment.selectedDocument = document;
                    mainFragment.lastAction = "saveToGallery";
                    // Ordinal 0 or 2 calls handlePendingAction, 1 calls openPremium, and any other
                    // value returns with only the stored state changed.
                    int mode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                    if (mode == 0) {
                        mainFragment.handlePendingAction();
                        return;
                    }
                    if (mode != 1) {
                        if (mode != 2) {
                            return;
                        }
                        mainFragment.handlePendingAction();
                        return;
                    }
                    mainFragment.openPremium();
                    return;
                }
                return;
        }
    }
}
