package app.scroll.gestures

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CancellableContinuation

/**
 * Holds the type of the bring-into-view calls that BringIntoViewRequests queues.
 */
class BringIntoViewRequester {

    /**
     * One pending call: the bounds to bring into view (null when there are none) and the caller's
     * suspended continuation, resumed once the bounds are shown or cancelled by a newer call.
     */
    class BringIntoViewRequest(
        val currentBounds: () -> Rect?,
        val continuation: CancellableContinuation<Unit>,
    )
}
