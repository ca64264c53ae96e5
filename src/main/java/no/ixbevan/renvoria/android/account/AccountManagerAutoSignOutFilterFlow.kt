/*
 * Presents an untyped flow as a Flow of BaseActivity by collecting it through
 * AutoSignOutFilterCollector, so values that are not activities never reach the caller's
 * collector.
 */
package no.ixbevan.renvoria.android.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.common.BaseActivity

private class AutoSignOutFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<BaseActivity> {
    override suspend fun collect(collector: FlowCollector<BaseActivity>) {
        upstream.collect(AutoSignOutFilterCollector(collector))
    }
}
