/*
 * Handles a click in one of two ways picked by the construction-time mode. Mode 0 undoes the most
 * recent FabricView item by moving it from drawnItems to the end of undoneItems, also detaching it
 * from its owner's textItems when it is a TextStrokeItem, and then redraws. Any other mode runs
 * the same pad reset as SignatureToggleListener: the old SignatureView is cleared, a new one fills
 * the dialog's drawing area, dialogContainer is pointed at that area, and the color bar and pen go
 * back to black.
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

import drawing.StrokeItem;
import drawing.TextStrokeItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Undoes the last stroke or clears the signature pad depending on mode:
 * - mode 0: moves the last FabricView item to its undone list
 * - other modes: resets the SignatureView and replaces it with a fresh one
 */
public final class SignatureUndoListener implements View.OnClickListener {

    /**
     * 0 selects undo; any other value selects the pad reset.
     */
    public final int mode;
    public final SignatureFragment fragment;

    public SignatureUndoListener(SignatureFragment fragment, int mode) {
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
                SignatureLayoutBinding binding = fragment.binding;
                if (binding != null) {
                    FabricView fabricView = binding.fabricView;
                    if (fabricView != null) {
                        // With no drawn items, or no binding or FabricView, the click changes
                        // nothing and no redraw is requested.
                        if (fabricView.drawnItems.size() > 0) {
                            ArrayList<StrokeItem> drawnItems = fabricView.drawnItems;
                            // The last element is read before removal so the same object goes to
                            // undoneItems. Example: drawnItems [A, B, C] gives item C, undoneItems
                            // gains C at its end, and drawnItems becomes [A, B].
                            StrokeItem item = drawnItems.get(drawnItems.size() - 1);
                            fabricView.undoneItems.add(item);
                            ArrayList<StrokeItem> arrayList = fabricView.drawnItems;
                            // Removes by index, not by value, so only the last slot is dropped
                            // even if the same item also sits earlier in the list.
                            arrayList.remove(arrayList.size() - 1);
                            if (item instanceof TextStrokeItem) {
                                TextStrokeItem textStrokeItem = (TextStrokeItem) item;
                                // A text item is also taken out of its owner's textItems, so undo
                                // removes it from both lists.
                                textStrokeItem.owner.textItems.remove(textStrokeItem);
                            }
                            // Requests a redraw so the removed item disappears from the canvas.
                            fabricView.invalidate();
                        }
                    }
                }
                return;
            }
            default: {
                SignatureFragment fragment2 = this.fragment;
                // Throws if the listener was built with a null fragment.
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
                        // Throws UninitializedPropertyAccessException when activity was never set,
                        // after the old path has already been reset.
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
                // Assigned before being added below so the new view, not the old one, is placed in
                // the drawing area.
                fragment2.brushView = new SignatureView(activity2);
                ColorBarBinding colorBarBinding = fragment2.dialogBinding;
                if (colorBarBinding != null) {
                    ViewGroup viewGroup = colorBarBinding.drawingArea;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                }
                ColorBarBinding colorBarBinding2 = fragment2.dialogBinding;
                if (colorBarBinding2 != null) {
                    ViewGroup viewGroup2 = colorBarBinding2.drawingArea;
                    if (viewGroup2 != null) {
                        // -1, -1 is MATCH_PARENT, so the pad fills the drawing area.
                        viewGroup2.addView(fragment2.brushView, -1, -1);
                    }
                }
                ColorBarBinding colorBarBinding3 = fragment2.dialogBinding;
                View view;
                if (colorBarBinding3 != null) {
                    view = colorBarBinding3.drawingArea;
                } else {
                    view = null;
                }
                // SignatureSaveListener snapshots this field; null here, when there is no
                // dialogBinding, makes its save branch skip the snapshot.
                fragment2.dialogContainer = view;
                ImageView view2;
                if (colorBarBinding3 != null) view2 = colorBarBinding3.redColorView; else view2 = null;
                if (view2 != null) view2.setImageResource(R.drawable.color_un_selected);
                ImageView imageView;
                ColorBarBinding colorBarBinding4 = fragment2.dialogBinding;
                if (colorBarBinding4 != null) imageView = colorBarBinding4.blueColorView; else imageView = null;
                if (imageView != null) imageView.setImageResource(R.drawable.color_un_selected);
                ImageView imageView2;
                ColorBarBinding colorBarBinding5 = fragment2.dialogBinding;
                if (colorBarBinding5 != null) imageView2 = colorBarBinding5.blackColorView; else imageView2 = null;
                if (imageView2 != null) imageView2.setImageResource(R.drawable.color_selected);
                // Opaque black 0xFF000000, matching the black swatch marked selected just above.
                if (fragment2.brushView != null) fragment2.brushView.setColor(-16777216);
                return;
            }
        }
    }
}
