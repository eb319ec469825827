/*
 * Wraps native_ad_container: a ConstraintLayout root holding two FrameLayouts for ad content and
 * two loading placeholders. This type has no separate bind, so inflate both builds the tree and
 * resolves the four children in a nested chain. Each placeholder view is then wrapped in a Loading
 * holder before the constructor runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The views of native_ad_container, the native-ad entry of the open document's grid. The root is
 * adsLayout itself; nativeAdLoading and nativeAdLoadingLarge are the included placeholders.
 */
public final class NativeAdContainerBinding {
  /**
   * The inflated root, cast to ConstraintLayout after all four lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final FrameLayout nativeAdLarge;

  @NonNull
  public final Loading nativeAdLoading;

  @NonNull
  public final Loading nativeAdLoadingLarge;

  /**
   * Takes no adsLayout argument; it is derived from root.
   */
  public NativeAdContainerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout nativeAd,
      @NonNull FrameLayout nativeAdLarge, @NonNull Loading nativeAdLoading,
      @NonNull Loading nativeAdLoadingLarge) {
    this.root = root;
    // adsLayout is never looked up by id. It is the root itself, so both fields always point to
    // the same object.
    this.adsLayout = root;
    this.nativeAd = nativeAd;
    this.nativeAdLarge = nativeAdLarge;
    this.nativeAdLoading = nativeAdLoading;
    this.nativeAdLoadingLarge = nativeAdLoadingLarge;
  }

  /**
   * Throws NullPointerException naming the first required id that the layout lacks.
   */
  @NonNull
  public static NativeAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.native_ad_container, parent, false);
    // Checking parent as well lets a caller pass attachToParent true with a null parent; the view
    // then stays unattached.
    if (attachToParent && parent != null) {
      parent.addView(rootView);
    }
    // id always holds the id being checked, so the message names the first one missing. For
    // example, if nativeAdLoading is absent, nativeAdLoadingLarge is never tried.
    int id = R.id.nativeAd;
    FrameLayout nativeAd = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
    if (nativeAd != null) {
      id = R.id.nativeAdLarge;
      FrameLayout nativeAdLarge = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (nativeAdLarge != null) {
        id = R.id.nativeAdLoading;
        // The placeholders are fetched as plain View because Loading accepts any view; only their
        // presence is checked.
        View nativeAdLoading = ViewBindings.findChildViewById(id, rootView);
        if (nativeAdLoading != null) {
          id = R.id.nativeAdLoadingLarge;
          View nativeAdLoadingLarge = ViewBindings.findChildViewById(id, rootView);
          if (nativeAdLoadingLarge != null) {
            return new NativeAdContainerBinding((ConstraintLayout) rootView, nativeAd, nativeAdLarge,
                new Loading(nativeAdLoading), new Loading(nativeAdLoadingLarge));
          }
        }
      }
    }
    // Reached only after some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** A loading placeholder (layout_native_loading). */
  public static final class Loading {
    /**
     * The view found under nativeAdLoading or nativeAdLoadingLarge, stored with no type check and
     * no lookup of its own children.
     */
    @NonNull
    public final View root;

    public Loading(@NonNull View root) {
      this.root = root;
    }
  }
}
