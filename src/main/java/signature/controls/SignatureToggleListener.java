/*
 * Handles a click in one of two ways picked by the construction-time mode. Mode 0 returns the
 * screen to its options state: FabricView interaction mode 0, toolbar icon and alternate panel
 * gone, options panel and toolbar action views visible, reversing exactly the visibility changes
 * SignatureModeListener makes in mode 0. Any other mode discards the dialog's SignatureView,
 * installs a new one in the drawing area, points dialogContainer at that area for
 * SignatureSaveListener, and resets the color bar and pen to black while leaving the dialog open.
 * Each step is skipped when the binding or view it needs is null.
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
 * Toggles the drawing panels:
 * - mode 0: sets FabricView interaction mode 0, hides the toolbar icon and the alternate panel,
 *   shows the options panel and the toolbar actions
 * - other modes: resets the SignatureView and replaces it with a fresh one
 */
public final class SignatureToggleListener implements View.OnClickListener {

    /**
     * 0 selects the panel switch; every other value selects the pad reset.
     */
    public final int mode;
    public final SignatureFragment fragment;

    public SignatureToggleListener(SignatureFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SignatureFragment fragment = this.fragment;
                // Throws if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FabricView fabricView;
                SignatureLayoutBinding binding = fragment.binding;
                if (binding != null) fabricView = binding.fabricView; else fabricView = null;
                // Reverses the interaction mode 3 that SignatureModeListener mode 0 sets.
                if (fabricView != null) fabricView.setInteractionMode(0);
                // Hide the toolbar icon
                ImageView imageView;
                SignatureLayoutBinding binding2 = fragment.binding;
                if (binding2 != null && binding2.toolbar != null) imageView = binding2.toolbar.iconView; else imageView = null;
                // 8 is View.GONE, so the icon and the alternate panel free their layout space.
                if (imageView != null) imageView.setVisibility(8);
                View view;
                SignatureLayoutBinding binding3 = fragment.binding;
                if (binding3 != null) view = binding3.alternatePanel; else view = null;
                if (view != null) view.setVisibility(8);
                View constraintLayout;
                SignatureLayoutBinding binding4 = fragment.binding;
                if (binding4 != null) constraintLayout = binding4.optionsPanel; else constraintLayout = null;
                // 0 is View.VISIBLE; the options panel made INVISIBLE (4) by SignatureModeListener
                // is shown again here.
                if (constraintLayout != null) constraintLayout.setVisibility(0);
                View view2;
                SignatureLayoutBinding binding5 = fragment.binding;
                if (binding5 != null && binding5.toolbar != null) view2 = binding5.toolbar.actionsView; else view2 = null;
                if (view2 != null) view2.setVisibility(0);
                ViewGroup group;
                SignatureLayoutBinding binding6 = fragment.binding;
                if (binding6 != null && binding6.toolbar != null) group = binding6.toolbar.actionsGroup; else group = null;
                // Each of these steps re-reads binding and toolbar, so a missing one turns that
                // step into a no-op instead of an exception.
                if (group != null) group.setVisibility(0);
                return;
            }
            default: {
                SignatureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Clear the current signature path
                if (fragment2.brushView != null) {
                    fragment2.brushView.path.reset();
                    fragment2.brushView.invalidate();
                }
                // Make the old signature view transparent, then replace it with a fresh one
                if (fragment2.brushView != null) {
                    Activity activity = fragment2.activity;
                    if (activity != null) {
                        // Raises UninitializedPropertyAccessException if activity was never set;
                        // the old path is already reset at that point.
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
                // Assigned before the add below so the new view, not the detached old one, is
                // placed in the drawing area.
                fragment2.brushView = new SignatureView(activity2);
                ColorBarBinding colorBarBinding = fragment2.dialogBinding;
                if (colorBarBinding != null) {
                    ViewGroup viewGroup = colorBarBinding.drawingArea;
                    if (viewGroup != null) {
                        // Removes the old SignatureView and any other child, leaving the new view
                        // alone in the area.
                        viewGroup.removeAllViews();
                    }
                }
                ColorBarBinding colorBarBinding2 = fragment2.dialogBinding;
                if (colorBarBinding2 != null) {
                    ViewGroup viewGroup2 = colorBarBinding2.drawingArea;
                    if (viewGroup2 != null) {
                        // -1, -1 means MATCH_PARENT for both dimensions.
                        viewGroup2.addView(fragment2.brushView, -1, -1);
                    }
                }
                ColorBarBinding colorBarBinding3 = fragment2.dialogBinding;
                View view3;
                if (colorBarBinding3 != null) view3 = colorBarBinding3.drawingArea; else view3 = null;
                // SignatureSaveListener snapshots this view and sizes the bitmap from drawingArea,
                // so both refer to the same view. With no dialogBinding it becomes null and the
                // save branch then does nothing.
                fragment2.dialogContainer = view3;
                ImageView view4;
                if (colorBarBinding3 != null) view4 = colorBarBinding3.redColorView; else view4 = null;
                if (view4 != null) view4.setImageResource(R.drawable.color_un_selected);
                ImageView imageView2;
                ColorBarBinding colorBarBinding4 = fragment2.dialogBinding;
                if (colorBarBinding4 != null) imageView2 = colorBarBinding4.blueColorView; else imageView2 = null;
                if (imageView2 != null) imageView2.setImageResource(R.drawable.color_un_selected);
                ImageView imageView3;
                ColorBarBinding colorBarBinding5 = fragment2.dialogBinding;
                if (colorBarBinding5 != null) imageView3 = colorBarBinding5.blackColorView; else imageView3 = null;
                if (imageView3 != null) imageView3.setImageResource(R.drawable.color_selected);
                // 0xFF000000, opaque black, so the pen color matches the black swatch; unlike
                // SignatureModeListener this path does not dismiss the dialog.
                if (fragment2.brushView != null) fragment2.brushView.setColor(-16777216);
                return;
            }
        }
    }
}
