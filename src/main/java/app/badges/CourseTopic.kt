package app.badges

/**
 * One topic of a course, as its label.
 */
data class CourseTopic(val label: String)
