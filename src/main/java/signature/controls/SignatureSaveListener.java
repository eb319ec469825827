/*
 * Finishes a signature action in one of two ways picked by the construction-time mode. Mode 0,
 * when the fragment allows actions, records the pending action "saveFile" and hands control to one
 * of three fragment steps according to the value BackActionResolver returns. Any other mode
 * snapshots the dialog's drawing area into a Bitmap, crops it with SignatureView.cropToContent,
 * and replaces the fragment's clipart layer with a new ClipartLayerManager holding a ClipartView
 * of the crop, or shows a toast when the crop yields nothing. It relies on the reset listeners
 * having pointed dialogContainer at the drawing area and put a SignatureView in brushView.
 */
package signature.controls;

import app.binding.ColorBarBinding;
import app.binding.SignatureLayoutBinding;
import app.callbacks.BackActionResolver;
import app.camera.ToastHelper;
import app.ui.AdCounter;
import app.ui.ClipartLayerManager;
import app.ui.ClipartView;
import app.ui.SelectItemFunction;
import app.ui.SignatureView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.signature.SignatureFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the drawing; the flow depends on mode:
 * - mode 0: if actions are allowed, records a pending "saveFile" action and runs the step picked for it
 * - other modes: renders the signature pad to a Bitmap, crops it and adds it as a clipart view
 */
public final class SignatureSaveListener implements View.OnClickListener {

    /**
     * 0 selects the pending-action flow; every other value selects the snapshot-and-place flow.
     */
    public final int mode;
    public final SignatureFragment fragment;

    public SignatureSaveListener(SignatureFragment fragment, int mode) {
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
                // When allowActions is false the click is ignored entirely: no unlock is scheduled
                // and pendingAction keeps its old value.
                if (fragment.allowActions) {
                    fragment.scheduleUnlock();
                    // Stored before the switch so it is already in place for whichever step runs;
                    // a resolved value other than 0, 1 or 2 runs no step and leaves it set.
                    fragment.pendingAction = "saveFile";
                    switch (BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode())) {
                        case 0:
                            fragment.showCounterAd();
                            break;
                        case 1:
                            fragment.showPromoDialog();
                            break;
                        case 2:
                            fragment.handlePendingAction();
                            break;
                    }
                }
                return;
            }
            default: {
                SignatureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Enable drawing cache on the container so we can snapshot it
                View view;
                // A null dialogContainer, a null dialogBinding or drawingArea, or a null brushView
                // each leave bitmap null, which skips straight to dismissing the dialog.
                View view2 = fragment2.dialogContainer;
                if (view2 != null) view = view2; else view = null;
                if (view != null) view.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                View view3 = fragment2.dialogContainer;
                View container;
                if (view3 != null) container = view3; else container = null;
                if (container != null) {
                    ColorBarBinding colorBarBinding = fragment2.dialogBinding;
                    View view4;
                    if (colorBarBinding != null) view4 = colorBarBinding.drawingArea; else view4 = null;
                    View view5 = view4;
                    if (view5 != null) {
                        // The size comes from drawingArea while the pixels come from
                        // dialogContainer; the reset listeners make these the same view.
                        int height = view5.getHeight();
                        ColorBarBinding colorBarBinding2 = fragment2.dialogBinding;
                        View view6;
                        if (colorBarBinding2 != null) view6 = colorBarBinding2.drawingArea; else view6 = null;
                        View view7 = view6;
                        if (view7 != null) {
                            int width = view7.getWidth();
                            // Example: a 600 by 300 drawing area gives a 600x300 ARGB_8888 bitmap
                            // at 4 bytes per pixel, 720,000 bytes. A width or height of 0, as
                            // before layout, makes createBitmap throw IllegalArgumentException.
                            if (fragment2.brushView != null) {
                                // Render the container into a new bitmap
                                Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(bitmap2, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");
                                Canvas canvas = new Canvas(bitmap2);
                                Drawable drawable = container.getBackground();
                                // The background is painted first so the view's own draw lands on
                                // top of it; with no background, color 0 is drawn, which leaves
                                // the new bitmap's pixels transparent.
                                if (drawable != null) drawable.draw(canvas); else canvas.drawColor(0);
                                container.draw(canvas);
                                bitmap = bitmap2;
                            } else {
                                bitmap = null;
                            }
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                if (bitmap != null) {
                    Bitmap bitmap3;
                    // A null crop result is the case reported to the user as no signature detected
                    // further down.
                    if (fragment2.brushView != null) bitmap3 = SignatureView.cropToContent(bitmap); else bitmap3 = null;
                    if (bitmap3 != null) {
                        // Clear previous clipart from the content layer before adding the new one
                        ClipartLayerManager pathHolder = fragment2.pathHolder;
                        if (pathHolder != null) {
                            if (pathHolder.container != null) pathHolder.container.removeAllViews();
                            ArrayList<ClipartView> arrayList = pathHolder.clipartViews;
                            if (arrayList != null) arrayList.clear();
                            SignatureLayoutBinding binding = fragment2.binding;
                            ViewGroup view8;
                            if (binding != null) { view8 = binding.clipartContainer; if (view8 != null) view8.addView(binding.contentView); }
                        }
                        SignatureLayoutBinding binding2 = fragment2.binding;
                        FrameLayout frameLayout;
                        if (binding2 != null) frameLayout = binding2.clipartContainer; else frameLayout = null;
                        FrameLayout frameLayout2 = frameLayout;
                        ClipartLayerManager pathHolder2;
                        // A fresh manager always replaces the old one; with no clipartContainer,
                        // pathHolder becomes null and the cropped bitmap is not placed.
                        if (frameLayout2 != null) pathHolder2 = new ClipartLayerManager(frameLayout2); else pathHolder2 = null;
                        fragment2.pathHolder = pathHolder2;
                        if (pathHolder2 != null) {
                            Activity activity = fragment2.activity;
                            if (activity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            Canvas canvas2 = new Canvas(bitmap3);
                            canvas2.drawBitmap(bitmap3, 0.0f, 0.0f, null);
                            Objects.toString(activity.getFilesDir());
                            ClipartView clipartView = new ClipartView(activity, bitmap3, new SelectItemFunction(pathHolder2));
                            ArrayList<ClipartView> arrayList2 = pathHolder2.clipartViews;
                            // Inserted at index 0 so the newest clipart heads the list, then
                            // selected before being added to the container.
                            if (arrayList2 != null) arrayList2.add(0, clipartView);
                            pathHolder2.selectView(clipartView);
                            pathHolder2.container.addView(clipartView);
                        }
                    } else {
                        Activity activity2 = fragment2.activity;
                        if (activity2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        // Shown only when cropToContent returns null; the dialog is still
                        // dismissed afterwards.
                        ToastHelper.show(activity2, R.string.no_signature_detected, activity2, 0);
                    }
                }
                Dialog dialog = fragment2.signatureDialog;
                // Reached on every path that does not throw, whether a clipart was added, the
                // toast was shown, or nothing was snapshotted.
                if (dialog != null) dialog.dismiss();
                return;
            }
        }
    }
}
