/*
 * Loads a drawable by resource id, preferring the compat loader and falling back to a plain
 * resources lookup. The theme defaults to the second context's own.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.compat.CompatDrawables;

import app.content.ColorCompat;

import app.res.ResourceLoader;

import app.view.ThemedContext;

public final class DrawableLoader {
    /**
     * Shared across threads; once a NoClassDefFoundError clears it, every later call in the
     * process skips the compat path.
     */
    public static volatile boolean appCompatEnabled = true;

    public static Drawable loadDrawable(Context context, Context context2, int resId, Resources.Theme theme) {
        try {
            if (appCompatEnabled) {
                return CompatDrawables.getDrawable(theme != null ? new ThemedContext(context2, theme) : context2, resId);
            }
        } catch (NoClassDefFoundError e) {
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // Rethrown when both contexts share a package name; otherwise context2 loads the
            // drawable through ColorCompat.DrawableAccess instead.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e;
            }
            return ColorCompat.DrawableAccess.getDrawable(context2, resId);
        } catch (Resources.NotFoundException e) {
            // fall back to the plain resources lookup below
        }
        // Reached when the compat path is disabled, is missing its classes, or throws
        // NotFoundException.
        if (theme == null) {
            theme = context2.getTheme();
        }
        return ResourceLoader.Drawables.getDrawable(context2.getResources(), resId, theme);
    }
}
