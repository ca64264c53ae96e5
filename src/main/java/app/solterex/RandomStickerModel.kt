/*
 * Builds sticker flags from a player's index in the game's player list, with the seed being the
 * game start time plus that index.
 */
package app.solterex

import app.android.DimensionUtils
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player

data class RandomStickerModel(val seed: Long?, val correct: Boolean, val winning: Boolean, val podium: Boolean) {

    companion object {
        fun fromGame(game: RenvoriaGame?, player: Player, isCorrect: Boolean): RandomStickerModel {
            val playerIndex = game?.players?.indexOf(player) ?: -1
            val isPodium = DimensionUtils.isInRange(playerIndex, 0, 2)
            val isWinning = playerIndex == 0
            // For example, a start time of 1000 and index 2 give seed 1002, while a null game or
            // absent player gives index -1 and so seed -1.
            val seed = (game?.startTime ?: 0L) + playerIndex

            return RandomStickerModel(seed, isCorrect, isWinning, isPodium)
        }
    }
}
