package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout_toolbar_camera, included as toolbarCamera in fragment_scan: back, flash,
 * grid and pro icons. The camera screens name the icons in three ways (secondProvider, outputFile,
 * inputFile, cachedBytes; second, layoutAds1, first, layoutAds2; backButton, flashButton,
 * gridButton, premiumButton); the getters below give the same four views under the other names.
 */
public final class ToolbarCameraBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The back icon (toolbarBackIcon). */
  @NonNull
  public final ImageView secondProvider;

  /** The flash icon (toolbarFlashIcon). */
  @NonNull
  public final ImageView outputFile;

  /** The grid icon (toolbarGridIcon). */
  @NonNull
  public final ImageView inputFile;

  /** The pro icon (toolbarIcPro). */
  @NonNull
  public final ImageView cachedBytes;

  public ToolbarCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView flashIcon, @NonNull ImageView gridIcon, @NonNull ImageView proIcon) {
    this.rootView = rootView;
    this.secondProvider = backIcon;
    this.outputFile = flashIcon;
    this.inputFile = gridIcon;
    this.cachedBytes = proIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ImageView getSecond() {
    return secondProvider;
  }

  @NonNull
  public ImageView getBackButton() {
    return secondProvider;
  }

  @NonNull
  public ImageView getLayoutAds1() {
    return outputFile;
  }

  @NonNull
  public ImageView getFlashButton() {
    return outputFile;
  }

  @NonNull
  public ImageView getFirst() {
    return inputFile;
  }

  @NonNull
  public ImageView getGridButton() {
    return inputFile;
  }

  @NonNull
  public ImageView getLayoutAds2() {
    return cachedBytes;
  }

  @NonNull
  public ImageView getPremiumButton() {
    return cachedBytes;
  }
}
