/*
 * Runs a pin question, where the player drags a pin onto the question image. The drop point is
 * mapped to a choice index and passed to the answer callback. A true result turns the pin green,
 * reveals every answer shape and moves on after one second or on a tap. A false result slides the
 * pin away in red and resets it after one second, and the second miss reveals one random answer
 * shape as a hint. The view holder and drag controller are lazy and are first built inside
 * bindRootView, after the base class has set rootView.
 */
package app.kids.game

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.loadImageResource
import app.api.randomOrNull
import app.api.setOnSafeClickListenerFlagged
import app.choice.GaldaVel
import app.android.animateSlideRight
import app.android.getLayoutInflater
import app.device.HapticFeedbackHelper
import app.kids.factories2.AnswerIndex
import app.ui.DeviceUtils
import app.ui.binding.KidsPinAnswerBinding
import app.ui.binding.PinAnswerLandscapeBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.game.MediaPlayerController
import no.ixbevan.renvoria.android.game.PinDragController
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView
import no.ixbevan.renvoria.android.ui.components.DraggableView
import no.ixbevan.renvoria.android.ui.components.VectorImageView

class PinQuestionView(question: QuestionEntity, text: String?) :
    BaseQuestionView(question, text) {

    override fun onResume() {}
    override fun onStart() {}

    private val questionPresenter = MediaPlayerController()
    /**
     * Until setOnMediaCallback replaces it, every drop counts as wrong.
     */
    private var answerCallback: (AnswerIndex) -> Boolean = { false }
    /**
     * A question without choice shapes gives an empty list.
     */
    private val answerShapes: List<GaldaVel> = question.getChoiceShapes() ?: listOf()
    /**
     * At most one shape, picked once at construction, so the same hint is used every time. It is
     * empty when there are no answer shapes.
     */
    private val hintShapes = listOfNotNull(answerShapes.randomOrNull())
    private var pinAttempts = 0
    /**
     * Kept so that a tap can cancel the pending automatic advance.
     */
    private var nextTrigger: Runnable? = null
    /**
     * Building the controller builds the view holder, which inflates into rootView, so it must not
     * be touched before super.bindRootView.
     */
    private val pinDragController by lazy { createPinDragController() }
    private val viewHolder by lazy { createViewHolder() }

    private fun createPinDragController() =
        PinDragController(viewHolder.shapesEditor, viewHolder.pin, ::onAnswerSelected)

    /**
     * The binding inflates with attachToRoot set to true, so the layout is added to rootView here.
     */
    private fun createViewHolder(): PinViewHolder = inflateViewHolder(rootView)

    // Picks the layout variant that fits the current device.
    private fun inflateViewHolder(container: ViewGroup): PinViewHolder =
        if (DeviceUtils.isLandscape(container.context)) CurrentPinViewHolder(container)
        else LegacyPinViewHolder(container)

    private fun onAnswerSelected() {
        // Dragging is locked for the 400 ms before the drop is checked, so the pin cannot move
        // while it is judged.
        pinDragController.setDraggable(false)
        postDelayed(400) { checkPinPlacement() }
    }

    private fun checkPinPlacement() {
        val pinDropPoint = pinDragController.pinPoint()
        // The question maps the drop point to the index of the choice shape under it.
        val optionIndex = question.getGaldaVelIndex(pinDropPoint)
        val answerCallbackResult = answerCallback(AnswerIndex.Index(optionIndex))
        if (answerCallbackResult) showCorrectPin()
        else showWrongPin()
    }

    private fun showHints(isCorrect: Boolean) {
        viewHolder.shapesEditor.hintMode = true
        // The editor always gets every answer shape, and hintShapes picks which are revealed: all
        // of them on a correct answer, otherwise only the single random one.
        val showShapes = if (isCorrect) answerShapes else hintShapes
        viewHolder.shapesEditor.setShapes(answerShapes)
        viewHolder.shapesEditor.hintShapes = showShapes
    }

    private fun showCorrectPin() {
        HapticFeedbackHelper.vibrateDoubleClick()
        showHints(true)
        viewHolder.pinIcon.loadImageResource(R.drawable.ic_pin_green)
        // Replaces the background click listener, so a tap after a correct answer moves on.
        rootView.setOnSafeClickListenerFlagged { onNextTapped(it) }
        val nextTrigger =
            Runnable(nextCallback)
        this.nextTrigger = nextTrigger
        postDelayed(1000, nextTrigger)
    }

    private fun onNextTapped(clickedView: View) {
        // Cancels the pending one-second advance before moving on right away.
        viewHolder.root.removeCallbacks(nextTrigger)
        nextCallback()
    }

    private fun showWrongPin() {
        HapticFeedbackHelper.vibrateDoubleClick()
        viewHolder.pin.animateSlideRight()
        viewHolder.pinIcon.loadImageResource(R.drawable.ic_pin_red)
        val removePinRunnable = Runnable { onWrongPinReleased() }
        // The pin stays red for one second before it resets.
        postDelayed(1000, removePinRunnable)
    }

    private fun onWrongPinReleased() {
        pinDragController.setDraggable(true)
        // Counted before the check, so the first miss makes this 1 and the second 2. Misses after
        // that do not call showHints again.
        pinAttempts++
        // After the second miss a hint shape is shown.
        if (pinAttempts == 2) showHints(false)
        viewHolder.shapesEditor.isClickable = true
        // The pin is hidden and the icon goes back to its neutral image, ready for a new drag.
        viewHolder.pin.visibility = View.GONE
        viewHolder.pinIcon.loadImageResource(R.drawable.ic_pin)
    }

    private fun postDelayed(delay: Long, runnable: Runnable) {
        // All delays are posted on the holder root, so removeCallbacks on that same view can
        // cancel them.
        viewHolder.root.postDelayed(runnable, delay)
    }

    /**
     * Overrides the base no-op, because only this question type answers through media.
     */
    override fun setOnMediaCallback(callback: (AnswerIndex) -> Boolean) {
        this.answerCallback = callback
    }

    override fun bindRootView(
        rootView: ViewGroup, randomizeAnswers: Boolean, videoPlayingCallback: () -> Unit,
        videoFinishedCallback: () -> Unit
    ) {
        // Must come first: it sets rootView, which the lazy view holder needs in the lines below.
        super.bindRootView(rootView, randomizeAnswers, videoPlayingCallback, videoFinishedCallback)
        viewHolder.readAloudView.applyTextLayout()
        initReadAloud(viewHolder.readAloudView)
        // Whether the shapes editor applies a mask depends on the question.
        viewHolder.shapesEditor.setApplyMask(question.shouldApplyMask())
        // The question media is loaded into the holder's pin container.
        questionPresenter.setMedia(
            question,
            viewHolder.pinItContainer
        )
        // Runs after the view holder exists, so the drag controller gets the inflated editor and
        // pin.
        pinDragController.setUp()
    }

    private companion object

    /**
     * Both layouts expose the same views, so the rest of the class does not care which one was
     * inflated.
     */
    private interface PinViewHolder {
        val root: ViewGroup
        val shapesEditor: ShapesEditorView
        val readAloudView: KidsQuestionReadAloudView
        val pinIcon: VectorImageView
        val pin: DraggableView
        val pinItContainer: ViewGroup
    }

    private class LegacyPinViewHolder(parent: ViewGroup) : PinViewHolder {
        private val binding = KidsPinAnswerBinding.inflate(parent.getLayoutInflater(), parent, true)
        override val root: ConstraintLayout = binding.root
        override val shapesEditor: ShapesEditorView = binding.questionImageView
        override val readAloudView: KidsQuestionReadAloudView = binding.questionTextView
        override val pinIcon: VectorImageView = binding.pinIcon
        override val pin: DraggableView = binding.pin
        override val pinItContainer: RelativeLayout = binding.pinItContainerView
    }

    private class CurrentPinViewHolder(parent: ViewGroup) : PinViewHolder {
        private val binding =
            PinAnswerLandscapeBinding.inflate(parent.getLayoutInflater(), parent, true)
        override val root: ConstraintLayout = binding.root
        override val shapesEditor: ShapesEditorView = binding.questionImage
        override val readAloudView: KidsQuestionReadAloudView = binding.questionText
        override val pinIcon: VectorImageView = binding.pinIcon
        override val pin: DraggableView = binding.pin
        override val pinItContainer: RelativeLayout = binding.pinItContainer
    }
}
