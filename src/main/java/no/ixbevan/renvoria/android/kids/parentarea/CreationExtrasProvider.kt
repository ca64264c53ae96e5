/*
 * Supplies view model creation extras from the given producer, or from the graph entry's defaults
 * when the producer is absent or returns null.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val navGraph: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: navGraph.value.defaultViewModelCreationExtras
}
