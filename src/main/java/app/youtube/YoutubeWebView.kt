package app.youtube

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.youtube.options.PlayerVars
import java.io.IOException

/**
 * A WebView that plays one YouTube video through the IFrame player API and reports the player's
 * events to a [Listener]. The events arrive on the WebView's JavaScript thread.
 */
@SuppressLint("SetJavaScriptEnabled")
class YoutubeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    enum class YoutubeState {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    interface Listener {
        fun onInfo(message: String)
        fun onWarning(message: String)
        fun onError(message: String)
        fun onLog(message: String)
        fun onPlayerReady()
        fun onYoutubeStateChanged(youtubeState: YoutubeState)

        /** The video's length in seconds (0 until the player knows it). */
        fun setTimeSeconds(seconds: Double)

        /** The current playback time, reported twice a second while a video is loaded. */
        fun onTimeUpdate2(seconds: Double)

        /** The player's error code, as the text the page reports. */
        @Throws(IOException::class)
        fun seekFromString(value: String)
    }

    private var listener: Listener? = null

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "YoutubeBridge")
    }

    fun load(videoId: String, playerVars: PlayerVars, hideTitle: Boolean, listener: Listener) {
        this.listener = listener
        val data = playerVars.getEncryptedData() ?: "null"
        // With hideTitle the frame is drawn taller than the view and moved up, so the title band
        // at its top falls outside.
        val frameStyle = if (hideTitle) "position:absolute;top:-60px;height:calc(100% + 60px)" else "height:100%"
        val html = """
            <!DOCTYPE html><html><head><meta name="viewport" content="width=device-width, initial-scale=1">
            <style>html,body{margin:0;padding:0;width:100%;height:100%;overflow:hidden;background:#000}
            #player{width:100%;$frameStyle}</style></head><body><div id="player"></div>
            <script src="https://www.youtube.com/iframe_api"></script>
            <script>
            var player; var data = $data;
            function onYouTubeIframeAPIReady() {
              player = new YT.Player('player', {videoId: '$videoId', playerVars: ${playerVars.toJs()},
                events: {
                  onReady: function() { YoutubeBridge.onReady(); },
                  onStateChange: function(e) { YoutubeBridge.onStateChange(e.data); },
                  onError: function(e) { YoutubeBridge.onPlayerError(String(e.data)); }
                }});
              setInterval(function() {
                if (player && player.getCurrentTime) {
                  YoutubeBridge.onTime(player.getCurrentTime(), player.getDuration());
                }
              }, 500);
            }
            </script></body></html>
        """.trimIndent()
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null)
    }

    /** Pauses the video: the caller's startPlayback, which BasePlayer uses to pause. */
    fun play() = evaluateJavascript("player.pauseVideo()", null)

    /** Plays the video: the caller's resumePlayback, which BasePlayer uses to play. */
    fun stop() = evaluateJavascript("player.playVideo()", null)

    fun seekTo(seconds: Double) = evaluateJavascript("player.seekTo($seconds, true)", null)

    private inner class Bridge {
        @JavascriptInterface
        fun onReady() {
            listener?.onPlayerReady()
        }

        @JavascriptInterface
        fun onStateChange(state: Int) {
            listener?.onYoutubeStateChanged(
                when (state) {
                    -1 -> YoutubeState.UNSTARTED
                    0 -> YoutubeState.ENDED
                    1 -> YoutubeState.PLAYING
                    2 -> YoutubeState.PAUSED
                    3 -> YoutubeState.BUFFERING
                    5 -> YoutubeState.CUED
                    else -> YoutubeState.NONE
                }
            )
        }

        @JavascriptInterface
        fun onPlayerError(code: String) {
            listener?.onError(code)
            listener?.seekFromString(code)
        }

        @JavascriptInterface
        fun onTime(current: Double, duration: Double) {
            listener?.setTimeSeconds(duration)
            listener?.onTimeUpdate2(current)
        }
    }
}
