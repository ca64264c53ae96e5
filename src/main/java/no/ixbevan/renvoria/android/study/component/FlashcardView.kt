/*
 * Shows a two-sided flashcard that flips on tap and is swiped left or right to mark it unknown or
 * known. Touch events drive a horizontal drag that moves and tilts the card and fades in an answer
 * tag. On release, the drag speed decides between committing the swipe and snapping back, and a
 * very short drag counts as a click that flips. Each flip runs the flip view's own animation
 * alongside a three-step scale pulse, and the isFlipping flag blocks a second flip until that
 * pulse ends. Media on the front side plays while the card is active and showing its front, and is
 * paused on the back or when the card is inactive.
 */
package no.ixbevan.renvoria.android.study.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import app.android.dpToPx
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.getContextColor
import app.android.getStyledAttributes
import app.android.orZero
import app.android.DimensionUtils.pxToDp
import app.android.setBackgroundTintRes
import app.android.setSafeClickListener
import app.navigation.StyleableIds
import app.study.FlashcardCallbacks
import app.ui.binding.FlashcardBinding
import app.video.ControlsMode
import com.renvoria.kids.R
import com.wajahatkarim3.easyflipview.EasyFlipView
import kotlin.math.abs
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.game.MediaPlayerController
import app.android.DimensionUtils.dpToPx

