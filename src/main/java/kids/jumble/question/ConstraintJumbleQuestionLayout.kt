/*
 * Inflates the landscape jumble question layout into a ConstraintLayout parent and maps its views
 * onto the JumbleQuestionLayout properties. Setup runs in order. The binding is inflated first,
 * then the properties are assigned, the overlay and selected-answer container are raised, and the
 * sizer's ratio is cleared. When requested, the answer constraints on the parent are rewritten
 * last. applyJumbleAnimations behaves as in the compact layout: it hides the background and
 * attaches the selected answers to the parent start, without using the ViewAnimator.
 */
package kids.jumble.question

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.ui.binding.AnswerButtonBinding2
import app.ui.binding.JumbleQuestionLandscapeBinding
import app.ui.binding.SelectedAnswersBinding
import app.android.dpToPxRounded
import app.android.layoutInflater
import app.ui2.ViewAnimator
import app.ui2.JumbleAnswersView
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView

class ConstraintJumbleQuestionLayout(
    parent: ConstraintLayout,
    applyNewConstraints: Boolean,
) : JumbleQuestionLayout() {

    /**
     * Declared before the init block, so the binding is inflated by the time init reads it and
     * clones the parent's constraints.
     */
    private val binding: JumbleQuestionLandscapeBinding = JumbleQuestionLandscapeBinding
        .inflate(parent.layoutInflater, parent)

    override val question: ConstraintLayout
    override val jumbledAnswerBackground: View
    override val selectedAnswer: SelectedAnswersBinding
    private val draggableAnswer3: AnswerButtonBinding2
    override val overlay: View
    override val answers: List<AnswerButtonBinding2>
    override val questionMediaView: RenvoriaMediaView
    override val questionTextView: KidsQuestionReadAloudView

    init {
        question = binding.questionContainer
        jumbledAnswerBackground = binding.answerBackground
        selectedAnswer = binding.selectedAnswer
        draggableAnswer3 = binding.answer3
        overlay = binding.overlay
        answers = listOf(
            binding.answer1,
            binding.answer2,
            binding.answer3,
            binding.answer4
        )
        questionMediaView = binding.questionMedia
        questionTextView = binding.questionText

        binding.overlay.translationZ = 3f
        selectedAnswer.root.translationZ = 4f

        // Drop the fixed aspect ratio of the selected-answer sizer.
        ConstraintSet().run {
            clone(binding.selectedAnswer.root)
            setDimensionRatio(binding.selectedAnswer.sizer.id, null)
            applyTo(binding.selectedAnswer.root)
        }

        // Only runs when the caller asks; otherwise the answers keep the constraints from the
        // inflated XML. It edits the parent's ConstraintSet directly, so the answer views are
        // treated as children of the parent itself.
        if (applyNewConstraints) applyAnswerConstraints(parent)
    }

    // Places the four draggable answers in a 2x2 arrangement with 12dp margins.
    private fun applyAnswerConstraints(layout: ConstraintLayout) = binding
        .apply {
            // The set is cloned from the whole parent, so each view not touched below is written
            // back unchanged by applyTo.
            ConstraintSet().run {
                clone(layout)

                val verticalMargin = 12.dpToPxRounded()
                val horizontalMargin = 12.dpToPxRounded()
                val answer1 = binding.answer1.root
                setMargin(answer1.id, START, horizontalMargin)
                setMargin(answer1.id, TOP, verticalMargin)
                // A bias of 0.25 puts the view a quarter of the way through its free vertical
                // space. For example, 400px of slack leaves 100px above it and 300px below, when
                // it is anchored at both top and bottom.
                setVerticalBias(answer1.id, 0.25f)
                val answer2 = binding.answer2.root
                setMargin(answer2.id, END, horizontalMargin)
                setMargin(answer2.id, TOP, verticalMargin)
                setVerticalBias(answer2.id, 0.25f)
                val answer3 = draggableAnswer3.root
                setMargin(answer3.id, START, horizontalMargin)
                setMargin(answer3.id, BOTTOM, verticalMargin)
                // Chains answer 3's start to answer 1's end, so answer 3 moves whenever answer 1
                // changes width.
                connect(answer3.id, START, answer1.id, END)
                setVerticalBias(answer3.id, 0.25f)
                val answer4 = binding.answer4.root
                setMargin(answer4.id, END, horizontalMargin)
                setMargin(answer4.id, BOTTOM, verticalMargin)
                // Mirrors the answer 3 link on the other side, tying answer 4's end to answer 2's
                // start.
                connect(answer4.id, END, answer2.id, START)
                setVerticalBias(answer4.id, 0.25f)

                applyTo(layout)
            }
        }
    override fun applyJumbleAnimations(
        jumbleAnimations: ViewAnimator,
        kidsJumbleGameQuestionView: JumbleAnswersView
    ) {
        jumbledAnswerBackground.visibility = View.GONE

        ConstraintSet().run {
            clone(kidsJumbleGameQuestionView)
            connect(selectedAnswer.root.id, START, PARENT_ID, START)

            applyTo(kidsJumbleGameQuestionView)
        }
    }

    override fun updateAnswerSpace() {}

}
