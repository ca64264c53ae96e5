package navutil

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigates only while the current destination is one of the given ones, so an event repeated
 * from another destination does not push a second copy.
 */
fun Fragment.navigateSafely(fromDestinations: List<Int>, directions: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.id in fromDestinations) {
        navController.navigate(directions)
    }
}
