/*
 * Holds leaderboard range data for overall, this week and this month; each is nullable but has no
 * default, so all three must be passed.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupLeaderboardDto(
    val overall: StudyGroupLeaderboardRangeDto?,
    val thisWeek: StudyGroupLeaderboardRangeDto?,
    val thisMonth: StudyGroupLeaderboardRangeDto?
)
