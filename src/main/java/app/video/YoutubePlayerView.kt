/*
 * Plays a YouTube video in a YoutubeWebView inside a FrameLayout, with a black strip overlay above
 * it and, on tablets, a transparent full-size play button on top. setup asks the injected
 * PlayerCallback for a key on the view's lifecycle scope and then loads the video with PlayerVars
 * built from the controls mode and whether a play button exists. Listener callbacks turn YouTube
 * states into PlayerState for BasePlayer. Time updates hide the overlay once playback moves on
 * from the first reported time.
 */
package app.video

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.android.hide
import app.android.makeVisible
import app.android.openUri
import app.android.openUrl
import app.youtube.YoutubeWebView
import app.youtube.YoutubeWebView.YoutubeState
import app.youtube.options.PlayerVars
import app.youtube.options.VideoQuality
import com.renvoria.kids.R
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class YoutubePlayerView(
    parent: ViewGroup, callbacks: Runnable, val hideTitle: Boolean
) : BasePlayer(parent, callbacks), YoutubeWebView.Listener {

    /**
     * Returns the container rather than the webView, so the overlay and play button stay part of
     * what the host shows.
     */
    override fun getView(): View = container

    private val container: FrameLayout
    private val webView: YoutubeWebView
    private val blackOverlay: View

    /**
     * Set once addPlayButton runs; while non-null, createPlayerVars turns YouTube's own controls
     * off.
     */
    private var playButton: View? = null
    /**
     * First time reported after resumePlayback, used as the anchor for hiding the overlay; null
     * until then.
     */
    private var lastTime: Double? = null

    /**
     * Filled by the injection at the start of init, which must happen before setup launches the
     * key lookup.
     */
    @Inject
    lateinit var youtubeKeyRepository: PlayerCallback

    private fun createPlayerVars(key: String): PlayerVars {
        // For example, FULL_CONTROLS with no play button gives controls 1; after a tablet adds the
        // button, or in any other mode, it gives 0.
        val showControls = controlsMode == ControlsMode.FULL_CONTROLS && playButton == null
        val vars = PlayerVars()
        vars.setControls(if (showControls) 1 else 0) // custom play button
        vars.setRel(0) // related videos from same channel
        vars.setAutoplay(1)
        vars.setPlaysinline(0)
        // Appends this raw text as is to the options PlayerVars builds.
        vars.appendOptions("','modestbranding': 1" + ",'a':'")
        vars.setQuality(VideoQuality.medium)
        // The key only reaches the player when hideTitle is true; otherwise it is fetched but not
        // used here.
        if (hideTitle) vars.setEncryptedData("{\"enc\": \"" + key + "\", \"hideTitle\": true}")
        return vars
    }

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)

        // Uses the current activity when there is one, otherwise the parent's context.
        val activity = RenvoriaApplication.currentActivity ?: parent.context
        webView = YoutubeWebView(activity)
        webView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Lets the player start with autoplay without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // Both overloads return true, so the WebView never navigates away from the player page;
        // links are opened outside only in FULL_CONTROLS.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (controlsMode == ControlsMode.FULL_CONTROLS) {
                    view.context.openUrl(url)
                }
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (controlsMode == ControlsMode.FULL_CONTROLS) {
                    view.context.openUri(request.url)
                }
                return true
            }
        }

        blackOverlay = View(parent.context)
        // The overlay starts hidden and is shown only by resumePlayback.
        blackOverlay.hide()
        blackOverlay.setBackgroundColor(Color.BLACK)

        container = FrameLayout(parent.context)
        container.layoutParams = createLayoutParams(parent)
        container.addView(webView)
        // Children are added in drawing order, so the overlay sits over the webView and the play
        // button added later sits over both.
        container.addView(blackOverlay)
        webView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The overlay spans the full width with a fixed height from resources, at the top of the
        // frame by FrameLayout's default gravity.
        blackOverlay.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.game_hide_video_title_bar_height))
    }

    override fun setup(videoId: String,
                       title: String?,
                       subtitle: String?,
                       startTime: Double,
                       endTime: Double,
                       controlsMode: ControlsMode,
                       autoPlay: Boolean,
                       loop: Boolean) {
        super.setup(videoId, title, subtitle, startTime, endTime, controlsMode, autoPlay, loop)

        // State is reset before the key lookup starts, because loading happens later in the
        // coroutine.
        state = PlayerState.UNSTARTED
        // If the webView has no view tree lifecycle owner yet, nothing launches and the video is
        // not loaded; the launched load is cancelled with that lifecycle.
        webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val key = youtubeKeyRepository.onResult()
            webView.load(videoId, createPlayerVars(key), hideTitle, this@YoutubePlayerView)
        }
    }

    override fun setControlsMode(value: ControlsMode) {
        super.setControlsMode(value)

        if (value == ControlsMode.NONE) {
            // Block all touch events
            webView.setOnTouchListener { _, _ -> return@setOnTouchListener true }
        } else {
            webView.setOnTouchListener(null)

            // The button appears only on tablets, and addPlayButton ignores repeat calls when the
            // mode changes again.
            if (RenvoriaApplication.isTabletDevice) {
                addPlayButton()
            }
        }
    }

    override fun isSeekable(): Boolean = false

    // YoutubeWebView.Listener:

    override fun onInfo(message: String) {}
    override fun onWarning(message: String) {}
    override fun onError(message: String) {}
    override fun onLog(message: String) {}

    /**
     * Hands over to BasePlayer's scheduleResume once the embedded player reports ready.
     */
    override fun onPlayerReady() {
        scheduleResume()
    }

    override fun onYoutubeStateChanged(youtubeState: YoutubeState) {
        val playerState = youtubeState.toPlayerState()
        onStateChanged2(playerState)
        updatePlayButtonDescription(playerState)
    }

    override fun startPlayback() {
        webView.play()
    }

    override fun resumePlayback() {
        // Clearing lastTime makes the next time update the new anchor for hiding the overlay.
        lastTime = null
        // The overlay is shown only for inline players whose title is not already hidden through
        // the player options.
        if (inline && !hideTitle) {
            blackOverlay.makeVisible()
        }

        webView.stop()
    }

    override fun seekTo(seconds: Double) {
        webView.seekTo(seconds)
    }

    override fun setTimeSeconds(seconds: Double) {
        // Stores the given seconds as bufferedPosition rather than seeking.
        bufferedPosition = seconds
    }

    override fun onTimeUpdate2(seconds: Double) {
        onTimeUpdate(seconds)
        // For example, a first update at 10.0 sets the anchor, and the overlay hides on the first
        // later update past 13.0; lastTime is not moved after that.
        if (lastTime == null) {
            lastTime = seconds
        } else if (seconds > lastTime!! + 3f) {
            blackOverlay.hide()
        }
    }

    @Throws(IOException::class)
    override fun seekFromString(value: String) {
        // Keep only the digits of the reported value
        val time = try {
            // Dropping non-digits also drops a decimal point, so "12.5" becomes 125; an empty
            // result or a number too large for Int throws and falls back to 0.
            value.filter { it.isDigit() }.toInt()
        } catch (e: NumberFormatException) {
            0
        }
        postEvent(time)
    }

    override fun evaluateJavascript(callback: ValueCallback<String>) {
        // The callback receives the result of the page's player.getCurrentTime() as a JavaScript
        // value string.
        webView.evaluateJavascript("player.getCurrentTime()", callback)
    }

    private fun addPlayButton() {
        if (playButton != null) return

        val btn = View(webView.context)
        btn.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        playButton = btn
        btn.contentDescription = btn.resources?.getString(R.string.accessibility_play_video)
        btn.setOnClickListener {
            // When state is PLAYING, the click announces the paused message and calls
            // startPlayback; in any other state it announces the starting message and calls
            // resumePlayback.
            if (state == PlayerState.PLAYING) {
                btn.announceForAccessibility(btn.resources?.getString(R.string.accessibility_video_paused))
                startPlayback()
            } else {
                btn.announceForAccessibility(btn.resources?.getString(R.string.accessibility_starting_video))
                resumePlayback()
            }
        }
        // Added last, so the button covers the webView and overlay and receives their clicks.
        container.addView(btn)
    }

    private fun updatePlayButtonDescription(state: PlayerState) {
        playButton?.let {
            // Posted through the webView so the description is set on the UI thread.
            webView.post { setPlayButtonDescription(state, it) }
        }
    }

    private fun setPlayButtonDescription(state: PlayerState, view: View) {
        view.contentDescription = if (state == PlayerState.PLAYING) {
            view.resources?.getString(R.string.accessibility_pause_video)
        } else {
            view.resources?.getString(R.string.accessibility_play_video)
        }
    }

    override fun setReady(ready: Boolean) {
        super.setReady(ready)
    }

    /**
     * Any YouTube state not listed maps to NONE.
     */
    private fun YoutubeState.toPlayerState(): PlayerState {
        return when (this) {
            YoutubeState.UNSTARTED -> PlayerState.UNSTARTED
            YoutubeState.ENDED -> PlayerState.ENDED
            YoutubeState.PLAYING -> PlayerState.PLAYING
            YoutubeState.PAUSED -> PlayerState.PAUSED
            YoutubeState.BUFFERING -> PlayerState.BUFFERING
            YoutubeState.CUED -> PlayerState.CUED
            YoutubeState.NONE -> PlayerState.NONE
            else -> PlayerState.NONE
        }
    }

    /**
     * True only for the codes 101 and 150.
     */
    fun isEmbedBlockedError(code: Int) = code == 101 || code == 150


    companion object
}
