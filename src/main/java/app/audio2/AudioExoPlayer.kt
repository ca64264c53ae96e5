/*
 * Wraps one ExoPlayer instance that streams MP3 audio through the injected caching data-source
 * factory. It keeps a saved playlist index and position across release and re-creation. initialize
 * must run first, because until it builds the player every other call reaches a null player and
 * does nothing. play and enqueue only load sources and prepare; playback starts through resume or
 * setPlaying, which set playWhenReady. Errors shown by an attached PlayerView go through the
 * nested message provider, which also reports them.
 */
package app.audio2

import android.content.Context
import android.net.Uri
import android.util.Pair
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.MimeTypes
import app.crashreporting.CrashReporter
import com.google.android.exoplayer2.Player
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import timber.log.Timber

@Suppress("DEPRECATION")
class AudioExoPlayer(private val context: Context) {
    @Inject
    lateinit var cacheDataSourceFactory: CacheDataSourceFactory

    private var player: SimpleExoPlayer? = null
    /**
     * Playlist index and millisecond position written only by savePosition during release; play
     * and resume seek to them, so a re-initialized player continues where the released one
     * stopped.
     */
    private var resumeWindow: Int = 0
    private var resumePosition: Long = 0

    init {
        RenvoriaApplication.getAppComponent(context).inject(this)
    }

    private fun restorePosition() {
        player?.seekTo(resumeWindow, resumePosition)
        player?.repeatMode = Player.REPEAT_MODE_OFF
    }

    private fun savePosition() {
        player?.let {
            it.playWhenReady = it.playWhenReady
            resumeWindow = it.currentMediaItemIndex
            // currentPosition is clamped so a negative value never becomes the resume point.
            resumePosition = Math.max(0, it.currentPosition)
        }
    }

    fun play(audioUrl: String?, doneCallback: ((Boolean) -> Unit)? = null) {
        if (audioUrl == null) {
            Timber.e("Error: the audioUrl is null")
            // doneCallback is invoked only here, with true, when there is no URL; the success path
            // never calls it.
            doneCallback?.invoke(true)
            return
        }
        val uri = Uri.parse(audioUrl)
        val mediaItem = MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.AUDIO_MPEG).build()
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        // setMediaSource replaces the whole playlist, then the saved position is applied; nothing
        // plays until playWhenReady is set.
        player?.setMediaSource(mediaSource)
        player?.seekTo(resumeWindow, resumePosition)
        player?.prepare()
    }

    fun enqueue(audioList: List<String?>) {
        // Only non-null entries get a tag, counted from 0
        var index = 0
        audioList.forEach { audioUrl ->
            audioUrl?.let {
                // Items are appended after any already queued, so enqueue adds to the playlist
                // rather than replacing it; for ["a", null, "b"] the tags are 0 and 1.
                val mediaItem = MediaItem.Builder().setUri(audioUrl).setTag(index).setMimeType(MimeTypes.AUDIO_MPEG).build()
                val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
                player?.addMediaSource(mediaSource)
                index++
            }
        }
        player?.prepare()
    }

    fun addListener(onEndListener: Player.Listener) {
        player?.addListener(onEndListener)
    }

    fun stop() {
        player?.stop()
    }

    fun initialize(playerView: PlayerView? = null, authEnabled: Boolean = true, errorCallback: (() -> Unit)? = null) {
        if (player == null) {
            // authEnabled is written only when a player is built; calling initialize again while a
            // player exists changes nothing, including the view and errorCallback.
            cacheDataSourceFactory.authEnabled = authEnabled

            player = SimpleExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
                .build()
            // errorCallback is used only through the view's message provider, so without a
            // PlayerView it is never called.
            playerView?.let {
                playerView.requestFocus()
                playerView.player = player
                playerView.setErrorMessageProvider(PlayerErrorMessageProvider(errorCallback))
            }
        }
    }

    /**
     * Called for each playback error shown in the view: it logs the error, runs errorCallback and
     * reports it, then builds the display text. Only renderer errors caused by decoder
     * initialization get a message. With no codec info, the text depends first on whether the
     * cause was a decoder query failure and then on secureDecoderRequired. With codec info, the
     * text names the codec. Every other error gets a null message, and the first value is 0 in all
     * cases.
     */
    private class PlayerErrorMessageProvider(private val errorCallback: (() -> Unit)?): ErrorMessageProvider<PlaybackException> {
        override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
            Timber.e("AudioExoPlayer failed with error message: ${throwable.message}")
            errorCallback?.invoke()
            CrashReporter.captureMessage("AudioExoPlayer failed with error message: ${throwable.message}")
            if (throwable is ExoPlaybackException && throwable.type == ExoPlaybackException.TYPE_RENDERER) {
                val exoException = throwable.rendererException
                if (exoException is MediaCodecRenderer.DecoderInitializationException) {
                    if (exoException.codecInfo == null) {
                        // Special case for decoder initialization failures.
                        if (exoException.cause is MediaCodecUtil.DecoderQueryException) {
                            Timber.e("Generic error, DecoderQueryException")
                            return Pair(0, "Generic error: DecoderQueryException")
                        } else {
                            if (exoException.secureDecoderRequired) {
                                Timber.e("Generic error, secureDecoderRequired, decoderInitializationException with mimeType: ${exoException.mimeType}")
                                return Pair(0, "Generic error: secureDecoderRequired, decoderInitializationException with mimeType: ${exoException.mimeType}")
                            } else {
                                Timber.e("Generic error, decoderInitializationException with mimeType: ${exoException.mimeType}")
                                return Pair(0, "Generic error, decoderInitializationException with mimeType: ${exoException.mimeType}")
                            }
                        }
                    } else {
                        Timber.e(" Generic error, secureDecoderRequired, name: ${exoException.codecInfo?.name}")
                        return Pair(0, "Generic error, secureDecoderRequired, with name: ${exoException.codecInfo?.name}")
                    }
                }
            }
            return Pair<Int, String>(0, null)
        }
    }

    /**
     * This is false when no player exists. Otherwise the saved position is compared with the value
     * from it.duration.
     */
    fun isBeforeEnd(): Boolean = player?.let { resumePosition < it.duration } ?: false

    fun isPlaying() = player?.isPlaying ?: false

    fun resume() {
        // Always seeks to the position saved by the last release (0 before any release), not to
        // where playback currently is.
        pause()
        restorePosition()
        player?.playWhenReady = true
    }

    fun release() {
        // Position is saved before release because the player's state is gone afterwards; clearing
        // player lets initialize build a fresh one.
        savePosition()
        player?.pause()
        player?.release()
        player = null
    }

    fun removeListener(eventListener: Player.Listener) {
        player?.removeListener(eventListener)
    }

    /**
     * Unlike resume, no seek happens: playback continues from the current position when playAudio
     * is true, or stays paused when it is false.
     */
    fun setPlaying(playAudio: Boolean) {
        pause()
        player?.playWhenReady = playAudio
    }

    fun pause() {
        if (isPlaying()) {
            player?.pause()
        }
    }
}
