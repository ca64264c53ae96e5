/*
 * Holds members with a hit count and cursor; only cursor is mutable, and totalHits defaults to 0.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupMemberDtoListWrapper (
    val entities: List<StudyGroupMemberDto>? = null,
    val totalHits: Int? = 0,
    var cursor: String? = null
)
