/*
 * Holds the views of the two-sided card screen with filters, but unlike the other bindings here it
 * performs no lookups: its public constructor takes every view already found and only stores it.
 * Several views are stored under more than one name. ivTakenImage has five names, progressBar four
 * and textPages three, and each group points at one object. The fields are final and set once, so
 * a binding never changes which views it holds.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of fragment_crop_multi_card, the two card sides with their filters
 * (CropFragmentIdCardMultiCard looks them up itself). Its jobs and listeners name some views
 * differently; each group of fields below is one view.
 */
public final class CropIdCardMultiCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addFilter;
  @NonNull
  public final ImageView backImage;
  @NonNull
  public final FrameLayout bannerAdmobContainer;
  @NonNull
  public final RelativeLayout bannerLoadingView;
  @NonNull
  public final LinearLayout cropImage;
  /**
   * This is a nested binding, so the toolbar views sit one level deeper and are reached as
   * cropToolbar.backButton and the like.
   */
  @NonNull
  public final CropToolbarBinding cropToolbar;
  @NonNull
  public final ImageView filterAuto;
  @NonNull
  public final HorizontalScrollView filterHolder;
  @NonNull
  public final ImageView filterMagic;
  @NonNull
  public final ImageView filterOriginal;
  @NonNull
  public final ImageView filterPerfect;
  @NonNull
  public final ImageView filterSparkle;

  /** The "loading ad" cover. */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;
  @NonNull
  public final DeleteDialogBinding deleteDialog;

  @NonNull
  public final LinearLayout ivAccept;

  /** The side shown. */
  @NonNull
  public final ImageView ivTakenImage;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ImageView imagePreview;
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ProgressBar loadingView;
  @NonNull
  public final ProgressBar progressView;
  @NonNull
  public final ProgressBar progressOverlay;

  @NonNull
  public final LinearLayout retakeFile;
  @NonNull
  public final TextView textAuto;
  @NonNull
  public final TextView textMagic;
  @NonNull
  public final TextView textOriginal;

  /** "side / 2". */
  @NonNull
  public final TextView textPages;
  @NonNull
  public final TextView pageCountText;
  @NonNull
  public final TextView pageCounterText;

  @NonNull
  public final TextView textPerfect;
  @NonNull
  public final TextView textSparkle;

  /**
   * Parameters are stored without any lookup. Many share a type, for example the five filter
   * ImageViews, so callers must pass views in exactly this order or the fields end up holding the
   * wrong views.
   */
  public CropIdCardMultiCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addFilter,
      @NonNull ImageView backImage, @NonNull FrameLayout bannerAdmobContainer,
      @NonNull RelativeLayout bannerLoadingView, @NonNull LinearLayout cropImage,
      @NonNull CropToolbarBinding cropToolbar, @NonNull ImageView filterAuto,
      @NonNull HorizontalScrollView filterHolder, @NonNull ImageView filterMagic,
      @NonNull ImageView filterOriginal, @NonNull ImageView filterPerfect, @NonNull ImageView filterSparkle,
      @NonNull DeleteDialogBinding interstitialLoadingView, @NonNull LinearLayout ivAccept,
      @NonNull ImageView ivTakenImage, @NonNull ImageView nextImage, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout retakeFile, @NonNull TextView textAuto, @NonNull TextView textMagic,
      @NonNull TextView textOriginal, @NonNull TextView textPages, @NonNull TextView textPerfect,
      @NonNull TextView textSparkle) {
    this.rootView = rootView;
    this.addFilter = addFilter;
    this.backImage = backImage;
    this.bannerAdmobContainer = bannerAdmobContainer;
    this.bannerLoadingView = bannerLoadingView;
    this.cropImage = cropImage;
    this.cropToolbar = cropToolbar;
    this.filterAuto = filterAuto;
    this.filterHolder = filterHolder;
    this.filterMagic = filterMagic;
    this.filterOriginal = filterOriginal;
    this.filterPerfect = filterPerfect;
    this.filterSparkle = filterSparkle;
    this.interstitialLoadingView = interstitialLoadingView;
    // deleteDialog is the same DeleteDialogBinding object as interstitialLoadingView.
    this.deleteDialog = interstitialLoadingView;
    this.ivAccept = ivAccept;
    this.ivTakenImage = ivTakenImage;
    // The four assignments below alias ivTakenImage, so setting a bitmap through frontImage or
    // previewImage changes the one side shown.
    this.imageView = ivTakenImage;
    this.imagePreview = ivTakenImage;
    this.previewImage = ivTakenImage;
    this.frontImage = ivTakenImage;
    this.nextImage = nextImage;
    this.progressBar = progressBar;
    // loadingView, progressView and progressOverlay are the same ProgressBar, so showing or hiding
    // it through any name affects all of them.
    this.loadingView = progressBar;
    this.progressView = progressBar;
    this.progressOverlay = progressBar;
    this.retakeFile = retakeFile;
    this.textAuto = textAuto;
    this.textMagic = textMagic;
    this.textOriginal = textOriginal;
    this.textPages = textPages;
    // pageCountText and pageCounterText reuse textPages, so the side counter has one backing
    // TextView.
    this.pageCountText = textPages;
    this.pageCounterText = textPages;
    this.textPerfect = textPerfect;
    this.textSparkle = textSparkle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor, which holds all the views above.
    return rootView;
  }
}
