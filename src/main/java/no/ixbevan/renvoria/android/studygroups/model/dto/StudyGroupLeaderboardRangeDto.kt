/*
 * Leaderboard entries with a challenge count; either may be null.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupLeaderboardRangeDto(
    val players: List<StudyGroupLeaderboardPlayerDto>?,
    val challengeCount: Int?
)
