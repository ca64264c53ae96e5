/*
 * Declares the closed set of effects that the onboarding presenters publish from getState: bare
 * signals to idle, finish or cancel, requests to show a screen with the data and progress value it
 * needs, and a final FinishOnboarding effect that carries the next action, an optional pending
 * deeplink intent and an optional profile id.
 */
package app.onboarding

import android.content.Intent
import app.learningpath.AnswerOption
import app.quiz.AnswerCategory
import app.quiz.ProfileProgressValue

sealed class OnboardingEffect {
    data object Idle : OnboardingEffect()
    data object Finish : OnboardingEffect()
    data object CancelOnboarding : OnboardingEffect()
    data class ShowPersonalizationOptIn(val insertProfileOnOptOut: Boolean) : OnboardingEffect()
    data class ShowAgeSelection(val progressValue: ProfileProgressValue) : OnboardingEffect()
    data class ShowLearningPathQuestion(
        val question: AnswerCategory,
        val name: String,
        val progressValue: ProfileProgressValue,
    ) : OnboardingEffect()
    data class ShowAvatarSelection(val progressValue: ProfileProgressValue) : OnboardingEffect()
    data class ShowNameSelection(val progressValue: ProfileProgressValue) : OnboardingEffect()
    data class ShowProfileInsertion(
        val name: String,
        val age: Int,
        val avatar: String,
        val answers: List<Pair<AnswerCategory, AnswerOption>>,
    ) : OnboardingEffect()
    /**
     * Unlike the other screen effects, the progress value here may be null.
     */
    data class ShowAvatarSelectionWithProfileInsertion(
        val name: String,
        val age: Int,
        val progressValue: ProfileProgressValue?,
    ) : OnboardingEffect()
    data class FinishOnboarding(
        val postOnboardingAction: PostOnboardingAction,
        val pendingDeeplink: Intent?,
        val profileId: String?,
    ) : OnboardingEffect()
}
