package game.state

import no.ixbevan.renvoria.android.game.GameSession

/**
 * Wraps one GameSession state as an immutable value.
 */
class GameStateHolder(
    val state: GameSession.GameState
)
