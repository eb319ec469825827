/*
 * Deletes a page of the multi crop fragment when the user confirms in a bottom sheet dialog. It
 * removes the image file and its path, steps pageIndex back, refreshes the page counter, then
 * shows a page or navigates back, and closes the dialog.
 */
package app.crop.coroutines;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.binding.FragmentCropMultiBinding;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class DeletePageClickListener implements View.OnClickListener {
    public final CropFragmentMulti fragment;
    public final int position;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        CropFragmentMulti fragment = this.fragment;
        int position = this.position;
        Dialog dialog = this.dialog;

        int i = CropFragmentMulti.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");

        // Acts only while firstLoad is true; otherwise the tap does nothing and the dialog stays
        // open.
        if (fragment.firstLoad) {
            fragment.postDelayedReset();

            // The path is removed from the list whatever File.delete returns.
            new File(fragment.imagePaths.get(position)).delete();

            fragment.imagePaths.remove(position);

            fragment.pageIndex--;

            // With 3 pages and pageIndex 0, the delete leaves 2 paths and pageIndex -1, which this
            // check lifts to 0. With pageIndex 2 the delete gives 1, which stays as it is.
            if ((fragment.pageIndex < fragment.imagePaths.size()) && (fragment.pageIndex <= 0)) {
                fragment.pageIndex = 0;
            }

            FragmentCropMultiBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = binding.pageCounter;
            StringBuilder sb = new StringBuilder();
            // The counter shows pageIndex one-based over the remaining count, e.g. pageIndex 0 of
            // 2 paths reads "1 / 2".
            sb.append(fragment.pageIndex + 1);
            sb.append(" / ");
            sb.append(fragment.imagePaths.size());
            textView.setText(sb.toString());

            // An index below the new size loads that page; an index equal to the size navigates
            // back; a larger one does neither.
            if (fragment.pageIndex < fragment.imagePaths.size()) {
                fragment.loadPage(fragment.pageIndex);
            } else if (fragment.pageIndex == fragment.imagePaths.size()) {
                fragment.navigateBack();
            }

            dialog.dismiss();
        }
    }

    public DeletePageClickListener(CropFragmentMulti cropFragmentMulti, int position, Dialog dialog) {
        this.fragment = cropFragmentMulti;
        this.position = position;
        this.dialog = dialog;
    }
}
