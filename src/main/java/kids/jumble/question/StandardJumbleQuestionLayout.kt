/*
 * Inflates the default jumble question layout and maps its views onto the JumbleQuestionLayout
 * properties, raising the overlay and selected-answer container in Z. It is the only variant that
 * uses the ViewAnimator. applyJumbleAnimations hides the answer background and hands the
 * answer-space guideline to the animator. updateAnswerSpace lets tablets move that guideline to a
 * percentage read from resources, while other devices keep the XML position.
 */
package kids.jumble.question

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvoria.kids.R
import app.ui.binding.AnswerButtonBinding2
import app.ui.binding.JumbleGameQuestionBinding
import app.ui.binding.SelectedAnswersBinding
import app.ui.isTablet
import app.android.layoutInflater
import app.ui2.ViewAnimator
import app.ui2.JumbleAnswersView
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView

class StandardJumbleQuestionLayout(
    parent: ViewGroup,
) : JumbleQuestionLayout() {

    override val question: ConstraintLayout

    private val binding: JumbleGameQuestionBinding = JumbleGameQuestionBinding
        .inflate(parent.layoutInflater, parent)

    override val jumbledAnswerBackground: View

    override val selectedAnswer: SelectedAnswersBinding

    private val draggableAnswer3: AnswerButtonBinding2

    override val overlay: View

    override val answers: List<AnswerButtonBinding2>

    override val questionMediaView: RenvoriaMediaView
    override val questionTextView: KidsQuestionReadAloudView

    init {
        question = binding.questionContainer
        jumbledAnswerBackground = binding.draggableAnswerBackground
        selectedAnswer = binding.selectedAnswerContainer
        draggableAnswer3 = binding.draggableAnswer3
        overlay = binding.overlay
        answers = listOf(
            binding.draggableAnswer1,
            binding.draggableAnswer2,
            binding.draggableAnswer3,
            binding.draggableAnswer4
        )
        questionMediaView = binding.questionMediaView
        questionTextView = binding.questionTextView

        binding.overlay.translationZ = 3f
        selectedAnswer.root.translationZ = 4f
    }

    override fun applyJumbleAnimations(
        jumbleAnimations: ViewAnimator,
        kidsJumbleGameQuestionView: JumbleAnswersView
    ) {
        binding.draggableAnswerBackground.visibility = View.GONE
        // The guideline, not a constraint change, decides where the answer space sits, so
        // animating it moves the dependent views together.
        jumbleAnimations.animateGuideline(binding.answerSpaceGuideline)
    }

    override fun updateAnswerSpace() {
        val context = binding.root.context
        // On non-tablets nothing changes and the guideline keeps the percent from the layout XML.
        if (context.isTablet()) {
            val value = TypedValue()
            // Passing true resolves resource references, and the dimen is read as a raw float. A
            // stored 0.4 puts the guideline at 40% of the parent's height or width, following its
            // orientation.
            context.resources.getValue(R.dimen.kids_jumble_question_upper_percent, value, true)
            binding.answerSpaceGuideline.setGuidelinePercent(value.float)
        }
    }
}
