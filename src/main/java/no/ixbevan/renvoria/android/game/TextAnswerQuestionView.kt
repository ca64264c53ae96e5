/*
 * Provides a single free-text answer input on top of TypeAnswerView. It supplies the base class
 * with the inflated form's root layout, submit button and editor. Focus switches the editor
 * between top-start typing gravity and centered display, and a fake input overlay is kept aligned
 * with it. inputFormBinding is lateinit, so inflateInputForm must run before any accessor or
 * styling method uses it.
 */
package no.ixbevan.renvoria.android.game

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.api.setupAutoSizing
import app.ui.binding.GameInputFormFeedbackBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class TextAnswerQuestionView(
    gameQuestionView: ViewGroup
) : TypeAnswerView(gameQuestionView) {

    private var layoutId = 0

    private lateinit var inputFormBinding: GameInputFormFeedbackBinding

    override fun inputLayout(): LinearLayout = inputFormBinding.root

    override fun getSubmitButton(): RenvoriaButton = inputFormBinding.inputSubmitButton

    override fun answerInput(): RenvoriaEditText =
        inputFormBinding.answerInput

    override fun inflateInputForm(parent: ViewGroup) {
        inputFormBinding = GameInputFormFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getLayoutResId(): Int = layoutId

    @get:ColorInt
    override val answerColor: Int
        get() = storedColor ?: ContextCompat.getColor(view.context, R.color.colorBackground)

    override fun styleFocusedEditor(editText: RenvoriaEditText) {
        super.styleFocusedEditor(editText)
        editText.gravity = Gravity.START or Gravity.TOP
        // The fake input copies the editor's gravity so that the overlay text lines up with what
        // is typed.
        inputFormBinding.fakeAnswerInput.gravity = editText.gravity
    }

    override fun styleUnfocusedEditor(editText: RenvoriaEditText) {
        super.styleUnfocusedEditor(editText)
        editText.gravity = Gravity.CENTER
        inputFormBinding.fakeAnswerInput.gravity = editText.gravity
    }

    override fun bindFakeAnswerInput() {
        super.bindFakeAnswerInput()
        // Runs after the base binding so that auto-sizing links the editor to the fake input once
        // both are set up.
        answerInput().setupAutoSizing(inputFormBinding.fakeAnswerInput)
    }

    override fun onQuestionShown(startAnswerTimeOnMainThread: Boolean, game: RenvoriaGame?, screenTimestamp: Int, currentCumulativeQuestion: Int?, onAnimationStarted: () -> Unit) {
        // The input is revealed and the callback is invoked right away, without waiting for any
        // animation.
        revealInput()
        onAnimationStarted.invoke()
    }
}
