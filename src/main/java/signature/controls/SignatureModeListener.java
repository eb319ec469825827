/*
 * Handles a click in one of two ways chosen by the mode fixed at construction. Mode 0 takes the
 * signature screen out of its options state: it hides the toolbar action views and the options
 * panel, reveals the toolbar icon and the alternate panel, and puts the FabricView into
 * interaction mode 3, which is exactly what SignatureToggleListener mode 0 undoes. Any other mode
 * rebuilds the dialog's signature pad with a fresh SignatureView, resets the color bar and pen to
 * black, and closes the dialog. All state read and written lives on the shared SignatureFragment.
 */
package signature.controls;

import app.binding.ColorBarBinding;
import app.binding.SignatureLayoutBinding;
import app.ui.SignatureView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.paint.FabricView;
import com.selnomex.docscan.ui.signature.SignatureFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches the drawing mode:
 * - mode 0: hides the toolbar actions and the options panel, shows the toolbar icon and the
 *   alternate panel, sets FabricView interaction mode 3
 * - other modes: replaces the SignatureView with a fresh one and dismisses the signature dialog
 */
public final class SignatureModeListener implements View.OnClickListener {

    /**
     * Chosen once at construction; 0 selects the panel switch, and every other value, negative
     * ones included, falls to the reset branch.
     */
    public final int mode;
    public final SignatureFragment fragment;

    public SignatureModeListener(SignatureFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SignatureFragment fragment = this.fragment;
                // Throws at once if the listener was built with a null fragment, before any view
                // is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Hide the toolbar actions and the options panel
                View view;
                // Each step re-reads fragment.binding and null-checks it and its toolbar, so with
                // no binding every step is skipped and the click changes nothing instead of
                // throwing.
                SignatureLayoutBinding binding = fragment.binding;
                if (binding != null && binding.toolbar != null) view = binding.toolbar.actionsGroup; else view = null;
                // 8 is View.GONE, so the toolbar views give up their layout space.
                if (view != null) view.setVisibility(8);
                View view2;
                SignatureLayoutBinding binding2 = fragment.binding;
                if (binding2 != null && binding2.toolbar != null) view2 = binding2.toolbar.actionsView; else view2 = null;
                if (view2 != null) view2.setVisibility(8);
                View view3;
                SignatureLayoutBinding binding3 = fragment.binding;
                if (binding3 != null) view3 = binding3.optionsPanel; else view3 = null;
                // 4 is View.INVISIBLE: the options panel keeps its layout space while hidden,
                // unlike the GONE toolbar views above.
                if (view3 != null) view3.setVisibility(4);
                // Show the toolbar icon
                ImageView imageView;
                SignatureLayoutBinding binding4 = fragment.binding;
                if (binding4 != null && binding4.toolbar != null) imageView = binding4.toolbar.iconView; else imageView = null;
                // 0 is View.VISIBLE.
                if (imageView != null) imageView.setVisibility(0);
                View view4;
                SignatureLayoutBinding binding5 = fragment.binding;
                if (binding5 != null) view4 = binding5.alternatePanel; else view4 = null;
                if (view4 != null) view4.setVisibility(0);
                // Switch the FabricView to interaction mode 3
                FabricView fabricView;
                SignatureLayoutBinding binding6 = fragment.binding;
                if (binding6 != null) fabricView = binding6.fabricView; else fabricView = null;
                // Set after the panels have switched; SignatureToggleListener mode 0 puts the view
                // back to interaction mode 0.
                if (fabricView != null) fabricView.setInteractionMode(3);
                return;
            }
            default: {
                // Reset the signature drawing view
                SignatureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // The old view's path is cleared and redrawn first, so it shows an empty pad for
                // as long as it stays on screen.
                if (fragment2.brushView != null) {
                    fragment2.brushView.path.reset();
                    fragment2.brushView.invalidate();
                }
                if (fragment2.brushView != null) {
                    // When there is a view to clear but no activity, this raises Kotlin's
                    // UninitializedPropertyAccessException; the old path is already reset at that
                    // point and no replacement exists.
                    Activity activity = fragment2.activity;
                    if (activity != null) {
                        fragment2.brushView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, android.R.color.transparent));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                }
                Activity activity2 = fragment2.activity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // Assigned before the addView below, so the new view is the one placed in the
                // drawing area, not the old one that removeAllViews detaches.
                fragment2.brushView = new SignatureView(activity2);
                ColorBarBinding colorBarBinding = fragment2.dialogBinding;
                if (colorBarBinding != null) {
                    ViewGroup viewGroup = colorBarBinding.drawingArea;
                    if (viewGroup != null) {
                        // Emptying the area first leaves the new SignatureView as its only child.
                        viewGroup.removeAllViews();
                    }
                }
                ColorBarBinding colorBarBinding2 = fragment2.dialogBinding;
                if (colorBarBinding2 != null) {
                    ViewGroup viewGroup2 = colorBarBinding2.drawingArea;
                    if (viewGroup2 != null) {
                        // -1, -1 is MATCH_PARENT for width and height, so the pad fills the
                        // drawing area.
                        viewGroup2.addView(fragment2.brushView, -1, -1);
                    }
                }
                ColorBarBinding colorBarBinding3 = fragment2.dialogBinding;
                View view5;
                if (colorBarBinding3 != null) view5 = colorBarBinding3.drawingArea; else view5 = null;
                // SignatureSaveListener snapshots dialogContainer but sizes its bitmap from
                // drawingArea; pointing this field at drawingArea keeps both the same view. With
                // no dialogBinding it becomes null and the save branch skips the snapshot.
                fragment2.dialogContainer = view5;
                ImageView view6;
                if (colorBarBinding3 != null) view6 = colorBarBinding3.redColorView; else view6 = null;
                if (view6 != null) view6.setImageResource(R.drawable.color_un_selected);
                ImageView imageView2;
                ColorBarBinding colorBarBinding4 = fragment2.dialogBinding;
                if (colorBarBinding4 != null) imageView2 = colorBarBinding4.blueColorView; else imageView2 = null;
                if (imageView2 != null) imageView2.setImageResource(R.drawable.color_un_selected);
                ImageView imageView3;
                ColorBarBinding colorBarBinding5 = fragment2.dialogBinding;
                if (colorBarBinding5 != null) imageView3 = colorBarBinding5.blackColorView; else imageView3 = null;
                if (imageView3 != null) imageView3.setImageResource(R.drawable.color_selected);
                // -16777216 is 0xFF000000, opaque black, so the pen color matches the black swatch
                // just marked selected.
                if (fragment2.brushView != null) fragment2.brushView.setColor(-16777216);
                // Only this reset closes the dialog; the same reset in SignatureToggleListener and
                // SignatureUndoListener leaves it open.
                if (fragment2.signatureDialog != null) fragment2.signatureDialog.dismiss();
                return;
            }
        }
    }
}
