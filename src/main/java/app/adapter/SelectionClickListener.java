/*
 * Click handler with two modes chosen by kind. Kind 0 toggles selection of one gallery cell in a
 * GalleryAdapter, under a limit set by the adapter's maxSelection, then blocks further taps for a
 * short time. Any other kind submits the trial dialog's rating, mapping retryCount to a low or
 * high outcome exactly as RateUsClickListener does for its kind 2.
 */
package app.adapter;

import app.camera.ToastHelper;

import app.ui.TrialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    /**
     * Arguments arrive as (owner, kind, arg), which is not the field order.
     */
    public SelectionClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.arg = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Toast text. It stays null when the adapter has no context.
        String str = null;
        switch (this.kind) {
            case 0:
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.owner;
                RecyclerView.ViewHolder vh = (GalleryAdapter.GalleryViewHolder) this.arg;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(vh, "$this_apply");
                // Both the adapter's own enabled flag and the static selectionEnabled must be
                // true. enabled is cleared here and set back 420 ms later on the main thread, so
                // taps within that window do nothing.
                if (galleryAdapter.enabled && GalleryAdapter.selectionEnabled) {
                    galleryAdapter.enabled = false;
                    int i = galleryAdapter.maxSelection;
                    // maxSelection 1 and 2 limit the selection to one and two cells. A value of 3
                    // limits it using cols plus the current count. Any other value changes no
                    // selection but still starts the cooldown.
                    if (i == 1) {
                        // Boxing with Integer.valueOf makes remove match the stored position
                        // object rather than use it as an index. Removing a cell refreshes every
                        // item, while adding one refreshes only that cell.
                        if (galleryAdapter.selected.contains(Integer.valueOf(vh.getAdapterPosition()))) {
                            galleryAdapter.selected.remove(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyDataSetChanged();
                        } else if (galleryAdapter.selected.size() > 0) {
                            Context context = galleryAdapter.ctx;
                            if (context != null) {
                                str = context.getString(R.string.select_only_one_image);
                            }
                            Toast.makeText(context, str, 0).show();
                        } else {
                            galleryAdapter.selected.add(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyItemChanged(vh.getAdapterPosition());
                        }
                    } else if (i == 2) {
                        if (galleryAdapter.selected.contains(Integer.valueOf(vh.getAdapterPosition()))) {
                            galleryAdapter.selected.remove(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyDataSetChanged();
                        } else if (galleryAdapter.selected.size() > 1) {
                            Context context2 = galleryAdapter.ctx;
                            if (context2 != null) {
                                str = context2.getString(R.string.select_only_two_image);
                            }
                            Toast.makeText(context2, str, 0).show();
                        } else {
                            galleryAdapter.selected.add(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyItemChanged(vh.getAdapterPosition());
                        }
                    } else if (i == 3) {
                        if (galleryAdapter.selected.contains(Integer.valueOf(vh.getAdapterPosition()))) {
                            galleryAdapter.selected.remove(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyDataSetChanged();
                        } else if (galleryAdapter.cols + galleryAdapter.selected.size() > 39) {
                            Context context3 = galleryAdapter.ctx;
                            if (context3 != null) {
                                str = context3.getString(R.string.can_not_select_more_than_40_items);
                            }
                            Toast.makeText(context3, str, 0).show();
                        } else {
                            galleryAdapter.selected.add(Integer.valueOf(vh.getAdapterPosition()));
                            galleryAdapter.notifyItemChanged(vh.getAdapterPosition());
                        }
                    }
                    // The delayed re-enable runs after every click that passed the checks,
                    // whichever branch was taken.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> galleryAdapter.enabled = true, 420);
                    return;
                }
                return;
            default:
                TrialDialog trialDialog = (TrialDialog) this.owner;
                Activity activity = (Activity) this.arg;
                Intrinsics.checkNotNullParameter(trialDialog, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Values 1 to 3 dismiss the dialog and report a low rating, and 4 or 5 dismiss it
                // and report a high one. Anything else keeps the dialog open and shows the rating
                // toast.
                int i2 = trialDialog.retryCount;
                if (i2 == 1 || i2 == 2 || i2 == 3) {
                    Dialog dialog = trialDialog.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        TrialDialog.onLowRating(activity);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else if (i2 == 4 || i2 == 5) {
                    Dialog dialog2 = trialDialog.dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                        TrialDialog.onHighRating(activity);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else {
                    ToastHelper.show(activity, R.string.please_provide_your_rating_then_click_rate_us, activity, 0);
                    return;
                }
        }
    }
}
