/*
 * Holds one player's gold, silver and bronze medal counts, each defaulting to zero when unset.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class StudyGroupLeaderboardPlayerMedals(
    @SerializedName("gold")var gold: Int = 0,
    @SerializedName("silver") var silver: Int = 0,
    @SerializedName("bronze") var bronze: Int = 0
)
