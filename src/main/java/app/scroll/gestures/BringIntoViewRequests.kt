package app.scroll.gestures

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

internal class BringIntoViewRequests {
    private val requests: MutableVector<BringIntoViewRequester.BringIntoViewRequest> = mutableVectorOf()

    /**
     * Adds [list] to the queued requests and returns `true`. A request without current bounds
     * is resumed right away and `false` is returned.
     *
     * Queued requests are checked from last to first: the new request is inserted right after
     * the first one whose bounds contain the new bounds, otherwise it is put first. A queued
     * request whose bounds are not contained in the new bounds can be cancelled.
     */
    fun addRequest(list: BringIntoViewRequester.BringIntoViewRequest): Boolean {
        // A request with no bounds is not queued, so no later cancel or resume reaches it.
        val incomingRect = list.currentBounds() ?: run {
            list.continuation.resume(Unit)
            return false
        }
        // This removes the request on cancel, which cancelAll's check relies on.
        list.continuation.invokeOnCancellation { requests.remove(list) }

        for (it in requests.size - 1 downTo 0) {
            val localBounds = requests[it].currentBounds() ?: continue
            val intersection = incomingRect.intersect(localBounds)
            // Here the new bounds lie inside the queued ones. For example, new (0,0,10,10) and
            // queued (0,0,100,100) give an intersection equal to the new bounds, so it is inserted
            // after.
            if (intersection == incomingRect) {
                requests.add(it + 1, list)
                return true
            }
            if (intersection != localBounds) {

                val overlapping =
                    CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                for (req in requests.size - 1 downTo it) {
                    requests[req].continuation.cancel(overlapping)
                }
            }
        }
        // Nothing queued contains it, so it goes to the front.
        requests.add(0, list)
        return true
    }

    fun cancelAll(cause: Throwable) {
        // Continuations are copied first because each cancel removes its entry from requests.
        val continuations = requests.map { it.continuation }
        for (i in continuations.indices) {
            continuations[i].cancel(cause)
        }
        check(requests.isEmpty()) { "uncancelled requests present" }
    }

    fun resumeAll() {
        for (it in 0..requests.lastIndex) {
            requests[it].continuation.resume(Unit)
        }
        // Resuming runs no cancellation handler, so the queue is emptied here.
        requests.clear()
    }
}
