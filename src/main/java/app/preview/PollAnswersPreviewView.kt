/*
 * Builds a grid of answer buttons for a poll-style question preview. Each bindPollAnswers call
 * first removes the buttons from the previous bind. It then inflates one button per answer option
 * into the grid, styles it through AnswerButtonHelper and records it in answerViews. That list is
 * what lets the next bind find and remove those buttons. Correctness icons are bound for every
 * question type except multi-select polls.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs2.AnswerButtonHelper
import quiz.QuestionType
import app.theme.RenvoriaTheme
import app.ui.binding.PreviewQuizAnswerButtonBinding
import app.ui.binding.QuestionPreviewAnswerGridBinding
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class PollAnswersPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = QuestionPreviewAnswerGridBinding.inflate(LayoutInflater.from(context), this)
    private val answerViews = mutableListOf<PreviewQuizAnswerButtonBinding>()

    init {
        // Children and the padding area are not clipped, so button content that reaches past the
        // grid's bounds still draws.
        clipToPadding = false
        clipChildren = false
    }

    fun bindPollAnswers(question: QuestionEntity, confirmed: Boolean, theme: RenvoriaTheme?) {
        // Buttons from an earlier bind are detached from the grid before the list is cleared,
        // because inflate attaches each one.
        answerViews.forEach { binding.answerButtonGrid.removeView(it.root) }
        answerViews.clear()
        // The option's position is passed to both helpers, so styling follows list order; an empty
        // option list leaves the grid with no buttons.
        question.getAnswerOptions().forEachIndexed { index, attrViz ->
            val answerView = PreviewQuizAnswerButtonBinding.inflate(LayoutInflater.from(context), binding.answerButtonGrid, true)
            AnswerButtonHelper.bindTextAnswerButton(
                binding = answerView,
                answerAsText = attrViz.answer.orEmpty(),
                isOutlinedForm = confirmed,
                buttonIndex = index,
                isDarkTheme = question.isOpenEnded(),
                customColors = theme,
            )
            // Multi-select polls have no correct answer, so no icon is shown
            if (question.getGameQuestionType() != QuestionType.MULTISELECTPOLL) {
                AnswerButtonHelper.bindCorrectnessIcon(answerView.answerButtonIcon, attrViz.isCorrect(), index, theme)
            }
            answerViews.add(answerView)
        }
    }
}
