/*
 * Binds the fragment_onboarding root RelativeLayout and thirteen required children. bind looks the
 * ids up in array order into a parallel View array and hands that array to the private
 * constructor. The constructor casts each slot by position and turns slot 0 into a
 * DeleteDialogBinding through bindAdViews. inflate creates the tree unattached, adds it to the
 * parent when asked, and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/** Binding of fragment_onboarding: three pages, then the plan page. */
public final class OnboardingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The interstitial's loading cover. */
  @NonNull
  public final DeleteDialogBinding adContainer;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView monthlyPlan;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RelativeLayout pagesLayout;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView weeklyPlan;

  /**
   * Slot positions are fixed by the ids array in bind, from index 0 for adContainer to index 12
   * for weeklyPlan. Adding or reordering an id means changing both places together, or a view
   * lands in the wrong field or fails its cast.
   */
  private OnboardingBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // The only slot not cast directly: bindAdViews builds a nested binding from this view.
    this.adContainer = DeleteDialogBinding.bindAdViews(views[0]);
    this.closeButton = (TextView) views[1];
    this.continueButton = (TextView) views[2];
    this.firstImage = (ImageView) views[3];
    this.monthlyPlan = (TextView) views[4];
    this.nextButton = (TextView) views[5];
    this.pagesLayout = (RelativeLayout) views[6];
    this.planLayout = (LinearLayout) views[7];
    this.privacyText = (TextView) views[8];
    this.secondImage = (ImageView) views[9];
    this.thirdImage = (ImageView) views[10];
    this.titleText = (TextView) views[11];
    this.weeklyPlan = (TextView) views[12];
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root and does not add it; the
    // addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view below is required; the first one missing is named in the exception. */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Array order is both the lookup order and the constructor's slot order.
    int[] ids = {R.id.adContainer, R.id.closeButton, R.id.continueButton, R.id.firstImage,
        R.id.monthlyPlan, R.id.nextButton, R.id.pagesLayout, R.id.planLayout, R.id.privacyText,
        R.id.secondImage, R.id.thirdImage, R.id.titleText, R.id.weeklyPlan};
    View[] views = new View[ids.length];
    // The loop stops at the first null. For example, if closeButton is present but continueButton
    // is absent, i is 2, the message names continueButton, and later ids are never tried.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is cast after all the lookups, so a root of another class fails with
    // ClassCastException only once all thirteen children have been found.
    return new OnboardingBinding((RelativeLayout) rootView, views);
  }
}
