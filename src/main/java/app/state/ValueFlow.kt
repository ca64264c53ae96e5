/*
 * Wraps a replay-one shared flow as a flow with a readable and settable current value. The
 * constructor seeds it, so getValue finds a replayed element and new collectors first receive the
 * latest value.
 */
package app.state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class ValueFlow<T>(value: T) : Flow<T> {
    private val flow = MutableSharedFlow<T>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    fun getValue(): T {
        return flow.replayCache[0]
    }

    fun setValue(value: T) {
        flow.tryEmit(value).let { emitted ->
            if (!emitted)
                throw RuntimeException("Failed to emit a value for the inner flow")
        }
    }

    init {
        setValue(value)
    }
}
