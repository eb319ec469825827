/*
 * Inflates dialog_ad_watermark with no parent and looks up four children in a fixed order. It
 * throws a NullPointerException naming the first one missing. The CardView root and the views go
 * into public fields that are not final, so the caller attaches the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of dialog_ad_watermark. The watermark field is named twice (watermarkEditText,
 * editWatermarkDialog); both are the one EditText.
 */
public final class WatermarkDialogBinding {
    /**
     * These fields are mutable, so reassigning watermarkEditText later does not change
     * editWatermarkDialog, and the two can come to differ.
     */
    public CardView rootView;
    public TextView cancelButton;
    public EditText watermarkEditText;
    public EditText editWatermarkDialog;
    public TextView saveButton;
    public TextView titleView;

    public static WatermarkDialogBinding inflate(LayoutInflater layoutInflater) {
        // cancelDialogWatermark is the first lookup, so setting i before inflating keeps the error
        // message right.
        int i = R.id.cancelDialogWatermark;
        View inflate = layoutInflater.inflate(R.layout.dialog_ad_watermark, null,
                false);
        TextView textView = (TextView) app.billing.ViewBindings.findChildViewById(i, inflate);
        if (textView != null) {
            i = R.id.editWatermarkDialog;
            EditText editText = (EditText) app.billing.ViewBindings.findChildViewById(i, inflate);
            if (editText != null) {
                i = R.id.saveDialogWatermark;
                TextView textView2 = (TextView) app.billing.ViewBindings.findChildViewById(i, inflate);
                if (textView2 != null) {
                    i = R.id.title;
                    TextView textView3 = (TextView) app.billing.ViewBindings.findChildViewById(i, inflate);
                    if (textView3 != null) {
                        // The inflated root must be a CardView or the cast throws
                        // ClassCastException.
                        return new WatermarkDialogBinding((CardView) inflate, textView, editText, textView2, textView3);
                    }
                }
            }
        }
        // i is the id of the first missing child, for example R.id.saveDialogWatermark when the
        // save button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public WatermarkDialogBinding(CardView cardView,
                                  TextView textView,
                                  EditText editText,
                                  TextView textView2,
                                  TextView textView3) {
        this.rootView = cardView;
        this.cancelButton = textView;
        this.watermarkEditText = editText;
        // Both watermark fields start out as the same EditText instance.
        this.editWatermarkDialog = editText;
        this.saveButton = textView2;
        this.titleView = textView3;
    }

    public CardView getRoot() {
        return rootView;
    }
}
