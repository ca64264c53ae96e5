package no.ixbevan.renvoria.android.restapi.models

/**
 * Reads the gameOptions bit flags that ChallengeAnswerSubmissionModel writes: 1 for player id, 2
 * for smart practice.
 */
object GameOptionConstants {
    fun isParticipantIdGame(gameOptions: Int) = gameOptions and 1 != 0

    fun isSmartPracticeGame(gameOptions: Int) = gameOptions and 2 != 0
}
