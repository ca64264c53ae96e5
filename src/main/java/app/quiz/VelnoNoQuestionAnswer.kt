package app.quiz

import androidx.annotation.StringRes
import app.learningpath.AnswerOption

data class VelnoNoQuestionAnswer(
    @StringRes val answerTextResId: Int,
    val kidsSkillLevel: AnswerOption
)
