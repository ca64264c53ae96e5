/*
 * Maps each set from the source flow to whether it holds the fixed string, using
 * ContainsFlowCollector.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContainsFlow(
    private val source: Flow<Set<String>>,
    private val value: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The source is collected again for each new collector.
        source.collect(ContainsFlowCollector(collector, value))
    }
}
