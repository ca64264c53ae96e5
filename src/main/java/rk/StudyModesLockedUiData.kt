package rk

/** Asks the course screen to show the study modes upsell: the course review is locked for this account. */
object StudyModesLockedUiData : CourseUiEvent()
