/*
 * Looks up the back stack entry for the given graph through the fragment's NavController each time
 * it is invoked.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavGraphProvider(private val fragment: Fragment, private val graphId: Int) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(graphId)
}
