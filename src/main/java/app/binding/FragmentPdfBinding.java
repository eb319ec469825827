/*
 * Binds the document screen's views under a RelativeLayout root and wraps two included layouts in
 * nested bindings. inflate builds fragment_pdf and calls bind. bind checks nine ids in order
 * inside a labelled block, binds the toolbar through Controller.bind as soon as its root is found,
 * and wraps the cover root in a Presenter only at the end. A missing id leaves the block with id
 * naming it, and the single throw after the block reports it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The views of fragment_pdf, the open document screen. controller holds the included toolbar and
 * presenter the included cover that is shown while an interstitial loads.
 */
public final class FragmentPdfBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Controller controller;

  @NonNull
  public final TextView addPage;

  @NonNull
  public final TextView viewPdf;

  @NonNull
  public final TextView savePdf;

  @NonNull
  public final TextView sharePdf;

  /** The page grid: the pages, the add tile and the native-ad entry. */
  @NonNull
  public final RecyclerView recyclerView;

  /** The pages as the PDF shows them; gone until the PDF view is opened. */
  @NonNull
  public final RecyclerView pdfRecycler;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Presenter presenter;

  /**
   * Public and does no checks of its own; bind is the path that verifies every view before calling
   * it.
   */
  public FragmentPdfBinding(@NonNull RelativeLayout rootView, @NonNull Controller controller,
      @NonNull TextView addPage, @NonNull TextView viewPdf, @NonNull TextView savePdf,
      @NonNull TextView sharePdf, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView pdfRecycler, @NonNull ProgressBar loadingBar,
      @NonNull Presenter presenter) {
    this.rootView = rootView;
    this.controller = controller;
    this.addPage = addPage;
    this.viewPdf = viewPdf;
    this.savePdf = savePdf;
    this.sharePdf = sharePdf;
    this.recyclerView = recyclerView;
    this.pdfRecycler = pdfRecycler;
    this.loadingBar = loadingBar;
    this.presenter = presenter;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that adding it stays behind the flag. A null parent is
    // only usable with attachToParent false.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that the layout lacks.
   */
  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the shared throw name the missing view; moving an
      // assignment after its lookup would report the previous id instead.
      id = R.id.controller;
      View controller = ViewBindings.findChildViewById(id, rootView);
      if (controller == null) {
        break missingId;
      }
      // Controller.bind throws on its own if backButton or titleText is absent, before addPage and
      // the later ids are checked.
      Controller controllerBinding = Controller.bind(controller);

      id = R.id.addPage;
      TextView addPage = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (addPage == null) {
        break missingId;
      }

      id = R.id.viewPdf;
      TextView viewPdf = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (viewPdf == null) {
        break missingId;
      }

      id = R.id.savePdf;
      TextView savePdf = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (savePdf == null) {
        break missingId;
      }

      id = R.id.sharePdf;
      TextView sharePdf = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (sharePdf == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.pdfRecycler;
      RecyclerView pdfRecycler = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (pdfRecycler == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.presenter;
      // Kept as a plain View here; the ConstraintLayout cast happens only when the Presenter is
      // built. A cover of another type therefore fails with ClassCastException rather than the
      // missing-view message.
      View presenter = ViewBindings.findChildViewById(id, rootView);
      if (presenter == null) {
        break missingId;
      }

      return new FragmentPdfBinding((RelativeLayout) rootView, controllerBinding, addPage, viewPdf,
          savePdf, sharePdf, recyclerView, pdfRecycler, loadingBar,
          new Presenter((ConstraintLayout) presenter));
    }
    // Only reached through a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The toolbar (layout_toolbar_pdf): back and the document's name. */
  public static final class Controller {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView titleText;

    public Controller(@NonNull RelativeLayout rootView, @NonNull TextView backButton,
        @NonNull TextView titleText) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.titleText = titleText;
    }

    @NonNull
    public static Controller bind(@NonNull View rootView) {
      // id moves to titleText only after backButton is found, so a toolbar missing both views
      // reports backButton.
      int id = R.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (backButton != null) {
        id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(id, rootView);
        if (titleText != null) {
          // The cast requires the toolbar layout's top element to be a RelativeLayout.
          return new Controller((RelativeLayout) rootView, backButton, titleText);
        }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** The cover (layout_interstitial_loading) that InterstitialShower shows while an ad loads. */
  public static final class Presenter {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * No child lookups happen here, so the cover's own views are not checked during bind; callers
     * work through rootView.
     */
    public Presenter(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
    }
  }
}
