/*
 * Inflates fragment_on_board and binds its onboarding views. inflate looks up each required child
 * by id in a fixed order and hands the interstitial loading overlay to
 * DeleteDialogBinding.bindAdViews for its own lookups. The first missing view stops the chain with
 * a NullPointerException that names it. getRoot returns the root ConstraintLayout, which the
 * caller must attach itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.onboard.utils.DotsIndicator;

/**
 * Binding of the onboarding pager layout (fragment_on_board). (Its role as a Firebase performance
 * provider factory, whose SDK classes exist nowhere in the project, is left out.)
 */
public final class DataProviderFactory {
    public final ViewPager2 sessionProvider;
    public final ConstraintLayout firstProvider;
    public final ConstraintLayout secondProvider;
    public final RelativeLayout thirdProvider;
    public final DotsIndicator remoteConfigProvider;
    public final AppCompatImageView fourthProvider;
    /**
     * The binding of the interstitialLoadingView child, built by DeleteDialogBinding.bindAdViews.
     */
    public final DeleteDialogBinding fifthProvider;

    // Onboarding layout views stored in the same fields.
    public DataProviderFactory(ConstraintLayout rootLayout, RelativeLayout relativeLayout, AppCompatImageView imageView,
                               ConstraintLayout constraintLayout, DotsIndicator dotsIndicator,
                               DeleteDialogBinding loadingBinding, ViewPager2 viewPager) {
        this.firstProvider = rootLayout;
        this.thirdProvider = relativeLayout;
        this.fourthProvider = imageView;
        this.secondProvider = constraintLayout;
        this.remoteConfigProvider = dotsIndicator;
        this.fifthProvider = loadingBinding;
        this.sessionProvider = viewPager;
    }

    public ConstraintLayout getRoot() {
        return firstProvider;
    }

    public static DataProviderFactory inflate(LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the returned root is detached and the
        // caller places it.
        View root = inflater.inflate(R.layout.fragment_on_board, null, false);
        // id is reassigned just before each lookup, so at the throw it holds the id that failed;
        // if nextButton is missing, the message names R.id.nextButton.
        int id = R.id.bottomLayout;
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(id, root);
        if (bottomLayout != null) {
            id = R.id.nextButton;
            AppCompatImageView nextButton = (AppCompatImageView) ViewBindings.findChildViewById(id, root);
            if (nextButton != null) {
                id = R.id.indicatorLayout;
                ConstraintLayout indicatorLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, root);
                if (indicatorLayout != null) {
                    id = R.id.dotsIndicator;
                    DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(id, root);
                    if (dotsIndicator != null) {
                        id = R.id.interstitialLoadingView;
                        // Found as a plain View; bindAdViews casts it to ConstraintLayout and
                        // throws its own NullPointerException if one of its children is missing.
                        View loadingView = ViewBindings.findChildViewById(id, root);
                        if (loadingView != null) {
                            id = R.id.viewPager;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(id, root);
                            if (viewPager != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type throws ClassCastException here.
                                return new DataProviderFactory((ConstraintLayout) root, bottomLayout, nextButton,
                                        indicatorLayout, dotsIndicator, DeleteDialogBinding.bindAdViews(loadingView),
                                        viewPager);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name for the id that failed.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
