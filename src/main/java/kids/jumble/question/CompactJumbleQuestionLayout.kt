/*
 * Inflates the media-variant jumble question layout with the given parent as its parent and
 * exposes its views through the JumbleQuestionLayout properties. The constructor assigns each
 * abstract view property from a binding child. It then raises the overlay and the selected-answer
 * container with translationZ and clears the sizer's dimension ratio. applyJumbleAnimations needs
 * no ViewAnimator here: it hides the answer background and pins the selected-answer container's
 * start to the parent start inside the JumbleAnswersView.
 */
package kids.jumble.question

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import app.ui.binding.AnswerButtonBinding2
import app.ui.binding.JumbleQuestionMediaBinding
import app.ui.binding.SelectedAnswersBinding
import app.android.layoutInflater
import app.ui2.ViewAnimator
import app.ui2.JumbleAnswersView
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView

class CompactJumbleQuestionLayout(
    parent: ViewGroup,
) : JumbleQuestionLayout() {

    override val question: ConstraintLayout

    private val binding: JumbleQuestionMediaBinding = JumbleQuestionMediaBinding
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
        selectedAnswer = binding.selectedAnswer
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


        // Z 4 above Z 3 makes the selected-answer container draw over the overlay wherever the two
        // are siblings, and both draw over siblings left at the default Z of 0.
        binding.overlay.translationZ = 3f
        selectedAnswer.root.translationZ = 4f

        // Drop the fixed aspect ratio of the selected-answer sizer.
        ConstraintSet().run {
            clone(binding.selectedAnswer.root)
            // A null ratio clears any ratio set in the layout XML, so the sizer is sized only by
            // its other constraints.
            setDimensionRatio(binding.selectedAnswer.sizer.id, null)
            applyTo(binding.selectedAnswer.root)
        }
    }

    override fun applyJumbleAnimations(
        jumbleAnimations: ViewAnimator,
        kidsJumbleGameQuestionView: JumbleAnswersView
    ) {
        // GONE takes the background out of layout as well as out of sight, so it no longer
        // reserves space.
        jumbledAnswerBackground.visibility = View.GONE

        ConstraintSet().run {
            // Cloning copies every child's current constraints, so applying the set changes only
            // the one start connection added below.
            clone(kidsJumbleGameQuestionView)
            connect(selectedAnswer.root.id, START, PARENT_ID, START)

            applyTo(kidsJumbleGameQuestionView)
        }
    }

    /**
     * Does nothing here, so this layout keeps its inflated answer space on every device.
     */
    override fun updateAnswerSpace() {}

}
