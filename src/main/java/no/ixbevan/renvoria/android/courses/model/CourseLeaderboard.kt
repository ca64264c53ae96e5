/*
 * Stores a course instance leaderboard per puid as a DBFlow model, keeping the range as raw JSON.
 */
package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.StudyGroupLeaderboardRange
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class CourseLeaderboard(
    var courseInstanceId: String? = null,
    var puid: String? = null,
    var leaderboardJson: String? = null
) : BaseModel() {
    /**
     * Parses leaderboardJson with the app's Gson on every call; a null string gives null.
     */
    fun getLeaderboard(): StudyGroupLeaderboardRange? = RenvoriaApplication.getGson().fromJson(leaderboardJson, StudyGroupLeaderboardRange::class.java)
}
