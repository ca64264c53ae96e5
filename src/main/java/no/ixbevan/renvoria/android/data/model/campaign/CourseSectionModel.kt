/*
 * Identifies a course section by id and name, both optional.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CourseSectionModel(
    val id: String? = null,
    val name: String? = null
)
