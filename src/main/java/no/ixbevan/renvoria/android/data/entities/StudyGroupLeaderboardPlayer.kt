/*
 * Holds one player row inside a leaderboard range, which Gson reads under the listed JSON keys.
 * Every field is nullable; isCurrentPlayer defaults to false and the others to null.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class StudyGroupLeaderboardPlayer(
    @SerializedName("member")
    var member: StudyGroupMember? = null,

    @SerializedName("totalScore")
    var totalScore: Long? = null,

    @SerializedName("progress")
    var progress: Float? = null,

    @SerializedName("medals")
    var medals: StudyGroupLeaderboardPlayerMedals? = null,

    @SerializedName("nickname")
    var nickname: String? = null,

    @SerializedName("isCurrentPlayer")
    var isCurrentPlayer: Boolean? = false
)
