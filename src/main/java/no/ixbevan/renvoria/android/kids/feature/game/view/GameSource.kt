/*
 * Describes where a game's content comes from: either one item looked up by id, with an optional
 * collection id, or an item chosen from a course playlist. Both variants carry a game mode and an
 * optional origin screen. withGameMode copies either variant with only the mode replaced.
 */
package no.ixbevan.renvoria.android.kids.feature.game.view

import app.game.state.GameMode2
import no.ixbevan.renvoria.android.courses.model.CourseWithKahootsData
import no.ixbevan.renvoria.android.kids.feature.game.model.GameScreen

sealed class GameSource {

    abstract val gameMode: GameMode2
    abstract val gameOrigin: GameScreen?

    fun withGameMode(newGameMode: GameMode2): GameSource {
        // The when covers both sealed subclasses with no else branch, so a new variant will not
        // compile until it gets a branch here. Each data-class copy keeps every other field
        // unchanged.
        return when (this) {
            is Renvoria -> copy(gameMode = newGameMode)
            is Playlist -> copy(gameMode = newGameMode)
        }
    }

    /**
     * The default mode comes from QuizGamesGameActivity.getGameMode() at the moment the instance
     * is built. gameOrigin has no default, so callers must pass it, even as null.
     */
    data class Renvoria(
        val renvoriaId: String,
        val collectionId: String?,
        override val gameMode: GameMode2 = QuizGamesGameActivity.getGameMode(),
        override val gameOrigin: GameScreen?
    ) : GameSource()

    /**
     * Unlike Renvoria, the origin defaults to the kids playlist screen, so callers may omit it.
     */
    data class Playlist(
        val selectedRenvoria: no.ixbevan.renvoria.android.data.entities.Renvoria,
        val courseWithKahoots: CourseWithKahootsData,
        override val gameMode: GameMode2 = QuizGamesGameActivity.getGameMode(),
        override val gameOrigin: GameScreen? = GameScreen.KIDS_PLAYLIST
    ) : GameSource()
}
