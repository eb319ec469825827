/*
 * Exposes an i0_2 as a Guava ListenableFuture by handing it to CallbackToFutureAdapter with a
 * MonthlyOfferHistoryCallback.
 */
package deferred.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.callbacks.MonthlyOfferHistoryCallback
import com.google.common.util.concurrent.ListenableFuture
import de.i0_2

fun i0_2.asListenableFuture(): ListenableFuture<Any?> {
    return CallbackToFutureAdapter.getFuture(MonthlyOfferHistoryCallback(this, 1, "Deferred.asListenableFuture"))
}
