/*
 * Completes a completer with the outcome of a list-producing future, then cancels its timeout
 * future.
 */
package app.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import futures.FutureCallback;

public final class ListFutureCallback implements FutureCallback {
    public final boolean removeNulls;
    public final CallbackToFutureAdapter.Completer callback;
    public final ScheduledFuture timeoutFuture;

    public ListFutureCallback(boolean removeNulls, CallbackToFutureAdapter.Completer callback, ScheduledFuture timeoutFuture) {
        this.removeNulls = removeNulls;
        this.callback = callback;
        this.timeoutFuture = timeoutFuture;
    }

    @Override
    public final void onFailure(Throwable t) {
        // Failure completes with an empty unmodifiable list rather than an error, so callers
        // receive no images.
        this.callback.set(Collections.unmodifiableList(Collections.emptyList()));
        this.timeoutFuture.cancel(true);
    }

    @Override
    public final void onSuccess(Object result) {
        List images = (List) result;
        // Copying leaves the incoming list untouched; removeAll with a null singleton drops every
        // null, e.g. [a, null, b] becomes [a, b].
        ArrayList imageList = new ArrayList<>(images);
        if (this.removeNulls) {
            imageList.removeAll(Collections.singleton(null));
        }
        this.callback.set(imageList);
        this.timeoutFuture.cancel(true);
    }
}
