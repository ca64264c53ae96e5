package app.character.preview

import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation

/**
 * What the character preview shows: the chosen avatar and accessory, the idle animation, whether
 * a change of choice plays the animation, and whether the character visual is used.
 */
data class AvatarPreviewState(
    val selectedAvatar: GameCharacterData?,
    val selectedAccessory: GameCharacterData?,
    val idleAnimation: IdleAnimation,
    val playAnimationOnChange: Boolean,
    val useCharacterVisual: Boolean
)
