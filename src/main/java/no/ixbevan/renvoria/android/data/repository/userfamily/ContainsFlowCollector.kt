/*
 * Emits true or false downstream for each incoming set.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.FlowCollector

class ContainsFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val value: String,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // this.value is the wanted string; the bare value is the incoming set that shadows it.
        collector.emit(value.contains(this.value))
    }
}
