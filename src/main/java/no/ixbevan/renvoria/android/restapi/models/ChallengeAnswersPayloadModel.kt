/*
 * Groups several answer submissions, with an optional challenge attached alongside them.
 */
package no.ixbevan.renvoria.android.restapi.models

class ChallengeAnswersPayloadModel(
    val answers: List<ChallengeAnswerSubmissionModel>,
    val challenge: ChallengeModel? = null
)
