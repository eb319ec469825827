/*
 * Drawable resource whose class is the drawable's runtime class and whose size counts four bytes
 * per intrinsic pixel.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableWrapper extends DrawableResource<Drawable> {

    public DrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // 10 by 20 gives 800; an intrinsic size of -1 on one side, as -1 by 100, gives -400,
        // raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
