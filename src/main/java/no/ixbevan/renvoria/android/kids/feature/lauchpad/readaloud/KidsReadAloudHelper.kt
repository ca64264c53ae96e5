/*
 * Shows a read-aloud panel that slides into view, speaks text through a lazily created TtsPlayer,
 * and hides the panel when speech ends. speak sets the text and shows the view, then either posts
 * SlideOutRunnable after the delay right away or first waits for a layout pass through
 * ReadAloudLayoutListener. SlideOutRunnable animates the panel into place, then
 * ReadAloudStartRunnable starts speech. The TTS listener keeps the text's read-aloud state and the
 * AudioPlayer in step with playback, and when speech ends it animates the panel out and runs the
 * stored callback. The helper registers with the lifecycle on construction and releases TTS on
 * destroy or dismiss.
 */
package no.ixbevan.renvoria.android.kids.feature.lauchpad.readaloud

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.setPadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import analytics.track

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import app.ui.binding.KidsReadAloudBinding

import events.ErrorEvent

import app.android.dpToPx
import app.android.hide
import app.android.isNotNullOrEmpty
import app.android.show
import app.android.makeVisible

import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.readaloud.model.AudioItems

import player.AudioPlayer
import player.TtsPlayer

import timber.log.Timber

class KidsReadAloudHelper(
    private val context: Context,
    private val lifeCycle: Lifecycle,
    private val viewBinding: KidsReadAloudBinding,
    private val audioPlayer: AudioPlayer,
    private val readAloudRepository: ReadAloudRepository
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Duration in milliseconds, shared by the slide-in and by the fade or slide exit.
         */
        private const val ANIMATION_DUR = 400L

        /**
         * Resets translation and alpha after hiding so the next speak starts from the resting
         * state. It then fires the callback stored by speak, and only the animated exit reaches
         * this point.
         */
        private fun onAnimationEnd(helper: KidsReadAloudHelper) {
            helper.viewBinding.root.hide()
            helper.viewBinding.root.translationY = 0f
            helper.viewBinding.root.alpha = 1f

            helper.onFinishedCallback()
        }
    }

    /**
     * useFade from the last speak picks the exit: fade alpha to 0, or slide down by the view's own
     * height. The non-animated branch, used by dismiss, hides the view at once and skips
     * onFinishedCallback.
     */
    private fun animateOut(animate: Boolean = true) {
        if (animate) {
            val anim = viewBinding.root.animate()
            if (useFade) {
                anim.alpha(0f)
            } else {
                anim.translationY(viewBinding.root.height.toFloat())
            }

            anim.setDuration(ANIMATION_DUR)
                .withEndAction { onAnimationEnd(this) }
                .start()
        } else {
            viewBinding.root.hide()
            viewBinding.root.translationY = 0f
        }
    }

    private var ttsPlayer: TtsPlayer? = null
    private var ttsListener: Player.Listener? = null

    private var useFade = false
    private var onFinishedCallback: () -> Unit = {}

    private fun createTtsListener() {
        // The listener is added to whatever player exists when this runs, so initTts must create
        // the player first.
        ttsListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The panel exits only if playback ends while isSpeaking still reports true.
                if (playbackState == Player.STATE_ENDED && ttsPlayer?.isSpeaking() == true) {
                    animateOut()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Starting and stopping follow TTS playback, so the AudioPlayer and the text's
                // read-aloud state switch on and off together.
                if (isPlaying) {
                    viewBinding.text.setReadAloud(true)
                    audioPlayer.start()
                } else {
                    viewBinding.text.setReadAloud(false)
                    audioPlayer.stop()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
            }
        }.also { ttsPlayer?.addListener(it) }
    }

    private fun initTts() {
        // The guard makes repeated speak calls reuse one player and listener until releaseTts
        // clears them.
        if (ttsPlayer == null) {
            ttsPlayer = TtsPlayer(context)
            ttsPlayer?.initialize()

            createTtsListener()
        }
    }

    private fun releaseTts() {
        ttsPlayer?.shutdown()
        // Nulling both fields lets a later speak build a fresh player through initTts.
        ttsPlayer = null
        ttsListener = null
    }

    init {
        // Registering here ties onDestroy to the owner's lifecycle, and dismiss removes the
        // registration again.
        lifeCycle.addObserver(this)
    }

    fun dismiss() {
        animateOut(false)
        // The cast fails if the view has no parent. That failure is logged and tracked, and TTS is
        // still released afterwards.
        try {
            (viewBinding.root.parent as ViewGroup).removeView(viewBinding.root)
        } catch (e: Exception) {
            Timber.d(e)
            track(ErrorEvent(e))
        }
        releaseTts()
        lifeCycle.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        releaseTts()
    }

    fun speak(
        answer: AudioItems?,
        text: String,
        delay: Long,
        useFadeIn: Boolean = false,
        yOffset: Int = 0,
        onFinishedCallback: () -> Unit = {}
    ) {
        // A null answer returns before any state, TTS or view changes.
        if (answer == null) {
            return
        }

        this.useFade = useFadeIn
        this.onFinishedCallback = onFinishedCallback

        // The spoken text comes from the repository, not from the text argument, so what is heard
        // can differ from what is shown.
        val speechText = readAloudRepository.getSpeechText(answer)

        initTts()
        viewBinding.text.text = text

        viewBinding.root.show()

        viewBinding.root.setPadding(16.dpToPx())
        /**
         * If the view is already laid out and no new layout is requested, it is positioned and animated right away,
         * otherwise the same logic runs once the next layout pass has finished.
         */
        if (ViewCompat.isLaidOut(viewBinding.root) && !viewBinding.root.isLayoutRequested) {
            // The panel starts one height below its resting place. For example, a 200 px panel
            // starts at translationY 200, and SlideOutRunnable then moves it to -yOffset.
            viewBinding.root.translationY = viewBinding.root.height.toFloat()
            viewBinding.root.postDelayed(
                SlideOutRunnable(this, viewBinding, yOffset, speechText),
                delay
            )
        } else {
            viewBinding.root.addOnLayoutChangeListener(
                ReadAloudLayoutListener(
                    viewBinding,
                    delay,
                    this,
                    yOffset,
                    speechText
                )
            )
        }
    }

    private class SlideOutRunnable(
        private val helper: KidsReadAloudHelper,
        private val binding: KidsReadAloudBinding,
        private val yOffset: Int,
        private val speechText: String
    ) : Runnable {
        /**
         * Animates from the starting offset to -yOffset over ANIMATION_DUR, then hands off to
         * ReadAloudStartRunnable.
         */
        override fun run() {
            binding.root.makeVisible()
            binding.root.animate()
                .translationY(-yOffset.toFloat())
                .setDuration(ANIMATION_DUR)
                .withEndAction(ReadAloudStartRunnable(speechText, helper))
                .start()
        }
    }

    private class ReadAloudLayoutListener(
        private val binding: KidsReadAloudBinding,
        private val delay: Long,
        private val helper: KidsReadAloudHelper,
        private val yOffset: Int,
        private val speechText: String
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
            // Removing the listener first makes it run only once; otherwise every later layout
            // would post the slide again.
            v.removeOnLayoutChangeListener(this)


            // The height is only valid after layout, which is why this path waits for a layout
            // pass.
            binding.root.translationY = binding.root.height.toFloat()
            binding.root.postDelayed(
                SlideOutRunnable(helper, binding, yOffset, speechText),
                delay
            )
        }
    }

    private class ReadAloudStartRunnable(
        private val speechText: String,
        private val helper: KidsReadAloudHelper
    ) : Runnable {
        override fun run() {
            // Empty speech text skips speaking, so the panel stays shown.
            if (speechText.isNotNullOrEmpty()) {
                helper.ttsPlayer?.speak(speechText, true)
            }
        }
    }
}
