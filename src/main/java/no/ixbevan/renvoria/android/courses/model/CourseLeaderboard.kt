package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.StudyGroupLeaderboardRange
import com.raizlabs.android.dbflow.structure.BaseModel as b_2

@Keep
data class CourseLeaderboard(
    var courseInstanceId: String? = null,
    var puid: String? = null,
    var leaderboardJson: String? = null
) : b_2() {
    /**
     * Parses the stored JSON on every call rather than caching, so edits to leaderboardJson show
     * up on the next read.
     */
    fun getLeaderboard(): StudyGroupLeaderboardRange? = RenvoriaApplication.getGson().fromJson(leaderboardJson, StudyGroupLeaderboardRange::class.java)
}
