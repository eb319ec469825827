package app.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout_banner_loading: the placeholder a banner slot shows while its ad loads.
 */
public final class LoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root of the included layout must be a ConstraintLayout. */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    return new LoadingBinding((ConstraintLayout) rootView);
  }
}
