/*
 * Guards fragment navigation so it runs only while the fragment is added, not being removed and
 * not detached. The navigate and finish helpers also act only while the controller's current
 * destination matches the given id or ids. In every other case the calls do nothing.
 */
package app.ui.widgets

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
private fun Fragment.findNavController(): NavController? {
    // Returns null instead of looking up a controller for a fragment that is not added, is being
    // removed or is detached.
    if (!isAdded || isRemoving || isDetached) return null
    return NavHostFragment.findNavController(this)
}

fun Fragment.runIfAttached(action: () -> Unit) {
    if (isAdded && !isRemoving && !isDetached) {
        action()
    }
}

fun Fragment.navigateIfCurrent(destinationId: Int, navDirections: NavDirections) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.currentDestination
    // A null current destination or a different id skips navigation. A repeated call after the
    // first one has moved away from destinationId therefore does nothing.
    if (currentDestination != null && destinationId == currentDestination.id) {
        navController.navigate(navDirections)
    }
}

fun Fragment.navigateIfCurrentIn(allowedCurrentDestinationIds: List<Int>, navDirections: NavDirections) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.currentDestination
    // The check is list membership, so an empty list never navigates.
    if (currentDestination != null && currentDestination.id in allowedCurrentDestinationIds) {
        navController.navigate(navDirections.actionId, navDirections.arguments)
    }
}

fun Fragment.finishIfCurrent(destinationId: Int) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.currentDestination
    if (currentDestination != null && destinationId == currentDestination.id) {
        // The activity is finished only when popBackStack() returns false.
        if (navController.popBackStack()) return
        requireActivity().finish()
    }
}
