/*
 * Pairs one course content entry with its enabled flag, challenge id and pin, and progress, all
 * nullable.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep

@Keep
data class CourseContentInstanceDto(
    val content: CourseContentDto?,
    val enabled: Boolean?,
    val challengeId: String?,
    val challengePin: String?,
    val progress: CourseContentProgressDto?
)
