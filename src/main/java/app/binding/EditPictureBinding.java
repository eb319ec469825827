/*
 * Holds typed references to the single-page editor's views, all found once under a RelativeLayout
 * root. bind casts the given root, and the private constructor fills every field in one pass
 * through EditBinding.find. The toolbar and the ad-loading cover get their own nested bindings.
 * deleteDialog and interstitialLoadingView are the same object, so either name reaches the one
 * cover.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_edit_single, the editor of one stored page (EditPictureFragment): the page,
 * the five filters, rotate, sign and save, the toolbar, the banner slot and the ad-loading cover.
 */
public final class EditPictureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarEdit toolbarEdit;

  @NonNull
  public final FrameLayout bannerAdmobContainer;

  @NonNull
  public final RelativeLayout bannerLoadingView;

  @NonNull
  public final View rotateLeft;

  @NonNull
  public final View rotateRight;

  @NonNull
  public final View editOption;

  @NonNull
  public final View saveFile;

  @NonNull
  public final ImageView filterOriginal;

  @NonNull
  public final ImageView filterAuto;

  @NonNull
  public final ImageView filterMagic;

  @NonNull
  public final ImageView filterSparkle;

  @NonNull
  public final ImageView filterPerfect;

  @NonNull
  public final TextView textOriginal;

  @NonNull
  public final TextView textAuto;

  @NonNull
  public final TextView textMagic;

  @NonNull
  public final TextView textSparkle;

  @NonNull
  public final TextView textPerfect;

  @NonNull
  public final ImageView ivCroppedImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  /** The same ad-loading cover: back is ignored while it shows. */
  @NonNull
  public final DeleteDialogBinding deleteDialog;

  /**
   * Every lookup runs against the same root, and the fields are final, so the binding never
   * re-reads the layout and stays tied to this one view tree.
   */
  private EditPictureBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The toolbar is found as a view first, and ToolbarEdit then searches only inside it, so its
    // three ids need only be unique within the included toolbar.
    this.toolbarEdit = new ToolbarEdit(EditBinding.find(rootView, R.id.toolbarEdit));
    this.bannerAdmobContainer = EditBinding.find(rootView, R.id.bannerAdmobContainer);
    this.bannerLoadingView = EditBinding.find(rootView, R.id.bannerLoadingView);
    this.rotateLeft = EditBinding.find(rootView, R.id.rotateLeft);
    this.rotateRight = EditBinding.find(rootView, R.id.rotateRight);
    this.editOption = EditBinding.find(rootView, R.id.editOption);
    this.saveFile = EditBinding.find(rootView, R.id.saveFile);
    this.filterOriginal = EditBinding.find(rootView, R.id.filterOriginal);
    this.filterAuto = EditBinding.find(rootView, R.id.filterAuto);
    this.filterMagic = EditBinding.find(rootView, R.id.filterMagic);
    this.filterSparkle = EditBinding.find(rootView, R.id.filterSparkle);
    this.filterPerfect = EditBinding.find(rootView, R.id.filterPerfect);
    this.textOriginal = EditBinding.find(rootView, R.id.textOriginal);
    this.textAuto = EditBinding.find(rootView, R.id.textAuto);
    this.textMagic = EditBinding.find(rootView, R.id.textMagic);
    this.textSparkle = EditBinding.find(rootView, R.id.textSparkle);
    this.textPerfect = EditBinding.find(rootView, R.id.textPerfect);
    this.ivCroppedImage = EditBinding.find(rootView, R.id.ivCroppedImage);
    this.progressBar = EditBinding.find(rootView, R.id.progressBar);
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(EditBinding.find(rootView, R.id.interstitialLoadingView));
    // This must follow the line above, because Java forbids reading the blank final
    // interstitialLoadingView before it is set. The alias copies the reference and does not build
    // a second binding.
    this.deleteDialog = interstitialLoadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a RelativeLayout, so the layout's
    // top element must stay one.
    return new EditPictureBinding((RelativeLayout) rootView);
  }

  /** The included layout_toolbar_edit_pages: back, the premium button and the badge. */
  public static final class ToolbarEdit {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView premiumIcon;

    @NonNull
    public final TextView hiddenView;

    /**
     * Package-private, so only EditPictureBinding builds it. Field names differ from the layout
     * ids; for example, hiddenView is the toolbarBadge view and premiumIcon is toolbarIcPro.
     */
    ToolbarEdit(@NonNull View root) {
      this.backButton = EditBinding.find(root, R.id.toolbarLeftIcon);
      this.premiumIcon = EditBinding.find(root, R.id.toolbarIcPro);
      this.hiddenView = EditBinding.find(root, R.id.toolbarBadge);
    }
  }
}
