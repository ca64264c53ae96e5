/*
 * One-off events for the character screen; Confirmed follows a confirmation that requests closing.
 */
package game.character.select

sealed class CharacterEvent {
    object Confirmed : CharacterEvent()
}
