package app.camera;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message from a string resource. */
public final class ToastHelper {
    private ToastHelper() {
    }

    /**
     * Shows the text of messageRes, read from activity, as a toast in context for duration
     * (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public static void showToast(Context context, int messageRes, Context activity, int duration) {
        Toast.makeText(context, activity.getString(messageRes), duration).show();
    }

    public static void show(Context context, int messageRes, Context activity, int duration) {
        showToast(context, messageRes, activity, duration);
    }
}
