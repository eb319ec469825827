/*
 * Holds typed references to the views of the fragment_crop layout, each found once when the
 * binding is built. inflate creates the layout without attaching it, adds it to parent only if
 * asked, and then the constructor looks up every id through find. Nested layouts are wrapped in
 * their own binding classes, built from the child view that was found. cropView, loadingView and
 * deleteDialog are the same objects as ivTakenImage, progressBar and interstitialLoadingView, so a
 * change made through either name affects the one view.
 */
package com.selnomex.docscan.docscanner.clearscan.documentscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.labters.documentscanner.libraries.PolygonView;

import app.billing.ViewBindings;
import app.binding.CropToolbarBinding;
import app.binding.DeleteDialogBinding;
import app.common.LoadingBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_crop, the corner screen of a single scan (CropFragment). Its crop job
 * names two views differently (cropView, loadingView); those fields are the same views.
 */
public final class FragmentCropBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropToolbarBinding cropToolbar;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout bannerAdBottom;

  @NonNull
  public final LoadingBinding bannerLoading;

  @NonNull
  public final LinearLayout ivRetake;

  @NonNull
  public final LinearLayout fullImg;

  @NonNull
  public final LinearLayout ivAccept;

  /** The box the page is fitted into. */
  @NonNull
  public final FrameLayout flImageViewHolder;

  /** The page, the size of the fitted bitmap. */
  @NonNull
  public final ImageView ivTakenImage;
  @NonNull
  public final ImageView cropView;

  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ProgressBar loadingView;

  /** The "loading ad" cover. */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;
  @NonNull
  public final DeleteDialogBinding deleteDialog;

  private FragmentCropBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.cropToolbar = CropToolbarBinding.bind(find(rootView, R.id.cropToolbar));
    this.bannerAd = find(rootView, R.id.bannerAd);
    this.bannerAdBottom = find(rootView, R.id.bannerAdBottom);
    this.bannerLoading = LoadingBinding.bind(find(rootView, R.id.bannerLoading));
    this.ivRetake = find(rootView, R.id.ivRetake);
    this.fullImg = find(rootView, R.id.fullImg);
    this.ivAccept = find(rootView, R.id.ivAccept);
    this.flImageViewHolder = find(rootView, R.id.flImageViewHolder);
    this.ivTakenImage = find(rootView, R.id.ivTakenImage);
    // These are aliases, not separate views: hiding cropView hides ivTakenImage too.
    this.cropView = ivTakenImage;
    this.polygonView = find(rootView, R.id.polygonView);
    this.progressBar = find(rootView, R.id.progressBar);
    this.loadingView = progressBar;
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(find(rootView, R.id.interstitialLoadingView));
    this.deleteDialog = interstitialLoadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and then added by hand when attachToParent is true.
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root of fragment_crop must be a RelativeLayout, or this cast throws ClassCastException.
    return new FragmentCropBinding((RelativeLayout) root);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(id, root);
    if (view == null) {
      // A missing id stops the whole binding, and the message names the id's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
