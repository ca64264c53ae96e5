/*
 * Shows or hides the game character card depending on whether data is present, and binds its data
 * and character count only when it is non-null.
 */
package no.ixbevan.renvoria.android.profile

import androidx.core.view.isVisible
import no.ixbevan.renvoria.android.profile.ProfilePresenter.GameCharacterData

internal class GameCharacterCardUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithCharacter(data: GameCharacterData?) {
        activity.binding.profileGameCharacterCard.isVisible = data != null
        data?.let { activity.binding.profileGameCharacterCard.bindDataWithCount(it.data, it.characterCount) }
    }
}
