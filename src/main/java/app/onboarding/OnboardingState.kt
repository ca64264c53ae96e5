/*
 * Models each onboarding screen as an immutable state that turns into one UI effect and knows
 * which state follows it. toEffect maps the state to its screen effect, carrying a progress value
 * of spacingFor(step) and 14 (avatar screens use a fixed 86). next always builds a fresh
 * unconsumed state, except in NameSelection, ProfileInsertion and Finalizing. In the
 * profile-building states, next unwinds the flow: it lowers step by one and takes answered
 * questions back off the list.
 */
package app.onboarding

import android.content.Intent
import app.learningpath.AnswerOption
import app.quiz.AnswerCategory
import app.quiz.ProfileProgressValue

/**
 * A step of the onboarding flow. Every state carries a `consumed` flag; a consumed state
 * yields [OnboardingEffect.Idle] instead of its own effect.
 */
sealed class OnboardingState {
    /**
     * When the flag is set, this returns Idle, so emitting the same state again does not
     * re-trigger its screen.
     */
    abstract fun toEffect(): OnboardingEffect
    abstract fun next(): OnboardingState

    /**
     * next keeps returning a new unconsumed Canceling, so the flow stays here and the cancel
     * effect can fire again.
     */
    data class Canceling(val consumed: Boolean) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.CancelOnboarding
        override fun next(): Canceling = Canceling(false)
    }

    data class InitialAgeSelection(val consumed: Boolean, val step: Int) : OnboardingState() {
        override fun next(): Canceling = Canceling(false)
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowAgeSelection(ProfileProgressValue(spacingFor(step), 14))
    }

    data class PersonalizationOptIn(val consumed: Boolean, val insertProfileOnOptOut: Boolean) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowPersonalizationOptIn(insertProfileOnOptOut)
        override fun next(): Canceling = Canceling(false)
    }

    data class AgeSelection(val consumed: Boolean, val name: String, val step: Int) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowAgeSelection(ProfileProgressValue(spacingFor(step), 14))
        /**
         * Only step carries over, lowered by one. The name is dropped, and the default prevState
         * of PersonalizationOptIn(false, false) applies.
         */
        override fun next(): NameSelection = NameSelection(false, step - 1)
    }

    data class NameSelection(
        val consumed: Boolean,
        val step: Int,
        val prevState: OnboardingState = PersonalizationOptIn(false, false)
    ) : OnboardingState() {
        /**
         * Returns the stored state exactly as it is, including whatever consumed flag it had.
         */
        override fun next(): OnboardingState = prevState
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowNameSelection(ProfileProgressValue(spacingFor(step), 14))
    }
    data class NameSelectionAfterAge(val consumed: Boolean, val age: Int, val step: Int) : OnboardingState() {
        override fun next(): Canceling = Canceling(false)
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowNameSelection(ProfileProgressValue(spacingFor(step), 14))
    }
    data class LearningPathQuestions(
        val consumed: Boolean,
        val name: String,
        val age: Int,
        val currentQuestion: AnswerCategory,
        val answers: List<Pair<AnswerCategory, AnswerOption>>,
        val step: Int
    ) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle
            else OnboardingEffect.ShowLearningPathQuestion(currentQuestion, name, ProfileProgressValue(spacingFor(step), 14))
        /**
         * With no answers left, this goes to AgeSelection with the same step. Otherwise the first
         * answer's category becomes the current question. For example, answers [(A, x), (B, y)] at
         * step 3 give question A, answers [(B, y)] and step 2.
         */
        override fun next(): OnboardingState {
            return if (answers.isEmpty()) {
                AgeSelection(false, name, step)
            } else {
                copy(consumed = false, currentQuestion = answers.first().first, answers = answers.drop(1), step = step - 1)
            }
        }
    }

    data class AvatarSelection(
        val consumed: Boolean,
        val name: String,
        val age: Int,
        val answers: List<Pair<AnswerCategory, AnswerOption>>,
        val step: Int
    ) : OnboardingState() {
        /**
         * The progress value is fixed at 86 whatever step holds.
         */
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowAvatarSelection(ProfileProgressValue(86, 14))
        /**
         * Empty answers give AgeSelection at step - 1. Otherwise the first pair's category becomes
         * the current question, with the rest of the list and step - 1.
         */
        override fun next(): OnboardingState = if (answers.isEmpty()) {
            AgeSelection(false, name, step - 1)
        } else {
            val q = answers.first()
            LearningPathQuestions(false, name, age, q.first, answers.drop(1), step - 1)
        }
    }

    /**
     * Unlike AvatarSelection, next always goes to AgeSelection at step - 1, since this state holds
     * no answers.
     */
    data class AvatarSelectionWithProfileInsertion(val consumed: Boolean, val name: String, val age: Int, val step: Int) : OnboardingState() {
        override fun next(): OnboardingState = AgeSelection(false, name, step - 1)
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle
            else OnboardingEffect.ShowAvatarSelectionWithProfileInsertion(name, age, ProfileProgressValue(86, 14))
    }

    data class ProfileInsertion(
        val consumed: Boolean,
        val name: String,
        val age: Int,
        val avatar: String,
        val answers: List<Pair<AnswerCategory, AnswerOption>>
    ) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.ShowProfileInsertion(name, age, avatar, answers)
        /**
         * Returns this same instance, consumed flag included, so a consumed state keeps yielding
         * Idle.
         */
        override fun next(): ProfileInsertion = this
    }

    data class FinishingAddProfile(val consumed: Boolean) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle else OnboardingEffect.Finish
        override fun next(): FinishingAddProfile = FinishingAddProfile(false)
    }

    data class Finalizing(val consumed: Boolean, val postOnboardingAction: PostOnboardingAction, val pendingDeeplink: Intent?, val profileId: String?=null) : OnboardingState() {
        override fun toEffect(): OnboardingEffect =
            if (consumed) OnboardingEffect.Idle
            else OnboardingEffect.FinishOnboarding(postOnboardingAction, pendingDeeplink, profileId)
        /**
         * The copy keeps the action, deeplink and profileId and clears only the flag, so the
         * finish effect can be emitted again.
         */
        override fun next(): Finalizing = copy(consumed = false)
    }
    private companion object {
        /**
         * Yields (step + 1) * 14: step 0 gives 14, step 2 gives 42, and step -1 gives 0.
         */
        fun spacingFor(step: Int): Int {
            return (step + 1) * 14
        }
    }
}
