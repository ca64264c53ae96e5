package game.state

import no.ixbevan.renvoria.android.game.GameStateMachine

/**
 * Wraps one GameStateMachine state as an immutable value.
 */
class GameStateHolder(
    val state: GameStateMachine.GameState
)
