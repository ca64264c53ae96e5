/*
 * Plays one GameSound at a time from app assets through a lazily created MediaPlayer, with volume
 * ducking, fades and a flag for resuming paused music. play and playFrom both go through
 * startTrack, which resets the player, loads and prepares the asset, and starts it at the current
 * volume. Ducking lowers the volume to duckVolume, and restoreVolume fades back to normalVolume,
 * either after a main-thread Handler delay or when cancelScheduledRestore runs. onCompletion
 * clears the state and fires a one-shot callback.
 */
package app.audio2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import app.crashreporting.CrashReporter
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.game.GameSound

class MusicPlayer(private val prefsContext: AppEdition) : MediaPlayer.OnCompletionListener {

    private val handler = Handler(Looper.getMainLooper())

    private var mediaPlayer: MediaPlayer? = null
    private var fadeAnimator: ValueAnimator? = null
    private var onCompletionCallback: (() -> Unit)? = null
    private var currentType: GameSound? = null

    /**
     * Set when music is paused through pause; resume restarts playback only while this is true,
     * and starting, completing or stopping a track clears it.
     */
    private var resumePending = false
    /**
     * True from duck until restoreVolume; it makes repeated duck or restore calls no-ops, and it
     * makes new tracks start at duckVolume.
     */
    private var ducked = false

    private var normalVolume: Float = 1f
    private var duckVolume: Float = 1f

    private val restoreRunnable = Runnable {
        restoreVolume()
    }

    fun scheduleRestore(delay: Long) {
        // A positive delay ducks and replaces any pending restore. A negative one, such as
        // SoundManager's default of -1, ducks with no restore scheduled, so the volume stays low
        // until cancelScheduledRestore.
        if (delay == 0L || duckVolume == normalVolume) {
            return
        }
        duck()

        handler.removeCallbacks(restoreRunnable)
        if (delay > 0) {
            handler.postDelayed(restoreRunnable, delay)
        }
    }

    fun cancelScheduledRestore() {
        // A pending timed restore is left to run on its own; only when none is pending is the
        // volume restored now.
        val isScheduled = HandlerCompat.hasCallbacks(handler, restoreRunnable)
        if (!isScheduled) {
            restoreVolume()
        }
    }

    private fun cancelFade() {
        fadeAnimator?.cancel()
        fadeAnimator = null
    }

    private fun restoreVolume() {
        if (ducked) {
            ducked = false
            // With normalVolume 1 and duckVolume 0.3, duck fades from 1 to 0.3 over 100 ms, this
            // fades from 0.3 back to 1 over 1000 ms, and fadeOut goes from 1 to 0 over 1000 ms.
            fadeVolume(normalVolume, 1000, false)
        }
    }

    private fun duck() {
        if (ducked) {
            return
        }

        ducked = true
        fadeVolume(duckVolume, 100, false)
    }

    private fun fadeOut() {
        fadeVolume(0f, 1000, true)
    }

    private fun fadeVolume(endValue: Float, duration: Long, pause: Boolean) {
        cancelFade()

        // Every fade starts from normalVolume, except a fade back to normalVolume, which starts
        // from duckVolume.
        fadeAnimator = ValueAnimator.ofFloat(if (endValue == normalVolume) duckVolume else normalVolume, endValue).apply {
            this.duration = duration
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                mediaPlayer?.setVolume(value, value)
            }
            addListener(object : AnimatorListenerAdapter() {
                // With pause set, the player is paused whether the fade ends or is cancelled, so
                // cancelFade during a fade-out still leaves playback paused.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (pause) {
                        mediaPlayer?.pause()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (pause) {
                        mediaPlayer?.pause()
                    }
                }
            })
            start()
        }
    }

    private fun currentVolume(): Float = if (ducked) duckVolume else normalVolume

    private fun isMusicActive() = mediaPlayer?.isPlaying == true && currentType?.isMusic == true

    fun pause(fade: Boolean) {
        if (mediaPlayer?.isPlaying == true) {
            if (fade) {
                fadeOut()
            } else {
                mediaPlayer?.pause()
            }
            if (currentType?.isMusic == true) {
                resumePending = true
            }
        }
    }

    /**
     * A looping MediaPlayer does not complete, so the callback fires only for non-looping tracks,
     * and at most once, since it is cleared after the call.
     */
    override fun onCompletion(completedPlayer: MediaPlayer) {
        currentType = null
        resumePending = false

        onCompletionCallback?.invoke()
        onCompletionCallback = null
    }

    fun play(type: GameSound, forceReplay: Boolean, repeat: Boolean, normalVolume: Float, duckVolume: Float, paused: Boolean, onCompletion: (() -> Unit)?) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }

        // Volumes and callback are stored before the early returns below, so they apply even when
        // nothing new starts.
        this.normalVolume = normalVolume
        this.duckVolume = duckVolume
        onCompletionCallback = onCompletion

        // Checked before stop, because stopping makes isPlaying false; it tells the skip rule
        // below whether the active music was this player's own.
        val wasMusicActive = isMusicActive()
        cancelFade()
        mediaPlayer?.stop()
        mediaPlayer?.setOnCompletionListener(this)

        // Music needs the music preference on and the app not muted; other sounds need only the
        // sound preference.
        val isDisabled =
            if (type.isMusic) {
                !UserPreferences.isMusicEnabled(prefsContext) || !SoundUtils.isSoundAllowed()
            } else !UserPreferences.isSoundEnabled(prefsContext)
        if (isDisabled) {
            return
        }

        if (!forceReplay && type.isMusic && !wasMusicActive && SoundUtils.isMusicPlaying()) {
            return
        }

        // When paused is false, only music is started, and it is paused at once with resumePending
        // set, so it waits for resume. When paused is true, any sound starts and keeps playing.
        if ((paused || type.isMusic) && startTrack(type, repeat, 0)) {
            if (!paused) {
                if (type.isMusic) {
                    pause(false)
                }
            }
        }
    }

    private fun startTrack(type: GameSound, shouldRepeat: Boolean?, seekTo: Long): Boolean {
        try {
            mediaPlayer?.apply {
                reset()
                shouldRepeat?.let {
                    isLooping = it
                }
                val fd: AssetFileDescriptor = RenvoriaApplication.getAppContext().assets.openFd(SoundUtils.resolveAudioPath(type))
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                // MediaPlayer has taken the data by the time setDataSource returns, so the
                // descriptor is closed at once.
                fd.close()
                setVolume(currentVolume(), currentVolume())
                prepare()
                if (seekTo > 0) {
                    this.seekTo(seekTo.toInt())
                }
                start()
            }

            currentType = type

            resumePending = false

            return true
        } catch (ex: Exception) {
            CrashReporter.captureMessage(
                "Media Player failed to ${if (seekTo > 0) {
                    "resume"
                } else {
                    "start"
                }}, $ex.message"
            )
            return false
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        onCompletionCallback = null
    }

    fun resume() {
        // Any running fade is stopped first (a fade-out still pauses on cancel), and the volume
        // then jumps to the current level.
        cancelFade()
        mediaPlayer?.setVolume(currentVolume(), currentVolume())
        if (resumePending) {
            mediaPlayer?.start()
        }
        resumePending = false
    }

    fun playFrom(type: GameSound, milliseconds: Long, paused: Boolean) {
        cancelFade()
        // No preference check happens here; as in play, with paused false music is started and
        // then paused right away.
        if (!startTrack(type, null, milliseconds)) {
            return
        }
        if (!paused) {
            if (type.isMusic) {
                pause(false)
            }
        }
    }

    fun stop() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        onCompletionCallback = null
        resumePending = false
    }
}
