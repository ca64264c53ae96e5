/*
 * Keeps one study group's leaderboards as three raw JSON strings, one for each time period. It
 * parses the chosen string into a StudyGroupLeaderboardRange on every call; no parsed result is
 * kept.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import app.group.access.TimePeriod
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class StudyGroupLeaderboard(
    var studyGroupId: String? = null,
    var thisWeekJson: String? = null,
    var thisMonthJson: String? = null,
    var overallJson: String? = null
) : BaseModel() {
    fun getLeaderboardByTimeRange(timeRange: TimePeriod) : StudyGroupLeaderboardRange? {
        // The when covers every TimePeriod value, so adding one to the enum breaks compilation
        // here.
        val leaderboardJson = when(timeRange) {
            TimePeriod.THIS_WEEK -> thisWeekJson
            TimePeriod.THIS_MONTH -> thisMonthJson
            TimePeriod.OVERALL -> overallJson
        }

        // Gson returns null for a null string, so a period that was never filled in yields null
        // rather than an empty range.
        return RenvoriaApplication.getGson().fromJson(leaderboardJson, StudyGroupLeaderboardRange::class.java)
    }
}
