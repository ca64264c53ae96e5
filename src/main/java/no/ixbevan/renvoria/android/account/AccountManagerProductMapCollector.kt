/*
 * Turns each Product from an untyped upstream into Unit for the downstream collector, so only the
 * arrival of a product is passed on.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.account.billing.Product

internal class ProductMapCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws for any value that is not a non-null Product, so nothing is emitted for
        // that value.
        value as Product
        @Suppress("UNCHECKED_CAST")
        downstream.emit(Unit as T)
    }
}
