/*
 * For each map emission, looks up its key and emits that set or an empty one, so every emission
 * passes through.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.FlowCollector

class SetOrEmptyFlowCollector(
    private val collector: FlowCollector<Set<String>>,
    private val key: String,
) : FlowCollector<Map<String, Set<String>>> {
    override suspend fun emit(value: Map<String, Set<String>>) {
        collector.emit(value[key].orEmpty())
    }
}
