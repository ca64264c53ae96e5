/*
 * Shows a question with one tappable button per answer option and, once stopped, keeps only the
 * correct options on screen before moving on. bindRootView chooses a portrait or landscape
 * ViewProvider, then inflates the buttons (shuffled or not) and tags each with its option's
 * original index. A tap sends AnswerIndex.Selected to answerSubmitCallback and shows correct or
 * incorrect feedback from the returned Boolean. onResume lays out the question, setReadAloudState
 * highlights the button being read, and onStop strips non-correct buttons and calls nextCallback
 * after 3 seconds or on a tap. The ViewProvider and answerButtons list are shared by every method,
 * so bindRootView must run first.
 */
package app.kids.game

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.gridlayout.widget.GridLayout
import app.android.clearClickListener
import app.android.fadeInAndRun
import app.android.getLayoutInflater
import app.android.hide
import app.android.makeVisible
import app.api.loadFromAsset
import app.api.setOnSafeClickListener
import app.device.HapticFeedbackHelper
import app.game.state.ReadAloudEvent
import app.kids3.ComplexityAndSkillsMapper
import app.kids.factories2.AnswerIndex
import app.ui.DeviceUtils
import app.ui.binding.AnswerButtonBinding2
import app.ui.binding.KidsGameQuestionBinding
import app.ui.binding.KidsGameQuestionLandscapeBinding
import com.renvoria.kids.R
import feedback.cards.hideReadAloudFeedback
import feedback.cards.setFeedbackImage
import app.ui.setImageTintFromColorRes
import feedback.cards.showCorrectFeedback
import feedback.cards.showFeedbackImage
import feedback.cards.showIncorrectFeedback
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView
import no.ixbevan.renvoria.android.ui.components.FireworksView

class KidsQuizAnswersView(question: QuestionEntity, fontFamily: String?) : BaseQuestionView(question, fontFamily) {

    /**
     * Set only in bindRootView; calling onStart, onResume, onStop or setReadAloudState before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewProvider: ViewProvider
    /**
     * Kept in display order, which differs from option order when answers are shuffled; onStop
     * shrinks it to the correct options only.
     */
    private val answerButtons = mutableListOf<AnswerButtonBinding2>()
    private var answerSubmitCallback: (AnswerIndex) -> Boolean = { false }
    private var optionSelectedCallback: (optionIndex: Int) -> Unit = {}
    private var randomizeAnswers: Boolean = true
    /**
     * Posted in onStop with a 3000 ms delay; a tap on the root removes it first, so nextCallback
     * is not also fired by the timer.
     */
    private val autoHideRunnable = Runnable {
        nextCallback()
    }

    override fun onStart() {
        prepareMedia(viewProvider.questionMediaView)
    }

    /**
     * Order matters: viewProvider must exist and randomizeAnswers be stored before
     * setAnswersIndex, because inflating buttons uses viewProvider.answerGrid and the shuffle
     * reads the flag.
     */
    override fun bindRootView(rootView: ViewGroup, randomizeAnswers: Boolean, videoPlayingCallback: () -> Unit, videoFinishedCallback: () -> Unit) {
        super.bindRootView(rootView, randomizeAnswers, videoPlayingCallback, videoFinishedCallback)
        viewProvider = createViewProvider(rootView)
        this.randomizeAnswers = randomizeAnswers
        viewProvider.questionMediaView.isVisible = question.hasVisibleMedia()
        initMedia(viewProvider.questionMediaView, false)
        initReadAloud(viewProvider.questionTextView)
        setAnswersIndex()
    }

    override fun onResume() {
        viewProvider.bindQuestion(question)
    }

    /**
     * The media fade is started, the non-correct buttons are removed, and only then does the
     * holder rearrange the layout. bindAnswerButton is then rerun with the shrunken list size, so
     * landscape placement matches the remaining count.
     */
    override fun onStop() {
        viewProvider.run {
            questionMediaView.animate().alpha(0f)
            removeUnselectedAnswers()
            startEntranceAnimation()
            bindAnswers(answerButtons)
            answerButtons.forEachIndexed { index, buttonBinding ->
                bindAnswerButton(buttonBinding, index, answerButtons.size)
            }
        }
        rootView.setOnSafeClickListener {
            rootView.removeCallbacks(autoHideRunnable)
            nextCallback()
        }
        rootView.postDelayed(autoHideRunnable, 3000) // continue automatically after 3 seconds
    }

