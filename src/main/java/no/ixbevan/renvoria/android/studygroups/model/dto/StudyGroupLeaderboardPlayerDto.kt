/*
 * One leaderboard entry: score, progress and medals are always present, while member, nickname and
 * current-player flag may be null.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupLeaderboardPlayerDto(
    val member: StudyGroupMemberDto?,
    val totalScore: Long,
    val progress: Float,
    val medals: StudyGroupLeaderboardMedalsDto,
    val nickname: String?,
    val isCurrentPlayer: Boolean?,
)
