package no.ixbevan.renvoria.android.profile

import characterpreview.create
import app.character.ui.UserGameCharacterUiData

internal class CharacterCardStateUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithCharacterState(state: UserGameCharacterUiData?) {
        // A null state is passed on to create rather than hiding the card.
        activity.binding.profileGameCharacterCard.setPreview(state.create())
    }
}
