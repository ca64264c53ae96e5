package app.video

import android.view.ViewGroup

/**
 * Plays a Vimeo video's stream in ExoPlayer, like HlsVideoView.
 */
class VimeoPlayerView(parent: ViewGroup, onPlayerReady: Runnable?) : HlsVideoView(parent, onPlayerReady) {

    override fun getProvider(): VideoService = VideoService.VIMEO
}
