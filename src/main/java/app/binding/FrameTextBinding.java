/*
 * Holds a FrameLayout container and a TextView, taken from parameters named topNativeView and
 * adAttribution and stored without checks.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FrameTextBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView textView;

    public FrameTextBinding(@NonNull FrameLayout topNativeView, @NonNull TextView adAttribution) {
        this.container = topNativeView;
        this.textView = adAttribution;
    }

}
