package no.ixbevan.renvoria.android.restapi.models

/**
 * Pairs a practice startTime with a step, both non-null, unlike the nullable models beside it.
 */
data class ChallengeAnswerSubmissionMetaPracticeModel(
    var startTime: Long,
    var step: Int
)
