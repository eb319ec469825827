/*
 * Binds fragment_scan, whose views include a CameraX PreviewView, several banner frames and many
 * image, text and layout children. inflate creates the tree, using parent only for layout
 * parameters and never attaching it, then checks the required children in a fixed order. Along the
 * way it wraps banner_loading in a LoadingBinding, interstitialLoadingView in a
 * DeleteDialogBinding through bindAdViews, and the toolbar in a ToolbarCameraBinding built from
 * four icons found inside it. Some children must be present even though no field keeps them. A
 * missing outer child is reported by the shared error path at the end, while a missing toolbar
 * icon is thrown from the toolbar block.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.ViewBindings;
import app.common.LoadingBinding;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class ScanFragmentBinding {
  /**
   * Public here and also returned by getRoot; it is the inflated layout's top element cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * bannerAd and bannerAdBottom are the first two lookups; the ConstraintLayouts bannerAdLayout
   * and bannerAdLayoutBottom checked right after them get no fields.
   */
  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout bannerAdBottom;

  /**
   * A LoadingBinding over the banner_loading child rather than the raw view; the bottom loading
   * child gets no field.
   */
  @NonNull
  public final LoadingBinding bannerLoading;

  @NonNull
  public final ImageView blurImg;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout documentBatchHolder;

  @NonNull
  public final LinearLayout documentModeHolder;

  @NonNull
  public final LinearLayout documentMode;

  @NonNull
  public final ImageView icCardSingle;

  @NonNull
  public final LinearLayout idCardMode;

  @NonNull
  public final RelativeLayout idCardCaptureHolder;

  @NonNull
  public final ImageView idCardModeColor;

  @NonNull
  public final ImageView idCardMulti;

  @NonNull
  public final ImageView idCardOverlay;

  @NonNull
  public final ImageView idCardPassport;

  @NonNull
  public final RelativeLayout idCardSelectHolder;

  @NonNull
  public final ImageView importGallery;

  /**
   * Made by DeleteDialogBinding.bindAdViews from the interstitialLoadingView child, the same
   * helper the splash binding uses.
   */
  @NonNull
  public final DeleteDialogBinding interstitialLoadingView;

  @NonNull
  public final ImageView ivTakePicture;

  @NonNull
  public final ImageView lastImageThumbnail;

  @NonNull
  public final RelativeLayout modeHolder;

  @NonNull
  public final ImageView modeImage;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final ImageView multiImage;

  @NonNull
  public final LinearLayout multiMode;

  @NonNull
  public final TextView multiTxt;

  @NonNull
  public final ImageView myImageView;

  @NonNull
  public final RelativeLayout proceedNext;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectIdCardModeType;

  /**
   * showGrid is a ConstraintLayout, unlike the other holders, which are RelativeLayout or
   * LinearLayout; inflate casts it to that type.
   */
  @NonNull
  public final ConstraintLayout showGrid;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final LinearLayout singleMode;

  @NonNull
  public final ImageView singleModeColor;

  @NonNull
  public final TextView singleTxt;

  /**
   * Assembled inside inflate from the toolbarCamera child and the four icons found under it.
   */
  @NonNull
  public final ToolbarCameraBinding toolbarCamera;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * CameraX PreviewView, the last child inflate looks up.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Arguments follow inflate's lookup order, which departs from the field order in places
   * (documentMode before documentModeHolder, idCardCaptureHolder before idCardMode); many
   * neighbouring parameters share a type, so a swapped pair still compiles and binds the wrong
   * view.
   */
  public ScanFragmentBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull FrameLayout bannerAdBottom, @NonNull LoadingBinding bannerLoading,
      @NonNull ImageView blurImg, @NonNull TextView cardText, @NonNull TextView countText,
      @NonNull RelativeLayout documentBatchHolder, @NonNull LinearLayout documentMode,
      @NonNull LinearLayout documentModeHolder,
      @NonNull ImageView icCardSingle, @NonNull RelativeLayout idCardCaptureHolder,
      @NonNull LinearLayout idCardMode,
      @NonNull ImageView idCardModeColor, @NonNull ImageView idCardMulti,
      @NonNull ImageView idCardOverlay,
      @NonNull ImageView idCardPassport, @NonNull RelativeLayout idCardSelectHolder,
      @NonNull ImageView importGallery, @NonNull DeleteDialogBinding interstitialLoadingView,
      @NonNull ImageView ivTakePicture, @NonNull ImageView lastImageThumbnail,
      @NonNull RelativeLayout modeHolder, @NonNull ImageView modeImage, @NonNull TextView modeText,
      @NonNull ImageView multiImage, @NonNull LinearLayout multiMode, @NonNull TextView multiTxt,
      @NonNull ImageView myImageView, @NonNull RelativeLayout proceedNext,
      @NonNull ProgressBar progressBar, @NonNull TextView selectIdCardModeType,
      @NonNull ConstraintLayout showGrid, @NonNull ImageView singleImage,
      @NonNull LinearLayout singleMode, @NonNull ImageView singleModeColor,
      @NonNull TextView singleTxt, @NonNull ToolbarCameraBinding toolbarCamera, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.bannerAdBottom = bannerAdBottom;
    this.bannerLoading = bannerLoading;
    this.blurImg = blurImg;
    this.cardText = cardText;
    this.countText = countText;
    this.documentBatchHolder = documentBatchHolder;
    this.documentMode = documentMode;
    this.documentModeHolder = documentModeHolder;
    this.icCardSingle = icCardSingle;
    this.idCardCaptureHolder = idCardCaptureHolder;
    this.idCardMode = idCardMode;
    this.idCardModeColor = idCardModeColor;
    this.idCardMulti = idCardMulti;
    this.idCardOverlay = idCardOverlay;
    this.idCardPassport = idCardPassport;
    this.idCardSelectHolder = idCardSelectHolder;
    this.importGallery = importGallery;
    this.interstitialLoadingView = interstitialLoadingView;
    this.ivTakePicture = ivTakePicture;
    this.lastImageThumbnail = lastImageThumbnail;
    this.modeHolder = modeHolder;
    this.modeImage = modeImage;
    this.modeText = modeText;
    this.multiImage = multiImage;
    this.multiMode = multiMode;
    this.multiTxt = multiTxt;
    this.myImageView = myImageView;
    this.proceedNext = proceedNext;
    this.progressBar = progressBar;
    this.selectIdCardModeType = selectIdCardModeType;
    this.showGrid = showGrid;
    this.singleImage = singleImage;
    this.singleMode = singleMode;
    this.singleModeColor = singleModeColor;
    this.singleTxt = singleTxt;
    this.toolbarCamera = toolbarCamera;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** The single-card option (icCardSingle) under the name the camera screen uses. */
  @NonNull
  public ImageView getSingleCardOption() {
    return icCardSingle;
  }

  /** The double-card option (idCardMulti) under the name the camera screen uses. */
  @NonNull
  public ImageView getDoubleCardOption() {
    return idCardMulti;
  }

  /** The passport option (idCardPassport) under the name the camera screen uses. */
  @NonNull
  public ImageView getPassportOption() {
    return idCardPassport;
  }

  @NonNull
  public static ScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the call returns the layout root, which the RelativeLayout cast at
    // the end needs. parent may be null and only supplies layout parameters; there is no option to
    // attach, so the caller adds the root itself.
    View rootView = inflater.inflate(R.layout.fragment_scan, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed outer check breaks to the shared throw after this block with id naming that
    // child; the only way out with a binding is the return at its end.
    missingId: {
      id = R.id.bannerAd;
      // Each lookup passes the resource ID and rootView to ViewBindings.findChildViewById and
      // casts the result to the field's type; a null result breaks out, while a view of another
      // type would throw ClassCastException instead.
      FrameLayout bannerAd = (FrameLayout) ViewBindings.findChildViewById(R.id.bannerAd, rootView);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bannerAdBottom;
      FrameLayout bannerAdBottom = (FrameLayout) ViewBindings.findChildViewById(R.id.bannerAdBottom, rootView);
      if (bannerAdBottom == null) {
        break missingId;
      }

      // bannerAdLayout and bannerAdLayoutBottom must exist for binding to succeed, though neither
      // is stored in a field.
      id = R.id.bannerAdLayout;
      ConstraintLayout bannerAdLayout = (ConstraintLayout) ViewBindings.findChildViewById(R.id.bannerAdLayout, rootView);
      if (bannerAdLayout == null) {
        break missingId;
      }

      id = R.id.bannerAdLayoutBottom;
      ConstraintLayout bannerAdLayoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(R.id.bannerAdLayoutBottom, rootView);
      if (bannerAdLayoutBottom == null) {
        break missingId;
      }

      // The ID here is banner_loading, a different resource from the bannerLoading ID the splash
      // binding looks up.
      id = R.id.banner_loading;
      View bannerLoading = ViewBindings.findChildViewById(R.id.banner_loading, rootView);
      if (bannerLoading == null) {
        break missingId;
      }
      // Bound straight after its lookup, so this nested binding is built even if a later check
      // fails and the whole call throws.
      LoadingBinding bannerLoadingBinding = LoadingBinding.bind(bannerLoading);

      id = R.id.bannerLoadingBottom;
      View bannerLoadingBottom = ViewBindings.findChildViewById(R.id.bannerLoadingBottom, rootView);
      if (bannerLoadingBottom == null) {
        break missingId;
      }
      // The bottom loading view is bound too, but the resulting binding is dropped; only the top
      // one reaches the bannerLoading field.
      LoadingBinding.bind(bannerLoadingBottom);

      id = R.id.blurImg;
      ImageView blurImg = (ImageView) ViewBindings.findChildViewById(R.id.blurImg, rootView);
      if (blurImg == null) {
        break missingId;
      }

      // cameraHolder is required here yet kept in no field.
      id = R.id.cameraHolder;
      RelativeLayout cameraHolder = (RelativeLayout) ViewBindings.findChildViewById(R.id.cameraHolder, rootView);
      if (cameraHolder == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = (TextView) ViewBindings.findChildViewById(R.id.cardText, rootView);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(R.id.countText, rootView);
      if (countText == null) {
        break missingId;
      }

      id = R.id.documentBatchHolder;
      RelativeLayout documentBatchHolder = (RelativeLayout) ViewBindings.findChildViewById(R.id.documentBatchHolder, rootView);
      if (documentBatchHolder == null) {
        break missingId;
      }

      id = R.id.documentMode;
      LinearLayout documentMode = (LinearLayout) ViewBindings.findChildViewById(R.id.documentMode, rootView);
      if (documentMode == null) {
        break missingId;
      }

      id = R.id.documentModeHolder;
      LinearLayout documentModeHolder = (LinearLayout) ViewBindings.findChildViewById(R.id.documentModeHolder, rootView);
      if (documentModeHolder == null) {
        break missingId;
      }

      // icCardModeHolder is likewise required but not stored.
      id = R.id.icCardModeHolder;
      LinearLayout icCardModeHolder = (LinearLayout) ViewBindings.findChildViewById(R.id.icCardModeHolder, rootView);
      if (icCardModeHolder == null) {
        break missingId;
      }

      id = R.id.icCardSingle;
      ImageView icCardSingle = (ImageView) ViewBindings.findChildViewById(R.id.icCardSingle, rootView);
      if (icCardSingle == null) {
        break missingId;
      }

      id = R.id.idCardCaptureHolder;
      RelativeLayout idCardCaptureHolder = (RelativeLayout) ViewBindings.findChildViewById(R.id.idCardCaptureHolder, rootView);
      if (idCardCaptureHolder == null) {
        break missingId;
      }

      id = R.id.idCardMode;
      LinearLayout idCardMode = (LinearLayout) ViewBindings.findChildViewById(R.id.idCardMode, rootView);
      if (idCardMode == null) {
        break missingId;
      }

      id = R.id.idCardModeColor;
      ImageView idCardModeColor = (ImageView) ViewBindings.findChildViewById(R.id.idCardModeColor, rootView);
      if (idCardModeColor == null) {
        break missingId;
      }

      id = R.id.idCardMulti;
      ImageView idCardMulti = (ImageView) ViewBindings.findChildViewById(R.id.idCardMulti, rootView);
      if (idCardMulti == null) {
        break missingId;
      }

      id = R.id.idCardOverlay;
      ImageView idCardOverlay = (ImageView) ViewBindings.findChildViewById(R.id.idCardOverlay, rootView);
      if (idCardOverlay == null) {
        break missingId;
      }

      id = R.id.idCardPassport;
      ImageView idCardPassport = (ImageView) ViewBindings.findChildViewById(R.id.idCardPassport, rootView);
      if (idCardPassport == null) {
        break missingId;
      }

      id = R.id.idCardSelectHolder;
      RelativeLayout idCardSelectHolder = (RelativeLayout) ViewBindings.findChildViewById(R.id.idCardSelectHolder, rootView);
      if (idCardSelectHolder == null) {
        break missingId;
      }

      id = R.id.importGallery;
      ImageView importGallery = (ImageView) ViewBindings.findChildViewById(R.id.importGallery, rootView);
      if (importGallery == null) {
        break missingId;
      }

      id = R.id.interstitialLoadingView;
      View interstitialLoadingView = ViewBindings.findChildViewById(R.id.interstitialLoadingView, rootView);
      if (interstitialLoadingView == null) {
        break missingId;
      }
      // Wrapped right away, so bindAdViews runs before the remaining lookups; the wrapper, not the
      // raw view, goes into the binding.
      DeleteDialogBinding interstitialLoadingViewBinding = DeleteDialogBinding.bindAdViews(interstitialLoadingView);

      id = R.id.ivTakePicture;
      ImageView ivTakePicture = (ImageView) ViewBindings.findChildViewById(R.id.ivTakePicture, rootView);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.lastImageThumbnail;
      ImageView lastImageThumbnail = (ImageView) ViewBindings.findChildViewById(R.id.lastImageThumbnail, rootView);
      if (lastImageThumbnail == null) {
        break missingId;
      }

      id = R.id.modeHolder;
      RelativeLayout modeHolder = (RelativeLayout) ViewBindings.findChildViewById(R.id.modeHolder, rootView);
      if (modeHolder == null) {
        break missingId;
      }

      id = R.id.modeImage;
      ImageView modeImage = (ImageView) ViewBindings.findChildViewById(R.id.modeImage, rootView);
      if (modeImage == null) {
        break missingId;
      }

      id = R.id.modeText;
      TextView modeText = (TextView) ViewBindings.findChildViewById(R.id.modeText, rootView);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.multiImage;
      ImageView multiImage = (ImageView) ViewBindings.findChildViewById(R.id.multiImage, rootView);
      if (multiImage == null) {
        break missingId;
      }

      id = R.id.multiMode;
      LinearLayout multiMode = (LinearLayout) ViewBindings.findChildViewById(R.id.multiMode, rootView);
      if (multiMode == null) {
        break missingId;
      }

      id = R.id.multiTxt;
      TextView multiTxt = (TextView) ViewBindings.findChildViewById(R.id.multiTxt, rootView);
      if (multiTxt == null) {
        break missingId;
      }

      id = R.id.myImageView;
      ImageView myImageView = (ImageView) ViewBindings.findChildViewById(R.id.myImageView, rootView);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.proceedNext;
      RelativeLayout proceedNext = (RelativeLayout) ViewBindings.findChildViewById(R.id.proceedNext, rootView);
      if (proceedNext == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(R.id.progressBar, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectIdCardModeType;
      TextView selectIdCardModeType = (TextView) ViewBindings.findChildViewById(R.id.selectIdCardModeType, rootView);
      if (selectIdCardModeType == null) {
        break missingId;
      }

      id = R.id.showGrid;
      ConstraintLayout showGrid = (ConstraintLayout) ViewBindings.findChildViewById(R.id.showGrid, rootView);
      if (showGrid == null) {
        break missingId;
      }

      id = R.id.singleImage;
      ImageView singleImage = (ImageView) ViewBindings.findChildViewById(R.id.singleImage, rootView);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.singleMode;
      LinearLayout singleMode = (LinearLayout) ViewBindings.findChildViewById(R.id.singleMode, rootView);
      if (singleMode == null) {
        break missingId;
      }

      id = R.id.singleModeColor;
      ImageView singleModeColor = (ImageView) ViewBindings.findChildViewById(R.id.singleModeColor, rootView);
      if (singleModeColor == null) {
        break missingId;
      }

      id = R.id.singleTxt;
      TextView singleTxt = (TextView) ViewBindings.findChildViewById(R.id.singleTxt, rootView);
      if (singleTxt == null) {
        break missingId;
      }

      id = R.id.toolbarCamera;
      // Found as a plain View and cast to ConstraintLayout only once its four icons are present.
      View toolbarCamera = ViewBindings.findChildViewById(R.id.toolbarCamera, rootView);
      if (toolbarCamera == null) {
        break missingId;
      }
      // The toolbar's own children are looked up inside it; a missing one is reported from there.
      ToolbarCameraBinding toolbarCameraBinding = null;
      // toolbarId plays the role that id plays outside. toolbarCameraBinding stays null unless all
      // four icons are found, which is how the check after this block tells success from failure.
      int toolbarId;
      missingToolbarId: {
        toolbarId = R.id.toolbarBackIcon;
        // The search root passed here is toolbarCamera, not rootView.
        ImageView toolbarBackIcon = (ImageView) ViewBindings.findChildViewById(R.id.toolbarBackIcon, toolbarCamera);
        if (toolbarBackIcon == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.toolbarFlashIcon;
        ImageView toolbarFlashIcon = (ImageView) ViewBindings.findChildViewById(R.id.toolbarFlashIcon, toolbarCamera);
        if (toolbarFlashIcon == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.toolbarGridIcon;
        ImageView toolbarGridIcon = (ImageView) ViewBindings.findChildViewById(R.id.toolbarGridIcon, toolbarCamera);
        if (toolbarGridIcon == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.toolbarIcPro;
        ImageView toolbarIcPro = (ImageView) ViewBindings.findChildViewById(R.id.toolbarIcPro, toolbarCamera);
        if (toolbarIcPro == null) {
          break missingToolbarId;
        }

        // Reached only when all four icons were found; the cast assumes the toolbar layout's top
        // element is a ConstraintLayout.
        toolbarCameraBinding = new ToolbarCameraBinding((ConstraintLayout) toolbarCamera, toolbarBackIcon,
            toolbarFlashIcon, toolbarGridIcon, toolbarIcPro);
      }
      // Throwing here instead of breaking to missingId matters because id still equals
      // R.id.toolbarCamera, which was found; the shared path would name the toolbar rather than
      // the absent icon.
      if (toolbarCameraBinding == null) {
        String missingToolbarId = toolbarCamera.getResources().getResourceName(toolbarId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
      }

      // view through view6 are plain View children with no cast, required like the rest.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(R.id.view, rootView);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(R.id.view2, rootView);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(R.id.view3, rootView);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(R.id.view4, rootView);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(R.id.view5, rootView);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(R.id.view6, rootView);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      // Cast to PreviewView, so the viewFinder element must be that type or a subclass, else
      // ClassCastException.
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(R.id.viewFinder, rootView);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after every outer and toolbar check has passed; the root cast assumes
      // fragment_scan's top element is a RelativeLayout.
      return new ScanFragmentBinding((RelativeLayout) rootView, bannerAd, bannerAdBottom,
          bannerLoadingBinding, blurImg, cardText, countText, documentBatchHolder, documentMode,
          documentModeHolder, icCardSingle, idCardCaptureHolder, idCardMode, idCardModeColor,
          idCardMulti, idCardOverlay, idCardPassport, idCardSelectHolder,
          importGallery, interstitialLoadingViewBinding, ivTakePicture, lastImageThumbnail,
          modeHolder, modeImage, modeText, multiImage, multiMode, multiTxt, myImageView,
          proceedNext, progressBar, selectIdCardModeType, showGrid, singleImage, singleMode,
          singleModeColor, singleTxt, toolbarCameraBinding, view, view2, view3, view4, view5,
          view6, viewFinder);
    }
    // id holds the first outer child that was not found, for example R.id.blurImg if that lookup
    // failed, and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
