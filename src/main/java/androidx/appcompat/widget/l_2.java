package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The app's view binding of dialog_permission (the camera permission dialog), under the name the
 * camera and documents screens call it by: f inflates it, b is the root card and c the allow
 * button.
 */
public final class l_2 {
    @NonNull
    public final CardView b;

    @NonNull
    public final RelativeLayout c;

    private l_2(@NonNull CardView root, @NonNull RelativeLayout allowButton) {
        this.b = root;
        this.c = allowButton;
    }

    @NonNull
    public static l_2 f(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_permission, null, false);
        RelativeLayout allowButton = (RelativeLayout) ViewBindings.findChildViewById(R.id.allowPermission, root);
        if (allowButton == null) {
            String missingId = root.getResources().getResourceName(R.id.allowPermission);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new l_2((CardView) root, allowButton);
    }
}
