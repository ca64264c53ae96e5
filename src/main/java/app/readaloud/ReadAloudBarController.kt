/*
 * Shows a bottom bar that slides in, reads text aloud through an AudioExoPlayer and slides or
 * fades out when playback ends. show fills the bar and waits for a layout pass if one is needed.
 * After the given delay it animates the bar up and starts the audio once that animation ends. A
 * Player listener links the playing state to the bar's read-aloud state and to SoundManager's
 * music fade. The player is created lazily on show and released on dismiss or when the observed
 * lifecycle is destroyed; the controller registers as an observer on construction and removes
 * itself on dismiss.
 */
package app.readaloud

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.setPadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.android.dpToPxRounded
import app.android.hide
import app.android.isNotBlank
import app.android.makeInvisible
import app.android.makeVisible
import app.audio2.AudioExoPlayer
import app.audio2.SoundManager
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.ui.binding.KidsReadAloudBinding
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.readaloud.model.AudioItems
import timber.log.Timber

class ReadAloudBarController(
    private val context: Context,
    private val lifeCycle: Lifecycle,
    private val viewBinding: KidsReadAloudBinding,
    private val audioPlayer: SoundManager,
    private val readAloudRepository: ReadAloudRepository
) : DefaultLifecycleObserver {

    companion object

    /**
     * Null before the first show and again after release.
     */
    private var readAloudPlayer: AudioExoPlayer? = null
    private var playerListener: Player.Listener? = null
    /**
     * Both are set by each show and read later by animateOut and onHideEnd.
     */
    private var useAlphaAnimation: Boolean = false
    private var onFinishedCallback: () -> Unit = {}

    init {
        lifeCycle.addObserver(this)
    }

    private fun ensurePlayer() {
        // The null check means repeated show calls reuse one player and one listener.
        if (readAloudPlayer == null) {
            readAloudPlayer = AudioExoPlayer(context)
            readAloudPlayer?.initialize()
            attachListener()
        }
    }

    private fun attachListener() {
        playerListener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Playing turns the bar's read-aloud state on and calls fadeInMusicAfter; stopping
                // turns it off and cancels the music fade.
                if (isPlaying) {
                    viewBinding.readAloudView.setReadAloud(true)
                    audioPlayer.fadeInMusicAfter()
                } else {
                    viewBinding.readAloudView.setReadAloud(false)
                    audioPlayer.cancelMusicFade()
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // On end, the bar animates out only when isBeforeEnd holds for the player;
                    // otherwise it stays where it is.
                    readAloudPlayer?.takeIf { it.isBeforeEnd() }?.also {
                        animateOut()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {}
        }
        // playerListener is assigned just above, so the non-null assertion holds.
        readAloudPlayer?.addListener(playerListener!!)
    }

    private fun releasePlayer() {
        readAloudPlayer?.release()
        readAloudPlayer = null
        playerListener = null
    }

    fun show(
        audioItems: AudioItems?,
        text: String,
        readAloudDelayInMs: Long,
        useAlphaAnimation: Boolean = false,
        bottomOffSet: Int = 0,
        onFinishedCallback: () -> Unit = { }
    ) {
        // A null audioItems makes show a no-op and leaves the previous callback and animation flag
        // in place.
        audioItems ?: return
        this.useAlphaAnimation = useAlphaAnimation
        this.onFinishedCallback = onFinishedCallback
        val audioUrl = readAloudRepository.buildAudioUrl(audioItems)
        ensurePlayer()
        viewBinding.apply {
            readAloudView.setText(text)
            // Invisible rather than gone, so the bar still gets laid out and its height can serve
            // as the slide start.
            root.makeInvisible()
            root.setPadding(16.dpToPxRounded())
            // Without a valid layout the height is not usable yet, so the slide setup waits for
            // the next layout pass; otherwise it runs at once with the current height.
            if (!ViewCompat.isLaidOut(root) || root.isLayoutRequested) {
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the setup runs once rather than on every later layout.
                        view.removeOnLayoutChangeListener(this)
                        // Starting one full height down puts the bar just out of place below; for
                        // example, a 200 px bar with bottomOffSet 0 slides from 200 to 0, and with
                        // bottomOffSet 40 it ends at -40.
                        root.translationY = root.height.toFloat()
                        root.postDelayed(Runnable {
                            val container: ConstraintLayout = viewBinding.readAloudContainer
                            root.makeVisible()
                            root.animate()
                                .translationY(-bottomOffSet.toFloat())
                                .setDuration(400)
                                .withEndAction(Runnable {
                                    // Audio starts only after the 400 ms slide ends and only for a
                                    // non-blank URL; with a blank URL the bar shows silently.
                                    if (audioUrl.isNotBlank()) {
                                        readAloudPlayer?.play(audioUrl)
                                        readAloudPlayer?.setPlaying(true)
                                    }
                                })
                                .start()
                            }, readAloudDelayInMs)
                    }
                })
            } else {
                // Same sequence as the layout branch, run immediately.
                root.translationY = root.height.toFloat()
                root.postDelayed(Runnable {
                    val container: ConstraintLayout = viewBinding.readAloudContainer
                    root.makeVisible()
                    root.animate()
                        .translationY(-bottomOffSet.toFloat())
                        .setDuration(400)
                        .withEndAction(Runnable {
                            if (audioUrl.isNotBlank()) {
                                readAloudPlayer?.play(audioUrl)
                                readAloudPlayer?.setPlaying(true)
                            }
                        })
                        .start()
                    }, readAloudDelayInMs)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releasePlayer()
    }

    fun dismiss() {
        // Hides without animating, so onHideEnd and onFinishedCallback do not run on this path.
        animateOut(false)
        // The cast throws if the root has no parent or a parent that is not a ViewGroup; the error
        // is logged and reported, and the release below still runs.
        try {
            (viewBinding.root.parent as ViewGroup).removeView(viewBinding.root)
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
        releasePlayer()
        // Once unregistered, onDestroy no longer calls releasePlayer for this controller.
        lifeCycle.removeObserver(this)
    }

    private fun animateOut(playAnimation: Boolean = true) {
        if (playAnimation) {
            viewBinding.root.animate()
                .apply {
                    when {
                        // The flag from the last show picks a fade to alpha 0 over a slide down by
                        // the bar's height.
                        useAlphaAnimation -> alpha(0f)
                        else -> translationY(viewBinding.root.height.toFloat())
                    }
                }
                .setDuration(400)
                .withEndAction(Runnable { onHideEnd() })
                .start()
        } else {
            viewBinding.root.hide()
            viewBinding.root.translationY = 0f
        }
    }

    /**
     * Resets translation and alpha so the next show starts from a clean state, then notifies the
     * caller.
     */
    private fun onHideEnd() {
        viewBinding.root.hide()
        viewBinding.root.translationY = 0f
        viewBinding.root.alpha = 1f
        onFinishedCallback.invoke()
    }

}
