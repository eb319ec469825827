/*
 * Applies one preset chosen by the mode fixed at construction. Modes 0 and 1 put the FabricView
 * into interaction mode 0, set its stroke size, and mark one of four size swatches as selected by
 * swapping background drawables. Any other mode marks the black swatch in the dialog's color bar
 * and sets the SignatureView's pen to black without rebuilding the pad, unlike the reset branches
 * of SignatureModeListener, SignatureToggleListener and SignatureUndoListener.
 */
package signature.controls;

import android.view.View;
import android.widget.ImageView;

import app.binding.ColorBarBinding;
import app.binding.SignatureLayoutBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.paint.FabricView;
import com.selnomex.docscan.ui.signature.SignatureFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the stroke size and color pickers.
 * - mode 0: FabricView stroke size 20
 * - mode 1: FabricView stroke size 15
 * - other modes: selects black in the dialog's color bar
 */
public final class SignatureSizeListener implements View.OnClickListener {

    /**
     * 0 and 1 each pick a stroke size; every other value picks black.
     */
    public final int mode;
    public final SignatureFragment fragment;

    public SignatureSizeListener(SignatureFragment fragment, int mode) {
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
                // Binding is re-read and null-checked before each step, so with no binding the
                // click changes nothing.
                SignatureLayoutBinding binding = fragment.binding;
                if (binding != null) fabricView = binding.fabricView; else fabricView = null;
                // The same interaction mode 0 that SignatureToggleListener mode 0 sets, so
                // choosing a size also leaves the mode 3 set by SignatureModeListener.
                if (fabricView != null) fabricView.setInteractionMode(0);
                SignatureLayoutBinding binding2 = fragment.binding;
                FabricView fabricView2;
                if (binding2 != null) fabricView2 = binding2.fabricView; else fabricView2 = null;
                // 20 is the larger of the two sizes this listener sets; mode 1 uses 15.
                if (fabricView2 != null) fabricView2.setSize(20.0f);
                SignatureLayoutBinding binding3 = fragment.binding;
                View view;
                if (binding3 != null) view = binding3.smallSizeView; else view = null;
                // All four swatches are rewritten each time, so exactly one shows color_selected
                // afterwards whatever was lit before, provided all four views exist.
                if (view != null) view.setBackgroundResource(R.drawable.color_un_selected);
                SignatureLayoutBinding binding4 = fragment.binding;
                View view2;
                if (binding4 != null) view2 = binding4.extraSmallSizeView; else view2 = null;
                if (view2 != null) view2.setBackgroundResource(R.drawable.color_un_selected);
                SignatureLayoutBinding binding5 = fragment.binding;
                View view3;
                if (binding5 != null) view3 = binding5.mediumSizeView; else view3 = null;
                if (view3 != null) view3.setBackgroundResource(R.drawable.color_un_selected);
                SignatureLayoutBinding binding6 = fragment.binding;
                View view4;
                if (binding6 != null) view4 = binding6.largeSizeView; else view4 = null;
                // Size 20 lights largeSizeView.
                if (view4 != null) view4.setBackgroundResource(R.drawable.color_selected);
                return;
            }
            case 1: {
                SignatureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                FabricView fabricView3;
                SignatureLayoutBinding binding7 = fragment2.binding;
                if (binding7 != null) fabricView3 = binding7.fabricView; else fabricView3 = null;
                // Same interaction mode as mode 0; only the size and the lit swatch differ.
                if (fabricView3 != null) fabricView3.setInteractionMode(0);
                SignatureLayoutBinding binding8 = fragment2.binding;
                FabricView fabricView4;
                if (binding8 != null) fabricView4 = binding8.fabricView; else fabricView4 = null;
                // 15 is the smaller size this listener sets.
                if (fabricView4 != null) fabricView4.setSize(15.0f);
                SignatureLayoutBinding binding9 = fragment2.binding;
                View view5;
                if (binding9 != null) view5 = binding9.smallSizeView; else view5 = null;
                if (view5 != null) view5.setBackgroundResource(R.drawable.color_un_selected);
                SignatureLayoutBinding binding10 = fragment2.binding;
                View view6;
                if (binding10 != null) view6 = binding10.extraSmallSizeView; else view6 = null;
                if (view6 != null) view6.setBackgroundResource(R.drawable.color_un_selected);
                SignatureLayoutBinding binding11 = fragment2.binding;
                View view7;
                if (binding11 != null) view7 = binding11.mediumSizeView; else view7 = null;
                // Size 15 lights mediumSizeView; this listener never marks smallSizeView or
                // extraSmallSizeView as selected.
                if (view7 != null) view7.setBackgroundResource(R.drawable.color_selected);
                SignatureLayoutBinding binding12 = fragment2.binding;
                View view8;
                if (binding12 != null) view8 = binding12.largeSizeView; else view8 = null;
                if (view8 != null) view8.setBackgroundResource(R.drawable.color_un_selected);
                return;
            }
            default: {
                SignatureFragment fragment3 = this.fragment;
                // Throws if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                ImageView imageView;
                // Red and blue are cleared and black set, so exactly one color swatch stays
                // marked.
                ColorBarBinding colorBarBinding = fragment3.dialogBinding;
                if (colorBarBinding != null) imageView = colorBarBinding.redColorView; else imageView = null;
                if (imageView != null) imageView.setImageResource(R.drawable.color_un_selected);
                ImageView imageView2;
                ColorBarBinding colorBarBinding2 = fragment3.dialogBinding;
                if (colorBarBinding2 != null) imageView2 = colorBarBinding2.blueColorView; else imageView2 = null;
                if (imageView2 != null) imageView2.setImageResource(R.drawable.color_un_selected);
                ImageView imageView3;
                ColorBarBinding colorBarBinding3 = fragment3.dialogBinding;
                if (colorBarBinding3 != null) imageView3 = colorBarBinding3.blackColorView; else imageView3 = null;
                if (imageView3 != null) imageView3.setImageResource(R.drawable.color_selected);
                // -16777216 is 0xFF000000, opaque black. With no brushView only the swatches
                // change; a SignatureView later created by a reset listener is set to black by
                // that listener.
                if (fragment3.brushView != null) fragment3.brushView.setColor(-16777216);
                return;
            }
        }
    }
}
