package app.drawable;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import app.codec.Options;
import app.codec.ResourceDecoder;

import app.engine.Resource;

/**
 * Wraps a {@link Drawable} in a {@link Resource} whose {@code recycle()} is a no-op.
 */
public final class DrawableDecoder implements ResourceDecoder {

    /**
     * A null model yields a null resource rather than a failure; a non-Drawable model fails the
     * cast.
     */
    @Override
    public Resource decode(
            Object model, int width, int height, Options options) throws IOException {
        Drawable drawable = (Drawable) model;
        return drawable != null ? new DrawableWrapper(drawable) : null;
    }

    /**
     * Accepts every model; only decode looks at its type.
     */
    @Override
    public boolean handles(Object model, Options options) throws IOException {
        return true;
    }
}
