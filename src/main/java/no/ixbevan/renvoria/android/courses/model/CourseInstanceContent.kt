/*
 * Holds one content item of a course instance, with its position, challenge fields and mutable
 * progress.
 */
package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep

@Keep
data class CourseInstanceContent(
    val content: CourseInstanceContentData?,
    val contentIndex: Int,
    val enabled: Boolean?,
    val challengeId: String?,
    val challengePin: String?,
    var progress: CourseInstanceContentProgress?
) {
    /**
     * A missing progress or time counts as 0, so it reads as not finished.
     */
    fun hasFinished() = (progress?.endTime ?: 0L) > 0L
    fun hasStarted() = (progress?.startTime ?: 0L) > 0L
}
