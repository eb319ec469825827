package app.billing;

import android.view.View;
import android.view.ViewGroup;

/**
 * The project's own lookup of a layout's child views, used by the view bindings: it stands in for
 * the viewbinding library's findChildViewById, which no registry here serves.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Looks for the view with the given id below rootView, skipping rootView itself.
     *
     * @param id        the id of the view to find
     * @param rootView  the root of the layout
     * @return the first child subtree's view with that id, or null when rootView is no ViewGroup
     *         or holds no such view
     */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
