package rk

import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * The renvoria document may be null while the open flag is false.
 */
data class StartCourseReviewUiData(
    val testYourselfRenvoriaDocument: Renvoria? = null,
    val shouldOpenCourseReview: Boolean = false,
) : CourseUiEvent()
