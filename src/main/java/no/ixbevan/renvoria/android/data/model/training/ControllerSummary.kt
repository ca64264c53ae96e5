/*
 * Groups nullable answer counts, an average accuracy, a points total and timing figures into one
 * immutable value, which CourseTrainingModel holds as its controllerSummary.
 */
package no.ixbevan.renvoria.android.data.model.training

import androidx.annotation.Keep

@Keep
data class ControllerSummary(
    val answersCount: Int?,
    val correctAnswersCount: Int?,
    val almostCorrectAnswersCount: Int?,
    val wrongAnswersCount: Int?,
    val averageAccuracy: Float?,
    val totalPoints: Int?,
    val averageTime: Float?,
    val totalTime: Long?,
    val timedCount: Int?,
    val hasCorrectnessBlocksCount: Int?,
)