    override fun setReadAloudState(readAloudState: ReadAloudEvent) {
        super.setReadAloudState(readAloudState)
        // Feedback is cleared on every button first, so at most one button stays highlighted; any
        // other event leaves them all cleared.
        answerButtons.hideReadAloudFeedback()
        if (readAloudState is ReadAloudEvent.ReadAloudAnswer) {
            // Buttons are matched by the option index kept in their tag, not by list position.
            // With randomized answers, the display order can differ from the option order.
            val button = answerButtons.find { button ->
                button.root.getAnswerIdFromTag() == readAloudState.answerIndex
            }
            // When no button carries the read answer's index, nothing is highlighted.
            if (button != null) {
                button.highlightAnswer()
            }
        }
    }

    private fun AnswerButtonBinding2.highlightAnswer() {
        // The sound-wave view fades in over 300 ms while the answer feedback image fades out over
        // the same time, so the two swap places.
        readAloudFeedback.makeVisible().animate().setDuration(300).alpha(1f)
        readAloudFeedback.playAnimation()
        answerFeedback.animate().setDuration(300).alpha(0f)
    }

    override fun getOptions(): List<Int> {
        // Returns original option indices in display order, for example [2, 0, 1] after a shuffle.
        // Buttons whose tag is not an Int are dropped.
        return answerButtons.mapNotNull {
            it.root.getAnswerIdFromTag()
        }
    }

    override fun setOnAnswerCallback(callback: (optionIndex: Int?) -> Unit) {
        this.optionSelectedCallback = callback
    }

    override fun setOnMediaCallback(callback: (AnswerIndex) -> Boolean) {
        answerSubmitCallback = callback
    }

    /**
     * Writes each option's list position into option.index, so rerunning it gives the same values.
     * The tags and callbacks in bindAnswer rely on these indices.
     */
    private fun assignAnswerIndices() {
        question.getAnswerOptions().forEachIndexed { index, option ->
            option.index = index
        }
    }

    private fun setAnswersIndex() {
        assignAnswerIndices()

        var answerOptions = question.getAnswerOptions()
        // With randomized answers, the options may be reordered for display. Colour and layout
        // position then follow the new order, while tags keep the original index.
        if (randomizeAnswers) {
            answerOptions = answerOptions.shuffled()
        }

        // Example: options A, B, C shuffled to C, A, B gives the first button tag 2 but colour
        // index 0, and the second tag 0 with colour index 1.
        answerOptions
            .forEachIndexed { index, answer ->
                val buttonViewModel = inflateAnswerBinding()
                buttonViewModel.bindAnswer(index, answer)
            }
    }

    private fun inflateAnswerBinding(): AnswerButtonBinding2 {
        return AnswerButtonBinding2.inflate(inflater, viewProvider.answerGrid, true)
    }

    /**
     * index is the display position and drives colour and placement. answer.index is the original
     * position and is what goes into the tag and the callbacks.
     */
    private fun AnswerButtonBinding2.bindAnswer(index: Int, answer: AnswerOption) {
        answerButtons.add(this)
        root.tag = answer.index
        AnswerButtonColors.setButtonColor(answerLayout, ComplexityAndSkillsMapper.getColorForIndex(index))
        // Image answers show the option in the media view. Text answers also get a tappable sound
        // icon that reports the option through optionSelectedCallback, and a sound-wave view whose
        // click does nothing.
        if (answer.hasImage()) {
            val mediaView = answerMediaView.makeVisible()
            mediaView.showMedia(answer, text)
        } else {
            // The text is derived with the title's Paint, and the same string is set as the
            // content description.
            val text = question.getDisplayableAnswerText(answer, answerButtonTitle.paint)
            answerButtonTitle.setTextWithLatexSupport(text)
            root.contentDescription = text
            answerFeedback.apply {
                setFeedbackImage(R.color.transparentBlack35, resId = R.drawable.kids_read_aloud_sound)
                setOnSafeClickListener {
                    optionSelectedCallback(answer.index)
                }
            }
            showFeedbackImage(false)
            readAloudFeedback.apply {
                setImageTintFromColorRes(R.color.transparentBlack70)
                loadFromAsset("sound_wave_dark_mode.json")
                setOnSafeClickListener {
                    // no-op
                }
            }
        }
        // The submit result decides the feedback shown on this button only.
        root.setOnClickListener {
            HapticFeedbackHelper.vibrateClick()
            val success = answerSubmitCallback.invoke(AnswerIndex.Selected(answer.index))
            applyAnswerState(success)
        }
        // total here is the full option count. onStop calls it again with the count that remains
        // after removal.
        viewProvider.bindAnswerButton(this, index, question.getAnswerOptions().size)
    }

    /**
     * A correct result shows fireworks only when the question has a correct answer; otherwise
     * nothing is shown. A wrong one dims the button with 0.4f. clearClickListener runs last in
     * both cases.
     */
    private fun AnswerButtonBinding2.applyAnswerState(isCorrect: Boolean) {
        if (isCorrect) {
            if (question.hasCorrectAnswer()) {
                showCorrectFeedback(viewProvider.fireworksView)
            }
        } else {
            showIncorrectFeedback(0.4f)
        }
        root.clearClickListener()
    }

