/*
 * Holds the three toolbar views that MainScreenBinding.bind finds inside the dashToolbar view: the
 * search field, the pro icon and the left icon; the title it checks is not kept.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;

public final class ToolbarViews {
    public final EditText searchEditText;
    public final ImageView toolbarIcPro;
    public final ImageView leftIcon;

    public ToolbarViews(EditText editText,
                        ImageView imageView,
                        ImageView imageView2) {
        this.searchEditText = editText;
        this.toolbarIcPro = imageView;
        this.leftIcon = imageView2;
    }
}
