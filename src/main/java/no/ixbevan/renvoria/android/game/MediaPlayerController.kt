/*
 * Shows one media item (a video, read-aloud audio, or a question image) inside a caller-supplied
 * view group and reports how loading went. setMedia chooses the branch. Video goes through
 * obtainPlayer and createPlayer, which pick a player by service; read-aloud goes to a lazily
 * created AudioExoPlayer whose listener updates state; images load through GlideHelper. One
 * Handler and the MediaState field are shared by all branches. The handler shows a spinner after
 * one second and an error timeout after nine more, and finishLoading cancels both. Callers
 * configure flags such as looping, controls and background images before setMedia, because the
 * branches read them while loading.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvoria.kids.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import app.android.DimensionUtils
import app.api.isActivityDestroyed
import app.audio.AudioTextResolver
import app.audio2.AudioExoPlayer
import featureflags.EducationPlayerFlag
import app.featureflags.YoutubeFallbackFlag
import javax.inject.Inject
import app.readaloud2.MediaType
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.DateTimeUtils
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver
import app.video.BasePlayer
import app.video.ControlsMode
import app.video.DefaultPlayer
import app.video.HlsVideoView
import app.video.PlayerError
import app.video.VideoService
import app.video.VimeoPlayerView
import app.video.YoutubePlayerView
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent
import timber.log.Timber

/**
 * Holds at most one video player and one audio player and reuses them across setMedia calls until
 * release drops both.
 */
class MediaPlayerController {

    companion object;

    private enum class MediaState {
        NONE,
        LOADING,
        LOADED,
        FINISHED,
        ERROR,
    }

    /**
     * Filled by the application component in init, so it is ready before any method can resolve an
     * audio id.
     */
    @Inject lateinit var audioRepository: AudioTextResolver

    var mediaContainer: ImageContent? = null
        private set

    /**
     * Read again from the flag on every setMedia call. Only the embed-blocked retry in loadVideo
     * turns it off for the rest of that load.
     */
    private var webVideoSupported = EducationPlayerFlag.value()
    private var playerListener: Player.Listener? = null
    var mediaView: ViewGroup? = null
        private set
    private var videoPlayer: BasePlayer? = null
    private var audioPlayer: AudioExoPlayer? = null
    private var onFinished: Runnable? = null
    private var onPlayRequested: Runnable? = null
    private var onPlayerReady: Runnable? = null
    /**
     * Runs at most once per setMedia, from the final error branch of the video listener, which
     * clears it afterwards.
     */
    private var onResult: Function1<PlayerError, Unit>? = null
    private var callback: MediaCallback? = null
    private var loadingBar: ProgressBar? = null
    private var fallbackEnabled = false
    private var centerCrop = false
    private var tintColor = 0
    private var controlsEnabled = false
    private var loopEnabled = false
    private var fullscreenEnabled = false
    private var autoStart = false
    private var audioLanguage: String? = null
    private var audioVoice: String? = null
    private var useBackgroundImage = false
    private var imageQuality = 0
    private var videoControls: ControlsMode = ControlsMode.NONE
    /**
     * Set by setEducationPlayerAllowed. When false, an embed-blocked error skips the web-player
     * retry and goes straight to the question image.
     */
    private var educationPlayerAllowed = true
    /**
     * Allows the single retry after a DefaultPlayer error. setMedia resets it to true, so each new
     * item gets one retry.
     */
    private var primaryPlayerAvailable = true

    /**
     * Written by every load path, by the timeout and by the audio listener. The is* properties and
     * isReadyToShow read it.
     */
    private var state: MediaState = MediaState.NONE

    /**
     * Carries both the delayed spinner and the error timeout. Any removeCallbacksAndMessages(null)
     * here cancels both together. It is bound to the looper of the thread that builds the
     * controller.
     */
    private val handler = Handler()

    init {
        RenvoriaApplication.getComponent(RenvoriaApplication.getAppContext())
            .inject(this)
    }

