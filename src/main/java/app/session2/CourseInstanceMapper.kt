package app.session2

import app.activityfeed3.CourseInstanceInfo
import app.android.unboxOrZero
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus

/**
 * Maps a group's course instance to its list entry: missing strings become "", missing numbers 0,
 * and a missing participation status ABSENT. A course listed for a group is not organisation-wide.
 */
object CourseInstanceMapper {
    fun toCourseInstance(course: CourseInstanceDto): CourseInstanceInfo =
        CourseInstanceInfo(
            id = course.id.orEmpty(),
            title = course.title.orEmpty(),
            courseType = course.courseType?.toData(),
            readTime = course.readTime.unboxOrZero(),
            cover = course.cover.toImageMetadata(),
            activityCount = course.content.size,
            endTimestampMs = course.endTime.unboxOrZero(),
            participationStatus = course.participationStatus ?: ParticipationStatus.ABSENT,
            isOrgWide = false,
        )
}
