/*
 * Pairs an answer's string resource with the skill level it selects.
 */
package app.quiz

import androidx.annotation.StringRes
import app.learningpath.AnswerOption

data class OnboardingQuestionAnswer(
    @StringRes val answerTextResId: Int,
    val kidsSkillLevel: AnswerOption
)
