/*
 * Lets a child drag jumbled answer cards from a tray into coloured drop slots, then flips the
 * slots to show right or wrong. A JumbleQuestionLayout chosen in bind supplies the card and slot
 * bindings, so bind must run before any other call; the two binding lists are that provider's own
 * mutable lists, and setAnswers trims them. Touches flow through onTouchDown, onTouchMove and
 * onTouchUp, which share draggedAnswer, highlightedAnswer and isDragging; each up or cancel ends
 * in resetDragState. A DragState field gates the intro: beginAnswerPhase starts it, the first
 * read-aloud Play slides the slots in, and the last slot's reveal or any grab makes it IDLE.
 */
package app.ui2

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.api.loadAnimationAsset
import app.android.fadeInAndRun
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.device.HapticFeedbackHelper
import app.kids3.ComplexityAndSkillsMapper
import app.ui.DeviceUtils
import app.ui.binding.AnswerButtonBinding2
import com.renvoria.kids.R
import feedback.cards.IndexBindingData
import feedback.cards.showCorrectFeedback
import feedback.cards.findTouchedIndex
import feedback.cards.hideFeedbackAt
import feedback.cards.hideReadAloudFeedback
import feedback.cards.setFeedbackImage
import app.ui.setImageTintFromColorRes
import feedback.cards.showFeedbackImage
import kids.jumble.question.CompactJumbleQuestionLayout
import kids.jumble.question.ConstraintJumbleQuestionLayout
import kids.jumble.question.JumbleQuestionLayout
import kids.jumble.question.StandardJumbleQuestionLayout
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView
import com.airbnb.lottie.LottieProperty
import app.game.state.ReadAloudEvent
import com.airbnb.lottie.model.KeyPath
import kotlin.math.abs

