/*
 * Picks one key's set out of each emitted map of string sets, emitting an empty set when the key
 * is absent.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetOrEmptyFlow(
    private val source: Flow<Map<String, Set<String>>>,
    private val key: String,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(SetOrEmptyFlowCollector(collector, key))
    }
}
