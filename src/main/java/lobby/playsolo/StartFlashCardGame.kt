/*
 * An event that carries a Renvoria document and an optional flashcard game.
 */
package lobby.playsolo

import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria

internal data class StartFlashCardGame(
    val renvoriaDocument: Renvoria,
    val flashcardGame: FlashcardGame?,
) : PlaySoloEvent()
