/*
 * Describes a duplicated course, where every field is optional and visibility defaults to zero.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class DuplicateCourseModel(
    val courseId: String? = null,
    val title: String? = null,
    val creatorUserId: String? = null,
    val organisationId: String? = null,
    val visibility: Int = 0,
)
