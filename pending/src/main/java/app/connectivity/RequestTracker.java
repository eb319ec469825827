/*
 * Keeps the requests of one owner and clears, begins or holds them back as the owner pauses and
 * resumes. The no-argument constructor keeps the requests weakly, in a WeakHashMap-backed set, and
 * uses a HashSet in pendingRequests for requests held back while paused. The two-argument
 * constructor sets variant 1 and stores Strings in both fields; for that variant toString prints
 * only the default Object form.
 */
package app.connectivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import request.state.Request;
import util.BitmapUtils;

public final class RequestTracker {
    // 0 when built by the no-argument constructor, 1 by the other one
    public final int variant;
    public final Object requests;
    public final Serializable pendingRequests;
    public boolean isPaused;

    public RequestTracker() {
        this.variant = 0;
        this.requests = Collections.newSetFromMap(new WeakHashMap());
        this.pendingRequests = new HashSet();
    }

    public RequestTracker(boolean isPaused, String num) {
        this.variant = 1;
        this.pendingRequests = "com.google.android.gms";
        this.requests = num;
        this.isPaused = isPaused;
    }

    /**
     * A null request counts as removed. Otherwise the request is dropped from both sets and is
     * cleared only if either set held it; the result tells whether that happened.
     */
    public final boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        boolean remove = ((Set) this.requests).remove(request);
        boolean remove2 = ((Set) this.pendingRequests).remove(request);
        if (remove2 || remove) {
            request.clear();
            return true;
        }
        return false;
    }

    /**
     * Walks BitmapUtils.getSnapshot of the tracked set. Each request that is neither complete nor
     * cleared is cleared, then begun again at once when isPaused is false, or parked in
     * pendingRequests when it is true.
     */
    public final void pauseRequests() {
        Iterator it = BitmapUtils.getSnapshot((Set) this.requests).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!this.isPaused) {
                    request.begin();
                } else {
                    ((Set) this.pendingRequests).add(request);
                }
            }
        }
    }

    /**
     * Clears isPaused first, then begins every tracked request that is neither complete nor
     * running. pendingRequests is emptied last, because the requests parked there were taken from
     * the tracked set and are covered by the loop.
     */
    public final void resumeRequests() {
        this.isPaused = false;
        Iterator it = BitmapUtils.getSnapshot((Set) this.requests).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        ((Set) this.pendingRequests).clear();
    }

    @Override
    public final String toString() {
        switch (this.variant) {
            case 0:
                return super.toString() + "{numRequests=" + ((Set) this.requests).size() + ", isPaused=" + this.isPaused + "}";
            default:
                return super.toString();
        }
    }
}
