package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of a card item, with two constructors that fill the same fields from different
 * widget sets. One is rooted at a FrameLayout with a Lottie animation, and the other at a CardView
 * with an inner CardView in the animation slot. Several fields are typed as View so that each
 * constructor can put a different widget type into them. Both constructors store their arguments
 * as given, with no null checks.
 */
public final class CardItemBinding {
    /**
     * Holds a LottieAnimationView after the first constructor and a CardView after the second, so
     * cast it only when you know which constructor was used.
     */
    @NonNull
    public final View animationView;
    @NonNull
    public final FrameLayout frame;
    /**
     * A TextView from the first constructor, a LinearLayout from the second.
     */
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final android.widget.ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * A TextView from the first constructor, an ImageView from the second.
     */
    @NonNull
    public final View dividerView;

    /**
     * A TextView from the first constructor, a RelativeLayout from the second.
     */
    @NonNull
    public final View overlayView;

    public CardItemBinding(FrameLayout frameLayout,
                           ImageView firstIcon,
                           ImageView secondIcon,
                           ImageView thirdIcon,
                           ImageView fourthIcon,
                           LinearLayout cardLayout,
                           TextView subText,
                           TextView titleText,
                           TextView badgeText,
                           TextView dividerText,
                           TextView overlayText,
                           LottieAnimationView lottieView) {
        this.frame=frameLayout;
        this.animationView=lottieView;
        this.firstIcon=firstIcon;
        this.secondIcon=secondIcon;
        this.thirdIcon=thirdIcon;
        this.fourthIcon=fourthIcon;
        this.titleText=titleText;
        this.badgeView=badgeText;
        this.dividerView=dividerText;
        this.infoLayout=cardLayout;
        this.overlayView=overlayText;
    }

    /**
     * Parameter names do not match the fields they fill: badgeView goes to dividerView,
     * secondIcon2 to overlayView, and secondIcon3 to badgeView.
     */
    public CardItemBinding(androidx.cardview.widget.CardView cardView,
                           TextView titleText,
                           TextView subText,
                           LinearLayout cardLayout,
                           ImageView firstIcon,
                           ImageView secondIcon,
                           ImageView thirdIcon,
                           ImageView fourthIcon,
                           ImageView badgeView,
                           RelativeLayout secondIcon2,
                           androidx.cardview.widget.CardView cardView2,
                           LinearLayout secondIcon3) {
        // CardView extends FrameLayout, which is what lets it be stored in the frame field.
        this.frame=cardView;
        this.titleText=titleText;
        this.infoLayout=cardLayout;
        this.firstIcon=firstIcon;
        this.secondIcon=secondIcon;
        this.thirdIcon=thirdIcon;
        this.fourthIcon=fourthIcon;
        this.dividerView=badgeView;
        this.overlayView=secondIcon2;
        this.animationView=cardView2;
        this.badgeView=secondIcon3;
    }
}
