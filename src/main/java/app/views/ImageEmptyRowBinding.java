/*
 * Holds the root view of image_empty_row, built through inflate.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The view of image_empty_row, the add-page tile after the pages of the open document's grid.
 */
public final class ImageEmptyRowBinding {
  @NonNull
  public final LinearLayout root;

  public ImageEmptyRowBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @NonNull
  public static ImageEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout params. It is added only when
    // attachToParent is true and a parent exists.
    View root = inflater.inflate(R.layout.image_empty_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a LinearLayout.
    return new ImageEmptyRowBinding((LinearLayout) root);
  }
}
