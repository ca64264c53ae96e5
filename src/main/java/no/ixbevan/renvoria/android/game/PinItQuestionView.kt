/*
 * Presents a pin-it question: the player drags a pin onto an image and submits the point where it
 * lands. bindQuestion loads the media and runs the interaction controller's presentation.
 * showFeedback makes the pin draggable and shows a dimmed submit button, which is enabled once the
 * controller requests a submit. Submitting asks the question which option lies under the drop
 * point, passes both values to the host, then locks the pin. When clipping is disabled, the
 * question text also moves from the centre to below the content and slides into its new place.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import app.android.applyDimmedState
import app.android.clearClickListener
import app.android.enableView
import app.android.fadeInAndRun
import app.android.makeVisible
import app.api.setOnSafeClickListener
import app.ui.getScreenPosition
import app.ui.binding.GamePinItBinding
import app.ui.binding.GamePlacePinBinding

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class PinItQuestionView(gameQuestionView: ViewGroup) : GameQuestionPresenter(gameQuestionView) {

    private val contentView: ViewGroup by lazy { gameQuestionView.findViewById(R.id.gameQuestionContentView) }
    private val contentBinding: GamePlacePinBinding by lazy { GamePlacePinBinding.inflate(LayoutInflater.from(gameQuestionView.context), contentView, true) }
    private val pinItBinding: GamePinItBinding by lazy { GamePinItBinding.inflate(LayoutInflater.from(gameQuestionView.context), contentView, true) }
    private val answerAnimator = MediaPlayerController()
    private val interactionController: PinItInteractionController by lazy {
        PinItInteractionController(
            questionView = pinItBinding.questionImageView,
            pin = pinItBinding.pin,
            onSubmitRequested = { handleSubmitRequest() }
        )
    }
    /**
     * Reading pinItBinding here inflates the pin-it layout during construction, so
     * gameQuestionContentView must already exist. The place-pin layout is inflated later, on first
     * use, and is added to contentView after it. setCustomView can replace this value, null
     * included.
     */
    private var questionRootView: ViewGroup? = pinItBinding.root

    private var currentIndex = 0

    private fun handleSubmitRequest() {
        // The button is enabled only while it is not yet clickable, so repeated submit requests do
        // not re-enable it or stack new click listeners.
        if (!pinItBinding.submitButton.isClickable) {
            pinItBinding.submitButton.enableView()
            pinItBinding.submitButton.setOnSafeClickListener { submitAnswer() }
        }
    }

    // Moves the question text below the content and animates it in from its previous screen position.
    private fun positionQuestionText() {
        val questionTextView = questionTextView ?: return
        // A view that is laid out with no pending layout has a screen position that can be read
        // now. Otherwise the position is read after the next layout completes.
        if (questionTextView.isLaidOut && !questionTextView.isLayoutRequested) {
            val screenPosition = questionTextView.getScreenPosition()
            questionTextView.postDelayed(QuestionTextPositionRunnable(questionTextView, this, screenPosition), 0)
        } else {
            questionTextView.addOnLayoutChangeListener(QuestionTextLayoutListener(questionTextView, this))
        }
    }

    override fun disableClipBounds() {
        super.disableClipBounds()
        positionQuestionText()
        // This may be the first access to contentBinding, which inflates the place-pin layout.
        contentBinding.root.fadeInAndRun()
    }

    override fun setCustomView(view: ViewGroup?) {
        questionRootView = view
    }

    override fun animateAnswersIn(
        animate: Boolean,
        game: RenvoriaGame?,
        delay: Int,
        performance: Int?,
        onAnimationStarted: () -> Unit
    ) {
        // The animation parameters are unused: the image only hints the question's shapes, and the
        // start callback runs at once.
        pinItBinding.questionImageView.hintShapes(questionData?.question?.shapes)
        onAnimationStarted.invoke()
    }

    override fun showFeedback() {
        // Image interaction, dragging and the controller are all enabled here. The submit button
        // stays dimmed until the controller asks to submit.
        pinItBinding.questionImageView.setInteractionEnabled(true)
        pinItBinding.pin.setDragEnabled(true)
        interactionController.setInteractive(true)
        interactionController.activate()
        pinItBinding.submitButton.apply {
            translationY = 0f
            makeVisible()
            applyDimmedState()
        }
    }

    override fun animateCorrectAnswers(
        game: RenvoriaGame?,
        delay: Int,
        performance: Int,
        onAnimationStarted: () -> Unit
    ) {
        onAnimationStarted.invoke()
    }

    override fun allMediaLoaded(): Boolean {
        return !answerAnimator.isLoading
    }

    override fun hasAnimatingMedia(): Boolean {
        return answerAnimator.isError
    }

    override fun bindQuestion(activity: Activity, questionData: GameQuestionData) {
        super.bindQuestion(activity, questionData)
        val mediaReadyCallback = questionData.mediaReadyCallback
        presentQuestion(Runnable {
            mediaReadyCallback.invoke()
        })
        applyPinColor(questionData)

        contentView.setPaddingRelative(contentView.paddingStart, 0, contentView.paddingEnd, 0)
        if (questionData.media != null) {
            contentBinding.placePinTextBackground.setBlurEnabled(animate = true)
            contentBinding.placePinTextBackground.setBlurTarget(questionData.host?.getContainer())
        }
    }

    private fun applyPinColor(questionData: GameQuestionData) {
        // The colour comes from the media's primary colour. With no media or no colour, the
        // default pin icon is left unchanged.
        val colorValue = questionData.media?.getPrimaryColorValue()?.toInt()
        colorValue?.let {
            pinItBinding.pinIcon.setIconResource(R.drawable.ic_pin_themed, true)
            pinItBinding.pinIcon.setColorProperty("fillColor", it)
        }
    }

    private fun presentQuestion(mediaReadyCallback: Runnable?) {
        pinItBinding.submitButton.run {
            applyDimmedState()
        }
        // The mask and media are set only when a question exists. finishPresentation below runs
        // either way, even when startPresentation never ran.
        questionData?.question?.let { it ->
            questionData?.question?.let { question ->
                pinItBinding.questionImageView.setApplyMask(question.shouldApplyMask())
            }
            answerAnimator.setMedia(
                it,
                pinItBinding.pinItContainerView,
                onMediaStarted = {
                    mediaReadyCallback?.run()
                }
            )
            interactionController.startPresentation()
        }
        interactionController.finishPresentation()
    }

    private fun submitAnswer() {
        val dropPoint = interactionController.getDropPoint()
        // This is null when there is no question. The host receives the index together with the
        // raw drop point.
        val selectedOptionIndex = questionData?.question?.findOptionIndexAt(dropPoint)
        finishSubmit(selectedOptionIndex, dropPoint)
    }

    private fun finishSubmit(selectedOptionIndex: Int?, dropPoint: PointF) {
        questionData?.host?.showAt(selectedOptionIndex, dropPoint)
        pinItBinding.submitButton.clearClickListener()
        lockInteraction()
    }

    private fun lockInteraction() {
        interactionController.setInteractive(false)
        pinItBinding.pin.setDragEnabled(false)
    }

    override fun trySubmitAnswers(): Boolean {
        // A submittable pin goes through the normal submit. Otherwise the pin is only locked, and
        // the returned flag tells the caller which case ran.
        val canSubmit = interactionController.canSubmit()
        if (canSubmit) {
            submitAnswer()
        } else {
            lockInteraction()
        }
        return canSubmit
    }

    override fun getAnswerLayoutRes(): Int {
        return currentIndex
    }

    override fun selectAnswerByTag(selectedAnswerTag: Int) {
        // The tag is ignored. Any selection turns off and resets the image, clears the
        // controller's selection and animates the submit button out.
        pinItBinding.questionImageView.apply {
            setInteractionEnabled(false)
            reset()
        }
        interactionController.clearSelection()
        animateSubmitOut()
    }

    override fun getInflatedView(): ViewGroup? {
        return questionRootView
    }

    override fun setupAnswerButtons() {
    }

    /**
     * Waits for the first layout of the question text, then records its position and continues as
     * positionQuestionText does for a laid-out view.
     */
    private class QuestionTextLayoutListener(
        private val textView: RenvoriaTextView,
        private val owner: PinItQuestionView
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener removes itself first, so it runs for one layout only.
            v.removeOnLayoutChangeListener(this)
            val screenPosition = textView.getScreenPosition()
            textView.postDelayed(QuestionTextPositionRunnable(textView, owner, screenPosition), 0)
        }
    }

    /**
     * Moves the text from the centre of its RelativeLayout parent to below the place-pin content.
     * After that layout, it offsets the text back to the recorded position and animates it into
     * place.
     */
    private class QuestionTextPositionRunnable(
        private val textView: RenvoriaTextView,
        private val owner: PinItQuestionView,
        private val point: Point
    ) : Runnable {
        override fun run() {
            textView.apply {
                // The cast requires the text to sit in a RelativeLayout. The new rules take effect
                // only after the requestLayout below.
                layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                    removeRule(RelativeLayout.CENTER_IN_PARENT)
                    addRule(RelativeLayout.BELOW, owner.contentBinding.root.id)
                }
            }
            textView.requestLayout()
            textView.addOnLayoutChangeListener(
                QuestionTextTranslationListener(
                    textView,
                    point,
                    owner
                )
            )
        }

        private class QuestionTextTranslationListener(
            private val textView: RenvoriaTextView,
            private val point: Point,
            private val owner: PinItQuestionView
        ) : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                val newScreenPosition = textView.getScreenPosition()
                // Translating by old y minus new y makes the text appear where it was. For
                // example, a recorded y of 400 and a new y of 700 give -300, which then animates
                // to 0.
                textView.translationY = (point.y - newScreenPosition.y).toFloat()
                val textBg = owner.questionView.findViewById<View>(R.id.questionTextBackground)
                // The text background gets the same offset and animation, so both move together.
                textBg.translationY = textView.translationY
                textView.animate().translationY(0f)
                textBg.animate().translationY(0f)
            }
        }
    }
}
