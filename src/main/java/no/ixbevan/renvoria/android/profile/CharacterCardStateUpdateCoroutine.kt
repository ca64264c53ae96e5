package no.ixbevan.renvoria.android.profile

import characterui.toUiData
import app.character.ui.UserGameCharacterUiData

internal class CharacterCardStateUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithCharacterState(state: UserGameCharacterUiData?) {
        // A null state is passed on to toUiData rather than hiding the card.
        activity.binding.profileGameCharacterCard.bindData(state.toUiData())
    }
}
