/*
 * Wraps the practice metadata attached to a challenge answer submission.
 */
package no.ixbevan.renvoria.android.restapi.models

data class AnswerMetaModel(
    var practice: ChallengeAnswerSubmissionMetaPracticeModel
)
