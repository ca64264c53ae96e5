/*
 * After a 400 ms pause, this adds players to the adapter one at a time every 250 ms and updates
 * the shown count, then refreshes the timer.
 */
package game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import no.ixbevan.renvoria.android.game.GamePlayerViewHolderData

class ItemRevealCoroutine(
    private val items: List<GamePlayerViewHolderData>,
    private val gameFragment: JoinGameFragment
    ) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var count = 0
        delay(400)
        items.forEachIndexed { index, item ->
            if (gameFragment.activity != null && gameFragment.activity?.isFinishing == true) {
                return
            }
            gameFragment.playerAdapter?.addPlayer(item)
            // The count is one-based; for example, after the third player it is 3.
            count = index + 1
            gameFragment.setPlayerCount(count)
            delay(250)
        }
        gameFragment.refreshTimer()
    }
}
