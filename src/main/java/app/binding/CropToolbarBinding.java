package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of layout_toolbar_edit as the crop screens include it (cropToolbar): back, the premium
 * button and done. The screens name them differently; each group of fields below is one view.
 */
public final class CropToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView premiumButton;
  @NonNull
  public final ImageView ivPremium;
  @NonNull
  public final ImageView extraButton;
  @NonNull
  public final ImageView removeAdsButton;

  @NonNull
  public final TextView acceptButton;

  private CropToolbarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.backButton = CropSingleBinding.find(rootView, R.id.toolbarLeftIcon);
    this.ivBack = backButton;
    this.premiumButton = CropSingleBinding.find(rootView, R.id.toolbarIcPro);
    this.ivPremium = premiumButton;
    this.extraButton = premiumButton;
    this.removeAdsButton = premiumButton;
    this.acceptButton = CropSingleBinding.find(rootView, R.id.toolbarDone);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root of the included layout must be a ConstraintLayout. */
  @NonNull
  public static CropToolbarBinding bind(@NonNull View rootView) {
    return new CropToolbarBinding((ConstraintLayout) rootView);
  }
}
