package app.scroll.gestures

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Creates a [ScrollableState] that hands each scroll delta to [consumeScrollDelta].
 *
 * @param consumeScrollDelta receives the scroll delta and returns the part of it that was consumed.
 */
fun createScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState =
    ScrollableState(consumeScrollDelta)

/**
 * Creates and remembers a [ScrollableState] that always calls the latest [consumeScrollDelta].
 *
 * @param consumeScrollDelta receives the scroll delta and returns the part of it that was consumed.
 */
@Composable
fun rememberScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState {
    // This holds the newest lambda after each recomposition, so the state never calls a stale one.
    val latest = rememberUpdatedState(consumeScrollDelta)
    // The state is built once and kept; each delta reads the latest lambda instead of recreating
    // it.
    return remember { createScrollableState { latest.value.invoke(it) } }
}
