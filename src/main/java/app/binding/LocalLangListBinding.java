/*
 * Binds one row of the language list: a LinearLayout root holding two ImageViews and two
 * TextViews. inflate creates the row unattached, adds it to the parent when asked, and then runs
 * bind. bind resolves the four ids in a nested chain and builds the binding only when none is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/** Binding of local_lang_list: one row of the language list. */
public final class LocalLangListBinding {
  /**
   * Private, unlike the four child fields, and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagImg;

  @NonNull
  public final TextView nativeLang;

  @NonNull
  public final ImageView selectedLanguage;

  @NonNull
  public final TextView txtLang;

  /**
   * Private, so instances come only from bind and every field has passed its null check.
   */
  private LocalLangListBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagImg,
      @NonNull TextView nativeLang, @NonNull ImageView selectedLanguage, @NonNull TextView txtLang) {
    this.rootView = rootView;
    this.flagImg = flagImg;
    this.nativeLang = nativeLang;
    this.selectedLanguage = selectedLanguage;
    this.txtLang = txtLang;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalLangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row itself rather than the parent, and does
    // not add it. The addView below then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.local_lang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalLangListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check fails it still holds the id that
    // failed. For example, if flagImg and nativeLang exist but selectedLanguage does not, the
    // message names selectedLanguage and txtLang is never looked up.
    int id = R.id.flagImg;
    ImageView flagImg = (ImageView) ViewBindings.findChildViewById(id, rootView);
    if (flagImg != null) {
      id = R.id.nativeLang;
      TextView nativeLang = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (nativeLang != null) {
        id = R.id.selectedLanguage;
        ImageView selectedLanguage = (ImageView) ViewBindings.findChildViewById(id, rootView);
        if (selectedLanguage != null) {
          id = R.id.txtLang;
          TextView txtLang = (TextView) ViewBindings.findChildViewById(id, rootView);
          if (txtLang != null) {
            return new LocalLangListBinding((LinearLayout) rootView, flagImg, nativeLang,
                selectedLanguage, txtLang);
          }
        }
      }
    }
    // Reached only when one of the nested lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