    /**
     * Loads container into mediaView. Video is preferred when showVideo is set, then read-aloud
     * audio, then an image. onFinished runs once, when loading ends in success, error or timeout.
     */
    fun setMedia(
        container: ImageContent?,
        mediaView: ViewGroup,
        audioLanguage: String? = null,
        audioVoice: String? = null,
        showVideo: Boolean = true,
        useStartTime: Boolean = false,
        fallbackEnabled: Boolean = false,
        centerCrop: Boolean = false,
        onFinished: Runnable? = null,
        onPlayRequested: Runnable? = null,
        onResult: Function1<PlayerError, Unit>? = null,
        onPlayerReady: Runnable? = null,
        callback: MediaCallback? = null,
    ) {
        // The callbacks and the container are stored before the null check, so a null container
        // still replaces what was stored for the previous item.
        this.onFinished = onFinished
        this.onPlayRequested = onPlayRequested
        this.onResult = onResult
        this.onPlayerReady = onPlayerReady
        this.fallbackEnabled = fallbackEnabled
        this.callback = callback
        this.centerCrop = centerCrop
        mediaContainer = container
        this.audioLanguage = audioLanguage
        this.audioVoice = audioVoice
        webVideoSupported = EducationPlayerFlag.value()
        primaryPlayerAvailable = true

        // With a null container nothing is loaded, no spinner is scheduled and onFinished does not
        // run.
        if (container == null) return

        // A background image counts as media only when setUseBackgroundImage(true) was called
        // earlier.
        val showBackground = useBackgroundImage && container.hasBackgroundImage()
        // When there is nothing to show, a fallback is added and finishLoading runs onFinished at
        // once. mediaView is not updated on this path, so the fallback goes into the passed view
        // but finishLoading still works on the earlier mediaView.
        if (!(container.hasImage() || container.hasVideo() || container.hasReadAloudAudio() || showBackground)) {
            addFallbackView(mediaView)
            finishLoading()
            return
        }

        this.mediaView = mediaView
        // Starts the shared timer chain: the spinner appears at 1 s, and the error timeout fires 9
        // s after that (about 10 s in total) unless finishLoading or a player event cancels the
        // handler first.
        scheduleSpinner()

        // With showVideo false and a container that has both video and audio, the read-aloud
        // branch runs instead.
        when {
            container.hasVideo() && showVideo -> loadVideo(container, audioLanguage, audioVoice, mediaView, useStartTime)
            container.hasReadAloudAudio() -> loadReadAloud(container, audioLanguage, audioVoice, mediaView)
            else -> {
                showQuestionImage(container, mediaView)
                videoPlayer?.setLoop(false)
            }
        }
    }

