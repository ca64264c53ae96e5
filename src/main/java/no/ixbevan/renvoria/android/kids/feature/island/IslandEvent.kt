/*
 * Events of the island screen: started, dismissed, closed, and a request to show the age gate
 * dialog with its KidsDialogAction.
 */
package no.ixbevan.renvoria.android.kids.feature.island

import app.reaction.KidsDialogs.KidsDialogAction

sealed class IslandEvent {
    object Started : IslandEvent()

    object Dismissed : IslandEvent()

    object Closed : IslandEvent()

    data class ShowAgeGateDialog(val action: KidsDialogAction) : IslandEvent()
}