class FlashcardView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    companion object

    /**
     * Records which answer tag is showing; setAnswerTagState compares against it, so repeated drag
     * updates with the same state don't restart the fade.
     */
    private enum class AnswerState { HIDDEN, KNOWN, NOT_KNOWN }

    private val binding = FlashcardBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * While true, a click flips the card, including a short tap that the touch listener passes on
     * through performClick.
     */
    private var flipOnTap = true
    private var answerState = AnswerState.HIDDEN
    private var swipeEnabled = true
    /**
     * Set only through setIsActive; it decides whether media starts when the front side comes into
     * view.
     */
    private var active = false

    private val blurOverlayColor = getContextColor(R.color.gameplay_blur_overlay_color)
    private val accentColor = getContextColor(R.color.blue2)

    /**
     * Set from the start of flip() until its scale pulse ends, or until the flip view reports the
     * new side when startFlip runs without keepFlipping; flip() returns early while it is set.
     */
    private var isFlipping = false
    /**
     * Together with hasVideo, this picks how startMediaPlayback starts media: autoPlay resumes
     * prepared, paused media, otherwise hasVideo plays the video.
     */
    private var autoPlay = false
    private var hasVideo = false
    var backgroundProvider: ((Boolean) -> Unit)? = null

    /**
     * Configured not to autostart and to loop, so playback begins only from startMediaPlayback.
     */
    private val mediaController = MediaPlayerController().apply {
        setVideoControls(ControlsMode.PLAY_PAUSE)
        setAutoStart(false)
        setRepeatCount(-1)
        setLooping(true)
    }

    var onMediaStartsPlayingListener: () -> Unit = { }
    /**
     * Called before the flip animation starts, with the side being flipped to and whether front
     * media will be started.
     */
    var onFlipCallback: (isFlippedToBack: Boolean, shouldStartPlaying: Boolean) -> Unit = { _, _ -> }
    var onSwipeCallback: (isKnown: Boolean) -> Unit = {}
    var onExpandImage: (ImageContent, Boolean) -> Unit = { _, _ -> }

    init {
        // The attribute block clears the question title's background; listeners are attached only
        // after that.
        context.getStyledAttributes(attrs, StyleableIds.FlashcardView) {
            clearBackground()
        }
        setupListeners()
    }

    private fun clearBackground() {
        binding.questionTitle.background = null
    }

    private fun setupListeners() {
        setOnTouchListener(getCardTouchListener())
        setSafeClickListener {
            if (flipOnTap) {
                flip()
            }
        }
    }

    private fun isFlipped() = binding.flipView.isBackSide()

    /**
     * With the default 350 ms, the pulse runs 175 ms up to 1.15x, 175 ms down to 0.9x, then 150 ms
     * (0.43 × 350, truncated) back to 1x, so isFlipping stays set for about 500 ms.
     * onFlipCompleted receives !isFlipped(), which is true when the front ends up showing.
     */
    fun flip(duration: Long = 350L, onFlipCompleted: (Boolean) -> Unit = {}) {
        if (isFlipping) return

        val willBeFlipped = !isFlipped()
        // The second callback argument is true only when the card is turning back to its front and
        // has media to start.
        val shouldStartPlaying = !willBeFlipped && (autoPlay || hasVideo)
        onFlipCallback(willBeFlipped, shouldStartPlaying)

        isFlipping = true

        val halfDuration = 0.43 * duration
        // keepFlipping is true so the flip listener leaves isFlipping set; the innermost end
        // action of the pulse clears it.
        startFlip(duration, true)
        binding.flipView.animate()
            .scaleX(1.15f)
            .scaleY(1.15f)
            .setDuration(duration / 2)
            .withEndAction {
                binding.flipView.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(duration / 2)
                    .withEndAction {
                        binding.flipView.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(halfDuration.toLong())
                            .withEndAction {
                                isFlipping = false
                                onFlipCompleted(!isFlipped())
                            }
                    }
            }
    }

    private fun startFlipNow() {
        startFlip(0L)
    }

    /**
     * Each call registers a new flip listener, so the latest keepFlipping value decides whether
     * reaching the new side clears isFlipping.
     */
    private fun startFlip(duration: Long = 350L, keepFlipping: Boolean = false) {
        isFlipping = true
        binding.flipView.setFlipDuration(duration.toInt())
        binding.flipView.flipTheView(true)
        binding.flipView.setOnFlipListener { _, newCurrentSide ->
            if (!keepFlipping) {
                isFlipping = false
            }

            // Reaching the front starts media only when the card is active; reaching the back
            // always pauses it.
            if (active && newCurrentSide == EasyFlipView.FlipState.FRONT_SIDE) {
                startMediaPlayback()
            } else if (newCurrentSide == EasyFlipView.FlipState.BACK_SIDE) {
                pauseMedia()
            }
        }
    }

    private fun resumeFrontMediaIfActive() {
        if (active && !isFlipped()) {
            startMediaPlayback()
        }
    }

    /**
     * autoPlay takes priority, so hasVideo is not consulted when it is set; resumeMedia does
     * nothing unless the controller is both prepared and paused.
     */
    private fun startMediaPlayback() {
        if (autoPlay) {
            resumeMedia()
        } else if (hasVideo) {
            mediaController.playVideo()
        }
    }

    /**
     * Stops both paused audio and video; the read-aloud control's state is cleared only for cards
     * with video.
     */
    private fun pauseMedia() {
        mediaController.pauseMedia()
        mediaController.stopVideo()
        if (hasVideo) {
            binding.readAloudMedia.clearState()
        }
    }

    private fun resumeMedia() {
        if (mediaController.isPrepared() && mediaController.isPaused()) {
            mediaController.resumeMedia(true)
        }
    }

    private fun notifyMediaStartsPlaying() {
        onMediaStartsPlayingListener()
    }

    /**
     * actionDownX and timeDown live in this closure and are shared across the events of one
     * gesture; a timeDown of 0 means no gesture is in progress.
     */
    private fun getCardTouchListener(): View.OnTouchListener {
        var actionDownX = 0f
        var timeDown = 0L

        return View.OnTouchListener { _, event ->
            if (!swipeEnabled) {
                return@OnTouchListener true
            }

            // Stops the parent from intercepting the gesture, for example a scrolling container
            // that would claim a horizontal drag.
            parent.requestDisallowInterceptTouchEvent(true)

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    actionDownX = event.rawX
                    timeDown = System.currentTimeMillis()
                }

                MotionEvent.ACTION_MOVE -> {
                    // A move with no recorded down, such as one following a reset, starts the
                    // gesture here instead of measuring from a stale position.
                    if (timeDown == 0L) {
                        actionDownX = event.rawX
                        timeDown = System.currentTimeMillis()
                        return@OnTouchListener true
                    }
                    val deltaX = event.rawX - actionDownX
                    setXTranslation(deltaX)
                    return@OnTouchListener false
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = event.rawX - actionDownX
                    val duration = System.currentTimeMillis() - timeDown

                    // A fast enough drag commits the swipe, a slow one snaps the card back
                    if (abs(deltaX) > 5f) {
                        // Speed is pixels per millisecond divided by 3, so the threshold needs at
                        // least 0.6 px/ms. For example, 120 px in 150 ms gives 0.27 and commits,
                        // while 120 px in 300 ms gives 0.13 and snaps back. A zero duration makes
                        // the float division infinite, which commits. A negative deltaX is a left
                        // swipe.
                        if (abs(deltaX) / duration / 3 >= 0.2f) {
                            handleSwipe(deltaX < 0)
                        } else {
                            resetSwipe()
                        }
                    } else {
                        // Movement of 5 px or less is treated as a tap.
                        performClick()
                    }

                    timeDown = 0
                }

                MotionEvent.ACTION_CANCEL -> {
                    resetSwipe()
                    timeDown = 0
                }

                else -> return@OnTouchListener false
            }

            return@OnTouchListener true
        }
    }

    private fun setXTranslation(x: Float) {
        translationX = x
        // Tilt is one degree per dpToPx(10) of travel, capped at ±12°. If dpToPx(10) is 20, x =
        // 100 gives 5° and x = 400 reaches the 12° cap.
        rotation = (x / dpToPx(10)).coerceIn(-12f, 12f)
        // Within dpToPx(20) of centre no tag shows; beyond that, right means KNOWN and left means
        // NOT_KNOWN.
        if (abs(translationX) < dpToPx(20)) {
            setAnswerTagState(AnswerState.HIDDEN)
        } else {
            setAnswerTagState(if (translationX > 0) AnswerState.KNOWN else AnswerState.NOT_KNOWN)
        }
    }

    private fun animateSwipeAndNotify(translationX: Float, action: () -> Unit) {
        val translationAnimator = ValueAnimator.ofFloat(this.translationX, translationX)
        translationAnimator.interpolator = LinearInterpolator()
        // The duration in ms is half the travel in dp, so moving 360 dp takes 180 ms. Each frame
        // goes through setXTranslation, so tilt and tag follow the card.
        translationAnimator.duration = (pxToDp(abs(this.translationX - translationX)).toFloat() / 2).toLong()
        translationAnimator.addUpdateListener { setXTranslation(translationAnimator.animatedValue as Float) }
        translationAnimator.addListener(AnimationEndListener(action))
        translationAnimator.start()
    }

    private fun swipeOffScreen() {
        // Without a parent, orZero makes this width / 2.
        val swipeDistance = width + (parent as ViewGroup?)?.width.orZero()
        animateSwipeBack(swipeDistance.toFloat() / 2, flipBackIfFlipped = true)
    }

    private fun resetSwipe(flipBackIfFlipped: Boolean = false) {
        animateSwipeBack(0f, flipBackIfFlipped)
    }

    /**
     * After the 300 ms decelerating move, the card is snapped to translation 0, so even a swipe
     * off screen ends with the card centred. With flipBackIfFlipped, it is also turned to its
     * front with no flip animation.
     */
    private fun animateSwipeBack(translationX: Float, flipBackIfFlipped: Boolean) {
        val translationAnimator = ValueAnimator.ofFloat(this.translationX, translationX)
        translationAnimator.interpolator = DecelerateInterpolator()
        translationAnimator.duration = 300
        translationAnimator.addUpdateListener { setXTranslation(translationAnimator.animatedValue as Float) }
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                setXTranslation(0f)
                if (flipBackIfFlipped && isFlipped()) {
                    startFlipNow()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        translationAnimator.start()
    }

    private fun setAnswerTagState(newState: AnswerState) {
        if (answerState == newState) {
            return
        }

        answerState = newState

        when (newState) {
            AnswerState.HIDDEN -> {
                binding.answerTagBack.fadeOut()
                binding.answerTagFront.fadeOut()
            }

            else -> {
                // The tag goes on whichever side is visible now, so a card dragged while flipped
                // labels its back.
                val answerTagToShow = if (isFlipped()) binding.answerTagBack else binding.answerTagFront
                answerTagToShow.text =
                        context.getString(
                                if (newState == AnswerState.KNOWN) R.string.flashcards_answer_tag_i_know
                                else R.string.flashcards_answer_tag_i_do_not_know
                        )
                answerTagToShow.setBackgroundTintRes(
                        if (newState == AnswerState.KNOWN) R.color.green2 else R.color.blue2
                )
                answerTagToShow.fadeInAndRun()
            }
        }
    }

    /**
     * A left swipe animates one card-width left and reports unknown only when that move ends, then
     * returns the card. A right swipe reports known at once and then animates. Both end with the
     * card centred on its front.
     */
    fun handleSwipe(swipingLeft: Boolean) {
        if (swipingLeft) {
            val swipeDistance = -width.toFloat()
            animateSwipeAndNotify(swipeDistance) {
                onSwipeCallback(false)
                resetSwipe(flipBackIfFlipped = true)
            }
        } else {
            onSwipeCallback(true)
            swipeOffScreen()
        }
    }

    private fun setCallbacks(callbacks: FlashcardCallbacks) {
        throw NullPointerException()
    }

    /**
     * Also toggles swiping, so an inactive card ignores touches. Media plays only when the card is
     * active with the front showing; otherwise it is paused.
     */
    fun setIsActive(isActive: Boolean) {
        active = isActive
        swipeEnabled = isActive
        if (isActive && !isFlipped()) {
            startMediaPlayback()
        } else {
            pauseMedia()
        }
    }
}

/**
 * Runs the callback from onAnimationEnd only; ValueAnimator also calls onAnimationEnd after a
 * cancel, so the callback runs then too.
 */
private class AnimationEndListener(val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
