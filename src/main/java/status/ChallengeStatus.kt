package status

/** The state of a challenge game as RenvoriaGame.getStatus() reports it. */
sealed class ChallengeStatus {
    object Open : ChallengeStatus()
    object InProgress : ChallengeStatus()
    object Completed : ChallengeStatus()
    object Expired : ChallengeStatus()
}
