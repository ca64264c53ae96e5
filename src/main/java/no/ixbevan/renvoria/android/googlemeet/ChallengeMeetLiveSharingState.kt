/*
 * Gson-mapped shared state for a live-sharing challenge: which challenge and owner are active, the
 * game state, the current question index, and a map from player id to that player's data. The
 * helper methods read only the player map and the question index, counting players, players with a
 * nickname, and players for which hasAnsweredQuestion holds at the current index.
 */
package no.ixbevan.renvoria.android.googlemeet

import androidx.annotation.Keep
import app.android.unboxOrZero
import meet.livesharing.hasAnsweredQuestion
import no.ixbevan.renvoria.android.game.GameSession.GameState
import com.google.gson.annotations.SerializedName
@Keep
data class ChallengeMeetLiveSharingState(
    @SerializedName("challengeId")
    var challengeId: String? = null,

    @SerializedName("challengeOwnerPlayerId")
    var challengeOwnerPlayerId: String? = null,

    @SerializedName("gameState")
    var gameState: GameState? = null,

    @SerializedName("questionIndex")
    var questionIndex: Int? = null,

    @SerializedName("players")
    var players: HashMap<String, MeetLiveSharingPlayerData>? = null
) {
    fun hasChallenge(): Boolean {
        return !challengeId.isNullOrBlank() && !challengeOwnerPlayerId.isNullOrBlank()
    }

    /**
     * Counts players whose nickname is neither null nor empty; a null map gives 0.
     */
    fun playerWithNicknameCount(): Int = players?.values?.map { it.nickname.isNullOrEmpty() }?.count { !it } ?: 0

    fun playerCount(): Int = players?.size.unboxOrZero()

    fun getPlayerData(playerId: String): MeetLiveSharingPlayerData? = players?.get(playerId)

    fun hasPlayer(playerId: String): Boolean = players?.containsKey(playerId) == true

    // A missing question index counts as -1
    fun countOfUpToDatePlayers(): Int = players?.count { it.value.hasAnsweredQuestion(questionIndex ?: -1) }.unboxOrZero()

    /**
     * Also true when the map is null or empty, since both counts are then 0; with 3 players of
     * whom 2 answered it is false.
     */
    fun hasAllPlayersAnswered(): Boolean = countOfUpToDatePlayers() == playerCount()
}
