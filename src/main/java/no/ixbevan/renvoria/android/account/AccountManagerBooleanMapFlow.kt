/*
 * Presents an untyped flow as a Flow of Unit by collecting it through BooleanMapCollector, so each
 * Boolean arrives as a single Unit signal.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BooleanMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(BooleanMapCollector(collector))
    }
}
