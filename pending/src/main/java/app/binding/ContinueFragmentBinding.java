package app.binding;

import android.content.Context;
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

import app.ads.AppComponent;
import app.ads.CombinedFactory;
import app.ads.ComponentFactory;
import app.ads.ComponentModule;
import app.ads.ContextFactory;
import app.ads.IndexedFactory;
import app.ads.InstanceProvider;
import app.ads.NamedComponentFactory;
import app.ads.ObjectProvider;
import app.ads.SharedFactories;
import app.ads.SingletonProvider;
import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Fields are typed Object so both constructors can fill them: with views from inflate, or with a
 * component, this instance and providers from the first constructor. Callers must cast to whatever
 * the instance was built with.
 */
public final class ContinueFragmentBinding {
  @NonNull
  public final Object rootView;

  @NonNull
  public final Object btnContinue;

  @NonNull
  public final Object close;

  @NonNull
  public final Object dotFour;

  @NonNull
  public final Object dotOne;

  @NonNull
  public final Object dotThree;

  @NonNull
  public final Object dotTwo;

  @NonNull
  public final Object dots;

  @NonNull
  public final Object subscriptionText;

  @NonNull
  public final Object viewPager;

  // Used as a dependency graph: the same fields then hold the component, this object and its providers.
  public ContinueFragmentBinding(AppComponent component, Context context, String value) {
    // btnContinue refers back to this instance and rootView holds the component.
    btnContinue = this;
    this.rootView = component;
    close = InstanceProvider.create(context);
    ObjectProvider baseProvider = component.baseProvider;
    ObjectProvider auxiliaryProvider = component.auxiliaryProvider;
    // Assignment order matters. close must be set before dotFour, dotOne and dotThree before
    // dotTwo, and all of them before dots and viewPager, since each reads fields assigned above
    // it.
    dotFour = new ContextFactory((ObjectProvider) close, baseProvider, auxiliaryProvider);
    dotOne = SingletonProvider.wrap(new IndexedFactory(baseProvider, 5));
    dotThree = SingletonProvider.wrap(SharedFactories.defaultFactory);
    ObjectProvider sharedProvider = component.sharedProvider;
    InstanceProvider sharedInstance = component.sharedInstance;
    dotTwo = SingletonProvider.wrap(new ComponentFactory((ObjectProvider) close, sharedProvider,
        sharedInstance, (ObjectProvider) dotFour, (ObjectProvider) dotOne, (ObjectProvider) dotThree));
    this.dots = SingletonProvider.wrap(new CombinedFactory((ObjectProvider) dotTwo,
        (ObjectProvider) dotOne, (ObjectProvider) dotThree, 1));
    // value may be null, and it goes through createNullable rather than create.
    subscriptionText = InstanceProvider.createNullable(value);
    ComponentModule module = component.module;
    ObjectProvider primaryProvider = component.primaryProvider;
    ObjectProvider secondaryProvider = component.secondaryProvider;
    // viewPager reads subscriptionText, dotTwo, close, dotOne and dotThree, so it must stay last.
    viewPager = SingletonProvider.wrap(new NamedComponentFactory((ObjectProvider) subscriptionText,
        (ObjectProvider) dotTwo, (ObjectProvider) close, (ObjectProvider) dotOne,
        (ObjectProvider) dotThree, module, primaryProvider, secondaryProvider));
  }

  /**
   * Stores the views as given without checks. Only the inflate path guarantees they are non-null.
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
  public static ContinueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // All nine children are required, and the root must be a FrameLayout for the constructor call
    // below.
    View rootView = inflater.inflate(R.layout.fragment_continue, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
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

      return new ContinueFragmentBinding((FrameLayout) rootView, btnContinue, close, dotFour, dotOne,
          dotThree, dotTwo, dots, subscriptionText, viewPager);
    }
    // Reached only after a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
