/*
 * Collects the views of the single-page editor from a RelativeLayout inflated without a parent.
 * The constructor looks each view up once through the class's find helper and stores it in a final
 * field. The toolbar and ad-loading cover are nested holders built from the included roots, and
 * the banner loading view is wrapped by LoadingBinding. find is package-visible and also serves
 * ColorBarBinding, so a change to it affects both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import app.billing.ViewBindings;
import app.common.LoadingBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_edit, the editor of one page (EditFragment): the page, the five filters with
 * their labels, the tool bar, the toolbar, the two banner slots and the ad-loading cover.
 */
public final class EditBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarEdit toolbarEdit;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout bannerAdBottom;

  @NonNull
  public final LoadingBinding bannerLoading;

  /**
   * Typed as plain View, so the cast in find always succeeds whatever the class of the view in the
   * layout.
   */
  @NonNull
  public final View retakeFile;

  @NonNull
  public final View rotateLeft;

  @NonNull
  public final View rotateRight;

  @NonNull
  public final View addSignature;

  @NonNull
  public final View saveFile;

  @NonNull
  public final HorizontalScrollView filterHolder;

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

  /** Shown while the page's first filter is applied. */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  /**
   * Every lookup runs here in field order, so the first missing id throws a NullPointerException
   * and no binding is returned.
   */
  private EditBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // The toolbar root is found first, and ToolbarEdit then searches only beneath it.
    this.toolbarEdit = new ToolbarEdit(find(rootView, R.id.toolbarEdit));
    this.bannerAd = find(rootView, R.id.bannerAd);
    this.bannerAdBottom = find(rootView, R.id.bannerAdBottom);
    // The found view is passed to LoadingBinding.bind rather than stored directly.
    this.bannerLoading = LoadingBinding.bind(find(rootView, R.id.bannerLoading));
    this.retakeFile = find(rootView, R.id.retakeFile);
    this.rotateLeft = find(rootView, R.id.rotateLeft);
    this.rotateRight = find(rootView, R.id.rotateRight);
    this.addSignature = find(rootView, R.id.addSignature);
    this.saveFile = find(rootView, R.id.saveFile);
    this.filterHolder = find(rootView, R.id.filterHolder);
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
    this.ivCroppedImage = find(rootView, R.id.ivCroppedImage);
    this.progressBar = find(rootView, R.id.progressBar);
    this.loadingAnimation = find(rootView, R.id.loadingAnimation);
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(find(rootView, R.id.interstitialLoadingView));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is never attached, so the caller must add getRoot to a
    // container. Layout params on the root are not applied during inflation.
    return new EditBinding((RelativeLayout) inflater.inflate(R.layout.fragment_edit, null, false));
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    // Uses the same lookup as CropSingleBinding.find: root itself is skipped and the first match
    // among its children's subtrees wins, so a duplicated id resolves to the earlier child.
    View view = ViewBindings.findChildViewById(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // The generic cast lets callers assign directly to typed fields, and a mismatch surfaces as
    // ClassCastException at that assignment.
    return (T) view;
  }

  /** The included layout_toolbar_edit: back, the premium button and the badge beside it. */
  public static final class ToolbarEdit {
    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView upgrade;

    @NonNull
    public final TextView premiumBadge;

    ToolbarEdit(@NonNull View root) {
      this.back = find(root, R.id.toolbarLeftIcon);
      this.upgrade = find(root, R.id.toolbarIcPro);
      // premiumBadge is the view with id toolbarDone, the same id that CropToolbarBinding exposes
      // as acceptButton.
      this.premiumBadge = find(root, R.id.toolbarDone);
    }
  }
}
