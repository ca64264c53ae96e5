package app.renvoria.viewdata

import app.skills.KidsSkill
import app.kids3.KidsLevel
import no.ixbevan.renvoria.android.data.entities.Renvoria

data class PlaylistRenvoriaViewHolderData(
    val renvoriaDocument: Renvoria,
    val difficultyLevel: KidsLevel,
    val kidsSkill: KidsSkill,
    val isSelected: Boolean,
    val isDisabled: Boolean
) {
    /**
     * Copied from renvoriaDocument at construction, so it stays fixed for this instance.
     */
    val uuid: String = renvoriaDocument.uuid
}
