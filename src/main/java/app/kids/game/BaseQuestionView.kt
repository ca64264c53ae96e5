/*
 * Base presenter for kids question screens that keeps the question and its text, stores the
 * callbacks the game hands in through the setOn methods, and wires them to a media view and a
 * read-aloud view supplied by subclasses. bindRootView must run first, because it sets rootView
 * and the video callbacks that initMedia, the inflater and the touch handler read. Subclasses then
 * call initMedia and initReadAloud with their own views. Answer, feedback and options hooks are
 * empty here, and subclasses override the ones they need.
 */
package app.kids.game

import android.graphics.RectF
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import app.api.getFittedSize
import app.api.setOnSafeClickListenerFlagged
import app.game.state.ReadAloudEvent
import app.kids.factories2.AnswerIndex
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView

abstract class BaseQuestionView(
    protected val question: QuestionEntity,
    protected val text: String?
) : QuestionPresenter2 {

    /**
     * Null until initReadAloud runs, so stopReadAloud and setReadAloudState do nothing before
     * that.
     */
    private var readAloudView: KidsQuestionReadAloudView? = null
    /**
     * These stay no-ops until bindRootView replaces them. initMedia passes the current
     * values, so calling it before bindRootView hands the media view no-ops.
     */
    private var videoPlayingCallback: () -> Unit = {}
    private var videoFinishedCallback: () -> Unit = {}
    /**
     * Reading any of these lateinit fields before it is set throws, for example a root tap before
     * setOnBackgroundClick or an image tap before setOnImage.
     */
    protected lateinit var rootView: ViewGroup
    protected lateinit var nextCallback: () -> Unit
    protected lateinit var imageCallback: (Any?) -> Unit
    protected lateinit var textClickCallback: () -> Unit
    protected lateinit var backgroundClickCallback: () -> Unit
    /**
     * Makes resumeMedia run only on the first prepareMedia call.
     */
    private var mediaPrepared: Boolean = false

    protected fun initMedia(mediaView: RenvoriaMediaView, dualMode: Boolean = true) {
        mediaView.showMedia(
            question,
            text,
            videoPlayingCallback = videoPlayingCallback,
            videoFinishedCallback = videoFinishedCallback,
            autoPlay = dualMode
        )
        // The listener consumes ACTION_UP, so the media view's own click fires only through the
        // performClick calls in handleMediaTouch.
        mediaView.setOnTouchListener { _, event -> handleMediaTouch(mediaView, event) }
        // imageCallback only runs when the media view shows an image, and it gets the image view.
        mediaView.setOnSafeClickListenerFlagged { if (mediaView.hasMediaImage()) imageCallback(mediaView.imageView) }
    }

    protected fun initReadAloud(readAloudView: KidsQuestionReadAloudView) {
        this.readAloudView = readAloudView
        // A null question text is shown as an empty string.
        readAloudView.setText(question.text.orEmpty())
        readAloudView.setOnSafeClickListenerFlagged { textClickCallback() }
    }

    /**
     * Needs rootView, so it is only usable after bindRootView.
     */
    protected val inflater: LayoutInflater get() = LayoutInflater.from(rootView.context)

    // Taps on the visible image area go to the media view, all other taps to the root view.
    private fun handleMediaTouch(media: RenvoriaMediaView, event: MotionEvent): Boolean {
        // Other actions return false so the view keeps its normal press handling.
        if (event.action != MotionEvent.ACTION_UP) return false
        val imageView = media.imageView
        // With no drawable the whole area counts as background.
        if (imageView.drawable == null) {
            rootView.performClick(); return true
        }

        // The image is taken as centred in its view. For a 400x300 view with a 300x300 fitted
        // image, xPos is 50 and yPos is 0, giving the rect (50, 0, 350, 300), so a tap at x = 20
        // goes to the root.
        val fittedSize: Size = imageView.getFittedSize()
        val xPos = (imageView.width - fittedSize.width) / 2f
        val yPos = (imageView.height - fittedSize.height) / 2f
        val imageRect = RectF(xPos, yPos, xPos + fittedSize.width, yPos + fittedSize.height)
        if (imageRect.contains(event.x, event.y)) {
            media.performClick()
        } else {
            rootView.performClick()
        }

        return true
    }

    override fun bindRootView(
        rootView: ViewGroup,
        randomizeAnswers: Boolean,
        videoPlayingCallback: () -> Unit,
        videoFinishedCallback: () -> Unit
    ) {
        this.rootView = rootView
        // The listener reads backgroundClickCallback at tap time, so setOnBackgroundClick may be
        // called before or after binding.
        rootView.setOnSafeClickListenerFlagged { backgroundClickCallback() }
        // Stored here so a later initMedia passes the real callbacks to showMedia.
        this.videoPlayingCallback = videoPlayingCallback
        this.videoFinishedCallback = videoFinishedCallback
    }

    fun prepareMedia(mediaView: RenvoriaMediaView) {
        if (mediaPrepared.not()) mediaView.resumeMedia()
        mediaPrepared = true
    }

    override fun stopReadAloud() {
        readAloudView?.pauseAnimations()
    }

    override fun setOnBackgroundClick(callback: () -> Unit) {
        backgroundClickCallback = callback
    }

    override fun setOnTextClick(callback: () -> Unit) {
        textClickCallback = callback
    }

    /**
     * Defaults for question types without options, media answers, feedback or read-aloud
     * callbacks.
     */
    override fun getOptions(): List<Int> = listOf()
    override fun setOnMediaCallback(callback: (AnswerIndex) -> Boolean) {}
    override fun setOnAnswerCallback(callback: (Int?) -> Unit) {}

    override fun setOnImage(callback: (Any?) -> Unit) {
        imageCallback = callback
    }

    override fun setReadAloudState(readAloudState: ReadAloudEvent) {
        // The view only gets a boolean: whether the event counts as an answer or question
        // read-aloud.
        readAloudView?.setReadAloud(ReadAloudEvent.isAnswerOrQuestion(readAloudState))
    }

    override fun setOnFeedback(callback: (GameSound, Float) -> Unit) {}

    override fun onStop() {}
    override fun setOnNext(callback: () -> Unit) {
        nextCallback = callback
    }

    override fun setReadAloudCallback(callback: (Boolean) -> Unit) {}
}
