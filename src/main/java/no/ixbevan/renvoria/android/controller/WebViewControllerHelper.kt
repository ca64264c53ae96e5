/*
 * Owns one in-app WebView for a live game and lets a screen take it, hand it back and take it
 * again later without reloading it. A screen gets the view from getWebViewToAttach, which either
 * builds a new view on the join page or reuses a detached one. It returns the view through
 * onWebViewDetached, which starts a five-minute timer that destroys the view unless it is attached
 * again first; logout events also destroy it. The page calls back through postMessage on the
 * JavaScript bridge. Named events there drive liveGameState through its notification, seen and
 * idle states, and messages without a string event go out on payloadEvent.
 */
package no.ixbevan.renvoria.android.controller

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import app.api.hostFor
import app.api.appendHardwareAcceleratedParam
import com.google.gson.Gson
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.common.WebViewHelper
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import org.json.JSONObject
import timber.log.Timber
import app.android.orFalse
import utils.runBlockingScope

class WebViewControllerHelper @Inject constructor(
    private val appContext: Context,
    private val gson: Gson,
    private val accountManager: AccountManager,
    private val renvoriaWorkspaceManager: RenvoriaWorkspaceManager,
    private val coroutineScope: CoroutineScope,
    private val analytics: Analytics
) {
    companion object {
        /**
         * These values are compared exactly against the "event" field of messages that arrive
         * through postMessage; any other event name is ignored.
         */
        private const val FEEDBACK_REQUESTED_EVENT = "feedbackRequested"
        private const val PLAY_CONTINUED_EVENT = "playContinued"
        private const val REVEAL_PODIUM_EVENT = "revealPodium"
        private const val CONTROLLER_DISCONNECTED_EVENT = "controllerDisconnected"

        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes. A detached web view waits this long
         * before onWebViewDetached's job destroys it.
         */
        private const val DELAY_TO_DISCONNECT_SESSION = 5 * 60 * 1000L
        /**
         * Page JavaScript reaches postMessage under this name, as wkbridge.postMessage(string).
         */
        private const val JS_INTERFACE_WKBRIDGE = "wkbridge"
    }

    /**
     * A notification moves from its plain variant to its Seen variant and back. Every transition
     * copies the same title, body, pin and nickname into the new value.
     */
    sealed class LiveGameState {
        object Idle : LiveGameState()
        data class FeedbackRequestedNotification(val title: String, val body: String, val pin: String, val nickname: String) : LiveGameState()
        data class FeedbackRequestedNotificationSeen(val title: String, val body: String, val pin: String, val nickname: String) : LiveGameState()
        data class PlayContinuedNotification(val title: String, val body: String, val pin: String, val nickname: String) : LiveGameState()
        data class PlayContinuedNotificationSeen(val title: String, val body: String, val pin: String, val nickname: String) : LiveGameState()
    }

    sealed class WebViewState {
        object Idle : WebViewState()
        data class Attached(val webView: WebView, val webViewClientHelper: WebViewClientHelper, val gamePin: String, val nickName: String) : WebViewState()
        /**
         * Keeps the view and its client helper alive while no screen shows them.
         * jobToDestroyWebView is the pending five-minute destroy, which must be cancelled when the
         * view is reattached.
         */
        data class Detached(
            val webView: WebView,
            val webViewClientHelper: WebViewClientHelper,
            val gamePin: String,
            val nickName: String,
            val jobToDestroyWebView: Job
        ) : WebViewState()
    }

    private val mutableLiveGameState = MutableStateFlow<LiveGameState>(LiveGameState.Idle)
    val liveGameState: StateFlow<LiveGameState> = mutableLiveGameState.asStateFlow()

    /**
     * emit never suspends here. While a collector is slow, only the newest pending payload is
     * kept, and with no collector the payload is not stored for later ones.
     */
    private val mutablePayloadEvent = MutableSharedFlow<JSONObject>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val payloadEvent: SharedFlow<JSONObject> = mutablePayloadEvent.asSharedFlow()

    /**
     * Moves from Idle to Attached in getWebViewToAttach and from Attached to Detached in
     * onWebViewDetached. It goes back to Attached on reuse, or to Idle after the timer, a logout
     * or destroyDetachedWebView.
     */
    internal var webViewState: WebViewState = WebViewState.Idle
    private val renvoriaPortal get() = "https://${hostFor()}/"
    /**
     * This value and the next one are computed once at construction from the host at that moment,
     * while renvoriaPortal reads hostFor() again on every access.
     */
    private val renvoriaPortalJoin = "${renvoriaPortal}join"
    private val renvoriaPortalSendMagicLink = "${renvoriaPortal}send-magic-link"

    private val userFamilyProfileId: String
        get() = if (renvoriaWorkspaceManager.isSelectedKidsProfile()) {
            renvoriaWorkspaceManager.getSelectedWorkspaceProfile()?.id.orEmpty()
        } else {
            ""
        }

    private val uuid: String
        get() = accountManager.uuidOrStubUuid.orEmpty()

    /**
     * This property and the next one give null in the Idle and Detached states. That makes every
     * helper call that goes through them a no-op unless a screen holds the view.
     */
    private val webViewFromItsAttachedState: WebView?
        get() = if (webViewState is WebViewState.Attached) {
            (webViewState as WebViewState.Attached).webView
        } else {
            null
        }

    val webViewClientHelperIfAvailable: WebViewClientHelper?
        get() = if (webViewState is WebViewState.Attached) {
            (webViewState as WebViewState.Attached).webViewClientHelper
        } else {
            null
        }

    init {
        // Subscribes to logout events as soon as the helper is constructed. Each event destroys
        // the web view unless the state is already Idle.
        destroyWebViewAfterLogOut()
    }

    private fun createWebView(webViewClientHelper: WebViewClientHelper): WebView = WebView(appContext).apply {
        webChromeClient = WebChromeClient()

        // Turns off saving of form input and clears any that was already stored in this view.
        with(settings) {
            @Suppress("DEPRECATION")
            saveFormData = false
            @Suppress("DEPRECATION")
            clearFormData()
        }

        setBackgroundColor(Color.TRANSPARENT)

        // Fills the parent and sits below the game toolbar, so the parent must be a RelativeLayout
        // that contains that toolbar.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.BELOW, R.id.gameToolbar)
            setBackgroundResource(android.R.color.transparent)
        }

        WebViewHelper.configureWebView(this, webViewClientHelper)

        if (UserPreferences.isDebugSettingsEnabled()) {
            // This switch is static, so it applies to every WebView in the process, not only this
            // one.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        loadUrl(renvoriaPortalJoin)

        addJavascriptInterface(this@WebViewControllerHelper, JS_INTERFACE_WKBRIDGE)
    }

    private fun destroyWebViewAfterLogOut() {
        runBlockingScope {
            accountManager.renvoriaLogoutEvent.collect {
                if (webViewState is WebViewState.Idle) return@collect
                destroyDetachedWebView()
            }
        }
    }

    /**
     * Leaves webViewState unchanged. Callers either reset it through initWebView or replace it
     * with a new Attached state.
     */
    private fun destroyWebViewInDetachedState() {
        val state = webViewState
        if (state is WebViewState.Detached) {
            state.jobToDestroyWebView.cancel()
            WebViewHelper.destroyWebView(state.webView)
        }
    }

    private fun handleJavascriptEvent(event: String, payload: JSONObject) {
        // Pin and nickname are only read while the view is attached; while it is detached,
        // notifications carry empty strings.
        val gamePin = (webViewState as? WebViewState.Attached)?.gamePin.orEmpty()
        val nickName = (webViewState as? WebViewState.Attached)?.nickName.orEmpty()
        when (event) {
            REVEAL_PODIUM_EVENT -> {
                webViewClientHelperIfAvailable?.didReceiveRevealPodiumEvent()
                mutableLiveGameState.value = LiveGameState.Idle
            }
            CONTROLLER_DISCONNECTED_EVENT -> {
                webViewClientHelperIfAvailable?.didReceiveControllerDisconnectedEvent()
                mutableLiveGameState.value = LiveGameState.Idle
                (webViewState as? WebViewState.Detached)?.jobToDestroyWebView?.cancel()
            }
            PLAY_CONTINUED_EVENT -> {
                // Expects a payload like {"copy":{"title":"T","body":"B"}}. A missing or
                // non-string field throws here, and postMessage catches and logs the exception, so
                // the state stays unchanged.
                val copy = payload.opt("copy") as JSONObject
                val title = copy.get("title") as String
                val body = copy.get("body") as String
                mutableLiveGameState.value = LiveGameState.PlayContinuedNotification(title, body, gamePin, nickName)
                analytics.sendShowLiveGameEvent(PLAY_CONTINUED_EVENT)
            }
            FEEDBACK_REQUESTED_EVENT -> {
                val titleJson = payload.opt("title") as JSONObject
                // A defaultMessage that is not a string becomes an empty string, but a missing
                // title or body object, or a missing defaultMessage key, throws and is caught in
                // postMessage.
                val title = (titleJson.get("defaultMessage") as? String).orEmpty()
                val bodyJson = payload.opt("body") as JSONObject
                val body = (bodyJson.get("defaultMessage") as? String).orEmpty()
                mutableLiveGameState.value = LiveGameState.FeedbackRequestedNotification(title, body, gamePin, nickName)
                analytics.sendShowLiveGameEvent(FEEDBACK_REQUESTED_EVENT)
            }
        }
    }

    /**
     * Only resets the two states and does not destroy anything, so a caller must destroy the view
     * first.
     */
    private fun initWebView() {
        mutableLiveGameState.value = LiveGameState.Idle
        webViewState = WebViewState.Idle
    }

    /**
     * These checks only report an unexpected state to the crash reporter and the log; the caller
     * still goes on.
     */
    private fun reportWebViewStateWhenDestroyIt() {
        if (webViewState !is WebViewState.Detached) {
            val message = "WebViewState is not detached when logging out"
            CrashReporter.captureMessage(message)
            Timber.e(message)
        }
    }

    private fun reportWebViewStateWhenDetachingIt() {
        if (webViewState !is WebViewState.Attached) {
            val message = "WebViewState is not attached on onWebViewDetached"
            CrashReporter.captureMessage(message)
            Timber.e(message)
        }
    }

    /**
     * Runs in this order: report a state that is not Detached, destroy the detached view and
     * cancel its timer, then reset both states to Idle.
     */
    fun destroyDetachedWebView() {
        reportWebViewStateWhenDestroyIt()
        destroyWebViewInDetachedState()
        initWebView()
    }

    fun didClickReload() {
        webViewFromItsAttachedState?.run {
            if (SettingsPresenter.isWebViewCrashTestEnabled()) {
                // Loads the renderer crash URL instead of reloading, so the crash handling path
                // can be triggered by hand.
                loadUrl("chrome://crash")
            } else {
                reload()
            }
        }
    }

    fun getOnWebViewCrashed() = webViewClientHelperIfAvailable?.onWebViewCrashed

    /**
     * While the view is detached or absent there is no helper, so the callback is dropped rather
     * than stored for later.
     */
    fun setOnWebViewCrashed(value: ((WebView) -> Unit)?) {
        webViewClientHelperIfAvailable?.onWebViewCrashed = value
    }

    fun getWebViewClientHasFinishedLiveRenvoria(): Boolean = webViewClientHelperIfAvailable?.hasFinishedLiveRenvoria.orFalse()

    fun getWebViewClientIsRoot(): Boolean = webViewClientHelperIfAvailable?.isRoot().orFalse()

    fun getWebViewClientState(): StateFlow<WebViewClientHelper.State> =
        webViewClientHelperIfAvailable?.stateFlow ?: MutableStateFlow(WebViewClientHelper.State.Idle)

    /**
     * Only a Detached view is reused. A second call while Attached throws, so each call must be
     * paired with onWebViewDetached.
     */
    fun getWebViewToAttach(gamePin: String, nickName: String, gameContext: LiveGameData.GameContext): WebView {
        return when (val state = webViewState) {
            is WebViewState.Idle -> {
                val webViewClientHelper = WebViewClientHelper(gson, accountManager, gameContext)
                createWebView(webViewClientHelper)
                    .also { webViewState = WebViewState.Attached(it, webViewClientHelper, gamePin, nickName) }
            }
            is WebViewState.Detached -> {
                state.jobToDestroyWebView.cancel()

                // A detached web view is reused unless it shows the magic link page or belongs to another game
                if (state.webView.url == renvoriaPortalSendMagicLink || !gamePin.isBlank() && state.gamePin != gamePin) {
                    destroyWebViewInDetachedState()
                    val webViewClientHelper = WebViewClientHelper(gson, accountManager, gameContext)
                    createWebView(webViewClientHelper)
                        .also { webViewState = WebViewState.Attached(it, webViewClientHelper, gamePin, nickName) }
                } else {
                    // The reused state keeps its stored pin and nickname, and the gameContext and
                    // nickName passed in are not applied to it.
                    webViewState = WebViewState.Attached(state.webView, state.webViewClientHelper, state.gamePin, state.nickName)
                    webViewState.run { (this as WebViewState.Attached).webView }
                }
            }
            is WebViewState.Attached -> throw Exception("WebView is already attached")
        }
    }

    fun loadWebView(webView: WebView, url: String) {
        val urlToLoad = url.appendHardwareAcceleratedParam(webView.isHardwareAccelerated)
        // && binds before ||. The URL is loaded only when the view is still on the portal root or
        // the join page and the target is not the portal root. Otherwise, if the target differs
        // from the current URL, the helper gets onPageFinished for it instead of a real load.
        if (webView.url != renvoriaPortal && webView.url != renvoriaPortalJoin || urlToLoad == renvoriaPortal) {
            if (urlToLoad != webView.url) {
                webViewClientHelperIfAvailable?.onPageFinished(webView, urlToLoad)
            }
        } else {
            webView.loadUrl(urlToLoad)
        }
    }

    fun onNotificationHandled() {
        when {
            // Clears either kind of notification, whether it has been seen or not; Idle stays
            // Idle.
            mutableLiveGameState.value is LiveGameState.FeedbackRequestedNotification ||
                mutableLiveGameState.value is LiveGameState.FeedbackRequestedNotificationSeen ->
                mutableLiveGameState.value = LiveGameState.Idle

            mutableLiveGameState.value is LiveGameState.PlayContinuedNotification ||
                mutableLiveGameState.value is LiveGameState.PlayContinuedNotificationSeen ->
                mutableLiveGameState.value = LiveGameState.Idle
        }
    }

    /**
     * Only unseen notifications change. A notification that is already Seen, or Idle, is left as
     * it is.
     */
    fun onNotificationSeen() {
        val value = mutableLiveGameState.value
        if (value is LiveGameState.FeedbackRequestedNotification) {
            mutableLiveGameState.value = LiveGameState.FeedbackRequestedNotificationSeen(value.title, value.body, value.pin, value.nickname)
        } else if (value is LiveGameState.PlayContinuedNotification) {
            mutableLiveGameState.value = LiveGameState.PlayContinuedNotificationSeen(value.title, value.body, value.pin, value.nickname)
        }
    }

    fun onRestartNotificationStateAfterConfigurationChange() {
        val value = mutableLiveGameState.value
        // Turns Seen back into the plain variant with the same fields, so the notification is
        // treated as unseen and shown again.
        if (value is LiveGameState.FeedbackRequestedNotificationSeen) {
            mutableLiveGameState.value = LiveGameState.FeedbackRequestedNotification(value.title, value.body, value.pin, value.nickname)
        } else if (value is LiveGameState.PlayContinuedNotificationSeen) {
            mutableLiveGameState.value = LiveGameState.PlayContinuedNotification(value.title, value.body, value.pin, value.nickname)
        }
    }

    fun onWebViewDetached() {
        // The state is read before the report so the Attached check and the new Detached state
        // both use the same value.
        val state = webViewState
        reportWebViewStateWhenDetachingIt()
        if (state is WebViewState.Attached) {
            webViewState = WebViewState.Detached(
                state.webView,
                state.webViewClientHelper,
                state.gamePin,
                state.nickName,
                coroutineScope.launch {
                    delay(DELAY_TO_DISCONNECT_SESSION)
                    reportWebViewStateWhenDestroyIt()
                    WebViewHelper.destroyWebView(state.webView)
                    initWebView()
                }
            )
        }
    }

    @JavascriptInterface
    fun postMessage(message: String?) {
        try {
            // A null message becomes an empty string, which JSONObject rejects. Like any other
            // parse or handling error, it is only logged at debug level.
            val payload = JSONObject(message.orEmpty())
            val event = payload.opt("event")
            if (event is String) {
                handleJavascriptEvent(event, payload)
            } else {
                // Messages without an event name are forwarded as payload
                coroutineScope.launch {
                    mutablePayloadEvent.emit(payload)
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    fun restartWebViewClientState() {
        webViewClientHelperIfAvailable?.restartWebViewClientState()
    }

    fun sendUserDetails() {
        // Does nothing unless the view is attached, and ignores the result of the script.
        val webView = webViewFromItsAttachedState ?: return
        // Puts the values straight into JavaScript string literals and passes them to the page's
        // mobileAppSetUserId. For example, uuid abc gives message['userId'] = "abc".
        webView.evaluateJavascript(
            """
                var message = {}
                message['userId'] = "$uuid";
                message['familyProfileId'] = "$userFamilyProfileId";
                mobileAppSetUserId(message);
        """.trimIndent(), null
        )
    }
}
