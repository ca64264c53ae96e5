/*
 * Presents a question answered by typing free text: it inflates an input form with an edit field
 * and submit button, colours them, and hands the normalized answer to the question host.
 * bindQuestion inflates and attaches the form before calling the base bindQuestion, and for timed
 * questions the form stays hidden until onQuestionStart fades it in. setupInput wires the
 * focus-dependent styling and the submit button. An empty normalized answer shows an error, while
 * a non-empty one goes to the host, disables further clicks and plays the exit animation.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.android.clearClickListener
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.hide
import app.api.AnswerNormalizer
import app.api.setOnSafeClickListenerFlagged
import app.ui.binding.GameInputFormBinding
import app.ui.isLightColor
import app.ui.parseColorOrNull
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

abstract class TypeAnswerView constructor(
    gameQuestionView: ViewGroup,
) : GameQuestionPresenter(gameQuestionView) {
    /**
     * Set by inflateInputForm; inputLayout, answerInput and getSubmitButton throw if called before
     * bindQuestion has run it.
     */
    private lateinit var inputFormBinding: GameInputFormBinding
    protected var answerColor: Int? = null
        private set
    private var isInputShown = true

    override fun bindQuestion(activity: Activity, questionData: QuestionPlaybackState) {
        inflateInputForm(questionContainer())
        questionContainer().addView(inputLayout())

        if (questionData.isTimed) {
            hide(inputLayout())
        }
        // Takes a random entry from the media's choice colours; a missing list or an unparseable
        // colour leaves null, and getAnswerColor then falls back to red2.
        answerColor = runCatching {
            questionData.media?.choiceColors?.randomOrNull()?.parseColorOrNull()
        }.getOrNull()
        super.bindQuestion(activity, questionData)
    }

    override fun onQuestionStart() {
        fadeInInput()
    }

    override fun inputLayout(): LinearLayout = inputFormBinding.root

    protected open fun inflateInputForm(parent: ViewGroup) {
        inputFormBinding = GameInputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setupInput() {
        answerInput().apply {
            if (questionState?.host?.hasBackgroundImage() == true) {
                setBackgroundResource(R.drawable.answer_button_background_outlined)
            }
            AnswerButtonColors.applyButtonColor(this, getAnswerColor())

            val textColor = getTextColor()

            setTextColor(textColor)
            setHintTextColor(textColor)
            setRemainingCharacterTextColor(textColor)
            setShowHintWhenFocused(true)

            // The callback restyles the field for the unfocused state, while the focus-gained
            // runnable below applies the focused look.
            startInput("", anchorView()) {
                // Not in edit mode
                styleUnfocusedEditor(this@apply)
            }

            setOnFocusGainedRunnable { styleFocusedEditor(this) }
        }

        bindSubmitButton()
    }

    protected open fun styleUnfocusedEditor(editText: RenvoriaEditText) {
        val textColor = getTextColor()
        questionState?.host?.bindField(inputLayout(), editText, focused = false)
        editText.setHint(getTapToAnswerHintRes())
        editText.setHintTextColor(textColor)
    }

    protected open fun getTapToAnswerHintRes(): Int {
        return R.string.tap_to_answer
    }

    protected open fun styleFocusedEditor(editText: RenvoriaEditText) {
        val textColor = getTextColor()
        questionState?.host?.bindField(inputLayout(), editText, focused = true)
        editText.setHint(getTypeAnswerHintRes())
        // The hint reuses the text colour at alpha 128, about half opacity.
        editText.setHintTextColor(Color.argb(128, Color.red(textColor), Color.green(textColor), Color.blue(textColor)))
    }

    override fun onTick(timeLeftMilliseconds: Int) {}

    protected fun fadeInInput() {
        fadeInAndRun(inputLayout(), 1.0f, 200L, false) {}
        isInputShown = true
    }

    protected fun animateOutAnswer() {
        isInputShown = false
        getSubmitButton().fadeOut(200L)
        val answerInput = answerInput()
        // The input shrinks to 1% over 400 ms after a 500 ms delay and is hidden when done; the
        // swoosh plays at 700 ms, halfway through the shrink.
        answerInput.animate()
            .scaleX(0.01f)
            .scaleY(0.01f)
            .setDuration(400L)
            .setStartDelay(500L)
            .setInterpolator(AnticipateInterpolator())
            .withEndAction {
                hide(answerInput)
            }

        answerInput.postDelayed({
            questionState?.host?.stateFlow?.playEffect(GameSound.SWOOSH, 1.0f)
        }, 500L + (400L / 2))
    }

    protected fun submitAnswer() {
        val rawAnswer = answerInput().text?.toString()
        // The host receives both the raw typing and the normalized form; a null or empty
        // normalized result shows the empty error instead of submitting.
        val answer = rawAnswer?.let { AnswerNormalizer.normalize(it) }

        if (!answer.isNullOrEmpty()) {
            submitNormalizedAnswer(originalText = rawAnswer.orEmpty(), normalizedAnswer = answer)
        } else {
            showEmptyError(answerInput())
        }
    }

    protected open fun submitNormalizedAnswer(originalText: String, normalizedAnswer: String) {
        questionState?.host?.updateText(originalText, normalizedAnswer)
        // Clearing the listener stops a second tap from submitting again while the exit animation
        // runs.
        getSubmitButton().clearClickListener()
        animateOutAnswer()
    }

    protected open fun getAnswerColor(): Int {
        return answerColor ?: ContextCompat.getColor(rootView().context, R.color.red2)
    }

    protected open fun getTextColor(): Int {
        // Dark text on light answer colours and light text on dark ones keeps the field readable.
        return if (isLightColor(getAnswerColor())) {
            R.color.colorTextDark
        } else {
            R.color.colorTextLight
        }.let {
            ContextCompat.getColor(rootView().context, it)
        }
    }

    override fun answerInput(): RenvoriaEditText = inputFormBinding.answerInput

    protected fun bindSubmitButton() {
        getSubmitButton().apply {
            // When the question has media, the button is set to gray0 instead of keeping its
            // default colour.
            if (questionState?.media != null) {
                setButtonColor(ContextCompat.getColor(context, R.color.gray0))
            }

            setOnSafeClickListenerFlagged { submitAnswer() }
        }
    }

    protected open fun getTypeAnswerHintRes(): Int = R.string.type_your_answer_here

    protected open fun getSubmitButton(): RenvoriaButton {
        return inputFormBinding.inputSubmitButton
    }

    protected fun revealInput() {
        // Fades the form out and hides it; the isInputShown flag prevents fading a form that is
        // already hidden.
        if (isInputShown) {
            inputLayout().fadeOut(200L) {
                hide(inputLayout())
            }
        }
        isInputShown = false
    }

    companion object {
        @JvmStatic
        protected val hideDuration = 300L
    }
}
