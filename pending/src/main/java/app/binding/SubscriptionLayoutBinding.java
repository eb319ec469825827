package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of the subscription layout. The constructor only stores them and checks nothing.
 */
public final class SubscriptionLayoutBinding {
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

    @NonNull
    public final ContentBinding contentBinding;

    @NonNull
    public final DeleteDialogBinding emptyState;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    /**
     * Fields are filled by argument position, not by parameter name: the tenth argument becomes
     * progressBar, the ninth iconView and the last titleText.
     */
    public  SubscriptionLayoutBinding(RelativeLayout relativeLayout,
                                      LinearLayout linearLayout,
                                      FrameLayout frameLayout,
                                      RelativeLayout relativeLayout2,
                                      LinearLayout linearLayout2,
                                      ContentBinding contentBinding,
                                      DeleteDialogBinding emptyState,
                                      LinearLayout linearLayout4,
                                      ImageView centerImage,
                                      ProgressBar blurOverlay,
                                      LinearLayout buttonLayout,
                                      ImageView closeIcon,
                                      TextView moreButton) {
       // The assignments run in the same order as the parameters, starting with the second one.
       this.headerLayout=linearLayout;
       this.frameContainer=frameLayout;
       this.contentLayout=relativeLayout2;
       this.footerLayout=linearLayout2;
       this.contentBinding=contentBinding;
       this.emptyState=emptyState;
       this.toolbarLayout=linearLayout4;
       this.iconView=centerImage;
       this.progressBar=blurOverlay;
       this.buttonLayout=buttonLayout;
       this.closeIcon=closeIcon;
       this.titleText=moreButton;
   }
}
