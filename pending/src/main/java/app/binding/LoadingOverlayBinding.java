package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.LoadingBinding;

/**
 * Only progressBar is guaranteed. Every other view may be null, so callers check before use.
 */
public final class LoadingOverlayBinding {
  @Nullable
  public final FrameLayout bottomBanner;

  @Nullable
  public final FrameLayout footerBanner;

  @Nullable
  public final DeleteDialogBinding loadingBinding;

  @Nullable
  public final LoadingBinding loadingIndicator;

  @Nullable
  public final FrameLayout middleBanner;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  public final TextView titleText;

  @Nullable
  public final FrameLayout topBanner;

  /**
   * root is taken but not stored, so this binding exposes no root view.
   */
  public LoadingOverlayBinding(@NonNull RelativeLayout root,
      @Nullable FrameLayout bottomBanner, @Nullable LoadingBinding loadingIndicatorBinding,
      @Nullable TextView titleText, @Nullable DeleteDialogBinding loadingBinding,
      @Nullable FrameLayout topBanner, @Nullable FrameLayout footerBanner,
      @Nullable FrameLayout middleBanner, @NonNull ProgressBar progressBar) {
    this.bottomBanner = bottomBanner;
    this.loadingIndicator = loadingIndicatorBinding;
    this.titleText = titleText;
    this.loadingBinding = loadingBinding;
    this.topBanner = topBanner;
    this.footerBanner = footerBanner;
    this.middleBanner = middleBanner;
    this.progressBar = progressBar;
  }

}
