/*
 * Sets the shape that each jumble question layout variant fills in. Subclasses hand over the views
 * of one inflated layout. Callers reach those views through the same properties and the two hooks,
 * whichever variant is in use.
 */
package kids.jumble.question

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AnswerButtonBinding2
import app.ui.binding.SelectedAnswersBinding
import app.ui2.ViewAnimator
import app.ui2.JumbleAnswersView
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView

abstract class JumbleQuestionLayout {

    abstract val question: ConstraintLayout
    abstract val jumbledAnswerBackground: View
    abstract val selectedAnswer: SelectedAnswersBinding
    abstract val overlay: View
    abstract val answers: List<AnswerButtonBinding2>

    // The four slots of the selected-answer container, resolved on first access.
    val cachedAnswers by lazy {
        listOf(
            selectedAnswer.selectedAnswer1,
            selectedAnswer.selectedAnswer2,
            selectedAnswer.selectedAnswer3,
            selectedAnswer.selectedAnswer4,
        )
    }

    abstract val questionMediaView: RenvoriaMediaView
    abstract val questionTextView: KidsQuestionReadAloudView

    abstract fun applyJumbleAnimations(
        jumbleAnimations: ViewAnimator,
        kidsJumbleGameQuestionView: JumbleAnswersView
    )

    abstract fun updateAnswerSpace()

    companion object
}
