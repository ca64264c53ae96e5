/*
 * Plays the animated intro shown before a question by building an ordered list of Lottie steps,
 * each naming a view, an animation asset and an optional marker range, then running them one after
 * another in containerView. Each view is inflated into the container and styled with the block
 * color, the theme's choice colors, translated texts and a bold font. One end listener per
 * distinct view advances a shared step counter, hides the previous step's view, shows and plays
 * the next one with its sound, and calls the ending callback once near the end. skipToEnd jumps
 * the first running child to its last frame.
 */
package no.ixbevan.renvoria.android.game

import android.animation.Animator
import android.graphics.PointF
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lottie.queue.AnimationHelper
import app.lottie.queue.LottieQueueItem
import app.audio2.SoundManager
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import fonts.FontWeight
import fonts.FontUtils
import app.api.addAnimationEndListener
import app.api.getEnglishResources
import app.api.isArabic
import app.api.lastOrNull
import app.api.setFrameRange
import no.ixbevan.renvoria.android.data.QuestionType
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.TextDelegate
import app.theme.RenvoriaTheme
import com.airbnb.lottie.model.KeyPath
import app.ui.parseColorOrNull
import app.android.dpToPx

class GameIntroAnimator(
    private val containerView: ViewGroup,
    private val customColor: Int?,
    private val quizTheme: RenvoriaTheme?,
    private val audioPlayer: SoundManager
) {
    companion object

    /**
     * Returns the bold app typeface for every font name the animation asks for, ignoring the
     * requested name.
     */
    private class IntroFontDelegate(private val view: LottieAnimationView) : FontAssetDelegate() {
        override fun fetchFont(s: String): Typeface? {
            return FontUtils.getTypeface(view.context, FontWeight.BOLD)
        }
    }

    /**
     * Builds the step list for this question type and its modifiers, then starts it;
     * endingCallback runs at most once per call.
     */
    fun play(quizType: QuestionType, isTimed: Boolean, isDoublePoints: Boolean, endingCallback: () -> Unit) {
        val animationSequence = buildIntroSequence(quizType, isTimed, isDoublePoints)
        playSequence(animationSequence, endingCallback)
    }

    private fun buildIntroSequence(quizType: QuestionType, isTimed: Boolean, isDoublePoints: Boolean): List<LottieQueueItem> {
        val transitions = ArrayList<LottieQueueItem>()

        val introAnimation = quizType.getLottieIntroAnimation(isTimed)
        val mainView = createAnimationView()
        // With modifiers, the main intro stops at its flipIn marker, the modifier cards play in
        // full, and then the main view resumes from flipIn to flipInEnd and from flipInEnd to the
        // end; for example, a multi-select, double-points quiz outside Arabic gives five steps:
        // main, multiselect, doublepoints, main, main.
        if (isDoublePoints || quizType.isMultiSelect) {
            // Only the opening step of each branch passes true as the third argument.
            transitions += LottieQueueItem(mainView, introAnimation, true, startMarker = null, endMarker = "flipIn")
            if (quizType.isMultiSelect) {
                val multiSelectView = createAnimationView()
                transitions += LottieQueueItem(multiSelectView, "gametype_intro_multiselect.json", false)
            }
            if (isDoublePoints) {
                if (isArabic()) {
                    val doublePointsView = createAnimationView()
                    transitions += LottieQueueItem(doublePointsView, "gametype_intro_doublepoints_rtl.json", false)
                } else {
                    val doublePointsView = createAnimationView()
                    transitions += LottieQueueItem(doublePointsView, "gametype_intro_doublepoints.json", false)
                }
            }
            transitions += LottieQueueItem(mainView, introAnimation, false, startMarker = "flipIn", endMarker = "flipInEnd")
            transitions += LottieQueueItem(mainView, introAnimation, false, startMarker = "flipInEnd", endMarker = null)
        } else {
            // CONTENT plays the whole intro as a single step, so playSequence fires the ending
            // callback as soon as that step ends.
            if (quizType == QuestionType.CONTENT) {
                transitions += LottieQueueItem(mainView, introAnimation, true)
            } else {
                // Other types play up to flipOut and then jump to flipInEnd, skipping the span
                // between, so both steps share mainView.
                transitions += LottieQueueItem(mainView, introAnimation, true, startMarker = null, endMarker = "flipOut")
                transitions += LottieQueueItem(mainView, introAnimation, false, startMarker = "flipInEnd", endMarker = null)
            }
        }
        return transitions
    }

    /**
     * Each call adds a new child to containerView, so a sequence with modifiers leaves several
     * stacked views; inflating with attachToRoot false still builds layout params from the
     * container before addView.
     */
    private fun createAnimationView(): LottieAnimationView {
        val view = LayoutInflater.from(containerView.context)
            .inflate(R.layout.game_intro_animation_view, containerView, false) as LottieAnimationView
        containerView.addView(view)
        setBlockColor(view, customColor)
        // Theme choice colors go to layers named .themeColor1, .themeColor2 and so on by position;
        // a color that fails to parse is skipped but still uses up its index.
        quizTheme?.choiceColors?.forEachIndexed { i, color ->
            color.parseColorOrNull()?.let {
                addColorProperty(view, KeyPath("**", ".themeColor${i + 1}", "**", "Fill 1"), it)
            }
        }
        applyStringTranslations(view)
        applyBoldFont(view)
        return view
    }

    private fun applyBoldFont(view: LottieAnimationView) {
        view.setFontAssetDelegate(IntroFontDelegate(view))
    }

    /**
     * TextDelegate matches on the text already in the animation, so the English string is the key
     * and only entries whose localized text differs get replaced; both arrays are walked only up
     * to the shorter length.
     */
    private fun applyStringTranslations(view: LottieAnimationView) {
        val textDelegate = TextDelegate(view)
        val localizedTexts = view.resources.getStringArray(R.array.quizIntroStrings)
        val defaultLocaleTexts = view.context.getEnglishResources().getStringArray(R.array.quizIntroStrings)
        val min = minOf(defaultLocaleTexts.size, localizedTexts.size)
        for (i in 0 until min) {
            if (defaultLocaleTexts[i] != localizedTexts[i]) {
                val key = defaultLocaleTexts[i]
                // In Arabic the localized text is set with its characters in reverse order.
                val value = if (isArabic()) localizedTexts[i].reversed().toString() else localizedTexts[i]
                textDelegate.setText(key, value)
            }
            // In RTL locales every text layer is shifted 16dp to the left
            if (isArabic()) {
                // The same English string also serves as the layer key path for the position
                // offset.
                val key = defaultLocaleTexts[i]
                addOffsetColorProperty(view, key, (-16).dpToPx())
            }
        }
        view.setTextDelegate(textDelegate)
    }

    private fun addColorProperty(view: LottieAnimationView, keyPath: KeyPath, color: Int) {
        addValueCallback(view, keyPath, color, LottieProperty.COLOR)
    }

    /**
     * Adds pixels to the x of each frame's start position value and leaves y untouched.
     */
    private fun addOffsetColorProperty(view: LottieAnimationView, keyPath: String, pixels: Float) {
        view.addValueCallback(KeyPath(keyPath), LottieProperty.TRANSFORM_POSITION, { frameInfo ->
            val point = frameInfo.startValue
            PointF(point.x + pixels, point.y)
        })
    }

    /**
     * A custom color makes the block layer fully opaque and recolors every customcolor layer;
     * without one, the block stays at opacity 30 and keeps its own color.
     */
    private fun setBlockColor(view: LottieAnimationView, blockColor: Int?) {
        val alpha = if (blockColor != null) 100 else 30
        addValueCallback(view, KeyPath("block"), alpha, LottieProperty.TRANSFORM_OPACITY)
        if (blockColor != null) {
            addColorProperty(view, KeyPath("**", "customcolor"), blockColor)
        }
    }

    /**
     * Registers a callback that returns the same value on every frame.
     */
    private fun addValueCallback(view: LottieAnimationView, keyPath: KeyPath, value: Int, property: Int) {
        view.addValueCallback(keyPath, property, { value })
    }

    /**
     * animationIterator counts finished steps and indexes the next one; it and
     * endingCallbackInvoked are shared by the single listener attached to every distinct view.
     */
    private fun playSequence(sequence: List<LottieQueueItem>, endingCallback: () -> Unit) {
        var animationIterator = 0
        var endingCallbackInvoked = false
        val onAnimationEnd = { it: Animator.AnimatorListener ->
            animationIterator++
            if (animationIterator < sequence.size) {
                sequence[animationIterator - 1].view.setVisibility(View.INVISIBLE)
                val currentAnimation = sequence[animationIterator]
                currentAnimation.view.setVisibility(View.VISIBLE)
                currentAnimation.view.setFrameRange(currentAnimation.startMarker, currentAnimation.endMarker)
                playIntroSound(currentAnimation)
                currentAnimation.view.playAnimation()
            }
            if (!endingCallbackInvoked && (animationIterator >= sequence.size - 1 || sequence.size == 1)) {
                endingCallback()
                endingCallbackInvoked = true
            }
            Unit
        }

        val playedViews = HashSet<LottieAnimationView>()
        // The set keeps only the first step per view, so each view gets one listener and mainView
        // is posted once although it appears in several steps; its later steps are started from
        // the listener.
        for (animationStep in sequence.filter { playedViews.add(it.view) }) {
            animationStep.view.addAnimationEndListener(onAnimationEnd)
            AnimationHelper.postItem(animationStep)
        }

        // The last step's view, which is mainView in every branch of buildIntroSequence, is shown
        // at once.
        sequence.lastOrNull()?.view?.setVisibility(View.VISIBLE)
        // The intro sound for the first step is played only if the first step's isFirst flag is
        // set.
        if (sequence.firstOrNull()?.play == true) {
            playIntroSound(sequence[0])
        }
    }

    /**
     * A step from flipIn to flipInEnd plays MULTI_SELECT_OUT whichever modifiers were shown, and
     * any step starting at flipInEnd plays QUIZ_OUT; the early returns skip the shared playEffect
     * below.
     */
    private fun playIntroSound(animationStep: LottieQueueItem) {
        val sound: GameSound = when {
            animationStep.startMarker == "flipIn" && animationStep.endMarker == "flipInEnd" -> {
                audioPlayer.playEffect(GameSound.MULTI_SELECT_OUT)
                return
            }
            animationStep.startMarker == "flipInEnd" -> {
                audioPlayer.playEffect(GameSound.QUIZ_OUT)
                return
            }
            else -> animationStep.value.introSound()
        }
        audioPlayer.playEffect(sound)
    }

    /**
     * Maps an asset name to its entry sound; the LTR and rtl variants share a sound, and any name
     * not listed falls back to QUIZ_IN.
     */
    private fun String.introSound(): GameSound = when (this) {
        "gametype_intro_quiz.json" -> GameSound.QUIZ_IN
        "gametype_intro_quiz_rtl.json" -> GameSound.QUIZ_IN
        "gametype_intro_brainstorm.json" -> GameSound.BRAINSTORM_IN
        "gametype_intro_brainstorm_rtl.json" -> GameSound.BRAINSTORM_IN
        "gametype_intro_wordcloud.json" -> GameSound.WORD_CLOUD_IN
        "gametype_intro_wordcloud_rtl.json" -> GameSound.WORD_CLOUD_IN
        "gametype_intro_trueorfalse.json" -> GameSound.TRUE_FALSE_IN
        "gametype_intro_trueorfalse_rtl.json" -> GameSound.TRUE_FALSE_IN
        "gametype_intro_typeanswer.json" -> GameSound.OPEN_ENDED_IN
        "gametype_intro_typeanswer_rtl.json" -> GameSound.OPEN_ENDED_IN
        "gametype_intro_openended.json" -> GameSound.FEEDBACK_IN
        "gametype_intro_openended_rtl.json" -> GameSound.FEEDBACK_IN
        "gametype_intro_multiselect.json" -> GameSound.MULTI_SELECT_IN
        "gametype_intro_doublepoints.json" -> GameSound.DOUBLE_POINTS_IN
        "gametype_intro_doublepoints_rtl.json" -> GameSound.DOUBLE_POINTS_IN
        "gametype_intro_puzzle.json" -> GameSound.PUZZLE_IN
        "gametype_intro_puzzle_rtl.json" -> GameSound.PUZZLE_IN
        "gametype_intro_poll.json" -> GameSound.POLL_IN
        "gametype_intro_poll_rtl.json" -> GameSound.POLL_IN
        else -> GameSound.QUIZ_IN
    }

    /**
     * Jumps the currently running animation in the container to its last frame.
     */
    fun skipToEnd() {
        // Only the first child found animating is moved; the cast expects every child scanned to
        // be a LottieAnimationView, as createAnimationView adds.
        for (i in 0 until containerView.childCount) {
            val child = containerView.getChildAt(i) as LottieAnimationView
            if (child.isAnimating) {
                child.setFrame(child.getMaxFrame().toInt())
                break
            }
        }
    }
}
