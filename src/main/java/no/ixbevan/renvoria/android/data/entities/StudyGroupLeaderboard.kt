package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import leaderboard.TimeRange
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class StudyGroupLeaderboard(
    var studyGroupId: String? = null,
    var thisWeekJson: String? = null,
    var thisMonthJson: String? = null,
    var overallJson: String? = null
) : BaseModel() {
    /**
     * Returns null when the JSON for the chosen range is null, since Gson yields null for null
     * input.
     */
    fun getLeaderboardByTimeRange(timeRange: TimeRange) : StudyGroupLeaderboardRange? {
        // The when covers every TimeRange value, so adding one to the enum breaks compilation
        // here.
        val leaderboardJson = when(timeRange) {
            TimeRange.THIS_WEEK -> thisWeekJson
            TimeRange.THIS_MONTH -> thisMonthJson
            TimeRange.OVERALL -> overallJson
        }

        return RenvoriaApplication.getGson().fromJson(leaderboardJson, StudyGroupLeaderboardRange::class.java)
    }
}
