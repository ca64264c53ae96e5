/*
 * Holds nullable start and end times for progress on one content entry.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep

@Keep
data class CourseContentProgressDto (
    val startTime: Long?,
    val endTime: Long?
)
