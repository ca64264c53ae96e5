/*
 * Presents an untyped flow as a Flow of Unit by collecting it through ProductMapCollector, so each
 * Product arrives as a Unit signal.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ProductMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ProductMapCollector(collector))
    }
}
