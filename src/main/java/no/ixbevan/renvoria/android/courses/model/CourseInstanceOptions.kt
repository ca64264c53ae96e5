/*
 * Describes the user hosting a course instance; every field, avatar included, is nullable.
 */
package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep

/**
 * Course instance settings; playInSequence may be null.
 */
@Keep
data class CourseInstanceOptions(
    val playInSequence: Boolean?
)
