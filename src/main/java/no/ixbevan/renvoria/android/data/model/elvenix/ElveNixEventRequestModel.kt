/*
 * Describes one season event as a Gson payload: every field is nullable, and the counters default
 * to null so callers set only the ones an event uses. The nested enums fix the wire names of event
 * and activity types, and ActivityType also derives a human player count from a game.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import com.google.gson.annotations.SerializedName
@Keep
data class ElveNixEventRequestModel(
    val seasonId: Int?,
    val eventType: EventType?,
    val eventId: String?,
    val activityType: ActivityType?,
    val seasonPass: Boolean?,
    val podiumPosition: Int? = null,
    val familyProfileId: Boolean? = null,
    val questionsCount: Int? = null,
    val questionsWithAllCorrectAnswersCount: Int? = null,
    val completedGoalLength: Int? = null,
    val humanPlayersCount: Int? = null,
    val accuracy: Int? = null,
    val starCount: Int? = null
) {

    enum class EventType {
        @SerializedName("RENVORIA") RENVORIA,
        @SerializedName("RENLENIA") RENLENIA
    }

    enum class ActivityType {
        @SerializedName("CHALLENGE") CHALLENGE,
        @SerializedName("LIVE_GAME") LIVE_GAME,
        @SerializedName("TEST_YOURSELF") TEST_YOURSELF,
        @SerializedName("CLASSIC") CLASSIC,
        @SerializedName("SOLO") SOLO,
        @SerializedName("PRACTICE") PRACTICE,
        @SerializedName("FLASHCARD") FLASHCARD,
        /**
         * These two constants go over the wire as SESSION and WORLD, not as their Kotlin names.
         */
        @SerializedName("SESSION") MATH_MINI_GAME_SESSION,
        @SerializedName("WORLD") MATH_MINI_GAME_WORLD;

        // Only challenges and live games count players; bots and kicked players are excluded
        fun getTotalHumanPlayers(game: RenvoriaGame?): Int {
            return when (this) {
                // A null game or a null players list gives 0; for example, three players with one
                // bot and one kicked player give 1.
                CHALLENGE, LIVE_GAME -> game?.players?.count {
                    it.type != Player.PlayerType.BOT && !it.isKicked()
                } ?: 0

                else -> 0
            }
        }
    }
}
