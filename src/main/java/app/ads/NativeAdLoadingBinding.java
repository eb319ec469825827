package app.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout_native_loading: the placeholder a native-ad slot shows while its ad loads.
 */
public final class NativeAdLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NativeAdLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root of the included layout must be a ConstraintLayout. */
  @NonNull
  public static NativeAdLoadingBinding bind(@NonNull View rootView) {
    return new NativeAdLoadingBinding((ConstraintLayout) rootView);
  }
}
