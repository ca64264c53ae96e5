/*
 * Declares what a screen hosting a Meet live sharing challenge provides. Every boolean query
 * defaults to false and every update method defaults to doing nothing, so implementers override
 * only what they need. getChallengeId and loadChallenge have no default. The default
 * getSharingState creates a new LiveData holding an empty state on each call.
 */
package meet.livesharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.ixbevan.renvoria.android.game.GameSession.GameState
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState

interface MeetLiveSharingHost {
    fun isOwnerOnline(): Boolean = false
    fun isFinished(): Boolean = false
    fun isChallengeOwner(): Boolean = false
    fun isSharing(): Boolean = false
    fun isStateAllowed(gameState: GameState?): Boolean = false
    fun canStartChallenge(): Boolean = false
    fun getChallengeId(): String?
    fun getSharingState(): LiveData<ChallengeMeetLiveSharingState?> = MutableLiveData<ChallengeMeetLiveSharingState?>(
        ChallengeMeetLiveSharingState()
    )
    fun updateGameState(state: GameState, questionIndex: Int) {}
    fun updatePlayerScore(nickname: String, score: Int, lastAnsweredQuestionIndex: Int) {}
    fun removePlayer(nickname: String) {}
    fun joinChallenge(challengeId: String) {}
    fun leaveChallenge() {}
    suspend fun loadChallenge(): Any?
}
