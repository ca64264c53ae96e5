/*
 * Holds one required topic label, with no default value.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CourseTopicModel(
    val label: String,
)
