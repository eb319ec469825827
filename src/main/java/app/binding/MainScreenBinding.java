/*
 * Binds the main document screen. bind checks each required view by id in a fixed order, including
 * three toolbar children found inside the toolbar view, and nests a LoadingBinding and a
 * DeleteDialogBinding for two overlay views. The first missing view throws a NullPointerException
 * that names it. A second constructor puts views of an unrelated card layout (radio buttons, text
 * fields) into the same fields, so field types are broad (View, ViewGroup, Object). The meaning of
 * each field therefore depends on which constructor built the instance.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ViewBindings;
import app.common.LoadingBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class MainScreenBinding {
    public final RelativeLayout adLoadingText;
    /**
     * A FrameLayout when built by bind; the card-layout constructor stores an ImageView here.
     */
    public final View bannerAd;
    public final View bannerAdLayout;
    public final View bannerAdmobContainer;
    public final ViewGroup bannerHolder;
    /**
     * A LoadingBinding from bind; the card-layout constructor stores a plain View.
     */
    public final Object bannerLoading;
    public final View bannerLoadingView;
    /**
     * A ToolbarViews from bind; the card-layout constructor stores a View, which getDashToolbar
     * cannot cast.
     */
    public final Object toolbar;
    public final View data;
    public final ImageView importGallery;
    /**
     * A DeleteDialogBinding for the interstitial overlay from bind; a View from the card-layout
     * constructor.
     */
    public final Object interstitialLoading;
    public final View mainLayout;
    public final ViewGroup nativeAdmobContainer;
    public final View progressBar;
    /**
     * A RecyclerView from bind; the card-layout constructor stores a TextView.
     */
    public final View recyclerDocument;
    public final ImageView takePicture;
    /**
     * Filled from the tvNoDocumentAdded LinearLayout by bind.
     */
    public final View noDocumentText;

    /** The toolbar views, as bind stores them. */
    public ToolbarViews getDashToolbar() {
        // ToolbarViews is not a View, so on an instance from the card-layout constructor this
        // throws ClassCastException unless that argument was null.
        return (ToolbarViews) toolbar;
    }

    /** The camera button (takePicture). */
    public ImageView getActionButton() {
        // On an instance from the card-layout constructor this is its second ImageView argument.
        return takePicture;
    }

    // Second layout that reuses the same fields.
    public MainScreenBinding(CardView cardView, TextView textView, EditText editText, ImageView imageView,
                             ImageView imageView2, RadioButton radioButton, ImageView imageView3,
                             RadioButton radioButton2, RadioGroup radioGroup, TextView textView2, View view,
                             View view2, View view3, ImageView imageView4, RelativeLayout relativeLayout,
                             TextView textView3, TextView textView4) {
        // Arguments map to fields by position, not by meaning: radioButton goes to mainLayout,
        // radioGroup to nativeAdmobContainer and textView3 to recyclerDocument, so readers must
        // know which constructor built the instance.
        this.bannerHolder = cardView;
        this.bannerLoadingView = textView;
        this.data = editText;
        this.importGallery = imageView;
        this.takePicture = imageView2;
        this.mainLayout = radioButton;
        this.bannerAd = imageView3;
        this.bannerAdmobContainer = radioButton2;
        this.nativeAdmobContainer = radioGroup;
        this.bannerAdLayout = textView2;
        this.bannerLoading = view;
        this.toolbar = view2;
        this.interstitialLoading = view3;
        this.progressBar = imageView4;
        this.adLoadingText = relativeLayout;
        this.recyclerDocument = textView3;
        this.noDocumentText = textView4;
    }

    /**
     * i is set to each id just before it is looked up, so whenever a lookup fails, i names the
     * missing view for the message at the end.
     */
    public static MainScreenBinding bind(View view) {
        int i = R.id.adLoadingText;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(i, view);
        // The labeled block sends a failure found after the toolbar was fully bound to the outer
        // throw, which reports i from the root view. A missing toolbar child is reported
        // separately with i2.
        lookup: {
            if (relativeLayout != null) {
                i = R.id.bannerAd;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(i, view);
                if (frameLayout != null) {
                    i = R.id.bannerAdLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(i, view);
                    if (constraintLayout != null) {
                        i = R.id.bannerAdmobContainer;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(i, view);
                        if (frameLayout2 != null) {
                            i = R.id.bannerHolder;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(i, view);
                            if (relativeLayout2 != null) {
                                i = R.id.banner_loading;
                                View bannerLoadingRoot = ViewBindings.findChildViewById(i, view);
                                if (bannerLoadingRoot != null) {
                                    // Bound right away; an exception from LoadingBinding.bind ends
                                    // bind before the later views are checked.
                                    LoadingBinding loadingBinding = LoadingBinding.bind(bannerLoadingRoot);
                                    i = R.id.bannerLoadingView;
                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(i, view);
                                    if (relativeLayout3 != null) {
                                        i = R.id.dashToolbar;
                                        View toolbarRoot = ViewBindings.findChildViewById(i, view);
                                        if (toolbarRoot != null) {
                                            // Toolbar children are looked up inside the toolbar view.
                                            int i2 = R.id.editTextSearch;
                                            EditText editText = (EditText) ViewBindings.findChildViewById(i2, toolbarRoot);
                                            if (editText != null) {
                                                i2 = R.id.toolbarIcPro;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(i2, toolbarRoot);
                                                if (imageView != null) {
                                                    i2 = R.id.toolbarLeftIcon;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(i2, toolbarRoot);
                                                    if (imageView2 != null) {
                                                        i2 = R.id.toolbarTitle;
                                                        // The title is required, but it is only checked for
                                                        // presence and is not kept in ToolbarViews.
                                                        if (((TextView) ViewBindings.findChildViewById(i2, toolbarRoot)) != null) {
                                                            // This cast makes a non-RelativeLayout toolbar root
                                                            // throw ClassCastException before any further
                                                            // lookups.
                                                            RelativeLayout relativeLayout4 = (RelativeLayout) toolbarRoot;
                                                            ToolbarViews toolbarViews = new ToolbarViews(editText, imageView, imageView2);
                                                            i = R.id.data;
                                                            RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(i, view);
                                                            if (relativeLayout5 != null) {
                                                                i = R.id.importGallery;
                                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(i, view);
                                                                if (imageView3 != null) {
                                                                    i = R.id.interstitialLoadingView;
                                                                    View interstitialRoot = ViewBindings.findChildViewById(i, view);
                                                                    if (interstitialRoot != null) {
                                                                        // The overlay's own children are checked here, and a
                                                                        // missing one throws a message naming that child
                                                                        // rather than i.
                                                                        DeleteDialogBinding deleteDialogBinding = DeleteDialogBinding.bindAdViews(interstitialRoot);
                                                                        i = R.id.mainLayout;
                                                                        RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(i, view);
                                                                        if (relativeLayout6 != null) {
                                                                            i = R.id.nativeAdmobContainer;
                                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(i, view);
                                                                            if (frameLayout3 != null) {
                                                                                i = R.id.progressBar;
                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(i, view);
                                                                                if (progressBar != null) {
                                                                                    i = R.id.recyclerDocument;
                                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(i, view);
                                                                                    if (recyclerView != null) {
                                                                                        i = R.id.takePicture;
                                                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(i, view);
                                                                                        if (imageView4 != null) {
                                                                                            // The id tvNoDocumentAdded belongs to a
                                                                                            // LinearLayout, which ends up in noDocumentText.
                                                                                            i = R.id.tvNoDocumentAdded;
                                                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(i, view);
                                                                                            if (linearLayout != null) {
                                                                                                // Requires the screen root to be a RelativeLayout;
                                                                                                // the root itself is not kept in any field.
                                                                                                RelativeLayout rootLayout = (RelativeLayout) view;
                                                                                                // Arguments follow the parameter order of the
                                                                                                // constructor below, for example loadingBinding into
                                                                                                // bannerLoading and deleteDialogBinding into
                                                                                                // interstitialLoading.
                                                                                                return new MainScreenBinding(relativeLayout,
                                                                                                        frameLayout, constraintLayout, frameLayout2, relativeLayout2,
                                                                                                        loadingBinding, relativeLayout3, toolbarViews,
                                                                                                        relativeLayout5, imageView3, deleteDialogBinding, relativeLayout6, frameLayout3,
                                                                                                        progressBar, recyclerView, imageView4, linearLayout);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached only when the toolbar is complete but a
                                                            // later view is missing; i still names that view,
                                                            // for example R.id.progressBar.
                                                            break lookup;
                                                        }
                                                    }
                                                }
                                            }
                                            // A missing toolbar child is named from i2 through the
                                            // toolbar's resources; if toolbarLeftIcon is absent,
                                            // the message names R.id.toolbarLeftIcon.
                                            throw new NullPointerException("Missing required view with ID: ".concat(toolbarRoot.getResources().getResourceName(i2)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports failures in the outer chain, including a missing dashToolbar itself, and those
        // sent here by the break.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Used by bind; each argument goes to the field named after the same view, with no null checks
     * of its own.
     */
    public MainScreenBinding(RelativeLayout relativeLayout2,
                             FrameLayout frameLayout,
                             ConstraintLayout constraintLayout,
                             FrameLayout frameLayout2,
                             RelativeLayout relativeLayout3,
                             LoadingBinding loadingBinding,
                             RelativeLayout relativeLayout4,
                             ToolbarViews toolbarViews,
                             RelativeLayout relativeLayout5,
                             ImageView imageView,
                             DeleteDialogBinding deleteDialogBinding,
                             RelativeLayout relativeLayout6,
                             FrameLayout frameLayout3,
                             ProgressBar progressBar,
                             RecyclerView recyclerView,
                             ImageView imageView2,
                             LinearLayout linearLayout) {
        this.adLoadingText = relativeLayout2;
        this.bannerAd = frameLayout;
        this.bannerAdLayout = constraintLayout;
        this.bannerAdmobContainer = frameLayout2;
        this.bannerHolder = relativeLayout3;
        this.bannerLoading = loadingBinding;
        this.bannerLoadingView = relativeLayout4;
        this.toolbar = toolbarViews;
        this.data = relativeLayout5;
        this.importGallery = imageView;
        this.interstitialLoading = deleteDialogBinding;
        this.mainLayout = relativeLayout6;
        this.nativeAdmobContainer = frameLayout3;
        this.progressBar = progressBar;
        this.recyclerDocument = recyclerView;
        this.takePicture = imageView2;
        this.noDocumentText = linearLayout;
    }
}
