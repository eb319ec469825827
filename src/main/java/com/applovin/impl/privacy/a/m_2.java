package com.applovin.impl.privacy.a;

import android.content.DialogInterface;

import app.binding.CardItemBinding;
import app.ui.TrialDialog;

/**
 * The show listener of the documents screen's exit dialog (kind 1), under the name that screen
 * calls it by. Its body is in no file of the project, so showing the dialog changes nothing; the
 * dismiss listener (RateUsDismissListener) resets the rating views.
 */
public final class m_2 implements DialogInterface.OnShowListener {
    public final CardItemBinding a;
    public final int b;
    public final TrialDialog c;

    public m_2(CardItemBinding a, int b, TrialDialog c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
