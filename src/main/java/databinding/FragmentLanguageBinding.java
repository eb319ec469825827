/*
 * Holds typed references to the views of the language screen: the list, the apply button, the
 * title, two ad layouts, four native-ad frames, four loading placeholders and the interstitial's
 * loading cover. inflate builds the layout and hands its root to bind. bind looks up all fifteen
 * child ids in a fixed order and either passes them to the private constructor or throws on the
 * first one not found. Included layouts arrive as plain views and are wrapped in their own
 * bindings, DeleteDialogBinding and NativeAdLoadingBinding, before they are stored.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdLoadingBinding;
import app.billing.ViewBindings;
import app.binding.DeleteDialogBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/** Binding of fragment_language: the language list with its native-ad areas. */
public final class FragmentLanguageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final ConstraintLayout adsLayoutRefresh;

  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final TextView headerTitle;

  /** The interstitial's loading cover. */
  @NonNull
  public final DeleteDialogBinding loadingLayout;

  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final FrameLayout nativeAdLarge;

  @NonNull
  public final FrameLayout nativeAdLargeRefresh;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoading;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoadingLarge;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoadingLargeRefresh;

  @NonNull
  public final NativeAdLoadingBinding nativeAdLoadingRefresh;

  @NonNull
  public final FrameLayout nativeAdRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLanguageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adsLayout, @NonNull ConstraintLayout adsLayoutRefresh,
      @NonNull TextView applyBtn, @NonNull TextView headerTitle,
      @NonNull DeleteDialogBinding loadingLayout, @NonNull FrameLayout nativeAd,
      @NonNull FrameLayout nativeAdLarge, @NonNull FrameLayout nativeAdLargeRefresh,
      @NonNull NativeAdLoadingBinding nativeAdLoading,
      @NonNull NativeAdLoadingBinding nativeAdLoadingLarge,
      @NonNull NativeAdLoadingBinding nativeAdLoadingLargeRefresh,
      @NonNull NativeAdLoadingBinding nativeAdLoadingRefresh, @NonNull FrameLayout nativeAdRefresh,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.adsLayoutRefresh = adsLayoutRefresh;
    this.applyBtn = applyBtn;
    this.headerTitle = headerTitle;
    this.loadingLayout = loadingLayout;
    this.nativeAd = nativeAd;
    this.nativeAdLarge = nativeAdLarge;
    this.nativeAdLargeRefresh = nativeAdLargeRefresh;
    this.nativeAdLoading = nativeAdLoading;
    this.nativeAdLoadingLarge = nativeAdLoadingLarge;
    this.nativeAdLoadingLargeRefresh = nativeAdLoadingLargeRefresh;
    this.nativeAdLoadingRefresh = nativeAdLoadingRefresh;
    this.nativeAdRefresh = nativeAdRefresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must attach and size the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the inflated root rather than the parent.
    // When asked to attach, the view is added by hand below.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a failed lookup falls through to the end with id
    // still naming the missing view. For example, a missing applyBtn leaves id as R.id.applyBtn
    // for the message.
    int id = R.id.adsLayout;
    // A view of another class under this id fails the cast with ClassCastException rather than the
    // missing-view exception.
    ConstraintLayout adsLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
    if (adsLayout != null) {
      id = R.id.adsLayoutRefresh;
      ConstraintLayout adsLayoutRefresh = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (adsLayoutRefresh != null) {
        id = R.id.applyBtn;
        TextView applyBtn = (TextView) ViewBindings.findChildViewById(id, rootView);
        if (applyBtn != null) {
          id = R.id.headerTitle;
          TextView headerTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
          if (headerTitle != null) {
            id = R.id.loadingLayout;
            // Fetched as a plain View because it is wrapped by DeleteDialogBinding.bindAdViews
            // when the binding is built, not stored as is.
            View loadingLayout = ViewBindings.findChildViewById(id, rootView);
            if (loadingLayout != null) {
              id = R.id.nativeAd;
              FrameLayout nativeAd = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
              if (nativeAd != null) {
                id = R.id.nativeAdLarge;
                FrameLayout nativeAdLarge = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
                if (nativeAdLarge != null) {
                  id = R.id.nativeAdLargeRefresh;
                  FrameLayout nativeAdLargeRefresh = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
                  if (nativeAdLargeRefresh != null) {
                    id = R.id.nativeAdLoading;
                    View nativeAdLoading = ViewBindings.findChildViewById(id, rootView);
                    if (nativeAdLoading != null) {
                      id = R.id.nativeAdLoadingLarge;
                      View nativeAdLoadingLarge = ViewBindings.findChildViewById(id, rootView);
                      if (nativeAdLoadingLarge != null) {
                        id = R.id.nativeAdLoadingLargeRefresh;
                        View nativeAdLoadingLargeRefresh = ViewBindings.findChildViewById(id, rootView);
                        if (nativeAdLoadingLargeRefresh != null) {
                          id = R.id.nativeAdLoadingRefresh;
                          View nativeAdLoadingRefresh = ViewBindings.findChildViewById(id, rootView);
                          if (nativeAdLoadingRefresh != null) {
                            id = R.id.nativeAdRefresh;
                            FrameLayout nativeAdRefresh = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
                            if (nativeAdRefresh != null) {
                              id = R.id.recyclerView;
                              RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
                              if (recyclerView != null) {
                                // Reached only when all fifteen lookups succeed. The cover and the
                                // four loading placeholders are wrapped here, so those calls run
                                // only after every view has been found.
                                return new FragmentLanguageBinding((FrameLayout) rootView, adsLayout,
                                    adsLayoutRefresh, applyBtn, headerTitle,
                                    DeleteDialogBinding.bindAdViews(loadingLayout), nativeAd,
                                    nativeAdLarge, nativeAdLargeRefresh,
                                    NativeAdLoadingBinding.bind(nativeAdLoading),
                                    NativeAdLoadingBinding.bind(nativeAdLoadingLarge),
                                    NativeAdLoadingBinding.bind(nativeAdLoadingLargeRefresh),
                                    NativeAdLoadingBinding.bind(nativeAdLoadingRefresh),
                                    nativeAdRefresh, recyclerView);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id names the first view not found. The lookups after it never ran, so only one missing view
    // is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
