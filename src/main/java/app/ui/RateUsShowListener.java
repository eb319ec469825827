package app.ui;

import android.content.DialogInterface;

import app.binding.CardItemBinding;

/**
 * The show listener of the documents screen's exit dialog (kind 1). Its body is in no file of the
 * project, so showing the dialog changes nothing; the dismiss listener (RateUsDismissListener)
 * resets the rating views.
 */
public final class RateUsShowListener implements DialogInterface.OnShowListener {
    public final CardItemBinding binding;
    public final int kind;
    public final TrialDialog dialog;

    public RateUsShowListener(CardItemBinding binding, int kind, TrialDialog dialog) {
        this.binding = binding;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
