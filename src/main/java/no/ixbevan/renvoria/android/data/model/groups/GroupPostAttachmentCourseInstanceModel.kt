/*
 * Group post attachment carrying a course instance; both the type and the content may be null.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto

@Keep
data class GroupPostAttachmentCourseInstanceModel(
    override val type: GroupPostAttachmentType?,
    val content: CourseInstanceDto?,
) : GroupPostAttachmentBaseModel
