package app.course.viewmodel

/**
 * Actions that CoursePreviewViewModel hands to its event handler; none is dispatched yet.
 */
sealed class CoursePreviewAction
