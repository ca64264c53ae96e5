/*
 * Flow of lists that skips empty emissions from upstream by routing them through
 * NonEmptyFilteringCollector.
 */
package app.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow<T>(private val upstream: Flow<List<T>>) : Flow<List<T>> {
    override suspend fun collect(collector: FlowCollector<List<T>>) {
        // Every collect call starts a new collection of upstream.
        upstream.collect(NonEmptyFilteringCollector(collector))
    }
}
