/*
 * Starts the game state, then clears the player adapter and shows the fragment's players again.
 */
package game

import events.GameStartEvent

class GameStartCoroutine(private val fragment: JoinGameFragment) {
    suspend operator fun invoke(event: GameStartEvent) {
        fragment.gamePresenter.gameState.start()
        fragment.playerAdapter?.clearPlayers()
        fragment.showPlayers(fragment.players)
    }
}
