/*
 * Binds fragment_splash: both inflate overloads create the tree unattached and pass its root to
 * bind, which requires five children and wraps two of them in nested bindings. The banner frame,
 * continue text and progress bar are kept as plain views. bannerLoading becomes a LoadingBinding,
 * and interstitialLoadingView becomes a DeleteDialogBinding through bindAdViews. A missing child
 * ends binding with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.ViewBindings;
import app.common.LoadingBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of the splash layout. The top, middle and footer banners may be null, so callers check
 * before use.
 */
public final class LoadingOverlayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @Nullable
  public final FrameLayout footerBanner;

  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  @NonNull
  public final LoadingBinding bannerLoading;

  @Nullable
  public final FrameLayout middleBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView btnContinue;

  @Nullable
  public final FrameLayout topBanner;

  /**
   * Arguments fill fields by position, not by name: bottomBanner goes to bannerAd, titleText to
   * btnContinue, loadingBinding to interstitialLoadingView and loadingIndicatorBinding to
   * bannerLoading.
   */
  public LoadingOverlayBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout bottomBanner, @NonNull LoadingBinding loadingIndicatorBinding,
      @NonNull TextView titleText, @NonNull DeleteDialogBinding loadingBinding,
      @Nullable FrameLayout topBanner, @Nullable FrameLayout footerBanner,
      @Nullable FrameLayout middleBanner, @NonNull ProgressBar progressBar) {
    this.rootView = root;
    this.bannerAd = bottomBanner;
    this.bannerLoading = loadingIndicatorBinding;
    this.btnContinue = titleText;
    this.interstitialLoadingView = loadingBinding;
    this.topBanner = topBanner;
    this.footerBanner = footerBanner;
    this.middleBanner = middleBanner;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The splash layout has no top, middle or footer banner: those stay null.
   */
  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so any failed check falls out of the nested ifs to the
    // throw with id naming that child; a missing progressBar, for instance, leaves id as
    // R.id.progressBar.
    int id = R.id.bannerAd;
    FrameLayout bannerAd = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
    if (bannerAd != null) {
      id = R.id.bannerLoading;
      View bannerLoading = ViewBindings.findChildViewById(id, rootView);
      if (bannerLoading != null) {
        id = R.id.btnContinue;
        TextView btnContinue = (TextView) ViewBindings.findChildViewById(id, rootView);
        if (btnContinue != null) {
          id = R.id.interstitialLoadingView;
          View interstitialLoadingView = ViewBindings.findChildViewById(id, rootView);
          if (interstitialLoadingView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
            if (progressBar != null) {
              // The nested bindings are built only once all five children are found; the three
              // nulls fill topBanner, footerBanner and middleBanner, in that constructor order.
              return new LoadingOverlayBinding((RelativeLayout) rootView, bannerAd,
                  LoadingBinding.bind(bannerLoading), btnContinue,
                  DeleteDialogBinding.bindAdViews(interstitialLoadingView), null, null, null,
                  progressBar);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
