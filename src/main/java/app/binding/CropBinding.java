/*
 * Builds the view handles of the two-sided card page from one inflated RelativeLayout. inflate
 * creates the layout, and the private constructor resolves each id with CropSingleBinding.find and
 * stores it. Some views are stored under more than one name, so callers using either name touch
 * the same object. The toolbar and the ad-loading cover are nested bindings built from their
 * included roots. Every lookup runs during construction, so a missing id fails before any field is
 * used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_crop_id_card_multi, the page of both card sides (CropFragmentIdCardMulti).
 * Its jobs and listeners name some views differently; each group of fields below is one view.
 */
public final class CropBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropToolbarBinding cropToolbar;

  @NonNull
  public final FrameLayout bannerAdmobContainer;

  @NonNull
  public final RelativeLayout bannerLoadingView;

  @NonNull
  public final LinearLayout retakeFile;

  @NonNull
  public final LinearLayout editImage;

  @NonNull
  public final LinearLayout ivAccept;

  /** The page of both sides. */
  @NonNull
  public final ImageView ivTakenImage;
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout addWatermark;

  @NonNull
  public final ImageView waterImage;
  @NonNull
  public final ImageView watermarkIcon;

  /** "Add watermark" or "Remove watermark". */
  @NonNull
  public final TextView watermarkText;
  @NonNull
  public final TextView watermarkLabel;

  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ProgressBar progress;
  @NonNull
  public final ProgressBar progressView;

  /** The "loading ad" cover. */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;
  @NonNull
  public final DeleteDialogBinding menu;

  private CropBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The included toolbar's root is found first, then CropToolbarBinding.bind casts it to a
    // ConstraintLayout and resolves back, premium and done inside it.
    this.cropToolbar = CropToolbarBinding.bind(CropSingleBinding.find(rootView, R.id.cropToolbar));
    this.bannerAdmobContainer = CropSingleBinding.find(rootView, R.id.bannerAdmobContainer);
    this.bannerLoadingView = CropSingleBinding.find(rootView, R.id.bannerLoadingView);
    this.retakeFile = CropSingleBinding.find(rootView, R.id.retakeFile);
    this.editImage = CropSingleBinding.find(rootView, R.id.editImage);
    this.ivAccept = CropSingleBinding.find(rootView, R.id.ivAccept);
    this.ivTakenImage = CropSingleBinding.find(rootView, R.id.ivTakenImage);
    // This is an alias, not a second lookup: imageView and ivTakenImage hold the same ImageView,
    // so changing one shows in the other.
    this.imageView = ivTakenImage;
    this.addWatermark = CropSingleBinding.find(rootView, R.id.addWatermark);
    this.waterImage = CropSingleBinding.find(rootView, R.id.waterImage);
    this.watermarkIcon = waterImage;
    this.watermarkText = CropSingleBinding.find(rootView, R.id.watermarkText);
    this.watermarkLabel = watermarkText;
    // progress and progressView below reuse this one ProgressBar.
    this.progressBar = CropSingleBinding.find(rootView, R.id.progressBar);
    this.progress = progressBar;
    this.progressView = progressBar;
    this.interstitialLoadingView =
        DeleteDialogBinding.bindAdViews(CropSingleBinding.find(rootView, R.id.interstitialLoadingView));
    this.menu = interstitialLoadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching. The root is added by hand only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_crop_id_card_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CropBinding((RelativeLayout) root);
  }
}
