/*
 * Holds study-group challenge counts and a leaderboard timestamp. Each field is nullable and
 * defaults to zero, and @Keep protects the class from code shrinking.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupChallengeAggregationsDto(
    val activeCount: Int? = 0,
    val endedCount: Int? = 0,
    val activeAndNotFinishedCount: Int? = 0,
    val leaderboardTimestamp: Long? = 0
)
