/*
 * Pairs each onboarding subject with its question text, picture, analytics key and three answers
 * ordered low, medium, high; each answer maps a string to an AnswerOption.
 */
package app.quiz

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.learningpath.AnswerOption
import com.renvoria.kids.R

/**
 * An onboarding question about the child's skill in one subject; its question text takes the
 * child's name, and each answer gives a skill level.
 */
enum class AnswerCategory(
    @StringRes val questionResId: Int,
    @DrawableRes val imageResId: Int,
    val analyticsProperty: String,
    val answers: List<OnboardingQuestionAnswer>,
) {
    /**
     * Declared first, so READING comes before MATH in entries and values().
     */
    READING(
        R.string.onboarding_question_reading,
        R.drawable.ic_subject_literature,
        "reading",
        listOf(
            OnboardingQuestionAnswer(R.string.onboarding_answer_reading_low, AnswerOption.LOW),
            OnboardingQuestionAnswer(R.string.onboarding_answer_reading_medium, AnswerOption.MEDIUM),
            OnboardingQuestionAnswer(R.string.onboarding_answer_reading_high, AnswerOption.HIGH),
        )
    ),
    /**
     * Same shape as READING: three answers, one per AnswerOption level, from low to high.
     */
    MATH(
        R.string.onboarding_question_math,
        R.drawable.ic_subject_math,
        "math",
        listOf(
            OnboardingQuestionAnswer(R.string.onboarding_answer_math_low, AnswerOption.LOW),
            OnboardingQuestionAnswer(R.string.onboarding_answer_math_medium, AnswerOption.MEDIUM),
            OnboardingQuestionAnswer(R.string.onboarding_answer_math_high, AnswerOption.HIGH),
        )
    ),
}
