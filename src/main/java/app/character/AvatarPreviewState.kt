/*
 * Turns character data into the UI model used to preview an avatar. It can build the model from a
 * separate avatar and accessory, from a saved selection, or as a happy pose from one character
 * item. Each path maps id, name, image resource, colors and face flag into
 * RenvoriaGameCharacterUiData, and sets the animation and expression to suit that case.
 */
package app.character

import app.character.ui.UserGameCharacterUiData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.ui.components.character.AccessoryUiData
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

/**
 * Shared logic for creating avatar preview states.
 */
internal object AvatarPreviewState {

    /**
     * Creates a RenvoriaGameCharacterUiData from separate avatar and accessory.
     */
    fun createCharacter(
        avatar: GameCharacterData?,
        accessory: GameCharacterData?,
        animation: IdleAnimation,
        isDarkMode: Boolean,
        isLandscape: Boolean
    ): RenvoriaGameCharacterUiData? {
        // Without an avatar there is nothing to draw, so callers get null here;
        // createFromSelection instead returns a placeholder.
        if (avatar == null) return null
        // The full-body resource is passed only in landscape; for example, isLandscape = false
        // gives characterFullBodyResource = null even when the avatar has one.
        val resourceId = if (isLandscape) avatar.fullBodyResource else null
        // Animation is always enabled on this path. The caller's idle animation becomes the
        // expression, and an accessory keeps its own id, name and resource.
        return RenvoriaGameCharacterUiData(
            characterId = avatar.id,
            characterName = avatar.name,
            characterImageUrl = avatar.resource,
            characterFullBodyResource = resourceId,
            characterColor = avatar.colors,
            accessory = accessory?.let { AccessoryUiData(it.id, it.name, it.resource) },
            hasFace = avatar.hasFace,
            animate = true,
            expression = animation
        )
    }

    /**
     * Creates a RenvoriaGameCharacterUiData from a saved UserGameCharacterUiData.
     */
    fun createFromSelection(
        selection: UserGameCharacterUiData?,
        animation: IdleAnimation = IdleAnimation.IDLE,
        isAnimationEnabled: Boolean = true,
        isDarkMode: Boolean = false,
        isLandscape: Boolean = false
    ): RenvoriaGameCharacterUiData {
        // A missing selection produces a placeholder character with id -1 and
        // showCharacterPlaceHolder set, so this function never returns null.
        if (selection == null) {
            return RenvoriaGameCharacterUiData(
                characterId = -1,
                characterName = "default",
                accessory = null,
                animate = isAnimationEnabled,
                hasFace = true,
                showCharacterPlaceHolder = true
            )
        } else {
            val resourceId = if (isLandscape) selection.avatar.fullBodyResource else null
            // This works like createCharacter, but reads the avatar and accessory from the saved
            // selection and lets the caller switch animation off through isAnimationEnabled.
            return RenvoriaGameCharacterUiData(
                characterId = selection.avatar.id,
                characterName = selection.avatar.name,
                characterImageUrl = selection.avatar.resource,
                characterFullBodyResource = resourceId,
                characterColor = selection.avatar.colors,
                accessory = selection.accessory?.let { AccessoryUiData(it.id, it.name, it.resource) },
                hasFace = selection.avatar.hasFace,
                animate = isAnimationEnabled,
                expression = animation
            )
        }
    }

    /**
     * Creates a RenvoriaGameCharacterUiData for the happy/celebration state.
     */
    fun GameCharacterData.toHappyState(): RenvoriaGameCharacterUiData {
        // The receiver's id, name and resource go into the accessory slot, while the character
        // itself gets an empty name and image and no colors, shown unanimated with the happy
        // expression.
        return RenvoriaGameCharacterUiData(
            characterId = this.id,
            characterName = "",
            characterImageUrl = "",
            characterFullBodyResource = null,
            characterColor = null,
            accessory = AccessoryUiData(this.id, this.name, this.resource),
            hasFace = this.hasFace,
            animate = false,
            expression = IdleAnimation.HAPPY
        )
    }

    /**
     * Unlike toHappyState, this uses the receiver as the character itself, with its name, image
     * and colors and no accessory, in the unanimated happy expression.
     */
    fun GameCharacterData.toHappyStateWithColors(): RenvoriaGameCharacterUiData {
        return RenvoriaGameCharacterUiData(
            characterId = this.id,
            characterName = this.name,
            characterImageUrl = this.resource,
            characterFullBodyResource = null,
            characterColor = this.colors,
            accessory = null,
            hasFace = this.hasFace,
            animate = false,
            expression = IdleAnimation.HAPPY
        )
    }

}
