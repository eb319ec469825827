/*
 * Resolves every view of the single-page crop screen once, during construction, from an inflated
 * RelativeLayout. Each view is exposed under all the names the three screens use, and the names in
 * a group share one object. The static find helper does the lookups for this class and also for
 * CropBinding and CropToolbarBinding, throwing when an id is absent. AdSection wraps the included
 * ad section, while BottomBar and Footer only repackage views already found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.labters.documentscanner.libraries.PolygonView;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of fragment_crop_single, the corner screen of one page (CropFragmentSingle) and of one
 * card side (CropFragmentMultiCardSingle, CropFragmentSingleIdCard). The three screens name the
 * same views differently; each group of fields below is one view.
 */
public final class CropSingleBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The page, the size of the fitted bitmap. */
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ImageView cropImageView;

  /** The box the page is fitted into. */
  @NonNull
  public final FrameLayout cropContainer;
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final PolygonView polygonView;

  /** The busy cover while a crop is written. */
  @NonNull
  public final FrameLayout loadingView;
  @NonNull
  public final FrameLayout progressIndicator;
  @NonNull
  public final FrameLayout loadingIndicator;
  @NonNull
  public final FrameLayout loadingOverlay;
  @NonNull
  public final FrameLayout acceptButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView backButton;

  /** Accepts the corners. */
  @NonNull
  public final TextView doneButton;
  @NonNull
  public final TextView closeButton;

  /** Switches between the found corners and the whole image. */
  @NonNull
  public final TextView fullImageButton;
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final AdSection adSection;

  /** The accept button (root) and the premium button of the corner screen of one card side. */
  @NonNull
  public final BottomBar bottomBar;

  /** The premium button (next) and back of the corner screen of the single card. */
  @NonNull
  public final Footer footer;

  @NonNull
  public final FrameLayout bannerAdmobContainer;
  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final RelativeLayout bannerLoadingView;
  @NonNull
  public final RelativeLayout bannerContainer;

  /** The "loading ad" cover. */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;
  @NonNull
  public final DeleteDialogBinding deleteDialog;
  @NonNull
  public final DeleteDialogBinding overlayLayout;

  /**
   * Order matters here: adSection must be built before bottomBar and footer, which take its
   * closeButton, and doneButton and backButton must be set before they are passed in.
   */
  private CropSingleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.previewImage = find(rootView, R.id.previewImage);
    this.imageView = previewImage;
    this.cropImageView = previewImage;
    this.cropContainer = find(rootView, R.id.cropContainer);
    this.imageContainer = cropContainer;
    this.polygonView = find(rootView, R.id.polygonView);
    this.loadingView = find(rootView, R.id.loadingView);
    this.progressIndicator = loadingView;
    this.loadingIndicator = loadingView;
    this.loadingOverlay = loadingView;
    // acceptButton is assigned the loadingView FrameLayout, so all five names in this group refer
    // to one view.
    this.acceptButton = loadingView;
    this.buttonContainer = find(rootView, R.id.buttonContainer);
    this.backButton = find(rootView, R.id.backButton);
    this.doneButton = find(rootView, R.id.doneButton);
    this.closeButton = doneButton;
    this.fullImageButton = find(rootView, R.id.fullImageButton);
    this.confirmButton = fullImageButton;
    this.adSection = new AdSection(find(rootView, R.id.adSection));
    // BottomBar's root is doneButton and its primaryButton is the ad section's close icon. Footer
    // reuses that same icon as nextButton, beside the screen's backButton.
    this.bottomBar = new BottomBar(doneButton, adSection.closeButton);
    this.footer = new Footer(adSection.closeButton, backButton);
    this.bannerAdmobContainer = find(rootView, R.id.bannerAdmobContainer);
    this.bannerFrame = bannerAdmobContainer;
    this.bannerLoadingView = find(rootView, R.id.bannerLoadingView);
    this.bannerContainer = bannerLoadingView;
    // The cover is found by id, then wrapped by DeleteDialogBinding.bindAdViews, and deleteDialog
    // and overlayLayout alias the resulting binding.
    this.interstitialLoadingView = DeleteDialogBinding.bindAdViews(find(rootView, R.id.interstitialLoadingView));
    this.deleteDialog = interstitialLoadingView;
    this.overlayLayout = interstitialLoadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // This shorthand never attaches the root to parent.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static CropSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here. Attaching is done by hand below, so the
    // binding is built the same way either way.
    View root = inflater.inflate(R.layout.fragment_crop_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CropSingleBinding((RelativeLayout) root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    // The search skips root itself and walks its children's subtrees, so an id that belongs only
    // to root is reported missing.
    View view = ViewBindings.findChildViewById(id, root);
    if (view == null) {
      // Fails fast with the resource name, so a layout lacking polygonView gives a message naming
      // that id instead of leaving a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // The unchecked cast is erased here, so a view of the wrong class raises ClassCastException at
    // the caller's assignment, whose field type decides the check.
    return (T) view;
  }

  /** The included layout_crop_ad_section: the native-ad area, its action and its close button. */
  public static final class AdSection {
    @NonNull
    public final LinearLayout adRoot;
    @NonNull
    public final Button statementNative;
    @NonNull
    public final ImageView closeButton;

    AdSection(@NonNull View root) {
      // root is the included layout's own view, so these ids are looked up among its descendants.
      this.adRoot = find(root, R.id.adRoot);
      this.statementNative = find(root, R.id.statementNative);
      this.closeButton = find(root, R.id.closeButton);
    }
  }

  public static final class BottomBar {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView primaryButton;

    /**
     * Only stores views already found and does no lookup of its own.
     */
    BottomBar(@NonNull View root, @NonNull ImageView primaryButton) {
      this.root = root;
      this.primaryButton = primaryButton;
    }

    @NonNull
    public View getRoot() {
      // Returns the view passed as root, which the outer constructor sets to doneButton.
      return root;
    }
  }

  public static final class Footer {
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final TextView backButton;

    Footer(@NonNull ImageView nextButton, @NonNull TextView backButton) {
      this.nextButton = nextButton;
      this.backButton = backButton;
    }
  }
}
