/*
 * Bundles one course content entry with an optional header, video and instance. Only courseContent
 * is required, and courseCardStatus defaults to CourseStatus.NONE.
 */
package rk

import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import playstate.CourseStatus

data class ResourceItem(
    val modulesHeader: String? = null,
    val courseContent: CourseInstanceContentData,
    val courseVideoDataItem: CourseVideoDataItem? = null,
    val courseInstance: CourseInstance? = null,
    val courseCardStatus: CourseStatus = CourseStatus.NONE
)
