/*
 * Binds the gallery picker's views under a RelativeLayout root and exposes a nested Header for the
 * included toolbar. inflate creates the layout and delegates to bind. bind walks six ids in a
 * fixed order inside a labelled block and leaves it on the first missing one, so the shared id
 * variable names that view in the exception. Several field and getter names lead to the same
 * object, so state set through one shows through the others.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * View binding of fragment_gallery, the image picker of GalleryFragment and the retake galleries.
 * The screens name the toolbar header, toolbar or topBar, and the loading cover loadingView,
 * progressBar, loadingLayout or loadingBar: the same views under those names.
 */
public final class FragmentGalleryBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final FrameLayout bannerAdmobContainer;

  @NonNull
  public final RelativeLayout bannerLoadingView;

  @NonNull
  public final Header header;

  @NonNull
  public final FrameLayout loadingView;

  /** loadingView under the other names the screens give it. */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final FrameLayout loadingBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public so a caller can assemble a binding from views it already holds. The three loading
   * aliases are all filled from the one loadingView argument, not passed separately.
   */
  public FragmentGalleryBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionButton,
      @NonNull FrameLayout bannerAdmobContainer, @NonNull RelativeLayout bannerLoadingView,
      @NonNull Header header, @NonNull FrameLayout loadingView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerAdmobContainer = bannerAdmobContainer;
    this.bannerLoadingView = bannerLoadingView;
    this.header = header;
    this.loadingView = loadingView;
    this.progressBar = loadingView;
    this.loadingLayout = loadingView;
    this.loadingBar = loadingView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public Header getToolbar() {
    return header;
  }

  @NonNull
  public Header getTopBar() {
    return header;
  }

  /**
   * This reaches into the header, so it returns the same ImageView as getToolbar().backButton and
   * header.getNavigationButton().
   */
  @NonNull
  public ImageView getCloseButton() {
    return header.backButton;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Shorthand for the three-argument form with attachToParent false, so the caller must add the
    // returned root itself.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the failing entry. For
    // example, a missing recyclerView reaches the throw with id equal to R.id.recyclerView.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.bannerAdmobContainer;
      FrameLayout bannerAdmobContainer = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (bannerAdmobContainer == null) {
        break missingId;
      }
      id = R.id.bannerLoadingView;
      RelativeLayout bannerLoadingView = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (bannerLoadingView == null) {
        break missingId;
      }
      id = R.id.header;
      View header = ViewBindings.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }
      // Header.bind runs before loadingView is checked, so a header without toolbarLeftIcon throws
      // from Header.bind even when loadingView or recyclerView is also missing.
      Header headerBinding = Header.bind(header);
      id = R.id.loadingView;
      FrameLayout loadingView = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentGalleryBinding((RelativeLayout) rootView, actionButton,
          bannerAdmobContainer, bannerLoadingView, headerBinding, loadingView, recyclerView);
    }
    // Reached only through a break, since the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binding of layout_toolbar_gallery: back and pro icons. */
  public static final class Header {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView premiumButton;

    public Header(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
        @NonNull ImageView premiumButton) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.premiumButton = premiumButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public ImageView getNavigationButton() {
      return backButton;
    }

    @NonNull
    public static Header bind(@NonNull View rootView) {
      // id starts on the back button and moves on only once that view is found, so when both icons
      // are missing, the back button's id is the one reported.
      int id = R.id.toolbarLeftIcon;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (backButton != null) {
        id = R.id.toolbarIcPro;
        ImageView premiumButton = (ImageView) ViewBindings.findChildViewById(id, rootView);
        if (premiumButton != null) {
          // The included root is cast here, so the toolbar layout must have a ConstraintLayout at
          // its top.
          return new Header((ConstraintLayout) rootView, backButton, premiumButton);
        }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
