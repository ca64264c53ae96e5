/*
 * Holds one period's parsed leaderboard: its players and a challenge count, which default to an
 * empty list and zero.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class StudyGroupLeaderboardRange(
    @SerializedName("players")
    var players: List<StudyGroupLeaderboardPlayer>? = listOf(),

    @SerializedName("challengeCount")
    var challengeCount: Int? = 0
)
