/*
 * Holds the state of a video timing screen in LiveData for the view: a start and end time in
 * seconds, their display text and a validity flag. These values come from three paths: the
 * player's JavaScript time callback, typed text through onStartTimeChanged and onEndTimeChanged,
 * and a bound ImageContent in bindVideo. Each path parses or formats through one shared
 * SimpleDateFormat and pushes the result to the MediaPlayerController this class owns. One-off
 * outcomes such as warnings, URL checks and player errors are emitted as VideoTimerEvent values on
 * events, and account lookups in init decide whether warnings and upgrade actions are offered.
 */
package player.timing

import javax.inject.Inject
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.ValueCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.api.combineWith
import app.creator.UrlParser
import app.video.ControlsMode
import app.video.PlayerError
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.game.MediaPlayerController
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class VideoTimerViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    companion object

    /**
     * The view model owns this player, so every seek, pause and attach call goes through this one
     * instance.
     */
    private val mediaPlayer = MediaPlayerController()

    /**
     * A single event slot: each new event replaces the previous value rather than queuing behind
     * it.
     */
    private val eventLiveData = MutableLiveData<VideoTimerEvent?>()
    val events: LiveData<VideoTimerEvent?> = eventLiveData

    /**
     * Start defaults to 0 and end to 20 seconds until the player callback, user input or bindVideo
     * overwrite them.
     */
    private val startSeconds = MutableLiveData(0)
    private val endSeconds = MutableLiveData(20)
    private val isValid = MutableLiveData(false)

    /**
     * Re-emits whenever start, end or the flag changes; a null flag counts as invalid because of
     * the == true check.
     */
    val validState = startSeconds.combineWith(endSeconds, isValid, ::Triple)
        .switchMap {
            liveData {
                emit(VideoTime(it.first, it.second, it.third == true))
            }
        }


    private val startTimeLive = MutableLiveData<String>()
    val startTimeDisplay: LiveData<String> = startTimeLive

    private val endTimeLive = MutableLiveData<String>()
    val endTimeDisplay: LiveData<String> = endTimeLive

    private val upgradeAvailable = MutableLiveData<Boolean>()
    private val slideBlockAvailable = MutableLiveData<Boolean>()
    private val platformName = MutableLiveData<String>()
    val platform: LiveData<String> = platformName

    /**
     * Remembers the last computed warning so updateWarning emits only on a change.
     */
    private var currentWarning: CreatorVideoWarning = CreatorVideoWarning.NONE
    /**
     * In performance tests, times are shown and parsed as plain second counts instead of clock
     * text.
     */
    private var useRawSeconds: Boolean = false
    /**
     * The pattern switches between mm:ss and HH:mm:ss through setHourFormat; UTC makes a
     * millisecond count format as a duration, so 75 s becomes "01:15".
     */
    private val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
    private var hourFormatApplied: Boolean = false

    init {
        isValid.value = false
        useRawSeconds = RenvoriaApplication.isPerformanceTest()
        timeFormat.timeZone = TimeZone.getTimeZone("UTC")
        observeMediaTime()
        updateUpgradeAvailability()
        loadPlatformName()
        updateSlideBlockAvailability()
    }

    /**
     * Registers a callback with the player; each string it returns, with null treated as empty,
     * goes to onMediaTimeChanged.
     */
    fun observeMediaTime() {
        mediaPlayer.evaluateJavascript(ValueCallback<String?> { stringTime ->
            onMediaTimeChanged(stringTime.orEmpty())
        })
    }

    /**
     * Start and end are parsed from the same string with the same bound, so both receive the same
     * value. Both are pushed to the player and their display text, then SetTimeForVideo(true) is
     * emitted.
     */
    private fun onMediaTimeChanged(stringTime: String) {
        val startSeconds = parseTimeToSeconds(stringTime, mediaPlayer.getPlaybackPosition().toInt())
        val endSeconds = parseTimeToSeconds(stringTime, mediaPlayer.getPlaybackPosition().toInt())

        this.startSeconds.value = startSeconds
        endSeconds.also { this.endSeconds.value = it }

        mediaPlayer.seekVideo(startSeconds)
        mediaPlayer.setVideoVolume(endSeconds)

        val startTimeText = with(startSeconds) { formatTime(this) }
        val endTimeText = with(endSeconds) { formatTime(this) }

        startTimeLive.value = startTimeText
        endTimeLive.value = endTimeText
        eventLiveData.value = SetTimeForVideo(true)
    }

    private fun updateSlideBlockAvailability() {
        val slideBlock = Feature.SLIDE_BLOCK
        // The flag is true when the account already has SLIDE_BLOCK or the subscription repository
        // reports that it can be unlocked.
        slideBlockAvailable.value = accountManager.hasFeature(slideBlock) || subscriptionRepository.canUnlockFeature(slideBlock)
    }

    private fun loadPlatformName() {
        // If there is no such subscription or it has no platform, platform stays unset.
        accountManager.mostPremiumStandardSubscription?.platform?.let { platformName.value = it }
    }

    private fun updateUpgradeAvailability() {
        upgradeAvailable.value = accountManager.canUpgradeStandardSubscription()
    }


    /**
     * Slide block mode forces NONE, and an unchanged warning returns early. NONE is recorded but
     * never emitted, and DURATION_TOO_LONG is suppressed only when slideBlockAvailable is exactly
     * false (null lets it through). The upgrade action is offered only for DURATION_TOO_LONG when
     * the account lacks SLIDE_BLOCK.
     */
    fun updateWarning(isSlideBlockMode: Boolean, discussionTime: Int, questionDuration: Int) {
        val newWarning = if (isSlideBlockMode) CreatorVideoWarning.NONE else computeWarning(discussionTime, questionDuration)
        if (newWarning == currentWarning) return

        currentWarning = newWarning
        if (currentWarning == CreatorVideoWarning.NONE) return
        if (currentWarning == CreatorVideoWarning.DURATION_TOO_LONG && slideBlockAvailable.value == false) return

        val showUpgradeAction = currentWarning == CreatorVideoWarning.DURATION_TOO_LONG && !accountManager.hasFeature(Feature.SLIDE_BLOCK)
        eventLiveData.value = ShowVideoNotification(currentWarning, showUpgradeAction, upgradeAvailable.value ?: false)
    }

    /**
     * The required duration is end minus start. For example, with start 10 and end 40 it is 30: a
     * questionDuration of 20 gives DURATION_TOO_LONG, while 0 or 30 falls through to the
     * discussionTime check. If the duration is 1 or less, both ranges are empty and the result is
     * NONE.
     */
    private fun computeWarning(discussionTime: Int, questionDuration: Int): CreatorVideoWarning {
        val requiredDuration = (endSeconds.value ?: 0) - (startSeconds.value ?: 0)
        return when {
            questionDuration in 1 until requiredDuration -> CreatorVideoWarning.DURATION_TOO_LONG
            discussionTime in 1 until requiredDuration -> CreatorVideoWarning.QUESTION_TIME_INCREASE
            else -> CreatorVideoWarning.NONE
        }
    }

    /**
     * Tries a plain number first, so "12.7" becomes 12. Otherwise, outside raw mode, text longer
     * than five characters is parsed as HH:mm:ss and shorter text as mm:ss, so "01:15" gives 75
     * and "01:02:03" gives 3723. Unparseable text gives 0.
     */
    private fun parseTimeToSeconds(timeString: String, max: Int): Int {
        var parsed = if (timeString.isEmpty()) {
            0
        } else {
            try {
                timeString.toFloat().toInt()
            } catch (e: Exception) {
                if (!useRawSeconds) {
                    try {
                        // This changes the shared pattern; formatTime sets the pattern again on
                        // every call, so it is not affected by what parsing left behind.
                        setHourFormat(timeString.length > 5)
                        timeFormat.parse(timeString)?.time?.div(1000L)?.toInt() ?: 0
                    } catch (e: ParseException) {
                        0
                    }
                } else {
                    0
                }
            }
        }

        // Callers pass the current playback position as max, so with a position of 60 an input of
        // "75" becomes 0; a max of 0 or less turns every input into 0.
        if (parsed < 0 || parsed >= max) {
            parsed = 0
        }

        return parsed
    }


    /**
     * Uses the hour pattern from 3600 seconds up, so 3723 formats as "01:02:03" and 75 as "01:15";
     * raw mode returns the plain decimal number.
     */
    private fun formatTime(seconds: Int): String {
        if (useRawSeconds) return seconds.toString()
        setHourFormat(seconds.toLong() >= 3600L)
        return timeFormat.format(seconds.toLong() * 1000L)
    }

    /**
     * Passed as the player's ready callback in bindVideo.
     */
    private fun notifyDismissed() {
        eventLiveData.value = SetTimeForVideo(true)
    }

    private fun onPlayerError(playerError: PlayerError) {
        showUnsupportedError(playerError)
    }

    /**
     * Only UNSUPPORTED_BY_EDUCATION_PLAYER emits ResetState; every other error is ignored.
     */
    private fun showUnsupportedError(error: PlayerError) {
        if (error == PlayerError.UNSUPPORTED_BY_EDUCATION_PLAYER) {
            eventLiveData.value = ResetState
        }
    }

    /**
     * Skips applyPattern when the requested pattern is already active.
     */
    private fun setHourFormat(hour: Boolean) {
        if (hourFormatApplied == hour) return
        hourFormatApplied = hour
        if (hour) {
            timeFormat.applyPattern("HH:mm:ss")
        } else {
            timeFormat.applyPattern("mm:ss")
        }
    }

    /**
     * Parses the trimmed text, seeks the player and redisplays the value in canonical form (typing
     * "75" shows "01:15"). isValid becomes true even when parsing fell back to 0.
     */
    fun onStartTimeChanged(startTimeText: String) {
        val startSeconds = parseTimeToSeconds(startTimeText.trim(), mediaPlayer.getPlaybackPosition().toInt())

        mediaPlayer.seekVideo(startSeconds)
        this.startSeconds.value = startSeconds
        startTimeLive.value = formatTime(startSeconds)
        isValid.value = true
    }

    /**
     * Mirrors onStartTimeChanged for the end time, but passes the value to setVideoVolume instead
     * of seeking.
     */
    fun onEndTimeChanged(endTimeText: String) {
        val endSeconds = parseTimeToSeconds(endTimeText.trim(), mediaPlayer.getPlaybackPosition().toInt())

        mediaPlayer.setVideoVolume(endSeconds)
        this.endSeconds.value = endSeconds
        endTimeLive.value = formatTime(endSeconds)
        isValid.value = true
    }

    /**
     * The URL is passed on only if URLUtil accepts it, but the supported flag is computed from the
     * raw input, so it can be true while the URL is null.
     */
    fun validateUrl(url: String?) {
        val validUrl = if (URLUtil.isValidUrl(url)) {
            url
        } else  {
            null
        }
        val imageUrl = validUrl
        val supported = UrlParser.extractVideoId(url) != null
        eventLiveData.value = UpdatePasteButton(imageUrl, supported)
    }

    /**
     * isValid follows whether a video id can be extracted; the event is VideoUrlEvent with that
     * id, or NoneState.
     */
    fun onInputChanged(input: String) {
        val videoType = UrlParser.extractVideoId(input)
        isValid.value = videoType != null

        val event = if (videoType != null) {
            VideoUrlEvent(videoType)
        } else {
            NoneState
        }
        eventLiveData.value = event
    }

    /**
     * Player settings are applied on every call. When the same video id is still shown in an
     * attached view, only SetTimeForVideo(true) is emitted and the current times are kept. Two
     * null ids also count as the same video.
     */
    fun bindVideo(mediaContainer: ImageContent, videoContainer: ViewGroup) {
        mediaPlayer.setVideoControls(ControlsMode.FULL_CONTROLS)
        mediaPlayer.setAutoStart(false)
        mediaPlayer.setShowControls(false)
        mediaPlayer.setRepeatCount(-1)
        mediaPlayer.isMuted = true

        val prevMedia = mediaPlayer.mediaContainer
        val prevView = mediaPlayer.mediaView

        if (prevMedia != null &&
            mediaContainer.videoData?.videoId == prevMedia.videoData?.videoId &&
            prevView?.isAttachedToWindow == true) {
            eventLiveData.value = SetTimeForVideo(true)
            return
        }

        startSeconds.value = mediaContainer.videoData?.startTime?.toInt() ?: 0
        // Missing video data gives 0 here, not the default of 20.
        endSeconds.value = mediaContainer.videoData?.endTime?.toInt() ?: 0

        startTimeLive.value = formatTime(startSeconds.value ?: 0)
        endTimeLive.value = formatTime(endSeconds.value ?: 0)

        mediaPlayer.attachVideo(
            mediaContainer,
            videoContainer,
            muted = true,
            loop = true,
            onPlayerReady = { notifyDismissed() },
            onPlayerError = { onPlayerError(it) }
        )
    }

    /**
     * pause, resume and stop forward straight to the player; this class keeps no playback state of
     * its own.
     */
    fun pause() {
        mediaPlayer.pausePlayer()
    }

    fun resume() {
        mediaPlayer.playVideo()
    }

    fun stop() {
        mediaPlayer.stopVideo()
    }

}
