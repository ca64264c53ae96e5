/*
 * Merges two, three or four flows into one flow of values built by a transform. The two-flow
 * combine hands off to the library's public combine extension. The other helpers return a cold
 * Flow. Each time it is collected, it passes its sources to the library-internal combineInternal,
 * with a factory that yields null. Each value array is then cast back to its element types before
 * the transform result is emitted. The file-wide suppression is what permits calling
 * combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.report

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Wraps the private nullProvider, so every call returns a lambda that yields null; this is passed
 * as combineInternal's array factory.
 */
fun <T> nullArrayFactory(): () -> Array<T>? {
    return nullProvider()
}

fun <T1, T2, V> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> V
): Flow<V> =
    flow.combine(flow2, transform)

fun <T1, T2, T3, V> combineThree(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend (T1, T2, T3) -> V
): Flow<V> {
    return object : Flow<V> {
        override suspend fun collect(collector: FlowCollector<V>) {
            // Slot indexes in values follow the arrayOf order, so slot 0 is flow, slot 1 is flow2
            // and slot 2 is flow3; the casts depend on that order.
            collector.combineInternal(arrayOf(flow, flow2, flow3), nullArrayFactory()) { values ->
                @Suppress("UNCHECKED_CAST")
                emit(transform(values[0] as T1, values[1] as T2, values[2] as T3))
            }
        }
    }
}

fun <T1, T2, T3, T4, V> combineFour(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> V
): Flow<V> {
    return object : Flow<V> {
        override suspend fun collect(collector: FlowCollector<V>) {
            collector.combineInternal(arrayOf(flow, flow2, flow3, flow4), nullArrayFactory()) { values ->
                @Suppress("UNCHECKED_CAST")
                emit(transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4))
            }
        }
    }
}

fun <T1, T2, V> combineTwo(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> V
): Flow<V> {
    return object : Flow<V> {
        override suspend fun collect(collector: FlowCollector<V>) {
            collector.combineInternal(arrayOf(flow, flow2), nullArrayFactory()) { values ->
                @Suppress("UNCHECKED_CAST")
                emit(transform(values[0] as T1, values[1] as T2))
            }
        }
    }
}

private fun <T> nullProvider(): () -> Array<T>? {
    return { null }
}
