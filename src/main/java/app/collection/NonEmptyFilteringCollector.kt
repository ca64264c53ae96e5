/*
 * Wraps a list collector so that empty lists are dropped and only non-empty lists are passed
 * downstream.
 */
package app.collection

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilteringCollector<T>(private val downstream: FlowCollector<List<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
