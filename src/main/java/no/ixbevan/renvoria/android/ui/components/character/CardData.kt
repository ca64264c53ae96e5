/*
 * Carries everything CharacterCardView.setDataAndShow reads to draw one card, as one immutable
 * value.
 */
package no.ixbevan.renvoria.android.ui.components.character

data class CardData(
    val cardMode: CharacterCardView.CardMode,
    val characterData: RenvoriaGameCharacterUiData? = null,
    val showProgress: Boolean = false,
    val selected: Boolean = false
)
