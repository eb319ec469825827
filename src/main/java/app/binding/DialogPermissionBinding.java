/*
 * Inflates the camera permission dialog and checks that its allow button exists before handing
 * both views to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The app's view binding of dialog_permission (the camera permission dialog): inflate inflates
 * it, root is the root card and allowPermission the allow button.
 */
public final class DialogPermissionBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final RelativeLayout allowPermission;

    private DialogPermissionBinding(@NonNull CardView root, @NonNull RelativeLayout allowButton) {
        this.root = root;
        this.allowPermission = allowButton;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so layout params on the root card are not applied and the
        // caller must attach it.
        View root = inflater.inflate(R.layout.dialog_permission, null, false);
        RelativeLayout allowButton = (RelativeLayout) ViewBindings.findChildViewById(R.id.allowPermission, root);
        if (allowButton == null) {
            String missingId = root.getResources().getResourceName(R.id.allowPermission);
            // A missing button fails here with its resource name rather than producing a binding
            // with a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogPermissionBinding((CardView) root, allowButton);
    }
}
