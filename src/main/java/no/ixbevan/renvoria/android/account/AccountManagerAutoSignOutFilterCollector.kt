/*
 * Passes on only the BaseActivity values from an untyped upstream to a typed downstream collector,
 * and drops every other value, null included.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.common.BaseActivity

internal class AutoSignOutFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BaseActivity) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
