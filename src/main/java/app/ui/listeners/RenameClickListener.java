/*
 * Confirms a rename from a bottom-sheet dialog. It closes the dialog and hides the keyboard, then
 * reads the typed name from the binding's cachedBytes field, cast to EditText. A usable name
 * produces a new Document that keeps every other field of the old one, and that document is passed
 * to the fragment's view model. An empty or whitespace-only name shows a toast instead and leaves
 * the document unchanged.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.viewmodel.DocumentViewModel;
import app.binding.FileBytesSource;
import app.camera.ToastHelper;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RenameClickListener implements View.OnClickListener {
    public final Dialog $bottomSheetDialog;
    public final MainFragment this$0;
    public final FileBytesSource $dialogRenameBinding;
    public final Document $document;

    public RenameClickListener(Dialog dialog, MainFragment mainFragment, FileBytesSource binding, Document document) {
        $bottomSheetDialog = dialog;
        this$0 = mainFragment;
        $dialogRenameBinding = binding;
        $document = document;
    }

    @Override
    public final void onClick(View view) {
        Dialog bottomSheetDialog = $bottomSheetDialog;
        MainFragment this$02 = this$0;
        FileBytesSource dialogRenameBinding = $dialogRenameBinding;
        Document document = $document;
        int i = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        Intrinsics.checkNotNullParameter(dialogRenameBinding, "$dialogRenameBinding");
        Intrinsics.checkNotNullParameter(document, "$document");
        // The dialog is dismissed before validation, so even a rejected name closes it, leaving
        // the toast as the only feedback.
        bottomSheetDialog.dismiss();
        Activity activity = this$02.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // Mode 3 is the always-hidden soft-input state, which puts the keyboard away before any
        // result is shown.
        activity.getWindow().setSoftInputMode(3);
        // For example, "" fails the length test and "   " fails the blank test. " notes " passes
        // and is stored untrimmed, with its spaces kept.
        if ((((((EditText) dialogRenameBinding.cachedBytes).getText().toString().length() > 0) ? 1 : 0) != 0) && (!StringsKt.isBlank(((EditText) dialogRenameBinding.cachedBytes).getText().toString()))) {
            // Only the name changes; the id, thumbnail, path, PDF path and page count are copied
            // from the current document.
            Document updatedDocument = new Document(
                    document.getId(),
                    ((EditText) dialogRenameBinding.cachedBytes).getText().toString(),
                    document.getThumbnail(),
                    document.getPath(),
                    document.getPdfPath(),
                    document.getPageCount()
            );
            DocumentViewModel viewModel = this$02.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel.updateDocument(updatedDocument);
            bottomSheetDialog.dismiss();
        } else {
            ToastHelper.showToast(activity, R.string.file_name_if_empty, activity, 0);
        }
    }
}
