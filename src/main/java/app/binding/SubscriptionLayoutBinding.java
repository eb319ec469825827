/*
 * inflate inflates fragment_crop_id_card, attaches it if asked, then looks up each child by id and
 * passes the results to the constructor in its parameter order. Two included sections are wrapped
 * in their own binding objects before being stored. The root stays private and is reached through
 * getRoot, while every other view is a public final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Holds the views of the subscription layout. The constructor only stores them and checks nothing.
 * It is the binding of fragment_crop_id_card, the page of one ID card (CropFragmentIdCard).
 */
public final class SubscriptionLayoutBinding {
    /**
     * Private, unlike the other fields; getRoot is its only accessor and returns the same
     * RelativeLayout that inflate cast.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView closeIcon;

    /**
     * This is a nested binding rather than a view, built from the view found under
     * R.id.contentBinding; emptyState is built the same way from R.id.emptyState.
     */
    @NonNull
    public final CropToolbarBinding contentBinding;

    @NonNull
    public final DeleteDialogBinding emptyState;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    public  SubscriptionLayoutBinding(RelativeLayout relativeLayout,
                                      LinearLayout linearLayout,
                                      FrameLayout frameLayout,
                                      RelativeLayout relativeLayout2,
                                      LinearLayout linearLayout2,
                                      CropToolbarBinding contentBinding,
                                      DeleteDialogBinding emptyState,
                                      LinearLayout linearLayout4,
                                      ImageView centerImage,
                                      ProgressBar blurOverlay,
                                      LinearLayout buttonLayout,
                                      ImageView closeIcon,
                                      TextView moreButton) {
       // The assignments run in the same order as the parameters.
       this.rootView=relativeLayout;
       this.headerLayout=linearLayout;
       this.frameContainer=frameLayout;
       this.contentLayout=relativeLayout2;
       this.footerLayout=linearLayout2;
       this.contentBinding=contentBinding;
       this.emptyState=emptyState;
       this.toolbarLayout=linearLayout4;
       this.iconView=centerImage;
       // The field progressBar receives the parameter named blurOverlay, which inflate fills from
       // R.id.progressBar, so the names on the two sides do not show the mapping.
       this.progressBar=blurOverlay;
       this.buttonLayout=buttonLayout;
       this.closeIcon=closeIcon;
       // Likewise, titleText receives moreButton, which inflate fills from R.id.titleText.
       this.titleText=moreButton;
   }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can supply layout params for the root, but attach stays false
        // here; attaching is decided separately below.
        View root = inflater.inflate(R.layout.fragment_crop_id_card, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly; with false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments are evaluated left to right, so the lookups run in this order, and each
        // position must line up with the constructor parameter it feeds.
        return new SubscriptionLayoutBinding((RelativeLayout) root,
                CropSingleBinding.find(root, R.id.headerLayout),
                CropSingleBinding.find(root, R.id.frameContainer),
                CropSingleBinding.find(root, R.id.contentLayout),
                CropSingleBinding.find(root, R.id.footerLayout),
                CropToolbarBinding.bind(CropSingleBinding.find(root, R.id.contentBinding)),
                DeleteDialogBinding.bindAdViews(CropSingleBinding.find(root, R.id.emptyState)),
                CropSingleBinding.find(root, R.id.toolbarLayout),
                CropSingleBinding.find(root, R.id.iconView),
                CropSingleBinding.find(root, R.id.progressBar),
                CropSingleBinding.find(root, R.id.buttonLayout),
                CropSingleBinding.find(root, R.id.closeIcon),
                CropSingleBinding.find(root, R.id.titleText));
    }
}
