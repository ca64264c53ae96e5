package app.course3

/**
 * A course's id, kept apart from the other string ids in events.
 */
@JvmInline
value class CourseId(val value: String)
