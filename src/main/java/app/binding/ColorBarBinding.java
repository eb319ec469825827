/*
 * Wraps the signature dialog's root card and looks up its seven child views once, when bind is
 * called, so callers reach them as final fields. Each lookup goes through EditBinding.find, which
 * throws during construction if an id is absent below the card.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Binding of dialog_signature, the signature pad: the drawing area, the three ink colours and the
 * clear, cancel and add buttons.
 */
public final class ColorBarBinding {
  @NonNull
  private final CardView rootView;

  /** Holds the SignatureView the signature is drawn on. */
  @NonNull
  public final FrameLayout drawingArea;

  @NonNull
  public final ImageView blackColorView;

  @NonNull
  public final ImageView blueColorView;

  @NonNull
  public final ImageView redColorView;

  @NonNull
  public final TextView cancelSignature;

  @NonNull
  public final TextView cancelSignature1;

  @NonNull
  public final TextView addSignature;

  /**
   * Runs every lookup eagerly, so the first missing id stops construction with a
   * NullPointerException naming that id, and a view of the wrong type fails its cast here.
   */
  private ColorBarBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
    this.drawingArea = EditBinding.find(rootView, R.id.signText);
    this.blackColorView = EditBinding.find(rootView, R.id.blackSignColor);
    this.blueColorView = EditBinding.find(rootView, R.id.blueSignColor);
    this.redColorView = EditBinding.find(rootView, R.id.redSignColor);
    this.cancelSignature = EditBinding.find(rootView, R.id.cancelSignature);
    this.cancelSignature1 = EditBinding.find(rootView, R.id.cancelSignature1);
    this.addSignature = EditBinding.find(rootView, R.id.addSignature);
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorBarBinding bind(@NonNull View rootView) {
    // The cast requires the given view to be a CardView.
    return new ColorBarBinding((CardView) rootView);
  }
}
