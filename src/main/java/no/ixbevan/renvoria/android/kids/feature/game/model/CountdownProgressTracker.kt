/*
 * Drains a progress value toward zero as answers come in. When a round finishes, it resets the
 * value to full and clears the streak.
 */
package no.ixbevan.renvoria.android.kids.feature.game.model

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class CountdownProgressTracker: GameViewModel() {
    private var correctStreak = 0

    private fun applyAnswer(index: Int, questionEntity: QuestionEntity) {
        if (questionEntity.isCorrectOption(questionEntity.getAnswerOptions().getOrNull(index))) {
            data.value = data.value?.minus(
                when (correctStreak) {
                    // Streak counts 0 to 2 take a quarter each, so from 1F three correct answers
                    // reach 0.25F. Later correct answers take only 0.03F, so the next one goes
                    // from 0.25F to 0.22F.
                    0, 1, 2 -> 0.25F
                    else -> 0.03F
                }
            )?.coerceAtLeast(0F)
            correctStreak++
        } else {
            // A wrong answer subtracts one over the option count, which is 0.25F with four
            // options, and leaves the streak unchanged. A null value stays null.
            data.value = data.value?.minus((1F/questionEntity.getAnswerOptions().size))?.coerceAtLeast(0F)
        }
    }

    override fun onAnswer(index: Int, questionEntity: QuestionEntity) {
        applyAnswer(index, questionEntity)
    }

    override fun onFinished() {
        data.value = 1F
        correctStreak = 0
    }
}