    private fun loadVideo(
        container: ImageContent?,
        audioLanguage: String?,
        audioVoice: String?,
        view: ViewGroup,
        useStartTime: Boolean,
    ) {
        // Can run again from inside its own event listener, building a fresh player for the same
        // container after a failure.
        state = MediaState.LOADING
        val videoData = container?.videoData
        // A null or unknown service name still yields a player, because createPlayer sends
        // unmatched services to the web player.
        val player = obtainPlayer(view, VideoService.getByName(videoData?.videoService))
        player.disable(false)
        player.setAutoPlay(centerCrop)
        // Releasing the player also removes the spinner and cancels the pending spinner and
        // timeout callbacks.
        player.setOnReleased(Runnable {
            view.removeView(loadingBar)
            loadingBar = null
            handler.removeCallbacksAndMessages(null)
        })
        player.setOnLoaded(Runnable {
            state = MediaState.LOADED
            finishLoading()
        })
        // The player's finish event is wired to onPlayRequested. onFinished is run by
        // finishLoading instead.
        player.setOnFinished(Runnable { onPlayRequested?.run() })
        player.setEventListener { reason ->
            val unsupported = getUnsupportedReason(reason)
            // Retry with another player before falling back to the question image
            if (reason != 0 && player is DefaultPlayer && primaryPlayerAvailable) {
                // videoPlayer is cleared so obtainPlayer builds a new player on the retry rather
                // than reusing the one that failed.
                player.startPlayback()
                videoPlayer = null
                // Blocks this branch for the rest of the load, so a second failure falls through
                // to the later branches.
                primaryPlayerAvailable = false
                // The context is cast to Activity. If the activity is already destroyed, no retry
                // runs and the load stays unfinished until the handler timeout, if one is pending.
                if (!(view.context as Activity).isDestroyed) {
                    loadVideo(container, audioLanguage, audioVoice, view, useStartTime)
                }
            } else if (unsupported == PlayerError.UNSUPPORTED_BY_EDUCATION_PLAYER && educationPlayerAllowed && YoutubeFallbackFlag.INSTANCE.resolve()) {
                player.startPlayback()
                videoPlayer = null
                // The next YoutubePlayerView is built with webVideoSupported false, so
                // getUnsupportedReason returns UNKNOWN. A second failure then lands in the final
                // branch and the retries stop.
                webVideoSupported = false
                if (!(view.context as Activity).isDestroyed) {
                    loadVideo(container, audioLanguage, audioVoice, view, useStartTime)
                }
            } else {
                // Terminal path: the question image replaces the video, the player view is
                // detached, and onResult gets the reason once.
                showQuestionImage(container, view)
                state = MediaState.ERROR
                player.startPlayback()
                view.removeView(player.getView())
                // The video thumbnail is loaded into the question image view only for the
                // embed-blocked reason.
                if (unsupported == PlayerError.UNSUPPORTED_BY_EDUCATION_PLAYER) {
                    showVideoThumbnail()
                }
                finishLoading()
                onResult?.invoke(unsupported)
                onResult = null
            }
        }

        // A reused player's view may still belong to another parent. Android rejects adding a
        // child that has a parent, so it is detached first.
        val playerView = player.getView()
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        view.findViewById<View>(R.id.questionImageView)?.visibility = View.GONE
        // The player goes into videoContainerView when the layout has one. Otherwise it is added
        // straight to the given view group.
        view.findViewById<ViewGroup>(R.id.videoContainerView)?.let {
            it.visibility = View.VISIBLE
            it.addView(playerView)
        } ?: view.addView(playerView)

        videoData?.let {
            val endTime = it.endTime
            // The start is 0.0 unless useStartTime is set. For example, a startTime of 12 gives
            // 12.0 only through attachVideo or useStartTime = true. endTime is passed as stored.
            val startSeconds = if (useStartTime) it.startTime.toDouble() else 0.0
            player.setup(
                DateTimeUtils.stripHashSuffix(it.videoId),
                audioLanguage,
                audioVoice,
                startSeconds.toDouble(),
                endTime.toDouble(),
                videoControls,
                controlsEnabled,
                loopEnabled
            )
            player.setLoop(autoStart)
        }
    }

    /**
     * Shows the read-aloud component and starts playback from a URL or from an audio id. Success
     * is reported later by ReadAloudPlayerListener.
     */
    private fun loadReadAloud(
        container: ImageContent,
        audioLanguage: String?,
        audioVoice: String?,
        view: ViewGroup,
    ) {
        // The audio player is created once and reused by later read-aloud loads until release.
        audioPlayer ?: run { audioPlayer = AudioExoPlayer(view.context) }

        // The spinner and timers are cancelled straight away, so read-aloud loads have no 10 s
        // error timeout; the listener reports errors instead.
        view.removeView(loadingBar)
        loadingBar = null
        handler.removeCallbacksAndMessages(null)

        view.findViewById<ViewGroup>(R.id.videoContainerView)?.visibility = View.GONE
        view.findViewById<ImageView>(R.id.questionImageView)?.visibility = View.GONE

        // Layouts without a read-aloud component return here with nothing played and no callback
        // run.
        val readAloud = view.findViewById<ReadAloudMediaComponent>(R.id.readAloudMedia) ?: return
        audioPlayer?.initialize(readAloud.playerView) {}
        readAloud.visibility = View.VISIBLE
        readAloud.readAloudMediaInitialState = R.drawable.ic_read_aloud_default

        val audioUrl = container.getMediaUrl(MediaType.READ_ALOUD)
        val audioId = container.getMediaId(MediaType.USER_AUDIO)
        // A direct read-aloud URL wins over a user audio id. With neither, the load fails at once
        // through callback.onFailure and a fallback view.
        when {
            audioUrl == null && audioId == null -> {
                state = MediaState.ERROR
                callback?.onFailure()
                addFallbackView(view)
            }
            audioUrl != null -> loadAudioUrl(audioUrl, readAloud)
            else -> loadAudioById(audioId!!, audioLanguage, audioVoice, readAloud)
        }
    }

