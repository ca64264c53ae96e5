/*
 * Wraps a single QuestionModel under a data property.
 */
package no.ixbevan.renvoria.android.restapi.models

data class QuestionModelWrapper(
    val data: QuestionModel
)
