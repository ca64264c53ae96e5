/*
 * Yields the lazily resolved graph entry's view model store, so the view models it stores live as
 * long as that entry.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreProvider(private val navGraph: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = navGraph.value.viewModelStore
}
