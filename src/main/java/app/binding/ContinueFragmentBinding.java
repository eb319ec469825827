/*
 * Inflates fragment_continue and keeps its continue button, close icon, four dot views, their
 * LinearLayout container, subscription text and ViewPager2 as final fields. inflate creates the
 * view tree unattached and adds it to parent when asked. It then checks each required child in a
 * fixed order and builds the binding only if all nine are present; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Views of fragment_continue. (Its second role as a dependency graph of SDK providers, whose
 * classes exist nowhere in the project, is left out.)
 */
public final class ContinueFragmentBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dotFour;

  @NonNull
  public final View dotOne;

  @NonNull
  public final View dotThree;

  @NonNull
  public final View dotTwo;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given with no checks; only inflate verifies they exist, so a direct caller
   * is responsible for passing non-null views.
   */
  public ContinueFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull ImageView close, @NonNull View dotFour,
      @NonNull View dotOne, @NonNull View dotThree, @NonNull View dotTwo,
      @NonNull LinearLayout dots, @NonNull TextView subscriptionText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.close = close;
    this.dotFour = dotFour;
    this.dotOne = dotOne;
    this.dotThree = dotThree;
    this.dotTwo = dotTwo;
    this.dots = dots;
    this.subscriptionText = subscriptionText;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which the FrameLayout cast at the end depends on.
    View rootView = inflater.inflate(R.layout.fragment_continue, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, or addView throws;
    // the root is added before the checks run, so a later failure leaves it attached to parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out with id still holding that lookup's ID; for example, if close is
    // absent, id is R.id.close and the button already found is dropped.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = (AppCompatButton) ViewBindings.findChildViewById(R.id.btnContinue, rootView);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(R.id.close, rootView);
      if (close == null) {
        break missingId;
      }

      id = R.id.dotFour;
      View dotFour = ViewBindings.findChildViewById(R.id.dotFour, rootView);
      if (dotFour == null) {
        break missingId;
      }

      id = R.id.dotOne;
      View dotOne = ViewBindings.findChildViewById(R.id.dotOne, rootView);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.dotThree;
      View dotThree = ViewBindings.findChildViewById(R.id.dotThree, rootView);
      if (dotThree == null) {
        break missingId;
      }

      id = R.id.dotTwo;
      View dotTwo = ViewBindings.findChildViewById(R.id.dotTwo, rootView);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = (LinearLayout) ViewBindings.findChildViewById(R.id.dots, rootView);
      if (dots == null) {
        break missingId;
      }

      id = R.id.subscriptionText;
      TextView subscriptionText = (TextView) ViewBindings.findChildViewById(R.id.subscriptionText, rootView);
      if (subscriptionText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(R.id.viewPager, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast assumes the layout's top element
      // is a FrameLayout.
      return new ContinueFragmentBinding((FrameLayout) rootView, btnContinue, close, dotFour, dotOne,
          dotThree, dotTwo, dots, subscriptionText, viewPager);
    }
    // getResourceName returns the full package:type/entry form of the ID, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
