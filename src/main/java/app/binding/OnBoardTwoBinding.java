/*
 * Holds the views of onboarding page two: an ad area with normal and large native-ad frames, a
 * loading placeholder for each frame, and a Lottie swipe animation. bind resolves the six child
 * ids in a fixed nested order and keeps the two placeholders as raw views until every lookup has
 * succeeded. It then wraps them through NativeAdLoadingBinding.bind and passes everything to the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.NativeAdLoadingBinding;
import app.billing.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/** Binding of fragment_onboard_two: onboarding page two with its native-ad area. */
public final class OnBoardTwoBinding {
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

  /**
   * Stores the views unchecked, so a hand-built binding skips the lookups that bind performs.
   */
  public OnBoardTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adsLayout,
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

  @NonNull
  public static OnBoardTwoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failure it names the failed id. For example, if
    // nativeAdLarge is missing, the message names nativeAdLarge and the loading and swipe ids are
    // never tried.
    int id = R.id.adsLayout;
    ConstraintLayout adsLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
    if (adsLayout != null) {
      id = R.id.nativeAd;
      FrameLayout nativeAd = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (nativeAd != null) {
        id = R.id.nativeAdLarge;
        FrameLayout nativeAdLarge = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
        if (nativeAdLarge != null) {
          id = R.id.nativeAdLoading;
          // The placeholders are fetched as plain View and converted by
          // NativeAdLoadingBinding.bind only after all six lookups succeed.
          View nativeAdLoading = ViewBindings.findChildViewById(id, rootView);
          if (nativeAdLoading != null) {
            id = R.id.nativeAdLoadingLarge;
            View nativeAdLoadingLarge = ViewBindings.findChildViewById(id, rootView);
            if (nativeAdLoadingLarge != null) {
              id = R.id.swipeAnim;
              LottieAnimationView swipeAnim =
                  (LottieAnimationView) ViewBindings.findChildViewById(id, rootView);
              if (swipeAnim != null) {
                // The root is cast to ConstraintLayout only here, after all the lookups. A root of
                // another class therefore passes every lookup and then fails with
                // ClassCastException.
                return new OnBoardTwoBinding((ConstraintLayout) rootView, adsLayout, nativeAd,
                    nativeAdLarge, NativeAdLoadingBinding.bind(nativeAdLoading),
                    NativeAdLoadingBinding.bind(nativeAdLoadingLarge), swipeAnim);
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup in the chain returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
