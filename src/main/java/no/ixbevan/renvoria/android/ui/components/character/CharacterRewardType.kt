package no.ixbevan.renvoria.android.ui.components.character

/** What a game reward gives: a character or accessory, an app icon or a skin. */
enum class CharacterRewardType {
    CHARACTER_OR_ACCESSORY,
    APP_ICON,
    SKIN,
}
