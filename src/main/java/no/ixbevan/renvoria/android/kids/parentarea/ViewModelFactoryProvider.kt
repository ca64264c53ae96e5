/*
 * Yields the default view model factory of the shared lazy graph entry, which is resolved on first
 * call.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryProvider(private val navGraph: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = navGraph.value.defaultViewModelProviderFactory
}