class JumbleAnswersView (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Intro phases in the order they are entered: beginAnswerPhase sets FIRST_READ_ALOUD, the
     * first Play event sets SHOWING_ANSWER_CONTAINERS, and the end of the last slot's slide-in or
     * resetAnswers sets IDLE.
     */
    private enum class DragState {
        NOT_DETERMINED,
        FIRST_READ_ALOUD,
        SHOWING_ANSWER_CONTAINERS,
        IDLE
    }

    /**
     * Set in bind; any call that reaches client or viewProvider before bind throws because these
     * are lateinit.
     */
    private lateinit var client: JumbleGameClient
    private lateinit var viewProvider: JumbleQuestionLayout

    /**
     * Becomes true only once the finger has moved at least touchSlop from touchDownPoint, so a
     * short tap never counts as a drag.
     */
    private var isDragging = false

    /** True while an answer is being dragged. */
    fun isBlocked(): Boolean = isDragging
    /**
     * Where the current gesture began; compared against touchSlop in onTouchMove and cleared in
     * resetDragState.
     */
    private var touchDownPoint: PointF? = null
    /**
     * Card held by the finger, as its index into draggableAnswers plus its binding. It is nulled
     * after a successful drop so releaseDraggedAnswer does not animate a dropped card back.
     */
    private var draggedAnswer: IndexBindingData? = null
    /**
     * Slot currently pulsed under the dragged card; it is compared against each new hover result
     * so the expand sound and pulse run once per slot entered.
     */
    private var highlightedAnswer: IndexBindingData? = null
    /**
     * Card whose read-aloud indicator is showing; its indicator is restored when the drag leaves a
     * slot.
     */
    private var readAloudAnswer: AnswerButtonBinding2? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Holds the border colour fade started by setDefaultBackground, so hovering a new slot or an
     * immediate reset can cancel it mid-way.
     */
    private var readAloudAnimator: ValueAnimator? = null
    /**
     * Kept so the shake can be cancelled when the view leaves the window.
     */
    private var shakeAnimator: ValueAnimator? = null
    private val animations = ViewAnimator()

    /**
     * Starts NOT_DETERMINED, so resetAnswers refuses to run and getIdleAnswerRoots returns nothing
     * until beginAnswerPhase.
     */
    private var state: DragState = DragState.NOT_DETERMINED

    /**
     * Must run before every other method; the layout provider it builds owns the card and slot
     * bindings used everywhere else.
     */
    fun bind(viewClient: JumbleGameClient, question: QuestionEntity) {
        client = viewClient
        viewProvider =  createViewProvider(question)
    }

    /**
     * Each pair is (card index, slot index) and undoes that drop: the card reappears in the tray
     * and the slot is emptied. For pairs [(2, 0)], card 2 becomes visible and raised and slot 0
     * loses its media and text. The release sound plays once for the whole list, even if it is
     * empty.
     */
    fun restoreAnswerPairs(indexes: List<Pair<Int, Int>>) {
        indexes.forEach { pair ->
            val fromIdx = pair.first
            val toIdx = pair.second

            draggableAnswers[fromIdx].root.run {
                translationZ = 1f
                visibility = View.VISIBLE
                raiseViewAnimated(this)
            }

            droppedAnswers[toIdx].run {
                answerFeedback.isVisible = false
                answerMediaView.isVisible = false
                answerButtonTitle.setTextWithLatexSupport("")
            }
        }
        client.playSound(GameSound.KIDS_GAME_JUMBLE_RELEASE)
    }

    /**
     * Animates the view back to its resting pose, then sets translationZ to 1, lowering a card
     * that startDrag lifted to 5.
     */
    fun raiseViewAnimated(root: View) {
        animations.resetView(root)
            .withEndAction { elevateView(root) }
            .start()
    }

    /**
     * Only a card still held is animated back; onTouchUp clears draggedAnswer after a successful
     * drop, so a dropped card stays hidden.
     */
    fun releaseDraggedAnswer() {
        draggedAnswer?.let {
            client.playSound(GameSound.KIDS_GAME_JUMBLE_RELEASE)
            raiseViewAnimated(it.root)
        }
    }

    /**
     * Returns true only when the intro was still running and has been cut short to IDLE.
     */
    fun tryResetAnswers(): Boolean = resetAnswers()

    fun resetForQuestion() {
        // Fades the cleared question text and media instead of letting them vanish abruptly.
        androidx.transition.TransitionManager.beginDelayedTransition(this, transitions.FadeTransition())
        questionTextView.setCelebrating(false)
        questionMediaView.hide()
        questionTextView.setText("")
        viewProvider.applyJumbleAnimations(animations, this)
    }

    val questionMediaView: RenvoriaMediaView
        get() = viewProvider.questionMediaView

    val questionTextView: KidsQuestionReadAloudView
        get() = viewProvider.questionTextView

    /**
     * Flips the slot after delayMs: the start plays the flip sound picked by slot, the midpoint
     * recolours the card with the slot colour and the end reports the slot to the client. Slot
     * indexes the four-entry cardFlipEvents list directly.
     */
    fun showCorrectFeedback(slot: Int, delayMs: Int) {
        val answer = droppedAnswers[slot]
        animations.flipAfterDelay(
            answer.root,
            delayMs,
            startAction = { playCardFlipSound(slot) },
            midAnimationAction = { applyAnswerColor(answer, slot) },
            endAction = { notifyAnswerDropped(slot) }
        )
    }

    /**
     * The provider recomputes the answer area when rotation or size classes change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewProvider.updateAnswerSpace()
    }

    /**
     * A disabled view drops any held card and declines the event. Every other event, including a
     * null one, returns true so this view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            cancelTouch()
            return false
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> onTouchDown(event)
            MotionEvent.ACTION_MOVE -> onTouchMove(event)
            MotionEvent.ACTION_UP -> onTouchUp(event)
            MotionEvent.ACTION_CANCEL -> cancelTouch()
        }
        return true
    }

    /**
     * Same flip timing as showCorrectFeedback, but with the incorrect sound and a red incorrect
     * icon at the midpoint; the client is told through the same onAnswerSelected call.
     */
    fun showIncorrectFeedback(slot: Int, delayMs: Int) {
        val ui = droppedAnswers[slot]
        animations.flipAfterDelay(
            ui.root,
            delayMs,
            startAction = { playIncorrectFlip() },
            midAnimationAction = { showIncorrectAnswer(slot) },
            endAction = { notifyAnswerRejected(slot) }
        )
    }

    /**
     * Pairs card i with slot i and binds option i to both. Positions without an option are hidden
     * and removed from the provider's lists, so later indexes only reach bound cards; with four
     * cards and three options, card 3 and slot 3 disappear. Removing is fine here because zip
     * iterates a separate list.
     */
    fun setAnswers(answerOptions: List<AnswerOption>) {
        draggableAnswers.zip(droppedAnswers).forEachIndexed { index, (drag, drop) ->
            val answer = answerOptions.elementAtOrNull(index)
            if (answer == null) {
                drag.root.isVisible = false
                drop.root.isVisible = false
                draggableAnswers.remove(drag)
                droppedAnswers.remove(drop)
                return@forEachIndexed
            }

            bindDraggableAnswer(drag, answer)
            styleDroppedAnswer(drop, index)
        }
    }

    /**
     * Hides any feedback on the chosen card. Only during FIRST_READ_ALOUD it spotlights the card
     * by dimming the others to 0.4 alpha; resetAnswers and the first Play restore full alpha.
     */
    fun selectReadAloudAnswer(index: Int) {
        readAloudAnswer = draggableAnswers[index]
        draggableAnswers.hideFeedbackAt(index)

        if (state == DragState.FIRST_READ_ALOUD) {
            draggableAnswers.forEach {
                it.root.animate().cancel()
                it.root.alpha = 0.4f
            }
            readAloudAnswer!!.root.alpha = 1f
        }
    }

    /**
     * Starts the intro: cards fade in while slots stay invisible, which keeps their layout space
     * for the later slide-in. Without a drop container the question media is hidden and the
     * question shrinks to wrap its content, animated by the ChangeBounds transition.
     */
    fun beginAnswerPhase(allowDropContainer: Boolean) {
        state = DragState.FIRST_READ_ALOUD

        viewProvider.selectedAnswer.root.isVisible = true
        viewProvider.jumbledAnswerBackground.fadeInAndRun(duration = 300)

        droppedAnswers.forEach { it.root.isInvisible = true }
        draggableAnswers.forEach { it.root.fadeInAndRun(duration = 300) }

        androidx.transition.TransitionManager.beginDelayedTransition(this, androidx.transition.ChangeBounds())

        if (!allowDropContainer) {
            viewProvider.questionMediaView.hide()
            viewProvider.question.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // The shake asks getIdleAnswerRoots for its views, which is empty until IDLE and leaves
        // out the held card.
        shakeAnimator = animations.startShake(getApplicableViews = { getIdleAnswerRoots() })
    }

    override fun onDetachedFromWindow() {
        shakeAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Hides the drag overlay, resets the selected answer's scale and turns off client
     * interactivity; called at the end of every gesture through resetDragState.
     */
    fun resetViews() {
        viewProvider.overlay.visibility = View.GONE
        animations.resetScale(viewProvider.selectedAnswer.root)
        client.setInteractive(false)
    }

    private fun elevateView(view: View) {
        view.translationZ = 1f
    }

    /**
     * Skips the remaining intro when it is still running: cancels the slot slide-ins, snaps every
     * slot into place and undoes the read-aloud dimming. Returns false from NOT_DETERMINED or IDLE
     * without touching anything.
     */
    private fun resetAnswers(): Boolean {
        if (state != DragState.SHOWING_ANSWER_CONTAINERS && state != DragState.FIRST_READ_ALOUD) {
            return false
        }

        state = DragState.IDLE

        droppedAnswers.map { it.root }.forEach { root ->
            root.animate().cancel()
            root.visibility = VISIBLE
            root.alpha = 1f
            root.translationY = 0f
        }

        draggableAnswers.forEach { it.root.alpha = 1f }
        client.setDraggedAnswer(null)
        return true
    }

    /**
     * Runs on each move. Entering a valid slot pulses it, plays the expand sound and strips the
     * held card's background and read-aloud indicator so it reads as part of the slot. Leaving all
     * valid slots shrinks the last one back, plays the contract sound and restores the card's
     * look.
     */
    private fun updateDropTarget(event: MotionEvent) {
        val hovered = droppedAnswers.findTouchedIndex(event)
        if (hovered != null) {
            if (client.isValidDrop(hovered.index)) {
                // Moving within the same slot changes nothing, so sound and pulse fire once per
                // slot entered.
                if (hovered != highlightedAnswer) {
                    client.playSound(GameSound.KIDS_GAME_JUMBLE_BOX_EXPAND)
                    animations.resetScale(highlightedAnswer?.root)
                    animations.pulse(hovered.root)
                    readAloudAnimator?.cancel()
                    draggedAnswer?.binding?.run {
                        answerLayout.background = null
                        readAloudFeedback.animate().cancel()
                        readAloudFeedback.isVisible = false
                    }
                    highlightedAnswer = hovered
                }
                return
            }
        }

        if (highlightedAnswer != null) {
            client.playSound(GameSound.KIDS_GAME_JUMBLE_BOX_CONTRACT)
            animations.resetScale(highlightedAnswer?.root)
            draggedAnswer?.binding?.run {
                // Image cards keep no background, so only text cards get the 250 ms border fade
                // back.
                if (!answerMediaView.isVisible) setDefaultBackground(this, 250)
                if (draggedAnswer!!.binding == readAloudAnswer) {
                    animations.fadeIn(readAloudFeedback, 250)
                }
                // The indicator comes back only for the card that was being read aloud; others
                // stay hidden.
                readAloudFeedback.isVisible = draggedAnswer!!.binding == readAloudAnswer
            }
            highlightedAnswer = null
        }
    }

    /**
     * Runs on touch down, before any movement, so even a tap lifts the card. Grabbing ends the
     * intro through resetAnswers, then tilts the card, raises it to translationZ 5 and reports the
     * grabbed index to the client.
     */
    private fun startDrag(event: MotionEvent, selected: IndexBindingData) {
        resetAnswers()
        client.playSound(GameSound.KIDS_GAME_JUMBLE_GRAB)

        viewProvider.overlay.visibility = VISIBLE

        val dragView = selected.root
        val targetRoot = droppedAnswers.first().root
        dragView.animate().cancel()

        // Scale factor from scaleToFit for the selected answer area, given the space left above
        // the jumbled answer background.
        val scale = animations.scaleToFit(
            viewProvider.selectedAnswer.root,
            height - viewProvider.jumbledAnswerBackground.height
        )

        dragView.visibility = VISIBLE
        dragView.rotationX = 0f
        // Centres the card horizontally on the finger and puts its bottom edge at the finger, so
        // it stays visible above the fingertip. With left 100, width 200 and a touch at x 350,
        // translationX is 150, putting the centre at 350.
        dragView.translationX = event.x - dragView.left - dragView.width / 2
        dragView.translationY = event.y - dragView.top - dragView.height
        // Scale the dragged card to the size of a drop slot
        val dragScale = targetRoot.height.toFloat() / dragView.height * scale
        dragView.scaleY = dragScale
        dragView.scaleX = dragScale
        dragView.rotation = -8f
        dragView.translationZ = 5f
        client.setDraggedAnswer(selected.index)
        client.setInteractive(true)
    }

    /**
     * A touch on a tray card picks it up if the client allows dragging. Otherwise a touch on a
     * filled slot empties the slot and picks up the card that was placed there, looked up through
     * client.indexOfAnswer. The start point is recorded even when nothing was picked up.
     */
    private fun onTouchDown(event: MotionEvent) {
        val target = draggableAnswers.findTouchedIndex(event)
        val source = droppedAnswers.findTouchedIndex(event)

        if (target != null && target != draggedAnswer) {
            // Refused cards leave draggedAnswer null, so no drag starts.
            draggedAnswer = if (!client.canDrag(target.index)) null else target
        } else if (source != null) {
            // Pick an already dropped answer back up from its slot
            if (client.canGrab(source.index)) {
                val dragIndex = client.indexOfAnswer(source.index)
                source.binding.run {
                    answerButtonTitle.setTextWithLatexSupport("")
                    answerMediaView.isVisible = false
                }
                draggedAnswer = IndexBindingData(dragIndex, draggableAnswers[dragIndex])
            }
        }

        if (draggedAnswer != null) {
            HapticFeedbackHelper.vibrateClick()
            startDrag(event, draggedAnswer!!)
        }
        touchDownPoint = PointF(event.x, event.y)
    }

    /**
     * Ignores moves without a held card. The first move beyond touchSlop starts the drag and stops
     * the parent from intercepting, so scrolling containers do not steal the gesture.
     */
    private fun onTouchMove(event: MotionEvent) {
        if (draggedAnswer == null) return

        if (!isDragging && touchDownPoint != null) {
            // Movement within the touch slop does not start a drag yet
            if (abs(event.x - touchDownPoint!!.x) < touchSlop &&
                abs(event.y - touchDownPoint!!.y) < touchSlop) {
                return
            }
            isDragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        updateDropTarget(event)
        // Same positioning as startDrag: card centred on the finger horizontally and resting on it
        // vertically.
        with(draggedAnswer!!.root) {
            translationX = event.x - left - width / 2
            translationY = event.y - top - height
        }
    }

    /**
     * A real drag released over a valid slot places the combined answer in that slot, as media or
     * formatted white text, and hides the source card. Whatever happens, a tap with no drag is
     * forwarded as a click to the parent, any card still held flies back and the drag state is
     * cleared.
     */
    private fun onTouchUp(event: MotionEvent) {
        val dropTarget = droppedAnswers.findTouchedIndex(event)
        if (isDragging && draggedAnswer != null && dropTarget != null) {
            if (client.isValidDrop(dropTarget.index)) {

                HapticFeedbackHelper.vibrateClick()
                val selected = draggedAnswer!!
                // The client records the match and returns the answer to show in the slot.
                val answer = client.combineAnswers(selected.index, dropTarget.index)
                client.playSound(GameSound.KIDS_GAME_JUMBLE_DROP_IN)

                val targetBinding = dropTarget.binding
                if (answer.hasImage()) {
                    targetBinding.answerMediaView.makeVisible<RenvoriaMediaView>().showMedia(answer)
                } else {
                    val text = client.formatAnswerText(answer, targetBinding.answerButtonTitle.paint)
                    targetBinding.answerButtonTitle.setTextWithLatexSupport(text)
                    targetBinding.answerButtonTitle.setTextColor(getContextColor(R.color.white))
                }

                draggedAnswer!!.binding.run {
                    root.isInvisible = true
                    // updateDropTarget removed the text card's background on hover, so it is
                    // restored now, without animation, before the card is hidden.
                    if (!answerMediaView.isVisible) setDefaultBackground(this)
                }
                draggedAnswer = null
            }
        }

        if (!isDragging) {
            (parent as? View)?.performClick()
        }
        releaseDraggedAnswer()
        resetDragState()
    }

    /**
     * Same cleanup as a release, but nothing is dropped and no click is forwarded.
     */
    private fun cancelTouch() {
        releaseDraggedAnswer()
        resetDragState()
    }

    /**
     * Prepares a tray card, kept invisible until beginAnswerPhase fades it in. Image options drop
     * both backgrounds and fill the card with media. Text options get the white-bordered
     * background, formatted white text used also as content description, and a sound-wave Lottie
     * whose fill layers are recoloured dark blue.
     */
    private fun bindDraggableAnswer(binding: AnswerButtonBinding2, option: AnswerOption): AnswerButtonBinding2 {
        binding.root.run {
            translationZ = 1f
            isInvisible = true
        }

        if (option.hasImage()) {
            binding.run {
                root.background = null
                answerLayout.background = null
                answerMediaView.makeVisible<RenvoriaMediaView>()
                    .showMedia(option)

                answerMediaView.updateLayoutParams<FrameLayout.LayoutParams> {
                    setMargins(0, 0, 0, 0)
                }
            }
        } else {
            setDefaultBackground(binding)

            val text = client.formatAnswerText(option, binding.answerButtonTitle.paint)
            binding.run {
                answerButtonTitle.setTextWithLatexSupport(text)
                answerButtonTitle.setTextColor(getContextColor(R.color.white))
                root.contentDescription = text
                val size = resources.getDimensionPixelSize(R.dimen.kids_jumble_read_aloud_size)
                readAloudFeedback.run {
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        width = size
                        height = size
                    }
                    setPadding(0, 0, 0, 0)
                    setImageTintFromColorRes(R.color.white)
                    loadAnimationAsset("sound_wave_dark_mode.json")
                    addValueCallback(KeyPath("**", "Fill 1"),
                        LottieProperty.COLOR,
                        {resolveDarkBlueColor()})
                    isEnabled = false
                }
            }
        }
        return binding
    }

    /**
     * Gives slot colorIndex its colour as the border over a dark blue fill and sizes the feedback
     * icon it shows after the flip.
     */
    private fun styleDroppedAnswer(binding: AnswerButtonBinding2, colorIndex: Int): AnswerButtonBinding2 {
        val targetSize = resources.getDimensionPixelSize(R.dimen.kids_jumble_answer_feedback_size)

        binding.answerFeedback.updateLayoutParams<FrameLayout.LayoutParams> {
            width = targetSize
            height = targetSize
        }

        val padding = resources.getDimensionPixelSize(R.dimen.kids_jumble_answer_feedback_padding)
        binding.answerFeedback.setPadding(padding, padding, padding, padding)
        binding.answerLayout.background = getBackgroundBaseDrawable().apply {
            tintBackground(
                this,
                getContextColor(ComplexityAndSkillsMapper.getColorForIndex(colorIndex)),
                getContextColor(R.color.kids_dark_blue)
            )
        }
        return binding
    }

    private fun resolveDarkBlueColor(): Int {
        return ContextCompat.getColor(context, R.color.kids_dark_blue)
    }
    /**
     * Returns a new drawable on each call, so each card or animation frame tints its own copy.
     */
    private fun getBackgroundBaseDrawable(): Drawable {
        return ContextCompat.getDrawable(
            context,
            R.drawable.kids_jumble_answer_button_root_background
        )!!
    }

    /**
     * Cast views of the provider's own lists, not copies; setAnswers removing from them changes
     * the provider's lists too.
     */
    private val draggableAnswers: MutableList<AnswerButtonBinding2>
        get() = viewProvider.answers as MutableList<AnswerButtonBinding2>

    private val droppedAnswers: MutableList<AnswerButtonBinding2>
        get() = viewProvider.cachedAnswers as MutableList<AnswerButtonBinding2>

    /**
     * Clears all per-gesture fields so the next touch down starts fresh, and shrinks any pulsed
     * slot.
     */
    private fun resetDragState() {
        draggedAnswer = null
        animations.resetScale(highlightedAnswer?.root)
        highlightedAnswer = null
        isDragging = false
        touchDownPoint = null
        resetViews()
    }

    /**
     * Tablets with visible question media get the compact layout; other tablets get the constraint
     * layout, told whether all options are images (true for an empty list). Phones always get the
     * standard layout.
     */
    private fun createViewProvider(question: QuestionEntity): JumbleQuestionLayout {
        return if (DeviceUtils.isTablet(context)) {
            if (question.hasVisibleMedia()) CompactJumbleQuestionLayout(this)
            else ConstraintJumbleQuestionLayout(this, question.getAnswerOptions().all { it.hasImage() })
        } else {
            StandardJumbleQuestionLayout(this)
        }
    }

    /**
     * With duration 0 the white border is set at once and any running fade is cancelled. Otherwise
     * the border fades from transparent to white over duration milliseconds, rebuilding the
     * background on each frame through defineDefaultState.
     */
    private fun setDefaultBackground(ui: AnswerButtonBinding2, duration: Long = 0) {
        if (duration == 0L) {
            readAloudAnimator?.cancel()
            ui.answerLayout.background = getBackgroundBaseDrawable().apply {
                tintBackground(
                    this,
                    getContextColor(R.color.white),
                    getContextColor(R.color.kids_dark_blue)
                )
            }
        } else {
            val startColor = getContextColor(android.R.color.transparent)
            val endColor = getContextColor(R.color.white)
            readAloudAnimator = animations.animateArgbColor(duration, startColor, endColor) { color ->
                defineDefaultState(ui, color)
            }
            readAloudAnimator?.start()
        }
    }

    private fun defineDefaultState(binding: AnswerButtonBinding2, color: Int) {
        binding.answerLayout.background = getBackgroundBaseDrawable().apply {
            tintBackground(
                this,
                color,
                getContextColor(R.color.kids_dark_blue)
            )
        }
    }

    /**
     * Backgrounds that are not LayerDrawables are left untouched; both named layers are expected
     * to be GradientDrawables.
     */
    private fun tintBackground(background: Drawable, borderColor: Int, fillColor: Int) {
        (background as? LayerDrawable)?.apply {
            (findDrawableByLayerId(R.id.renvoriaButtonBorder) as GradientDrawable).setColor(borderColor)
            (findDrawableByLayerId(R.id.renvoriaButtonBackground) as GradientDrawable).setColor(fillColor)
        }
    }

    private fun showIncorrectAnswer(slot: Int) {
        val ui = droppedAnswers[slot]
        ui.answerFeedback.setFeedbackImage(R.color.red1, R.drawable.kids_incorrect)
        ui.showFeedbackImage()
    }

    /**
     * Midpoint of a correct flip: border and fill both take the slot colour and the text turns
     * dark blue to stay readable on it.
     */
    private fun applyAnswerColor(ui: AnswerButtonBinding2, slot: Int) {
        ui.showCorrectFeedback(null)
        ui.answerButtonTitle.setTextColor(getContextColor(R.color.kids_dark_blue))
        ui.answerLayout.background = getBackgroundBaseDrawable().apply {
            tintBackground(
                this,
                getContextColor(ComplexityAndSkillsMapper.getColorForIndex(slot)),
                getContextColor(ComplexityAndSkillsMapper.getColorForIndex(slot))
            )
        }
    }

    private fun playIncorrectFlip() {
        client.playSound(GameSound.KIDS_GAME_JUMBLE_CARD_FLIP_INCORRECT)
    }

    private fun notifyAnswerDropped(slot: Int) {
        client.onAnswerSelected(slot)
    }

    /**
     * Calls the same client method as a correct drop; the client decides what the result means.
     */
    private fun notifyAnswerRejected(slot: Int) {
        client.onAnswerSelected(slot)
    }

    /**
     * Returns nothing until the intro reaches IDLE, so cards do not shake during it; the held card
     * never shakes.
     */
    private fun getIdleAnswerRoots(): List<View> {
        return draggableAnswers.filter {
            state == DragState.IDLE && it != draggedAnswer?.binding }.map { it.root }
    }

    private fun playCardFlipSound(slot: Int) {
        val sound = cardFlipEvents[slot]
        client.playSound(sound)
    }

    /**
     * Only the first slot plays the slide-in sound, so the staggered reveal is heard once.
     */
    private fun onAnswerRevealStart(ui: AnswerButtonBinding2) {
        if (ui == droppedAnswers.first())
            client.playSound(GameSound.KIDS_GAME_JUMBLE_BOX_SLIDE_IN)
    }

    /**
     * The last slot finishing its slide-in ends the intro; the slots slide in staggered by index,
     * so it is expected to finish last.
     */
    private fun onAnswerRevealEnd(ui: AnswerButtonBinding2) {
        if (ui == droppedAnswers.last())
            state = DragState.IDLE
    }

    companion object {
        private val cardFlipEvents = listOf(
            GameSound.KIDS_GAME_JUMBLE_CARD_FLIP_1,
            GameSound.KIDS_GAME_JUMBLE_CARD_FLIP_2,
            GameSound.KIDS_GAME_JUMBLE_CARD_FLIP_3,
            GameSound.KIDS_GAME_JUMBLE_CARD_FLIP_4
        )
    }
    
    /**
     * Lets tilted, scaled and lifted cards draw outside their own bounds while dragged.
     */
    init {
        clipChildren = false
    }

    /**
     * The first Play during FIRST_READ_ALOUD restores full alpha on all cards and slides the slots
     * in, staggered by index. Every event, in any state, then clears the read-aloud card and hides
     * all read-aloud indicators.
     */
    fun onReadAloudStateChanged(readAloudState: ReadAloudEvent) {
        if (state == DragState.FIRST_READ_ALOUD &&
            readAloudState is ReadAloudEvent.Play
        ) {
            state = DragState.SHOWING_ANSWER_CONTAINERS

            draggableAnswers.forEach { it.root.alpha = 1f }

            droppedAnswers.forEachIndexed { index, ui ->
                animations.slideInWithDelay(ui.root, index)
                    .withEndAction { onAnswerRevealEnd(ui) }
                    .withStartAction { onAnswerRevealStart(ui) }
            }
        }
        readAloudAnswer = null
        draggableAnswers.hideReadAloudFeedback()
    }
}
