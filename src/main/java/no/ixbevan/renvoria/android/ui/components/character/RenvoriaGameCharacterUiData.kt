/*
 * Immutable description of a character to draw: a required id, name and face flag, plus optional
 * image sources, a color map, an accessory and display switches. When they are not given, prizeId
 * defaults to -1 and type defaults to CHARACTER_OR_ACCESSORY.
 */
package no.ixbevan.renvoria.android.ui.components.character

data class RenvoriaGameCharacterUiData(
    val stringId: String? = null,
    val prizeId: Int = -1,
    val type: CharacterRewardType = CharacterRewardType.CHARACTER_OR_ACCESSORY,
    val characterId: Int,
    val characterName: String,
    val hasFace: Boolean,
    val characterImageUrl: String? = null,
    val characterFullBodyResource: String? = null,
    val characterColor: Map<String, String>? = null,
    val accessory: AccessoryUiData? = null,
    val showBody: Boolean = true,
    val expression: IdleAnimation = IdleAnimation.IDLE,
    val showCharacterPlaceHolder: Boolean = false,
    val animate: Boolean = false,
)
