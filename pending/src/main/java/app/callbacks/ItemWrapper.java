/*
 * Gathers callbacks from handlers into a list the caller owns. A CallbackContainer gives up its
 * stored callback directly, while any other handler that is not a StubHandler is first wrapped in
 * a CallbackAdapter.
 */
package app.callbacks;

import app.camera.BaseHandler;
import app.camera.StubHandler;

import java.util.ArrayList;

public final class ItemWrapper {

    // Adds the platform callback held by the handler, or an adapter around it.
    public static void addWrapped(final BaseHandler baseHandler, ArrayList perceivers) {
        if (baseHandler instanceof StubHandler) {
            StubHandler wrapper = (StubHandler) baseHandler;
            wrapper.getClass();
            throw null;
        } else if (baseHandler instanceof CallbackContainer) {
            CallbackContainer castWrapper = (CallbackContainer) baseHandler;
            // The stored callback is added itself, so the list does not gain a second adapter
            // layered over the container.
            perceivers.add(castWrapper.callback);
        } else {
            perceivers.add(new CallbackAdapter(baseHandler));
        }
    }
}
