/*
 * Binds an existing premium-offer view without inflating it. bind requires twelve child ids in a
 * fixed order and throws a NullPointerException naming the first one missing. Only five children
 * are kept (button, close, save, start, try_day), along with the root; the other seven are checked
 * for presence and then dropped. getRoot returns the same view bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class PremiumDialogBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout button;
    public final ImageView close;
    public final TextView save;
    public final TextView start;
    public final TextView tryDay;

    /**
     * i holds the id being looked up at each step, so the final throw can report the one that
     * failed.
     */
    public static PremiumDialogBinding bind(View view) {
        int i = R.id.any_time;
        // A presence-only check: any_time is not kept, yet removing it from the layout makes every
        // bind call throw.
        if (((TextView) ViewBindings.findChildViewById(i, view)) != null) {
            i = R.id.button;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(i, view);
            if (constraintLayout != null) {
                i = R.id.close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(i, view);
                if (imageView != null) {
                    i = R.id.hdQuality;
                    // hdQuality, layout, noAd, rateDialogImg, rateDialogTitle and then are checked
                    // in the same presence-only way.
                    if (((TextView) ViewBindings.findChildViewById(i, view)) != null) {
                        i = R.id.layout;
                        if (((ConstraintLayout) ViewBindings.findChildViewById(i, view)) != null) {
                            i = R.id.noAd;
                            if (((TextView) ViewBindings.findChildViewById(i, view)) != null) {
                                i = R.id.rateDialogImg;
                                if (((ImageView) ViewBindings.findChildViewById(i, view)) != null) {
                                    i = R.id.rateDialogTitle;
                                    if (((TextView) ViewBindings.findChildViewById(i, view)) != null) {
                                        i = R.id.save;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(i, view);
                                        if (textView != null) {
                                            i = R.id.start;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(i, view);
                                            if (textView2 != null) {
                                                i = R.id.then;
                                                if (((TextView) ViewBindings.findChildViewById(i, view)) != null) {
                                                    i = R.id.try_day;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(i, view);
                                                    if (textView3 != null) {
                                                        // The view itself becomes rootView and must be a
                                                        // ConstraintLayout, or the cast throws
                                                        // ClassCastException.
                                                        return new PremiumDialogBinding((ConstraintLayout) view,
                                                                constraintLayout, imageView, textView, textView2, textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If noAd were the first missing view, i would hold R.id.noAd and the message would end
        // with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Stores the views as given; callers who use this directly skip the checks bind makes, so a
     * field can be null.
     */
    public PremiumDialogBinding(ConstraintLayout constraintLayout,
                                ConstraintLayout constraintLayout2,
                                ImageView imageView,
                                TextView textView,
                                TextView textView2,
                                TextView textView3) {
        this.rootView = constraintLayout;
        this.button = constraintLayout2;
        this.close = imageView;
        this.save = textView;
        this.start = textView2;
        this.tryDay = textView3;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
