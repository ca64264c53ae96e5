/*
 * Extension functions that keep a ChallengeMeetLiveSharingState in step by starting, clearing and
 * merging challenges and recording players. Every player write goes through updatePlayer, which
 * keeps the larger score and last answered index, so records only rise. mergeState folds a
 * received state into the local one and clears local players when the challenge id changes.
 */
package meet.livesharing

import no.ixbevan.renvoria.android.game.GameSession.GameState
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.googlemeet.MeetLiveSharingPlayerData
import app.android.unboxOrZero

fun ChallengeMeetLiveSharingState.startChallenge(
    challengeId: String,
    challengeOwnerPlayerId: String
) {
    clearChallenge()
    this.challengeId = challengeId
    this.challengeOwnerPlayerId = challengeOwnerPlayerId
}

private fun ChallengeMeetLiveSharingState.clearChallenge() {
    challengeId = null
    challengeOwnerPlayerId = null
    questionIndex = -1
    gameState = GameState.NONE
    players?.clear()
}

fun ChallengeMeetLiveSharingState.updatePlayer(
    playerId: String,
    nickname: String? = null,
    score: Int = 0,
    lastAnsweredQuestionIndex: Int = -1
) {
    val players = players ?: hashMapOf()
    val data = players[playerId] ?: MeetLiveSharingPlayerData()
    nickname?.let {
        data.nickname = it
    }
    // For example, a stored score of 5 and an incoming 3 keep 5. With no stored score the incoming
    // value is used, so the defaults of 0 and -1 from ensurePlayer never lower an existing record.
    data.score = score.coerceAtLeast(data.score ?: score)
    data.lastAnsweredQuestionIndex =
        lastAnsweredQuestionIndex.coerceAtLeast(data.lastAnsweredQuestionIndex ?: lastAnsweredQuestionIndex)

    players[playerId] = data
    this.players = players
}

/**
 * A null last answered index counts as -1, so a player with no answers has answered no question at
 * index 0 or above.
 */
fun MeetLiveSharingPlayerData.hasAnsweredQuestion(questionIndex: Int): Boolean = (lastAnsweredQuestionIndex ?: -1) >= questionIndex

fun ChallengeMeetLiveSharingState.addPlayer(playerId: String, nickname: String) = updatePlayer(playerId, nickname)

fun ChallengeMeetLiveSharingState.ensurePlayer(playerId: String) = updatePlayer(playerId)

fun ChallengeMeetLiveSharingState.resetSharing() = clearChallenge()

fun ChallengeMeetLiveSharingState.mergeState(state: ChallengeMeetLiveSharingState, isHost: Boolean): Boolean {
    if (!state.hasChallenge() && state.gameState == GameState.NONE) {
        clearChallenge()
        return true
    }

    state.challengeId
        ?.takeIf { it.isNotBlank() }
        ?.let {
            if (it != challengeId) {
                clearChallenge()
                challengeId = it
            }
        }

    // The local owner is replaced only when it is null or blank; once set, it is kept even if the
    // received state names another owner.
    challengeOwnerPlayerId?.takeIf { it.isNotBlank() }
        ?: run {
            challengeOwnerPlayerId = state.challengeOwnerPlayerId
        }

    // The host keeps its own game state and question index, while other participants take them
    // from the received state.
    if (!isHost) {
        gameState = state.gameState
        questionIndex = state.questionIndex
    }

    // Merging goes through updatePlayer, so incoming scores never lower local ones; a null score
    // becomes zero and a null last answered index becomes -1 before the comparison.
    state.players?.keys?.forEach { playerId ->
        state.players?.get(playerId)?.let { playerData ->
            updatePlayer(
                playerId,
                playerData.nickname,
                playerData.score.unboxOrZero(),
                playerData.lastAnsweredQuestionIndex ?: -1
            )
        }
    }
    return true
}
