/*
 * Decides whether a document or challenge may be opened by comparing its version numbers with
 * fixed limits and with values resolved from feature-flag classes. Values at or under a fixed
 * limit pass silently. Anything above always returns false, and the current activity, if any, gets
 * one of three prompts chosen by which flag covers the version and whether a challenge string is
 * present.
 */
package app.network2

import app.api.presentChallengeDialog
import app.api.presentGameDialog
import app.api.presentMessage
import app.featureflags.AppVersionSplitTest
import app.featureflags.ChallengeVersionSplitTest
import app.featureflags.CompatibilityLevelSplitTest
import app.featureflags.CreateChallengeCompatibilityFlag
import app.featureflags.HeaderItemBinding
import app.featureflags.LimitVersionSplitTest
import app.featureflags.PlayStoreScoringVersionSplitTest
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame.GameSource

object GameAccessCheck {

    const val LEGACY_VERSION_LIMIT = 16
    const val CHALLENGE_VERSION_LIMIT = 33

    @JvmStatic
    fun isDocumentVersionSupported(document: Renvoria): Boolean {
        return document.compatibilityLevel <= CreateChallengeCompatibilityFlag.INSTANCE.resolve()
    }

    @JvmStatic
    fun canStartChallenge(document: Renvoria, quizVersion: Int, challengeVersion: Int, challenge: String?): Boolean {
        // The && chain stops at the first false, so later checks and their prompts only run once
        // earlier ones pass, and at most one prompt appears per call.
        return checkChallengeAccess(quizVersion, challenge) && checkPlayAccess(challengeVersion, challenge) && checkDocumentAccess(document, GameSource.CHALLENGE, true, challenge)
    }

    @JvmStatic
    fun canPlay(document: Renvoria, gameSource: GameSource?) = checkDocumentAccess(document, gameSource, true)

    @JvmStatic
    fun checkDocumentAccess(
        document: Renvoria,
        gameSource: GameSource? = null,
        showMessage: Boolean = true,
        challenge: String? = null
    ): Boolean {
        // Levels up to 33 skip every flag lookup; for example level 40 with
        // CompatibilityLevelSplitTest resolving 45 shows the game dialog and still returns false.
        return if (isBelowChallengeLimit(document)) {
            true
        } else {
            val activity = RenvoriaApplication.getCurrentActivity()
            when {
                isStageVersionSupported(document.compatibilityLevel) -> {
                    // showMessage gates only this branch and the last one; the challenge dialog
                    // below is shown whenever its condition holds.
                    if (showMessage) {
                        activity?.let { it.presentGameDialog(gameSource) }
                    }
                }
                !challenge.isNullOrEmpty() && isAppVersionSupported(document.compatibilityLevel) -> {
                    activity?.let { it.presentChallengeDialog(challenge) }
                }
                else -> {
                    if (showMessage) {
                        activity?.let { it.presentMessage() }
                    }
                }
            }
            false
        }
    }

    private fun checkChallengeAccess(
        quizVersion: Int,
        challenge: String?
    ): Boolean {
        // A quizVersion of 16 or less, including zero or negative, passes; 17 or more always
        // returns false, and the prompt here cannot be suppressed.
        return if (quizVersion <= 0 || isBelowLegacyLimit(quizVersion)) {
            true
        } else {
            val activity = RenvoriaApplication.getCurrentActivity()
            when {
                isChallengeVersionSupported(quizVersion) -> {
                    activity?.let { it.presentGameDialog(GameSource.CHALLENGE) }
                }
                !challenge.isNullOrEmpty() && isTierVersionSupported(quizVersion) -> {
                    activity?.let { it.presentChallengeDialog(challenge) }
                }
                else -> {
                    activity?.let { it.presentMessage() }
                }
            }
            false
        }
    }

    private fun checkPlayAccess(
        challengeVersion: Int,
        challenge: String?
    ): Boolean {
        // A challengeVersion of 3 or less passes; 4 with PlayStoreScoringVersionSplitTest
        // resolving 4 or higher shows the game dialog and returns false.
        return if (challengeVersion <= 3) {
            true
        } else {
            val activity = RenvoriaApplication.getCurrentActivity()
            when {
                isPlayVersionSupported(challengeVersion) -> {
                    activity?.let { it.presentGameDialog(GameSource.CHALLENGE) }
                }
                !challenge.isNullOrEmpty() && isLimitVersionSupported(challengeVersion) -> {
                    activity?.let { it.presentChallengeDialog(challenge) }
                }
                else -> {
                    activity?.let { it.presentMessage() }
                }
            }
            false
        }
    }

    private fun isBelowLegacyLimit(version: Int) = version <= LEGACY_VERSION_LIMIT

    /**
     * The flag helpers call resolve() each time they run and pass when the resolved value is at
     * least the given version.
     */
    private fun isChallengeVersionSupported(version: Int) = ChallengeVersionSplitTest.INSTANCE.resolve() >= version

    private fun isStageVersionSupported(version: Int) = CompatibilityLevelSplitTest.INSTANCE.resolve() >= version

    private fun isPlayVersionSupported(version: Int) = PlayStoreScoringVersionSplitTest.INSTANCE.resolve() >= version

    private fun isBelowChallengeLimit(renvoria: Renvoria) = renvoria.compatibilityLevel <= CHALLENGE_VERSION_LIMIT

    private fun isTierVersionSupported(version: Int) = HeaderItemBinding.resolve() >= version

    private fun isAppVersionSupported(version: Int) = AppVersionSplitTest.resolve() >= version

    private fun isLimitVersionSupported(version: Int) = LimitVersionSplitTest.resolve() >= version
}
