package courseitems

import coursestate.ContentItemState
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import rk.CourseVideoDataItem

/**
 * One item of a course's content list: its section title, its content, its video data, the course
 * instance it belongs to and the progress state it shows.
 */
data class CourseContentItem(
    val sectionTitle: String? = null,
    val data: CourseInstanceContentData,
    val videoItem: CourseVideoDataItem = CourseVideoDataItem(),
    val courseInstance: CourseInstance?,
    val state: ContentItemState
)