    /**
     * Any tag that is null or not an Int gives null, so callers must handle a missing index.
     */
    private fun View.getAnswerIdFromTag(): Int? {
        return if (tag is Int) {
            tag as Int
        } else {
            null
        }
    }

    /**
     * Despite its name, it keeps every option that isCorrectOption accepts and removes all others
     * from both the grid and answerButtons.
     */
    private fun removeUnselectedAnswers() {
        viewProvider.answerGrid.run {
            layoutTransition = LayoutTransition().apply {
                // Only the change animation caused by removals is disabled; the other
                // LayoutTransition types stay enabled.
                disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            }
            // Removals are gathered and applied after the loop, because removing from
            // answerButtons inside forEach would throw ConcurrentModificationException.
            val unactiveViews = mutableListOf<AnswerButtonBinding2>()
            answerButtons.forEach { answerButton ->
                val answerIndex = answerButton.root.getAnswerIdFromTag()
                val answer: AnswerOption? = answerIndex?.let {
                    question.getAnswerOption(it)
                }
                if (question.isCorrectOption(answer)) {
                    // Kept buttons are raised above their siblings and re-lay-out their title
                    // whenever their bounds change.
                    answerButton.root.elevation = 1f
                    answerButton.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        answerButton.answerButtonTitle.requestLayout()
                    }
                    return@forEach
                }
                unactiveViews.add(answerButton)
            }
            unactiveViews.forEach {
                removeView(it.root)
                answerButtons.remove(it)
            }
        }
    }

    private fun createViewProvider(group: ViewGroup): ViewProvider {
        return if (DeviceUtils.isLandscape(group.context)) {
            ConstraintViewHolder(group)
        } else {
            GridViewHolder(group)
        }
    }

    private fun startEntranceAnimation() {
        // Bounds are captured before the media is hidden, so the freed space is animated with
        // ChangeBounds instead of jumping.
        androidx.transition.TransitionManager.beginDelayedTransition(viewProvider.root, androidx.transition.ChangeBounds())
        viewProvider.questionMediaView.hide()
    }

    private interface ViewProvider {
        fun bindQuestion(question: QuestionEntity)
        fun bindAnswers(answerBindings: MutableList<AnswerButtonBinding2>)
        /**
         * The default does nothing; only the landscape holder overrides it, to place the third of
         * three buttons.
         */
        fun bindAnswerButton(buttonBinding: AnswerButtonBinding2, index: Int, total: Int) {}
        val answerGrid: GridLayout
        val questionMediaView: RenvoriaMediaView
        val questionTextView: KidsQuestionReadAloudView
        val fireworksView: FireworksView
        val root: ConstraintLayout
    }

    private class GridViewHolder(parent: ViewGroup) : ViewProvider {
        private val binding = KidsGameQuestionBinding.inflate(parent.getLayoutInflater(), parent, true)
        override val answerGrid = binding.answerButtonGridLayout
        override val questionMediaView = binding.questionMediaView
        override val questionTextView = binding.questionTextView
        override val root = binding.root
        override val fireworksView = binding.fireworksView

        /**
         * The chain runs from the parent's top to its bottom through media, text and grid. The 0.4
         * and 0.6 weights split the space between media and grid, and style 1 is
         * ConstraintSet.CHAIN_SPREAD_INSIDE.
         */
        override fun bindQuestion(question: QuestionEntity) {
            answerGrid.fadeInAndRun(duration = 300)
            androidx.transition.TransitionManager.beginDelayedTransition(root, androidx.transition.ChangeBounds())
            if (!question.hasVisibleMedia()) {
                questionMediaView.hide()
            }
            // anchors: 3 = top, 4 = bottom; 0 is the parent
            val set = ConstraintSet()
            set.clone(root)
            set.createVerticalChain(
                0, 3, 0, 4,
                intArrayOf(
                    R.id.questionMediaView,
                    R.id.questionTextView,
                    R.id.answerButtonGridLayout
                ),
                floatArrayOf(0.39999998f, 0.0f, 0.6f),
                1
            )
            val questionMediaMarginV = root.resources.getDimensionPixelSize(
                R.dimen.kids_game_quiz_media_margin
            )
            val questionTextMarginV = root.resources.getDimensionPixelSize(
                R.dimen.kids_game_quiz_text_vertical_margin
            )
            // Questions with video get a separate top margin above the text; otherwise the text
            // uses the same margin above and below.
            val questionTextMarginTop = if (question.hasVideo()) {
                root.resources.getDimensionPixelSize(
                    R.dimen.kids_game_quiz_text_vertical_margin_top
                )
            } else {
                questionTextMarginV
            }
            val answerGridMarginV = root.resources.getDimensionPixelSize(
                R.dimen.kids_answer_layout_margin
            )
            set.setMargin(R.id.questionMediaView, 3, questionMediaMarginV)
            set.setMargin(R.id.questionTextView, 3, questionTextMarginTop)
            set.setMargin(R.id.questionTextView, 4, questionTextMarginV)
            set.setMargin(R.id.answerButtonGridLayout, 4, answerGridMarginV)
            set.applyTo(root)
        }

        override fun bindAnswers(answerBindings: MutableList<AnswerButtonBinding2>) {
            questionTextView.setCelebrating()
            androidx.transition.TransitionManager.beginDelayedTransition(root, androidx.transition.ChangeBounds())
            questionMediaView.hide()
        }
    }

    private class ConstraintViewHolder(parent: ViewGroup) : ViewProvider {
        private val binding = KidsGameQuestionLandscapeBinding.inflate(parent.getLayoutInflater(), parent, true)
        private var layoutListener: View.OnLayoutChangeListener? = null

        override val answerGrid = binding.answerButtonGridLayout
        override val questionMediaView = binding.questionMediaView
        override val questionTextView = binding.questionTextView
        override val root = binding.root
        override val fireworksView = binding.fireworksView

        /**
         * Example: 2 options with visible media give media and text 60% width and a one-column
         * grid; 3 options give 50% and two columns; 2 options without media give 50% and one
         * column.
         */
        override fun bindQuestion(question: QuestionEntity) {
            answerGrid.fadeInAndRun(duration = 300)
            androidx.transition.TransitionManager.beginDelayedTransition(root, androidx.transition.ChangeBounds())
            val options = question.getAnswerOptions().size
            val set = ConstraintSet()
            set.clone(root)
            val percent = if (options == 2 && question.hasVisibleMedia()) {
                0.6f
            } else {
                0.5f
            }
            set.constrainPercentWidth(questionMediaView.id, percent)
            set.constrainPercentWidth(questionTextView.id, percent)
            set.applyTo(root)
            answerGrid.columnCount = if (options == 2) 1 else 2
        }

        /**
         * The layout listener is detached and each button slides back to translationX 0 over 600
         * ms before the constraints move the emptied text view to the top centre with the grid
         * below it.
         */
        override fun bindAnswers(answerBindings: MutableList<AnswerButtonBinding2>) {
            androidx.transition.TransitionManager.beginDelayedTransition(root, androidx.transition.ChangeBounds())
            questionTextView.setCelebrating(false)
            questionMediaView.hide()
            questionTextView.setText("")
            answerBindings.forEach {
                it.root.removeOnLayoutChangeListener(layoutListener)
                it.root.animate().translationX(0f).setDuration(600).start()
            }
            // anchors: 3 = top, 4 = bottom, 6 = start, 7 = end; 0 is the parent, -2 is wrap content
            val set = ConstraintSet()
            set.clone(root)
            // The later constrainWidth call sets the width to wrap content (-2).
            set.constrainPercentWidth(questionTextView.id, 0.1f)
            set.constrainWidth(questionTextView.id, -2)
            set.clear(questionTextView.id, 4)
            set.clear(questionTextView.id, 6)
            set.clear(questionTextView.id, 7)
            set.centerHorizontally(questionTextView.id, 0)
            set.connect(answerGrid.id, 6, 0, 6)
            set.connect(answerGrid.id, 3, questionTextView.id, 4)
            set.applyTo(root)
        }

        /**
         * True only for the third button (index 2) when there are exactly 3 options, the case
         * where the two-column grid leaves it alone in the second row.
         */
        fun isTwoByThreeLayout(index: Int, options: Int) =
            index == 2 && options == 3

        /**
         * Only one listener is kept in layoutListener. A later call for a matching button replaces
         * the reference, and bindAnswers detaches only the one it holds.
         */
        override fun bindAnswerButton(buttonBinding: AnswerButtonBinding2, index: Int, total: Int) {
            if (isTwoByThreeLayout(index, total)) {
                layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    buttonBinding.animateButtonOut()
                }
                buttonBinding.root.addOnLayoutChangeListener(layoutListener)
            }
        }

        private fun AnswerButtonBinding2.animateButtonOut(): CardView {
            // Any running animation is cancelled first so it does not overwrite the offset set
            // below.
            root.animate().cancel()
            // Shifts the button by half its width plus half its summed horizontal margins, using
            // integer division for the margins. Example: width 200, margins 16 and 15 give 100 +
            // 15 = 115.
            val translationX = root.width.toFloat() / 2 +
                (root.marginStart + root.marginEnd) / 2
            root.translationX = translationX
            return root
        }
    }
}
