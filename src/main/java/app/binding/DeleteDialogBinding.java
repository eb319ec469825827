/*
 * Binds one of two layouts into the same Object-typed fields. bindAdViews takes an existing
 * ad-loading overlay (a ConstraintLayout with two texts and a progress bar). inflate builds
 * dialog_delete (a CardView with cancel, delete and title texts). What eventListener,
 * dispatchListener and dataHub hold therefore depends on the factory used. Both factories throw a
 * NullPointerException naming the first child id they cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * bindAdViews and inflate fill the fields with views. (Its media-source event-forwarder role, whose
 * SDK classes exist nowhere in the project, is left out.)
 */
public final class DeleteDialogBinding {
    public final Object rootView;
    /** The root as a ConstraintLayout (the ad-loading overlay), else null. */
    public final ConstraintLayout root;
    /**
     * Not final, unlike rootView and dataHub, so callers may replace it after binding;
     * dispatchListener below is the same.
     */
    public Object eventListener;
    public Object dispatchListener;
    public final Object dataHub;

    public DeleteDialogBinding(Object rootView, Object eventListener, Object dispatchListener, Object dataHub) {
        this.rootView = rootView;
        // CardView is not a ConstraintLayout, so root is null for inflate results and set only for
        // bindAdViews results.
        this.root = rootView instanceof ConstraintLayout ? (ConstraintLayout) rootView : null;
        this.eventListener = eventListener;
        this.dispatchListener = dispatchListener;
        this.dataHub = dataHub;
    }

    /**
     * The caller supplies the view, so nothing is inflated here; id tracks the current lookup for
     * the error message.
     */
    public static DeleteDialogBinding bindAdViews(View view) {
        int id = R.id.ad_text;
        TextView adText = (TextView) ViewBindings.findChildViewById(id, view);
        if (adText != null) {
            id = R.id.ad_text2;
            TextView adText2 = (TextView) ViewBindings.findChildViewById(id, view);
            if (adText2 != null) {
                id = R.id.progressBar2;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, view);
                if (progressBar != null) {
                    // The view must be a ConstraintLayout or the cast throws; the progress bar
                    // lands in dataHub.
                    return new DeleteDialogBinding((Object) ((ConstraintLayout) view), (Object) adText, (Object) adText2, (Object) progressBar);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        // Setting id before inflating is harmless because cancelDialogDelete is also the first
        // view looked up.
        int id = R.id.cancelDialogDelete;
        // Inflated without a parent, so the caller attaches the CardView root.
        View view = inflater.inflate(R.layout.dialog_delete, null, false);
        TextView cancelText = (TextView) ViewBindings.findChildViewById(id, view);
        if (cancelText != null) {
            id = R.id.deleteDialogDelete;
            TextView deleteText = (TextView) ViewBindings.findChildViewById(id, view);
            if (deleteText != null) {
                id = R.id.title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(id, view);
                if (titleText != null) {
                    // Here dataHub holds the title text, where bindAdViews stores the progress
                    // bar.
                    return new DeleteDialogBinding((Object) ((CardView) view), (Object) cancelText, (Object) deleteText, (Object) titleText);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
