/*
 * Works like SetOrEmptyFlow: each source map becomes the set stored under the key, or an empty
 * set.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetValueFlow(
    private val source: Flow<Map<String, Set<String>>>,
    private val key: String,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(SetValueFlowCollector(collector, key))
    }
}
