/*
 * Runs when the rename dialog appears. It moves focus to the binding's cachedBytes field, cast to
 * EditText, and asks the input method service to show the keyboard so a new name can be typed
 * straight away.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.binding.FileBytesSource;
import kotlin.jvm.internal.Intrinsics;

public final class RenameDialogShowListener implements DialogInterface.OnShowListener {
    public final FileBytesSource $dialogRenameBinding;
    public final MainFragment this$0;

    public RenameDialogShowListener(FileBytesSource binding, MainFragment mainFragment) {
        $dialogRenameBinding = binding;
        this$0 = mainFragment;
    }

    @Override
    public final void onShow(DialogInterface p0) {
        FileBytesSource binding = $dialogRenameBinding;
        MainFragment fragment = this$0;
        int i = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(binding, "$dialogRenameBinding");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((EditText) binding.cachedBytes).requestFocus();
        Activity activity = fragment.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // "input_method" is the input method service key. A null manager is tolerated and simply
        // leaves the keyboard as it is.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            // Flag 2 forces the keyboard to show. Focus is requested first so there is a focused
            // field to receive the input.
            inputMethodManager.toggleSoftInput(2, 0);
        }
    }
}
