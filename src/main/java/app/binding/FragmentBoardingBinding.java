/*
 * Binds the boarding screen's 21 required views under a RelativeLayout root. inflate builds the
 * layout and may attach it, then hands it to bind. bind looks every id up in a fixed order into an
 * array, and the private constructor casts each array slot to its field's type. The id list in
 * bind and the indexes in the constructor must stay in the same order: swapping two entries would
 * hand, say, the ViewPager2 slot a TextView and fail with ClassCastException during bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/** Binding of fragment_boarding: the boarding pages, then the premium page. */
public final class FragmentBoardingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** Holds the premium page's close button; shown a few seconds after the page. */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final ImageView imgOnboarding;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RelativeLayout onboardingLayout;

  @NonNull
  public final LinearLayout premiumLayout;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final ViewPager2 slidesPager;

  @NonNull
  public final SwitchCompat trialSwitch;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final TextView txtLine1;

  @NonNull
  public final TextView txtLine2;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout weeklyPlan;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final TextView yearlyDivideText;

  @NonNull
  public final LinearLayout yearlyPlan;

  @NonNull
  public final TextView yearlyPriceText;

  /**
   * views[i] holds the view found for ids[i] in bind; for example, views[10] is R.id.slidesPager,
   * cast here to ViewPager2. No slot is null, because bind throws before calling this if any
   * lookup fails.
   */
  private FragmentBoardingBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.adContainer = (FrameLayout) views[0];
    this.closeButton = (TextView) views[1];
    this.continueButton = (TextView) views[2];
    this.featuresLayout = (LinearLayout) views[3];
    this.imgOnboarding = (ImageView) views[4];
    this.indicatorLayout = (LinearLayout) views[5];
    this.nextButton = (TextView) views[6];
    this.onboardingLayout = (RelativeLayout) views[7];
    this.premiumLayout = (LinearLayout) views[8];
    this.reviewLayout = (LinearLayout) views[9];
    this.slidesPager = (ViewPager2) views[10];
    this.trialSwitch = (SwitchCompat) views[11];
    this.trialText = (TextView) views[12];
    this.txtLine1 = (TextView) views[13];
    this.txtLine2 = (TextView) views[14];
    this.txtTitle = (TextView) views[15];
    this.weeklyPlan = (LinearLayout) views[16];
    this.weeklyPriceText = (TextView) views[17];
    this.yearlyDivideText = (TextView) views[18];
    this.yearlyPlan = (LinearLayout) views[19];
    this.yearlyPriceText = (TextView) views[20];
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // the actual add stays behind the caller's flag.
    View root = inflater.inflate(R.layout.fragment_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so when an id is missing the exception is thrown
    // with the view already added to parent.
    return bind(root);
  }

  /** Every view below is required; the first one missing is named in the exception. */
  @NonNull
  public static FragmentBoardingBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.adContainer, R.id.closeButton, R.id.continueButton, R.id.featuresLayout,
        R.id.imgOnboarding, R.id.indicatorLayout, R.id.nextButton, R.id.onboardingLayout,
        R.id.premiumLayout, R.id.reviewLayout, R.id.slidesPager, R.id.trialSwitch, R.id.trialText,
        R.id.txtLine1, R.id.txtLine2, R.id.txtTitle, R.id.weeklyPlan, R.id.weeklyPriceText,
        R.id.yearlyDivideText, R.id.yearlyPlan, R.id.yearlyPriceText};
    View[] views = new View[ids.length];
    // The loop stops at the first null, so later ids are never searched; with closeButton and
    // trialText both absent, only closeButton is reported.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException after every child
    // was already found.
    return new FragmentBoardingBinding((RelativeLayout) rootView, views);
  }
}
