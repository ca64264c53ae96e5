/*
 * Closed set of events for a kids-profile screen; being sealed, a when over it can be exhaustive,
 * and two events carry NavDirections to follow.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.navigation.NavDirections

sealed class KidsProfileEvent {
    data object StartCreateKidFlow : KidsProfileEvent()
    data object StartUpgradeFlow : KidsProfileEvent()
    data class ShowLearningPathSetup(val directions: NavDirections, val id: String) : KidsProfileEvent()
    data class EditKidsProfile(val id: String) : KidsProfileEvent()
    data class NavigateToDestination(
        val directions: NavDirections,
    ) : KidsProfileEvent()
}
