/*
 * Holds course options: only a nullable flag for playing content in sequence.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep

@Keep
data class CourseInstanceOptionsDto(
    val playInSequence: Boolean?,
)
