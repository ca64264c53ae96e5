/*
 * Turns each Boolean from an untyped upstream into Unit for the downstream collector.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.FlowCollector

internal class SecondBooleanMapCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws for any value that is not a non-null Boolean, so nothing is emitted for
        // that value.
        value as Boolean
        @Suppress("UNCHECKED_CAST")
        downstream.emit(Unit as T)
    }
}
