/*
 * Holds a list of study groups, a cursor string and a total hit count; entities default to an
 * empty list.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupDtoListWrapper(
    val entities: List<StudyGroupDto> = emptyList(),
    val cursor: String? = null,
    val totalHits: Int? = 0
)