    /**
     * Precondition: a read-aloud load has already created the audio player. Calling this before
     * that throws IllegalStateException.
     */
    fun setAutoPlayAudio(autoPlay: Boolean) {
        audioPlayer?.setPlaying(autoPlay)
            ?: throw IllegalStateException("Audio player should not be null when calling shouldAutoPlayAudio.")
    }

    /**
     * Removes the previous listener first, so repeated loads leave one listener and callbacks do
     * not fire twice.
     */
    private fun attachPlayerListener(readAloud: ReadAloudMediaComponent) {
        playerListener?.let { audioPlayer?.removeListener(it) }
        playerListener = ReadAloudPlayerListener(readAloud).also { audioPlayer?.addListener(it) }
    }

    private fun loadAudioUrl(url: String, readAloud: ReadAloudMediaComponent) {
        audioPlayer?.play(url)
        attachPlayerListener(readAloud)
        // The error button replays the same URL and reports the retry through callback.onRetry.
        readAloud.setOnErrorButtonClick {
            callback?.onRetry()
            audioPlayer?.play(url)
        }
    }

    private fun loadAudioById(audioId: String, language: String?, voice: String?, readAloud: ReadAloudMediaComponent) {
        // The id, language and voice are turned into a playable URL by the injected resolver, and
        // the URL path then handles it.
        val url = audioRepository.resolveAudioText(audioId, language, voice)
        loadAudioUrl(url, readAloud)
    }

    /**
     * Does nothing and leaves state unchanged when the container is null or has no usable image
     * URL.
     */
    private fun showQuestionImage(container: ImageContent?, view: ViewGroup) {
        container?.let {
            pickImageUrl(it)?.let { url -> loadImage(url, view) }
        }
    }

    /**
     * The item's own image wins. The background image is used only when it is enabled, and
     * otherwise there is no URL.
     */
    private fun pickImageUrl(container: ImageContent): String? {
        return when {
            container.hasImage() -> container.imageUrl
            useBackgroundImage -> container.backgroundImageUrl
            else -> null
        }
    }

