/*
 * Gathers the multi-page crop screen's views under a RelativeLayout root. Callers build it only
 * through inflate, since there is no separate bind. The constructor looks each id up with
 * CropSingleBinding.find, then points extra field names at views already found. As a result, the
 * page label, the progress bar and the ad cover each have several names but one object. The crop
 * toolbar is bound as its own nested CropToolbarBinding.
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
 * Binding of fragment_crop_multi, the page list of a multi-page scan (CropFragmentMulti). Its
 * jobs and listeners name some views differently; each group of fields below is one view.
 */
public final class FragmentCropMultiBinding {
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
  public final LinearLayout cropImage;

  @NonNull
  public final LinearLayout deleteImage;

  @NonNull
  public final LinearLayout ivAccept;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView nextImage;

  /** "page / pages". */
  @NonNull
  public final TextView textPages;
  @NonNull
  public final TextView pageText;
  @NonNull
  public final TextView pageCountText;
  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final ImageView ivTakenImage;

  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ProgressBar loadingView;

  /** The "loading ad" cover. */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;
  @NonNull
  public final DeleteDialogBinding menu;

  private FragmentCropMultiBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The toolbar view is located first, and CropToolbarBinding binds its children, so that lookup
    // is confined to the included toolbar.
    this.cropToolbar = CropToolbarBinding.bind(CropSingleBinding.find(rootView, R.id.cropToolbar));
    this.bannerAdmobContainer = CropSingleBinding.find(rootView, R.id.bannerAdmobContainer);
    this.bannerLoadingView = CropSingleBinding.find(rootView, R.id.bannerLoadingView);
    this.retakeFile = CropSingleBinding.find(rootView, R.id.retakeFile);
    this.cropImage = CropSingleBinding.find(rootView, R.id.cropImage);
    this.deleteImage = CropSingleBinding.find(rootView, R.id.deleteImage);
    this.ivAccept = CropSingleBinding.find(rootView, R.id.ivAccept);
    this.backImage = CropSingleBinding.find(rootView, R.id.backImage);
    this.nextImage = CropSingleBinding.find(rootView, R.id.nextImage);
    this.textPages = CropSingleBinding.find(rootView, R.id.textPages);
    // Text set through pageText, pageCountText or pageCounter all lands in the single textPages
    // view, so the last write wins whichever name it used.
    this.pageText = textPages;
    this.pageCountText = textPages;
    this.pageCounter = textPages;
    this.ivTakenImage = CropSingleBinding.find(rootView, R.id.ivTakenImage);
    this.progressBar = CropSingleBinding.find(rootView, R.id.progressBar);
    // loadingView and progressBar are one ProgressBar; showing or hiding it under either name
    // changes both.
    this.loadingView = progressBar;
    this.interstitialLoadingView =
        DeleteDialogBinding.bindAdViews(CropSingleBinding.find(rootView, R.id.interstitialLoadingView));
    // menu names the same ad cover as interstitialLoadingView, not a separate view.
    this.menu = interstitialLoadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then cast to RelativeLayout in the constructor, so the
    // layout's top element must stay a RelativeLayout. Attaching happens before any child lookup.
    View root = inflater.inflate(R.layout.fragment_crop_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentCropMultiBinding((RelativeLayout) root);
  }
}
