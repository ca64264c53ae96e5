/*
 * Wraps a single optional study group under one group property.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupDtoWrapper(
    val group: StudyGroupDto? = null
)
