package no.ixbevan.renvoria.android.kids.feature.game.model

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class QuizProgressTracker: GameViewModel() {
    companion object {
    }

    private var lastQuestionCount = 0

    private fun setProgressByIndex(index: Int, questionCount: Int) {
        // Position counts as done, so with 4 questions index 0 gives 0.25 and the last index gives
        // 1.0. Float division means a zero count yields Infinity or NaN rather than throwing.
        data.value = (index + 1) / questionCount.toFloat()
    }

    private fun addAnswerBonus(questionCount: Int) {
        // Adds a small bonus to the progress, scaled down by the given count.
        data.value = (data.value ?: 0F) + 0.2F / questionCount
    }

    override fun onProgressChanged(index: Int, questionCount: Int) {
        lastQuestionCount = questionCount
        setProgressByIndex(index, questionCount)
    }

    override fun onAnswer(index: Int, questionEntity: QuestionEntity) {
        // The bonus is scaled by the question count last reported through onProgressChanged.
        if (lastQuestionCount > 0) {
            addAnswerBonus(lastQuestionCount)
        }
    }
}
