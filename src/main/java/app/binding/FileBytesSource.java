package app.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Each field's meaning depends on which constructor built the object; the view constructor holds
 * the rename dialog. (Its event-store factory and file-reader roles, whose SDK classes exist
 * nowhere in the project, are left out.)
 */
public final class FileBytesSource {

   public final Object provider;   // clock provider, the FileStore or the card view
   public final Object secondProvider;  // clock provider, a File or a text view
   public final Object outputFile;   // config provider, a File or a text view
   public final Object inputFile;  // schema provider, the File read by readBytes() or a text view
   public Object cachedBytes;  // name provider, the bytes read (null = not yet read) or the edit text

   // Provider-based overload
   public FileBytesSource(Object observer, Object observer2, Object observer3, Object observer4, Object observer5) {
      this.provider = observer;
      this.secondProvider = observer2;
      this.outputFile = observer3;
      this.inputFile = observer4;
      this.cachedBytes = observer5;
   }

   // View overload
   public FileBytesSource(CardView cardView, TextView titleView, EditText editText, TextView firstText, TextView secondText) {
      this.provider = cardView;
      this.secondProvider = titleView;
      this.cachedBytes = editText;
      this.outputFile = firstText;
      this.inputFile = secondText;
   }
}
