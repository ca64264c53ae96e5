/*
 * A UiEffect holding an optional document and a GroupListState. Equality relies on
 * GroupListState's own equals, so two effects built from equal states compare equal, and a null
 * document hashes to 0.
 */
package app.ralnelio

import state.GroupListState
import no.ixbevan.renvoria.android.data.entities.Renvoria

class ShowGameModeDialog(
    val renvoriaDocument: Renvoria?,
    val groupsState: GroupListState
) : UiEffect(){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowGameModeDialog) return false

        if (renvoriaDocument != other.renvoriaDocument) return false
        return groupsState == other.groupsState
    }

    override fun hashCode(): Int {
        var result = renvoriaDocument.hashCode()
        result = 31 * result + groupsState.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowGameModeDialog(renvoriaDocument=$renvoriaDocument, groupsState=$groupsState)"
    }
}
