/*
 * Exposes the suspending call topicsManager.m(request) as a ResultFuture of GetTopicsResponse:
 * getTopicsAsync starts it in a coroutine on the main dispatcher and hands the resulting Deferred
 * to toFuture.
 */
package app.topics

import androidx.fragment.app.x_2
import app.futures.ResultFuture
import app.futures.toFuture
import app.topics2.GetTopicsResponse
import app.topics2.TopicsProvider
import app.topics2.TopicsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {

    class Api33Ext4JavaImpl(topicsManager: TopicsProvider) : TopicsManagerFutures() {
        val topicsManager: x_2 = topicsManager

        fun getTopicsAsync(request: TopicsRequest): ResultFuture<GetTopicsResponse> {
            return toFuture(
                CoroutineScope(Dispatchers.Main).async {
                    topicsManager.m(request)
                }
            )
        }
    }
}
