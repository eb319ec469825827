/*
 * Looks up every view of the signature screen once, at bind time, and keeps them as final fields
 * for the screen to use. bind casts the given root and runs the private constructor, which calls
 * EditBinding.find once per field. The toolbar and the ad-loading cover are wrapped in binding
 * objects of their own, built from the views found under their ids.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.paint.FabricView;

/**
 * Binding of fragment_signature: the page with its cliparts and drawing layer, the panel of add
 * brush, add signature and save, the panel of colour bar and brush sizes, the toolbar, the banner
 * slot and the ad-loading cover.
 */
public final class SignatureLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout bannerAdmobContainer;

  @NonNull
  public final RelativeLayout bannerLoadingView;

  /** The panel shown while not drawing: add brush, add signature, save. */
  @NonNull
  public final View alternatePanel;

  @NonNull
  public final TextView addBrush;

  @NonNull
  public final TextView addSignature;

  @NonNull
  public final TextView saveFile;

  /** The panel shown while drawing: colour bar and brush sizes. */
  @NonNull
  public final View optionsPanel;

  @NonNull
  public final SeekBar colorSeekbar;

  @NonNull
  public final ImageView extraSmallSizeView;

  @NonNull
  public final ImageView smallSizeView;

  @NonNull
  public final ImageView mediumSizeView;

  @NonNull
  public final ImageView largeSizeView;

  /** Holds the page (contentView) and the signature cliparts over it. */
  @NonNull
  public final FrameLayout clipartContainer;

  @NonNull
  public final ImageView contentView;

  @NonNull
  public final FabricView fabricView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  /**
   * Private, so bind is the way in from outside; every lookup starts from rootView.
   */
  private SignatureLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The Toolbar's own lookups start from the view with id toolbarEdit rather than from the root.
    this.toolbar = new Toolbar(EditBinding.find(rootView, R.id.toolbarEdit));
    this.bannerAdmobContainer = EditBinding.find(rootView, R.id.bannerAdmobContainer);
    this.bannerLoadingView = EditBinding.find(rootView, R.id.bannerLoadingView);
    this.alternatePanel = EditBinding.find(rootView, R.id.alternatePanel);
    this.addBrush = EditBinding.find(rootView, R.id.addBrush);
    this.addSignature = EditBinding.find(rootView, R.id.addSignature);
    this.saveFile = EditBinding.find(rootView, R.id.saveFile);
    this.optionsPanel = EditBinding.find(rootView, R.id.optionsPanel);
    this.colorSeekbar = EditBinding.find(rootView, R.id.colorSeekbar);
    // The size fields and the ids sit one step apart: extraSmallSizeView is lowBrush,
    // smallSizeView mediumBrush, mediumSizeView largeBrush and largeSizeView extraLargeBrush; keep
    // this mapping when renaming either side.
    this.extraSmallSizeView = EditBinding.find(rootView, R.id.lowBrush);
    this.smallSizeView = EditBinding.find(rootView, R.id.mediumBrush);
    this.mediumSizeView = EditBinding.find(rootView, R.id.largeBrush);
    this.largeSizeView = EditBinding.find(rootView, R.id.extraLargeBrush);
    this.clipartContainer = EditBinding.find(rootView, R.id.clipartContainer);
    this.contentView = EditBinding.find(rootView, R.id.contentView);
    this.fabricView = EditBinding.find(rootView, R.id.fabricView);
    this.progressBar = EditBinding.find(rootView, R.id.progressBar);
    // The view found as interstitialLoadingView goes to DeleteDialogBinding.bindAdViews, and the
    // field keeps the binding that call returns.
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(EditBinding.find(rootView, R.id.interstitialLoadingView));
  }

  @NonNull
  public RelativeLayout getRoot() {
    // The root field is private, so this getter is the way to reach it.
    return rootView;
  }

  @NonNull
  public static SignatureLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout throws ClassCastException here, before any lookup runs.
    return new SignatureLayoutBinding((RelativeLayout) rootView);
  }

  /** The included layout_toolbar_signature. */
  public static final class Toolbar {
    @NonNull
    public final ImageView toolbarLeftIcon;

    /** Shown while not drawing. */
    @NonNull
    public final ImageView iconView;

    /** Undo and done, shown while drawing. */
    @NonNull
    public final ViewGroup actionsGroup;

    /**
     * Not a view of its own: the constructor sets it to toolbarUndo.
     */
    @NonNull
    public final TextView actionsView;

    @NonNull
    public final TextView toolbarUndo;

    @NonNull
    public final TextView toolbarDone;

    /**
     * root is the included toolbar view, and all five ids are looked up from it.
     */
    Toolbar(@NonNull View root) {
      this.toolbarLeftIcon = EditBinding.find(root, R.id.toolbarLeftIcon);
      this.iconView = EditBinding.find(root, R.id.toolbarIcon);
      this.actionsGroup = EditBinding.find(root, R.id.toolbarActions);
      this.toolbarUndo = EditBinding.find(root, R.id.toolbarUndo);
      this.toolbarDone = EditBinding.find(root, R.id.toolbarDone);
      // It reads toolbarUndo, so it must stay after that assignment; placed before it, a blank
      // final field would be read unassigned and the code would not compile.
      this.actionsView = toolbarUndo;
    }
  }
}
