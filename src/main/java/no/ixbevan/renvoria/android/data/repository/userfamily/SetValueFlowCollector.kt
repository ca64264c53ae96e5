/*
 * Emits value[key] downstream for each incoming map; e.g. key "a" against {} emits an empty set.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.FlowCollector

class SetValueFlowCollector(
    private val collector: FlowCollector<Set<String>>,
    private val key: String,
) : FlowCollector<Map<String, Set<String>>> {
    override suspend fun emit(value: Map<String, Set<String>>) {
        collector.emit(value[key].orEmpty())
    }
}
