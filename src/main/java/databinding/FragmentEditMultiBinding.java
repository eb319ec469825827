/*
 * Holds typed references to the views of the multi-page editor, looked up once from a given root.
 * bind casts the root to RelativeLayout, and the private constructor resolves each id through
 * find, which throws on the first id not found, so a binding either has every view or is never
 * built. The toolbar's views are resolved inside the toolbar's own view by ToolbarEdit. The
 * ad-loading cover is found as a plain view and wrapped by DeleteDialogBinding.bindAdViews.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.DeleteDialogBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_edit_multi, the editor of a scan of several pages (EditFragmentMulti): the
 * page shown, the page counter with previous and next, the five filters, rotate, sign and save,
 * the toolbar, the banner slot and the ad-loading cover.
 */
public final class FragmentEditMultiBinding {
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
  public final ImageView backImage;

  @NonNull
  public final TextView textPages;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView ivCroppedImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  private FragmentEditMultiBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The toolbar's three views are searched only under the toolbarEdit view, not across the whole
    // screen.
    this.toolbarEdit = new ToolbarEdit(find(rootView, R.id.toolbarEdit));
    this.bannerAdmobContainer = find(rootView, R.id.bannerAdmobContainer);
    this.bannerLoadingView = find(rootView, R.id.bannerLoadingView);
    this.rotateLeft = find(rootView, R.id.rotateLeft);
    this.rotateRight = find(rootView, R.id.rotateRight);
    this.editOption = find(rootView, R.id.editOption);
    this.saveFile = find(rootView, R.id.saveFile);
    this.filterOriginal = find(rootView, R.id.filterOriginal);
    this.filterAuto = find(rootView, R.id.filterAuto);
    this.filterMagic = find(rootView, R.id.filterMagic);
    this.filterSparkle = find(rootView, R.id.filterSparkle);
    this.filterPerfect = find(rootView, R.id.filterPerfect);
    this.textOriginal = find(rootView, R.id.textOriginal);
    this.textAuto = find(rootView, R.id.textAuto);
    this.textMagic = find(rootView, R.id.textMagic);
    this.textSparkle = find(rootView, R.id.textSparkle);
    this.textPerfect = find(rootView, R.id.textPerfect);
    this.backImage = find(rootView, R.id.backImage);
    this.textPages = find(rootView, R.id.textPages);
    this.nextImage = find(rootView, R.id.nextImage);
    this.ivCroppedImage = find(rootView, R.id.ivCroppedImage);
    this.progressBar = find(rootView, R.id.progressBar);
    // The cover is found as a plain view and passed to DeleteDialogBinding.bindAdViews, whose
    // result is the binding stored in this field.
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(find(rootView, R.id.interstitialLoadingView));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMultiBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a RelativeLayout; a missing child view
    // throws NullPointerException from find instead.
    return new FragmentEditMultiBinding((RelativeLayout) rootView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = app.billing.ViewBindings.findChildViewById(id, root);
    if (view == null) {
      // The message carries the resource name of the missing id, so a layout that lacks a view
      // fails at bind time and names that view.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }

  /** The included layout_toolbar_edit_pages: back, the PRO badge and the premium button. */
  public static final class ToolbarEdit {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView premiumIcon;

    @NonNull
    public final ImageView promptButton;

    /**
     * The field names differ from the layout ids: backButton is toolbarLeftIcon, premiumIcon is
     * toolbarBadge and promptButton is toolbarIcPro.
     */
    ToolbarEdit(@NonNull View root) {
      this.backButton = find(root, R.id.toolbarLeftIcon);
      this.premiumIcon = find(root, R.id.toolbarBadge);
      this.promptButton = find(root, R.id.toolbarIcPro);
    }
  }
}
