/*
 * Base resource holding a drawable. It hands out per-caller copies where the drawable supports it
 * and readies bitmaps before their first draw.
 */
package app.drawable;

import app.camera.BillingRepository;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.engine.Initializable;
import app.engine.Resource;

import app.gif.GifFrameDrawable;

/**
 * A resource class for {@link Drawable}.
 *
 * @param <T> The type of the wrapped {@link Drawable}.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        BillingRepository.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        // With a ConstantState, each call returns a new Drawable sharing that state, so callers
        // can change bounds or alpha independently. Without one, every caller gets the same
        // instance.
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null
                ? drawable
                : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T t = this.drawable;
        // Bitmaps and GIF first frames get prepareToDraw; other drawable types are left alone.
        if (t instanceof BitmapDrawable) {
            ((BitmapDrawable) t).getBitmap().prepareToDraw();
        } else if (t instanceof GifFrameDrawable) {
            ((GifFrameDrawable) t).state.loader.firstFrame.prepareToDraw();
        }
    }
}
