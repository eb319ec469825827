/*
 * Holds the views of onboarding page one: the root, an ad area with a normal and a large native-ad
 * frame plus a loading placeholder for each, and a Lottie swipe animation. It has only a
 * constructor and getRoot, so whoever builds it must supply every view already resolved. The
 * placeholders arrive as NativeAdLoadingBinding objects, not as raw views.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.NativeAdLoadingBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Binding of fragment_onboard_one: onboarding page one with its native-ad area. */
public final class OnBoardOneBinding {
  /**
   * Private and reachable only through getRoot. The constructor takes it apart from adsLayout, so
   * the two may be different views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final FrameLayout nativeAdLarge;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoading;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoadingLarge;

  @NonNull
  public final LottieAnimationView swipeAnim;

  public OnBoardOneBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adsLayout,
      @NonNull FrameLayout nativeAd, @NonNull FrameLayout nativeAdLarge,
      @NonNull NativeAdLoadingBinding nativeAdLoading,
      @NonNull NativeAdLoadingBinding nativeAdLoadingLarge,
      @NonNull LottieAnimationView swipeAnim) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.nativeAd = nativeAd;
    this.nativeAdLarge = nativeAdLarge;
    this.nativeAdLoading = nativeAdLoading;
    this.nativeAdLoadingLarge = nativeAdLoadingLarge;
    this.swipeAnim = swipeAnim;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
