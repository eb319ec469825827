/*
 * Relays onStart, onStop and onDestroy to every registered LoadTarget. The targets sit in a set
 * backed by a WeakHashMap, so the set does not keep them alive. Each relay iterates the result of
 * BitmapUtils.getSnapshot of that set instead of the set itself.
 */
package app.connectivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import target.LoadTarget;
import util.BitmapUtils;

public final class RequestManagerLifecycle implements LifecycleListener {
    public final Set<LoadTarget<?>> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator it = BitmapUtils.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LoadTarget) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = BitmapUtils.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LoadTarget) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = BitmapUtils.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LoadTarget) it.next()).onStop();
        }
    }
}
