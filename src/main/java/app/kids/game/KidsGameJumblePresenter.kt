/*
 * Runs a jumble question in which the player drags answer options into ordered slots, with one
 * slot per option. answerStates holds one Empty, Assigned or Correct entry per slot, and the
 * JumbleAnswersView changes it through answerListener on each drop, grab and release. Once no slot
 * is Empty, checkAnswers compares every slot with the question's option list, locks input and
 * marks the matching slots Correct. The view then calls onAnswerSelected for the last slot
 * checked, which either reports the ordered result or, one second later, sends the wrong options
 * back and unlocks input. bindRootView must run first, because every other method uses the
 * lateinit view.
 */
package app.kids.game

import androidx.core.view.isVisible
import app.api.setSafeClickListener
import app.game.state.ReadAloudEvent
import app.kids.factories2.AnswerIndex
import app.ui.DeviceUtils
import app.ui2.JumbleAnswersView
import app.ui2.JumbleGameClient
import android.text.TextPaint
import android.view.ViewGroup
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.game.GameSound

internal class KidsGameJumblePresenter(question: QuestionEntity, gameId: String) :
    BaseQuestionView(question, gameId) {
    /**
     * Built in bindRootView; onStart, onResume and setupAnswers all read it, so they throw if
     * called before binding.
     */
    private lateinit var kidsJumbleGameQuestionView: JumbleAnswersView

    /**
     * Set by checkAnswers to the highest Assigned slot; onAnswerSelected ignores calls for any
     * other slot and clears it, so only one result is acted on per check.
     */
    private var selectedIndex: Int? = null
    private var allCorrect = false
    /**
     * A single instance, so the click handler in onStop can remove exactly the callback it posted.
     */
    private val revealRunnable = Runnable { nextCallback() }
    /**
     * Reports the finished order; the Boolean it returns is ignored here.
     */
    private var onAnswerSelected: (AnswerIndex) -> Boolean = { false }
    private var onAnswerCleared: (index: Int?) -> Unit = { }

    private var onAnswerTimeout: (Boolean) -> Unit = { }
    private var onRevealAnswer: (GameSound, Float) -> Unit = { _, _ -> }

    override fun setReadAloudCallback(callback: (Boolean) -> Unit) {
        onAnswerTimeout = callback
    }

    override fun onStart() = prepareMedia(kidsJumbleGameQuestionView.questionMediaView)

    private var randomizeAnswers = true
    private var answerStates: MutableList<AnswerState> = ArrayList()
    private var answerOptions: List<AnswerOption> = emptyList()
    private var answersEnabled = true

    /**
     * Bridge the view calls into; every answer state change passes through these methods.
     */
    private val answerListener = object : JumbleGameClient {
        override fun setInteractive(interactive: Boolean) {
            onAnswerTimeout.invoke(interactive)
        }

        override fun playSound(sound: GameSound, rating: Float) {
            onRevealAnswer.invoke(sound, rating)
        }

        // Records the option at position index in slot, and starts checkAnswers once this drop
        // fills the last Empty slot.
        override fun combineAnswers(index: Int, slot: Int): AnswerOption {
            val option = answerOptions[index]
            answerStates[slot] = AnswerState.Assigned(option)
            if (answerStates.none { it == AnswerState.Empty}) {
                checkAnswers()
            }
            return option
        }

        override fun formatAnswerText(option: AnswerOption, paint: TextPaint): CharSequence {
            return question.getDisplayableAnswerText(option, paint)
        }

        // Forwards the stored index of the dragged option, not its position in answerOptions, or
        // null when nothing is dragged.
        override fun setDraggedAnswer(index: Int?) {
            if (index == null) {
                onAnswerCleared.invoke(null)
            } else {
                onAnswerCleared.invoke(answerOptions[index].index)
            }
        }

        override fun indexOfAnswer(slot: Int): Int {
            // Callers must only release a slot that canGrab allowed. An Empty or Correct slot
            // makes this cast throw.
            val answerOption = (answerStates[slot] as AnswerState.Assigned).answerOption
            // indexOf matches by equality, so among equal options it returns the first one's
            // position.
            val optionIndex = answerOptions.indexOf(answerOption)
            answerStates[slot] = AnswerState.Empty
            return optionIndex
        }

        override fun isValidDrop(slot: Int): Boolean {
            return answersEnabled && answerStates[slot] is AnswerState.Empty
        }

        override fun canGrab(slot: Int): Boolean {
            return answersEnabled && answerStates[slot] is AnswerState.Assigned
        }

        // For example, with slot 2 checked last, a call for slot 1 does nothing.
        override fun onAnswerSelected(slot: Int) {
            val selectedAnswer = selectedIndex
            if (selectedAnswer == null || selectedAnswer != slot) return
            selectedIndex = null
            if (allCorrect) {
                onAnswerSelected.invoke(AnswerIndex.Ordered(answerStates.toAnswerOptions()))
            } else {
                // Wrong slots go back after a one second delay; Correct slots stay and keep their
                // option.
                kidsJumbleGameQuestionView.postDelayed({
                    answersEnabled = true
                    kidsJumbleGameQuestionView.restoreAnswerPairs(
                        answerStates.mapIndexedNotNull { index, state ->
                            if (state is AnswerState.Assigned) {
                                answerStates[index] = AnswerState.Empty
                                Pair(answerOptions.indexOf(state.answerOption), index)
                            } else {
                                null
                            }
                        },
                    )
                }, 1000L)
            }
        }

        // An option can be dragged only while input is on and no slot holds it, whether Assigned
        // or Correct.
        override fun canDrag(index: Int): Boolean {
            if (!answersEnabled) return false
            return answerStates.all { !it.isOptionCorrect(index) && !it.isOptionWrong(index) }
        }
    }

    /**
     * True when this slot is Assigned to an option with the same image or text as the option at
     * optionIndex.
     */
    private fun AnswerState.isOptionCorrect(optionIndex: Int): Boolean {
        val option = answerOptions[optionIndex]
        return this is AnswerState.Assigned && answerOption.isSameImageOrText(option)
    }

    /**
     * True when this slot is Correct with an option of the same image or text.
     */
    private fun AnswerState.isOptionWrong(optionIndex: Int): Boolean {
        val option = answerOptions[optionIndex]
        return this is AnswerState.Correct && answerOption.isSameImageOrText(option)
    }

    /**
     * Drops Empty slots, so positions in the result match slot numbers only when no slot is Empty.
     */
    private fun List<AnswerState>.toAnswerOptions() = mapNotNull { state ->
        when (state) {
            AnswerState.Empty -> null
            is AnswerState.Assigned -> state.answerOption
            is AnswerState.Correct -> state.answerOption
        }
    }

    private sealed class AnswerState {
        object Empty : AnswerState()
        data class Assigned(val answerOption: AnswerOption) : AnswerState()
        data class Correct(val answerOption: AnswerOption) : AnswerState()
    }

    /**
     * Stamps each option with its position in the question's list; getOptions and read-aloud
     * matching use that stored index.
     */
    private fun setupAnswers() {
        question.getAnswerOptions().forEachIndexed { optionIndex, answerOption ->
            answerOption.index = optionIndex
        }
        // With randomized answers, a copy of the list is kept. Later changes to
        // question.answerOptions then do not move the options seen here.
        answerOptions = if (randomizeAnswers) question.getAnswerOptions().toList() else question.getAnswerOptions()
        answerStates = MutableList(answerOptions.size) { AnswerState.Empty }
        kidsJumbleGameQuestionView.setAnswers(answerOptions)
    }

    override fun setOnBackgroundClick(callback: () -> Unit) {
        // Background taps are dropped while the view reports it is blocked.
        super.setOnBackgroundClick {
            if (!kidsJumbleGameQuestionView.isBlocked()) {
                callback.invoke()
            }
        }
    }

    override fun onResume() {
        kidsJumbleGameQuestionView.beginAnswerPhase(question.hasVisibleMedia())
    }

    /**
     * After stopping, the next question comes either on a tap of the root or after three seconds;
     * the tap removes the pending runnable first.
     */
    override fun onStop() {
        rootView.setSafeClickListener {
            rootView.removeCallbacks(revealRunnable)
            nextCallback.invoke()
        }
        rootView.postDelayed(revealRunnable, 3000L)
    }

    override fun setReadAloudState(readAloudState: ReadAloudEvent) {
        super.setReadAloudState(readAloudState)
        this.kidsJumbleGameQuestionView.onReadAloudStateChanged(readAloudState)
        when (readAloudState) {
            is ReadAloudEvent.ReadAloudAnswer -> {
                // The read-aloud event carries the stored option index, which is turned into a
                // position in answerOptions here; the result is -1 if no option matches.
                val answerIndex = answerOptions.indexOfFirst { opt: AnswerOption ->
                    readAloudState.answerIndex == opt.index
                }
                this.kidsJumbleGameQuestionView.selectReadAloudAnswer(answerIndex)
            }
            else -> Unit
        }
    }

    override fun setOnAnswerCallback(callback: (index: Int?) -> Unit) {
        onAnswerCleared = callback
    }

    override fun setOnMediaCallback(callback: (result: AnswerIndex) -> Boolean) {
        onAnswerSelected = callback
    }

    override fun setOnFeedback(callback: (GameSound, Float) -> Unit) {
        onRevealAnswer = callback
    }

    /**
     * Called when no slot is Empty, so slot i is compared with question option i; for example,
     * slots [B, A, C] against [A, B, C] mark only slot 2 Correct.
     */
    fun checkAnswers() {
        // Clears any dragged-answer highlight before input is locked.
        onAnswerCleared.invoke(null)
        answersEnabled = false
        allCorrect = true
        // Counts only the Assigned slots checked in this round; slots already Correct from earlier
        // rounds are skipped and not counted.
        var assignedCount = 0
        answerStates.toAnswerOptions().forEachIndexed { index, result ->
            val correct = result.isSameImageOrText(question.getAnswerOptions()[index])
            val state = answerStates[index]
            if (state is AnswerState.Assigned) {
                // Ends up as the highest slot that was checked. onAnswerSelected waits for this
                // slot.
                selectedIndex = index
                if (correct) {
                    answerStates[index] = AnswerState.Correct(result)
                    kidsJumbleGameQuestionView.showCorrectFeedback(index, assignedCount)
                } else {
                    allCorrect = false
                    kidsJumbleGameQuestionView.showIncorrectFeedback(index, assignedCount)
                }
                assignedCount++
            }
        }
        if (allCorrect) {
            kidsJumbleGameQuestionView.resetForQuestion()
        }
    }

    /**
     * Returns the stored indexes of the options not placed in any slot; with A placed, options A,
     * B and C give B's and C's indexes.
     */
    override fun getOptions(): List<Int> {
        return answerOptions.mapNotNull { option ->
            val empty = answerStates.none { state ->
                when (state) {
                    AnswerState.Empty -> false
                    is AnswerState.Assigned -> option.isSameImageOrText(state.answerOption)
                    is AnswerState.Correct -> option.isSameImageOrText(state.answerOption)
                }
            }
            if (empty) option.index else null
        }
    }

    override fun bindRootView(
        rootView: ViewGroup,
        randomizeAnswers: Boolean,
        videoPlayingCallback: () -> Unit,
        videoFinishedCallback: () -> Unit,
    ) {
        super.bindRootView(
            rootView,
            randomizeAnswers,
            videoPlayingCallback,
            videoFinishedCallback,
        )

        val content = rootView.context
        kidsJumbleGameQuestionView = JumbleAnswersView(content)
        kidsJumbleGameQuestionView.bind(answerListener, question)
        rootView.addView(kidsJumbleGameQuestionView)
        // Must be stored before setupAnswers, which reads it to decide whether to copy the option
        // list.
        this.randomizeAnswers = randomizeAnswers
        initMedia(kidsJumbleGameQuestionView.questionMediaView)
        initReadAloud(kidsJumbleGameQuestionView.questionTextView)
        if (DeviceUtils.isTablet(rootView.context)) {
            kidsJumbleGameQuestionView.questionMediaView.isVisible = question.hasVisibleMedia()
        }
        // Runs last because it passes the options to the view created above.
        setupAnswers()
    }
}
