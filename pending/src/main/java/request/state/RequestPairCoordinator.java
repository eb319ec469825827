/*
 * Coordinates two child requests, a primary and a thumb, under one lock supplied by the caller,
 * and reports the pair to an optional parent coordinator as if it were a single request. Each
 * child's state is tracked separately, using the state codes listed on the class. begin starts the
 * thumb before the primary. When the primary succeeds, the thumb is cleared and the parent is
 * told. Failures of the thumb are only recorded. Both child fields must be assigned before begin,
 * clear or pause runs, because those methods call them without null checks.
 */
package request.state;

import com.applovin.exoplayer2.l.b0_2;

// Request states: 1 running, 2 paused, 3 cleared, 4 succeeded, 5 failed.
public final class RequestPairCoordinator implements RequestCoordinator, Request {
    /**
     * Shared monitor passed in by the constructor. Every method except isEquivalentTo reads or
     * writes state only while holding it, so one lock can guard a whole tree of coordinators.
     */
    public final Object lock;
    /**
     * May be null, in which case this coordinator is its own root and the parent checks in the
     * can* methods pass automatically.
     */
    public final RequestCoordinator parent;
    public volatile Request primaryRequest;
    public volatile Request thumbRequest;
    /**
     * True only while begin is running. A reentrant call to clear on the same thread sets it
     * false, which stops begin from starting the primary.
     */
    public boolean isUpdating;
    /**
     * Both states start at 3 (cleared), so isCleared is true before the first begin.
     */
    public int primaryState = 3;
    public int thumbState = 3;

    public RequestPairCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean z;
        synchronized (this.lock) {
            // True if either child holds a resource; the thumb is asked first.
            z = this.thumbRequest.isAnyResourceSet() || this.primaryRequest.isAnyResourceSet();
        }
        return z;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.isUpdating = false;
            // Both states are reset before the children are cleared, so any callback raised during
            // clear already sees state 3.
            this.primaryState = 3;
            this.thumbState = 3;
            this.thumbRequest.clear();
            this.primaryRequest.clear();
        }
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            // Only the primary's state counts. A thumb that is still running does not stop this
            // from returning true.
            z = this.primaryState == 3;
        }
        return z;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        boolean z = false;
        if (request instanceof RequestPairCoordinator) {
            RequestPairCoordinator requestPairCoordinator = (RequestPairCoordinator) request;
            // Compares child by child, and a null child matches only a null child. This check
            // takes no lock, and any other request type gives false.
            if ((this.primaryRequest == null ? requestPairCoordinator.primaryRequest == null : this.primaryRequest.isEquivalentTo(requestPairCoordinator.primaryRequest)) && (this.thumbRequest == null ? requestPairCoordinator.thumbRequest == null : this.thumbRequest.isEquivalentTo(requestPairCoordinator.thumbRequest))) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 4;
        }
        return z;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.isUpdating = true;
            try {
                // The thumb starts only if the primary has not already succeeded and the thumb is
                // not already running. For example, with primaryState 4, only the primary branch
                // below can run.
                if (this.primaryState != 4 && this.thumbState != 1) {
                    this.thumbState = 1;
                    this.thumbRequest.begin();
                }
                // Re-checking isUpdating lets a clear made during thumbRequest.begin() cancel the
                // start of the primary.
                if (this.isUpdating && this.primaryState != 1) {
                    this.primaryState = 1;
                    this.primaryRequest.begin();
                }
            } finally {
                // Runs even if a child's begin throws, so the flag never stays true.
                this.isUpdating = false;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 1;
        }
        return z;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // The state is set to 2 before the child's pause is called. The thumb is handled
            // before the primary, and whether each one is paused depends on b0_2.b applied to its
            // current state.
            if (!b0_2.b(this.thumbState)) {
                this.thumbState = 2;
                this.thumbRequest.pause();
            }
            if (!b0_2.b(this.primaryState)) {
                this.primaryState = 2;
                this.primaryRequest.pause();
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Walks up parent links until it reaches a coordinator whose parent is null.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            z = false;
            // The primary may always set its image. Any other request may do so only while the
            // primary has not succeeded: with primaryState 4, a thumb asking gets false. The
            // parent, if present, must agree as well.
            if ((requestCoordinator == null || requestCoordinator.canSetImage(this)) && (request.equals(this.primaryRequest) || this.primaryState != 4)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // A thumb success is only recorded; the parent is not notified.
            if (request.equals(this.thumbRequest)) {
                this.thumbState = 4;
                return;
            }
            // Any request that is not the thumb is treated as the primary. The parent is told
            // before the thumb is cleared.
            this.primaryState = 4;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSuccess(this);
            }
            // The thumb is cleared once the primary has succeeded, subject to b0_2.b on the
            // thumb's state.
            if (!b0_2.b(this.thumbState)) {
                this.thumbRequest.clear();
            }
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            z = false;
            // Only the primary may report, and only while neither child has a resource set.
            // isAnyResourceSet takes the same lock again, which Java's reentrant monitors allow.
            if ((requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && request.equals(this.primaryRequest) && !isAnyResourceSet()) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            z = false;
            // Only the primary may report a clear, and not while it is paused (state 2).
            if ((requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && request.equals(this.primaryRequest) && this.primaryState != 2) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Unlike onRequestSuccess, this matches against the primary, so any other request is
            // recorded as a thumb failure and nothing is propagated.
            if (!request.equals(this.primaryRequest)) {
                this.thumbState = 5;
                return;
            }
            this.primaryState = 5;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestFailed(this);
            }
        }
    }
}
