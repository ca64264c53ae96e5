package app.ui.widgets

import androidx.fragment.app.p
import androidx.navigation.n_2
import androidx.navigation.s_2
import s4.d_2

private fun p.findNavController(): n_2? {
    // A controller is returned only for fragments that are added, not being removed and not
    // detached.
    if (!isAdded || isRemoving || isDetached) return null
    return d_2.a(this)
}

fun p.runIfAttached(action: () -> Unit) {
    if (isAdded && !isRemoving && !isDetached) {
        action()
    }
}

fun p.navigateIfCurrent(destinationId: Int, navDirections: s_2) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.A()
    // Navigates only while still on destinationId, so repeated triggers after leaving that screen
    // are ignored.
    if (currentDestination != null && destinationId == currentDestination.m()) {
        navController.P(navDirections)
    }
}

fun p.navigateIfCurrentIn(allowedCurrentDestinationIds: List<Int>, navDirections: s_2) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.A()
    if (pi.r_2.h0(allowedCurrentDestinationIds, currentDestination?.m())) {
        navController.L(navDirections.actionId, navDirections.arguments)
    }
}

fun p.finishIfCurrent(destinationId: Int) {
    val navController = this.findNavController() ?: return
    val currentDestination = navController.A()
    if (currentDestination != null && destinationId == currentDestination.m()) {
        // The activity is finished only when S() returns false.
        if (navController.S()) return
        requireActivity().finish()
    }
}
