/*
 * Builds the binding for one grid row. inflate creates the row, attaches it if asked, then finds
 * the three required children, while the public constructor takes views already found.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The views of image_row, one page in the open document's grid.
 */
public final class ImageRowBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView imgTitle;

  @NonNull
  public final TextView imgMenu;

  public ImageRowBinding(@NonNull RelativeLayout root, @NonNull ImageView imgThumbnail,
      @NonNull TextView imgTitle, @NonNull TextView imgMenu) {
    this.root = root;
    this.imgThumbnail = imgThumbnail;
    this.imgTitle = imgTitle;
    this.imgMenu = imgMenu;
  }

  /**
   * Throws NullPointerException naming the first required id that the layout lacks.
   */
  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so rootView is the row itself; inflating with attach
    // set would return the parent instead.
    View rootView = inflater.inflate(R.layout.image_row, parent, false);
    if (attachToParent && parent != null) {
      // The row is attached before the children are checked, so on a missing id it stays in parent
      // when the exception is thrown.
      parent.addView(rootView);
    }
    // id always holds the id being looked up, so on failure it names the first one missing: with
    // imgTitle absent, the message names imgTitle.
    int id = R.id.imgThumbnail;
    ImageView imgThumbnail = (ImageView) ViewBindings.findChildViewById(id, rootView);
    if (imgThumbnail != null) {
      id = R.id.imgTitle;
      TextView imgTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (imgTitle != null) {
        id = R.id.imgMenu;
        TextView imgMenu = (TextView) ViewBindings.findChildViewById(id, rootView);
        if (imgMenu != null) {
          return new ImageRowBinding((RelativeLayout) rootView, imgThumbnail, imgTitle, imgMenu);
        }
      }
    }
    // getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
