/*
 * Drawable request options for Glide, with a factory preset to a cross-fade transition.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.n_2;

import app.transition.CrossFadeFactory;

/**
 * Drawable options for Glide.
 */
public final class ImageOptions extends n_2<ImageOptions, Drawable> {

    public static ImageOptions withCrossFade(int animationId) {
        ImageOptions requestOptions = new ImageOptions();
        // Stores a CrossFadeFactory built from the animation id in field a of the new instance.
        requestOptions.a = new CrossFadeFactory(animationId);
        return requestOptions;
    }
}
