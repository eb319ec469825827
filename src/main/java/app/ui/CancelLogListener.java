/*
 * Writes one debug log line whenever the attached dialog is canceled.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

public final class CancelLogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Log.d("TAG123", "setOnCancelListener: ");
    }
}
