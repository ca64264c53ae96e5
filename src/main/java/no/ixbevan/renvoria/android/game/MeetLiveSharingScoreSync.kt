/*
 * Merges scores from the live-sharing state into a game's players, then re-sorts the players.
 */
package no.ixbevan.renvoria.android.game

import meet.livesharing.MeetLiveSharingHost
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState

object MeetLiveSharingScoreSync {
    @JvmStatic
    fun syncMeetScores(game: RenvoriaGame, meetLiveSharingManager: MeetLiveSharingHost) {
        // Shared scores are merged only for live-sharing games; the players are re-sorted either way.
        if (game.isChallengeLiveSharing) {
            // A null state skips the merge but still allows the sort below.
            val state = meetLiveSharingManager.getSharingState().value as ChallengeMeetLiveSharingState?
            state?.let { applyMeetScores(game, it) }
        }
        game.sortPlayers()
    }

    private fun applyMeetScores(game: RenvoriaGame, state: ChallengeMeetLiveSharingState) {
        // With no participant map, the players are left unchanged.
        val participants = state.players?.values ?: return
        val players = game.players.filterIsInstance<Player>()
        players.forEach { player ->
            participants.forEach { participant ->
                if (player.playerId == participant.nickname) {
                    participant.score?.toInt()?.let { activeScore ->
                        if (activeScore >= player.bestScore) {
                            player.setStoredScore(activeScore)
                        }
                    }
                }
            }
        }
    }
}
