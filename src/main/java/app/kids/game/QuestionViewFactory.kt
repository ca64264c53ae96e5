/*
 * Picks the presenter for a question by testing content, puzzle and pin in that order, and falls
 * back to the quiz-answers view otherwise.
 */
package app.kids.game

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

object QuestionViewFactory {
    fun createQuestionView(question: QuestionEntity, text: String): QuestionPresenter2 =
        when {
            question.isContent() -> QuestionPresenter(question, text)
            question.isPuzzle() -> KidsGameJumblePresenter(question, text)
            question.isPinQuestion() -> PinQuestionView(question, text)
            else -> KidsQuizAnswersView(question, text)
        }
}
