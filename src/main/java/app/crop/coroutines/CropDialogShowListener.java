/*
 * Reacts to a dialog being shown only by reading CropFragmentIdCardMulti.DEFAULT_ZERO into a
 * local; nothing else changes.
 */
package app.crop.coroutines;

import android.content.DialogInterface;

import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;

public final class CropDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = CropFragmentIdCardMulti.DEFAULT_ZERO;
    }
}
