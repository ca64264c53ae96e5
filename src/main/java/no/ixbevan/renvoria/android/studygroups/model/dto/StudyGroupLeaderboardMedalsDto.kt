/*
 * Counts gold, silver and bronze medals, each defaulting to zero when omitted.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupLeaderboardMedalsDto(
    val gold: Int = 0,
    val silver: Int = 0,
    val bronze: Int = 0
)
