/*
 * Collects several ideas for one brainstorm question, one at a time, in a single reused input.
 * Each submission goes to the host's submitIdea. A duplicate disables the submit button and
 * animates the answer out. Otherwise the host shows feedback and the idea index advances, which
 * refreshes the indicator, the hint and the finish button. Focus changes restyle the editor and
 * hide or restore the finish button and indicator. inputFormBinding is lateinit, so
 * inflateInputForm must run before any method that touches it.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.android.clearClickListener
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.format2
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.api.clearText
import app.api.setOnSafeClickListenerFlagged
import app.api.setupAutoSizing
import app.ui.binding.BrainstormInputFormBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class BrainstormQuestionView(
    gameQuestionView: ViewGroup,
    private var ideaIndex: Int,
    private val inputFocusGainedCallback: () -> Unit
) : TypeAnswerView(gameQuestionView) {

    /**
     * Result of the last submitIdea call; while it is true, updateHintVisibility will not show the
     * finish button.
     */
    private var duplicateAnswer = false

    private var layoutId = 0

    private lateinit var inputFormBinding: BrainstormInputFormBinding

    /**
     * True gives the idea-count message, false gives the "submit another" string; with no context
     * the result is empty.
     */
    private fun resolveSubmitMessage(isFinished: Boolean): String {
        return if (isFinished) {
            getIdeaSubmittedMessage()
        } else {
            context?.resources?.getString(R.string.brainstorm_submit_another_message) ?: ""
        }
    }

    /**
     * Mirror of resolveSubmitMessage, with the two strings swapped between the branches.
     */
    private fun resolveFinishedTitle(isFinished: Boolean): String {
        return if (isFinished) {
            context?.resources?.getString(R.string.brainstorm_finished_title) ?: ""
        } else {
            getIdeaSubmittedMessage()
        }
    }

    private fun closeQuestion() {
        data?.host?.onEnd()
    }

    /**
     * A missing question counts as zero answers, so it reports a single idea.
     */
    private fun hasMultipleIdeas(): Boolean =
        (data?.question?.maxAnswers ?: 0) > 1

    /**
     * Shows the finish button only once at least one idea is accepted and the last submission was
     * not a duplicate; it never hides the button.
     */
    private fun updateHintVisibility() {
        if (ideaIndex > 0 && !duplicateAnswer) {
            inputFormBinding.inputFinishButton.makeVisible()
        }
    }

    /**
     * The index is incremented first so the indicator and the hint describe the next idea; after
     * the first idea, index 1 selects the second-idea hint.
     */
    private fun advanceIdeaIndex() {
        ideaIndex++
        updateHintVisibility()
        answerInput().clearText()
        inputFormBinding.ideaIndicatorView.setIndex(ideaIndex)
        answerInput().setHint(getTapToAnswerHintRes())
    }

    override fun setupQuestion(activity: Activity, questionData: GameQuestionData) {
        super.setupQuestion(activity, questionData)
        // Timed questions keep only the base setup, so they get no indicator count, hint or
        // finish-button action.
        if (questionData.isTimed) {
            return
        }

        inputFormBinding.ideaIndicatorView.setItemCount(questionData.question.maxAnswers)

        if (!hasMultipleIdeas()) {
            inputFormBinding.ideaIndicatorView.makeInvisible()
        }

        answerInput().setHint(getTapToAnswerHintRes())
        inputFormBinding.buttonContainer.layoutTransition?.setDuration(100)
        // The finish button ends the whole question through the host, whatever the current idea
        // index.
        inputFormBinding.inputFinishButton.setOnSafeClickListenerFlagged {
            closeQuestion()
        }
    }

    override fun inputLayout(): LinearLayout = inputFormBinding.root

    override fun getSubmitButton(): RenvoriaButton = inputFormBinding.inputSubmitButton

    override fun answerInput(): RenvoriaEditText =
        inputFormBinding.answerInput

    override fun inflateInputForm(parent: ViewGroup) {
        inputFormBinding = BrainstormInputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getLayoutResId(): Int = layoutId

    @get:ColorInt
    override val answerColor: Int
        get() = storedColor ?: ContextCompat.getColor(view.context, R.color.colorBackground)

    @StringRes
    override fun getTypeAnswerHintRes(): Int {
        return R.string.empty_string
    }

    /**
     * Single-answer questions always get the generic hint; indexes 0 to 4 get ordinal hints, and 5
     * or more fall back to the generic one.
     */
    @StringRes
    override fun getTapToAnswerHintRes(): Int {
        return when {
            data?.question?.maxAnswers == 1 -> R.string.brainstorm_tap_add_idea
            ideaIndex == 0 -> R.string.brainstorm_tap_add_first_idea
            ideaIndex == 1 -> R.string.brainstorm_tap_add_second_idea
            ideaIndex == 2 -> R.string.brainstorm_tap_add_third_idea
            ideaIndex == 3 -> R.string.brainstorm_tap_add_fourth_idea
            ideaIndex == 4 -> R.string.brainstorm_tap_add_fifth_idea
            else -> R.string.brainstorm_tap_add_idea
        }
    }

    /**
     * While typing, the finish button and indicator are hidden, and the callback tells the owner
     * that focus was gained.
     */
    override fun styleFocusedEditor(editText: RenvoriaEditText) {
        super.styleFocusedEditor(editText)

        editText.gravity = Gravity.START or Gravity.TOP
        inputFormBinding.fakeAnswerInput.gravity = editText.gravity
        inputFormBinding.inputFinishButton.hide()
        inputFormBinding.ideaIndicatorView.fadeOut()
        inputFocusGainedCallback.invoke()
    }

    override fun styleUnfocusedEditor(editText: RenvoriaEditText) {
        super.styleUnfocusedEditor(editText)

        editText.gravity = Gravity.CENTER
        inputFormBinding.fakeAnswerInput.gravity = editText.gravity

        // Restores the finish button, subject to its rule, and fades the indicator back only for
        // multi-idea questions.
        updateHintVisibility()
        if (hasMultipleIdeas()) {
            inputFormBinding.ideaIndicatorView.fadeInAndRun()
        }
    }

    override fun bindFakeAnswerInput() {
        super.bindFakeAnswerInput()
        answerInput().setupAutoSizing(inputFormBinding.fakeAnswerInput)
    }

    override fun submitNormalizedAnswer(originalText: String, normalizedAnswer: String) {
        // Only an explicit true counts as a duplicate, so a missing host is treated as accepted.
        duplicateAnswer = data?.host?.submitIdea(originalText, normalizedAnswer) == true
        if (duplicateAnswer) {
            getSubmitButton().clearClickListener()
            inputFormBinding.inputFinishButton.hide()
            animateOutAnswer()
        } else {
            // Here duplicateAnswer is false, so the title is the idea-count message and the
            // message asks for another idea.
            data?.host?.showIdeaFeedback(
                resolveFinishedTitle(duplicateAnswer),
                resolveSubmitMessage(duplicateAnswer)
            )
            advanceIdeaIndex()
        }
    }

    fun getIdeaSubmittedMessage(): String {
        // ideaIndex is zero-based, so both the plural quantity and the number use ideaIndex + 1;
        // index 0 yields the message for 1.
        val ideaString = context?.resources?.getQuantityString(R.plurals.brainstorm_idea_submitted, ideaIndex + 1)?.format2(ideaIndex + 1)
        return ideaString ?: ""
    }

    override fun onQuestionShown(startAnswerTimeOnMainThread: Boolean, game: RenvoriaGame?, screenTimestamp: Int, currentCumulativeQuestion: Int?, onAnimationStarted: () -> Unit) {
        revealInput()
        // The indicator fades out over 200 ms, and the callback runs without waiting for it.
        inputFormBinding.ideaIndicatorView.fadeOut(animationDuration = 200)
        onAnimationStarted.invoke()
    }
}