    private fun loadImage(url: String, view: ViewGroup) {
        // state is set to LOADING before the destroyed-activity check, so an early return leaves
        // it LOADING until something else changes it.
        state = MediaState.LOADING
        val context = view.context
        if (context.isActivityDestroyed()) return

        view.findViewById<ViewGroup>(R.id.videoContainerView)?.visibility = View.GONE
        view.findViewById<ImageView>(R.id.questionImageView)?.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(null)
            GlideHelper.loadImageInternal(
                url,
                it,
                centerCrop,
                true,
                centerCrop,
                -1,
                false,
                0.0f,
                imageQuality,
                0,
                false,
                object : RequestListener<Drawable> {
                    // Returning false lets Glide go on and update the target as usual after this
                    // listener has recorded the failure.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        addFallbackView(view)
                        state = MediaState.ERROR
                        finishLoading()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // A successful load removes any fallback left by an earlier failure in the
                        // same view.
                        removeFallbackView(view)
                        state = MediaState.LOADED
                        finishLoading()
                        return false
                    }
                }, 0.0f, 0.0f
            )
        }
    }

    private fun removeFallbackView(view: ViewGroup) {
        view.findViewById<View>(R.id.fallbackView)?.let { view.removeView(it) }
    }

    /**
     * Adds the placeholder only when setMedia enabled fallbacks and a container is stored. The
     * placeholder is picked from the container's hashCode, so the same item gets the same image.
     */
    private fun addFallbackView(parent: ViewGroup) {
        if (fallbackEnabled && mediaContainer != null) {
            // Inflated with attachToRoot false so the view is added only after the destroyed check
            // and scale setup.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.question_fallback_view, parent, false) as ImageView
            val context = view.context
            if (context.isActivityDestroyed()) return

            if (centerCrop) {
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            GlideHelper.setPlaceholderImage(view, mediaContainer?.hashCode() ?: 0)
            parent.addView(view)
        }
    }

    /**
     * Returns the current player when it is not seekable and its provider matches the requested
     * service. Otherwise it stops, detaches and resets the old player and builds a new one.
     */
    private fun obtainPlayer(container: ViewGroup, service: VideoService?): BasePlayer {
        videoPlayer?.let {
            if (!it.isSeekable() && it.getProvider() == service) return it
        }

        videoPlayer?.let {
            stopVideo()
            val view = it.getView()
            (view.parent as? ViewGroup)?.removeView(view)
        }

        videoPlayer?.reset()
        return createPlayer(container, service).also { videoPlayer = it }
    }

    /**
     * onPlayerReady is passed in when the player is built, so a reused player keeps the ready
     * callback from the load that created it.
     */
    private fun createPlayer(container: ViewGroup, service: VideoService?): BasePlayer {
        // Any service other than Vimeo or Renvoria, including null, goes to the web player.
        return when (service) {
            VideoService.VIMEO -> VimeoPlayerView(container, onPlayerReady)
            VideoService.RENVORIA -> HlsVideoView(container, onPlayerReady)
            else -> {
                container.context
                YoutubePlayerView(container, onPlayerReady ?: Runnable {}, webVideoSupported)
            }
        }
    }

    /**
     * Needs both mediaView and the question image view. When the video id is null, nothing is
     * loaded.
     */
    private fun showVideoThumbnail() {
        if (mediaContainer == null) return

        val view = mediaView ?: return
        val imageView = view.findViewById<ImageView>(R.id.questionImageView)
        val videoData = mediaContainer?.videoData
        if (imageView != null && videoData?.videoId != null) {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(null)
            val url = VideoThumbnailResolver.getYoutubeThumbnailUrl(videoData.videoId)
            GlideHelper.loadImageInternal(
                url,
                imageView,
                centerCrop,
                true,
                centerCrop,
                -1,
                false,
                0.0f,
                imageQuality,
                0,
                false,
                null,
                0.0f,
                0.0f
            )
        }
    }

    /**
     * Clears any pending spinner or timeout from the previous load before scheduling the
     * one-second spinner.
     */
    private fun scheduleSpinner() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            showLoadingBar()
        }, 1000L)
    }

    /**
     * Posted only once the spinner has shown, so a load that finishes within the first second
     * never starts this timeout.
     */
    private fun scheduleErrorTimeout() {
        handler.postDelayed({
            mediaView?.let { addFallbackView(it) }
            state = MediaState.ERROR
            finishLoading()
        }, (9 * 1000).toLong())
    }

    /**
     * Counts both LOADED and FINISHED as success for isReadyToShow.
     */
    private fun isFinishedOrLoaded(): Boolean {
        return state == MediaState.FINISHED || state == MediaState.LOADED
    }

    val isLoading: Boolean
        get() = state == MediaState.LOADING

    val isLoaded: Boolean
        get() = state == MediaState.LOADED

    val isError: Boolean
        get() = state == MediaState.ERROR

    /**
     * True while the item has audio and state is LOADING or LOADED. FINISHED and ERROR both make
     * it false.
     */
    val isReadAloudActive: Boolean
        get() = (mediaContainer?.hasReadAloudAudio() == true) &&
            (state == MediaState.LOADING || state == MediaState.LOADED)

    val isVideoActive: Boolean
        get() = (mediaContainer?.hasVideo() == true) &&
            (state == MediaState.LOADING || state == MediaState.LOADED)

    /**
     * Unlike isVideoActive, this ignores state and checks only whether the player is disabled.
     * After stopVideo it is false.
     */
    fun hasActiveVideo(): Boolean {
        return (mediaContainer?.hasVideo() == true) && videoPlayer?.isDisabled() == false
    }

    val isVideoPlaying: Boolean
        get() = videoPlayer?.isPlaying() == true

    private val isPlayerReady: Boolean
        get() = videoPlayer?.isPaused() == true

    /**
     * Truth table: when isLoading is set, the load must have succeeded; otherwise, when
     * isReadyToShow is set, isPlayerReady decides; with both false the answer is true.
     */
    fun isReadyToShow(isLoading: Boolean, isReadyToShow: Boolean): Boolean {
        return when {
            isLoading -> isFinishedOrLoaded()
            isReadyToShow -> isPlayerReady
            else -> true
        }
    }

    val isAudioPlaying: Boolean
        get() = audioPlayer?.isPlaying() == true

    /**
     * Besides pausing, it disables the player and cancels the spinner and timeout. playVideo,
     * setAutoStart and resumeMedia skip a disabled player.
     */
    fun stopVideo() {
        pausePlayer()
        videoPlayer?.disable(true)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Read-aloud takes priority: its component state is cleared, and the video is not moved even
     * when one is present.
     */
    fun seekToStart() {
        when {
            mediaContainer?.hasReadAloudAudio() == true ->
                mediaView?.findViewById<ReadAloudMediaComponent>(R.id.readAloudMedia)?.clearState()
            mediaContainer?.hasVideo() == true ->
                mediaContainer?.videoData?.let { videoPlayer?.setPosition(it.startTime.toDouble()) }
        }
    }

    fun playVideo() {
        videoPlayer?.takeIf { !it.isDisabled() }?.resumePlayback()
    }

    /**
     * loopEnabled is also read by the next loadVideo, so calling this before setMedia affects the
     * new player.
     */
    fun setLooping(loop: Boolean) {
        loopEnabled = loop
        videoPlayer?.setLimited(loop)
    }

    fun setShowControls(show: Boolean) {
        controlsEnabled = show
        videoPlayer?.setReady(show)
    }

    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
        videoPlayer?.takeIf { !it.isDisabled() }?.setLoop(autoStart)
    }

    fun pauseAudio() {
        audioPlayer?.pause()
    }

    fun setFullscreen(fullscreen: Boolean) {
        fullscreenEnabled = fullscreen
        videoPlayer?.setInline(fullscreen)
    }

    fun setTintColor(color: Int) {
        tintColor = color
    }

    /**
     * The value is passed to every later GlideHelper image load. The default is 4 dp converted to
     * pixels.
     */
    fun setImageQuality(dimension: Int = DimensionUtils.dpToPxRounded(4)) {
        imageQuality = dimension
    }

    fun setEducationPlayerAllowed(allowed: Boolean) {
        educationPlayerAllowed = allowed
    }

    /**
     * Whether the video should play without sound. The players here have no volume control, so
     * the wish is only kept.
     */
    var isMuted: Boolean = false

    /**
     * Loads the video of container into view from the clip's start time, looping when loop is set;
     * onPlayerReady runs once the player is ready and onPlayerError once when it can't play.
     */
    fun attachVideo(
        container: ImageContent,
        view: ViewGroup,
        muted: Boolean,
        loop: Boolean,
        onPlayerReady: () -> Unit,
        onPlayerError: (PlayerError) -> Unit,
    ) {
        // Looping is set before setMedia so the new player gets loopEnabled in setup. The
        // remaining setMedia options keep their defaults, so fallback and centerCrop are off.
        isMuted = muted
        setLooping(loop)
        setMedia(container, view, useStartTime = true, onResult = onPlayerError, onPlayerReady = Runnable { onPlayerReady() })
    }

    fun setUseBackgroundImage(use: Boolean) {
        useBackgroundImage = use
    }

    fun setVideoControls(videoControls: ControlsMode) {
        this.videoControls = videoControls
        videoPlayer?.setControlsMode(videoControls)
    }

    fun evaluateJavascript(callback: ValueCallback<String?>?) {
        videoPlayer?.evaluateJavascript(callback)
    }

    fun setVideoVolume(volume: Int) {
        videoPlayer?.setEndTime(volume.toDouble())
    }

    fun seekVideo(position: Int) {
        videoPlayer?.setPosition(position.toDouble())
    }

    /**
     * Pauses both the video and the read-aloud audio without disabling the video player, so
     * resumeMedia can continue it.
     */
    fun pauseMedia() {
        videoPlayer?.setPrepared(true)
        pausePlayer()
        pauseAudio()
    }

    fun resumeAudio() {
        // Resumes only when the audio is not already playing, so calling it twice is harmless.
        audioPlayer?.takeUnless { it.isPlaying() }?.resume()
    }

    fun resumeMedia(autoplay: Boolean) {
        videoPlayer?.let {
            it.setPrepared(false)
            if (autoplay && !it.isDisabled()) {
                it.resumePlayback()
            }
        }
        // Audio is restarted only for a read-aloud item bound to a view. The audioPlayer check
        // keeps setAutoPlayAudio from throwing.
        if (mediaContainer?.hasReadAloudAudio() == true && autoplay && mediaView != null) {
            audioPlayer?.let {
                setAutoPlayAudio(true)
            }
        }
    }

    fun getPlaybackPosition(): Double {
        return videoPlayer?.getBufferedPosition() ?: 0.0
    }

    fun getVideoView(): View? {
        return videoPlayer?.getView()
    }

    fun resumeIfReady(autoplay: Boolean) {
        videoPlayer?.setPrepared(false)
        if (autoplay) {
            videoPlayer?.takeIf { !it.isDisabled() }?.resumePlayback()
        }
    }

    /**
     * Single exit for every load path. It cancels the handler, removes the spinner, and runs
     * onFinished once before clearing it. The fallback is removed only while video or audio is
     * actually playing.
     */
    private fun finishLoading() {
        handler.removeCallbacksAndMessages(null)
        mediaView?.removeView(loadingBar)
        loadingBar = null
        if (isVideoPlaying || isAudioPlaying) {
            mediaView?.let { removeFallbackView(it) }
        }
        onFinished?.run()
        onFinished = null
    }

    private fun showLoadingBar() {
        // The error timeout is posted before the view check, so it still runs when mediaView is
        // null.
        scheduleErrorTimeout()
        val view = mediaView ?: return
        val progressBar = ProgressBar(view.context).apply {
            isIndeterminate = true
            if (tintColor != 0) {
                indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }

        // Only RelativeLayout and FrameLayout parents get centring params. Any other view group
        // adds the spinner with its default layout params.
        when (view) {
            is RelativeLayout -> {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                progressBar.layoutParams = params
            }
            is FrameLayout -> {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                progressBar.layoutParams = params
            }
        }

        view.addView(progressBar)
        loadingBar = progressBar
    }

    /**
     * Only a web player built with webVideoSupported, reporting an embed-blocked error, yields
     * UNSUPPORTED_BY_EDUCATION_PLAYER. Every other case is UNKNOWN.
     */
    private fun getUnsupportedReason(errorReason: Int): PlayerError {
        return if (videoPlayer is YoutubePlayerView && webVideoSupported &&
            (videoPlayer as YoutubePlayerView).isEmbedBlockedError(errorReason)
        ) {
            PlayerError.UNSUPPORTED_BY_EDUCATION_PLAYER
        } else {
            PlayerError.UNKNOWN
        }
    }

    fun isPaused(): Boolean = videoPlayer?.isPaused() == true

    fun isPrepared(): Boolean = videoPlayer?.isPrepared() == true

    /**
     * A negative count repeats until paused, that is looping.
     */
    fun setRepeatCount(count: Int) {
        // Counts of zero or more are ignored, and a negative count turns looping on but never
        // turns it off.
        if (count < 0) setLooping(true)
    }

    fun pausePlayer() {
        videoPlayer?.startPlayback()
    }

    fun release() {
        stopVideo()
        pauseAudio()
        playerListener?.let { audioPlayer?.removeListener(it) }

        playerListener = null

        audioPlayer?.release()
        audioPlayer = null

        videoPlayer?.reset()
        videoPlayer = null
        mediaContainer = null
    }

    fun destroy() {
        release()
    }

    // Binds the media container to the view without starting playback
    fun bindMedia(mediaContainer: ImageContent, mediaView: ViewGroup) {
        this.mediaContainer = mediaContainer
        this.mediaView = mediaView
        // The view is prepared without touching state, the handler or stored callbacks. Video
        // items show only the thumbnail until setMedia loads a player.
        when {
            mediaContainer.hasVideo() -> showVideoThumbnail()
            mediaContainer.hasReadAloudAudio() -> {
                mediaView.findViewById<ViewGroup>(R.id.videoContainerView)?.visibility = View.GONE
                mediaView.findViewById<ImageView>(R.id.questionImageView)?.visibility = View.GONE
                mediaView.findViewById<ReadAloudMediaComponent>(R.id.readAloudMedia)?.let { readAloud ->
                    readAloud.visibility = View.VISIBLE
                    readAloud.readAloudMediaInitialState = R.drawable.ic_read_aloud_default
                }
            }
            else -> {
                showQuestionImage(mediaContainer, mediaView)
                videoPlayer?.setLoop(false)
            }
        }
    }

    fun refreshState() {
        // Offline marks the item as failed. Online returns state to NONE, so isLoaded, isLoading
        // and isError all read false until the next load.
        state = if (!RenvoriaApplication.isNetworkConnected()) MediaState.ERROR else MediaState.NONE
    }

    /**
     * An inner class so that it can write the controller's state and reach callback.
     * attachPlayerListener installs one per read-aloud load.
     */
    private inner class ReadAloudPlayerListener(private val readAloud: ReadAloudMediaComponent) : Player.Listener {
        /**
         * Marks the load failed, switches the component to its error look and logs the error code
         * and message.
         */
        override fun onPlayerError(error: PlaybackException) {
            state = MediaState.ERROR
            callback?.onFailure()
            readAloud.showAudioError()
            Timber.e("onPlayerError, error type: %1s,  error message: %2s", error.errorCode, error.message)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Each branch maps a player state number to the component's look. Only the branch
                // that calls finishLoading ends the loading phase and cancels any pending timers.
                1 -> readAloud.showReplayState()
                2 -> state = MediaState.LOADING
                4 -> {
                    state = MediaState.FINISHED
                    readAloud.showReplayState()
                    callback?.onEnded()
                }
                // finishLoading runs before state becomes LOADED. At the moment onFinished runs,
                // state still holds its earlier value.
                3 -> {
                    finishLoading()
                    state = MediaState.LOADED
                    readAloud.showPlayerState()
                    callback?.onReady()
                }
            }
        }
    }

    /**
     * Reports read-aloud progress to the caller. Failure comes from a missing source or a player
     * error, retry from the error button, and ready and ended from playback state changes.
     */
    interface MediaCallback {
        fun onFailure()
        fun onRetry()
        fun onEnded()
        fun onReady()
    }
}
