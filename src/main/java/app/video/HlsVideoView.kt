/*
 * Wraps one ExoPlayer and its PlayerView behind BasePlayer. setup loads a media item and prepares
 * it, and the transport methods drive the player. The player's listener callbacks turn ExoPlayer
 * states into PlayerState updates for BasePlayer. The BasePlayer side works in seconds, ExoPlayer
 * in milliseconds.
 */
package app.video

import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import javax.inject.Inject

/**
 * Plays a video stream in ExoPlayer, the video id being the stream's address. startPlayback pauses
 * and resumePlayback plays, as the media controller calls them.
 */
open class HlsVideoView(parent: ViewGroup, onPlayerReady: Runnable?) :
    BasePlayer(parent, onPlayerReady), Player.Listener {

    @Inject
    lateinit var videoRepository: VideoUrlRepository

    /**
     * The view and player are built from the parent's context when the object is made. This
     * happens before init links them and registers this class as the listener.
     */
    private val playerView = PlayerView(parent.context)
    private val player: ExoPlayer = ExoPlayer.Builder(parent.context).build()
    /**
     * Guards the first-ready step; setup clears it, so each newly loaded stream gets its own.
     */
    private var readyOnce = false

    init {
        playerView.layoutParams = createLayoutParams(parent)
        playerView.useController = false
        playerView.player = player
        player.addListener(this)
    }

    override fun getView(): View = playerView

    override fun setup(videoId: String?, cueVideoId: String?, url: String?, startTime: Double, endTime: Double,
                       controlsMode: ControlsMode?, isReady: Boolean, isLimited: Boolean) {
        super.setup(videoId, cueVideoId, url, startTime, endTime, controlsMode, isReady, isLimited)
        readyOnce = false
        state = PlayerState.UNSTARTED
        // The start time in seconds becomes milliseconds: 12.5 gives 12500. A null video id gives
        // an empty address.
        player.setMediaItem(MediaItem.fromUri(videoId ?: ""), (startTime * 1000).toLong())
        player.prepare()
    }

    override fun setControlsMode(mode: ControlsMode?) {
        super.setControlsMode(mode)
        // Only FULL_CONTROLS shows the built-in controller; any other mode, or null, hides it.
        playerView.useController = mode == ControlsMode.FULL_CONTROLS
    }

    override fun isSeekable(): Boolean = true

    override fun startPlayback() = player.pause()

    override fun resumePlayback() = player.play()

    override fun seekTo(seconds: Double) = player.seekTo((seconds * 1000).toLong())

    override fun evaluateJavascript(valueCallback: ValueCallback<String>) {
        // Reports the position in seconds as text through the callback; 12500 ms gives "12.5". No
        // JavaScript runs.
        valueCallback.onReceiveValue((player.currentPosition / 1000.0).toString())
    }

    override fun getProvider(): VideoService = VideoService.RENVORIA

    override fun reset() = player.release()

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The duration in seconds is stored as bufferedPosition on every state change; for
        // example, 90000 ms gives 90.0.
        bufferedPosition = player.duration / 1000.0
        when (playbackState) {
            Player.STATE_READY -> if (!readyOnce) {
                // The first time the stream is ready it is shown, and played when the player is ready.
                readyOnce = true
                scheduleResume()
            }
            Player.STATE_BUFFERING -> onStateChanged2(PlayerState.BUFFERING)
            Player.STATE_ENDED -> onStateChanged2(PlayerState.ENDED)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Playing and paused states come only from this callback; a later STATE_READY above
        // changes nothing.
        onStateChanged2(if (isPlaying) PlayerState.PLAYING else PlayerState.PAUSED)
    }

    override fun onPlayerError(error: PlaybackException) {
        postEvent(error.errorCode)
    }
}
