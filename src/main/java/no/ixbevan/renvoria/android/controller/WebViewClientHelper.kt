package no.ixbevan.renvoria.android.controller

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.api.hostFor
import app.api.findActivity
import com.google.gson.Gson
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.device.FileUtils
import app.android.DimensionUtils
import app.android.isAlwaysAllowed
import app.android.isNotBlank
import app.android.openUri
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.util.injectAccessToken
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import org.greenrobot.eventbus.EventBus

/**
 * Observes navigation in a WebView, pulls live game data out of each page with an injected script,
 * and publishes what the screen should show through stateFlow; join and finish events for the live
 * game are also posted on the default EventBus.
 */
class WebViewClientHelper(
    private val gson: Gson,
    private val accountManager: AccountManager,
    private val gameContext: LiveGameData.GameContext
) : WebViewClient() {
    /**
     * Starts as Idle and holds only the latest value, so a collector may miss states set in quick
     * succession, such as the button position and size states set just before ShowButtons.
     */
    private val mutableStateFlow = MutableStateFlow<State>(State.Idle)

    /**
     * Set in onLoadResource from the page's current URL; becomes an empty string when the URL has
     * a path but no segments.
     */
    private var lastPathComponent: String? = null
    private var lastLiveGameModel: LiveGameData? = null

    /**
     * Changes only when onLoadResource sees a URI different from the stored one, and is what
     * isRoot and shouldWaitForRevealPodiumEvent inspect.
     */
    private var webViewUrl: Uri? = null
    private var hasReceivedRevealPodiumEvent = false
    private var joinedLiveRenvoria = false
    /**
     * Set true only through didFinishLiveRenvoria and cleared in onLoadResource once the page
     * leaves the ranking and feedback paths.
     */
    var hasFinishedLiveRenvoria = false
        private set

    /**
     * Holds a game model while the ranking page waits for the podium reveal; it is consumed by
     * either didReceiveRevealPodiumEvent or didReceiveControllerDisconnectedEvent.
     */
    private var pendingFinishedLiveGameModel: LiveGameData? = null

    /**
     * The URL of the latest onPageStarted, used by onReceivedError to ignore failures of other
     * requests.
     */
    private var mainRequestUrlString: String? = null

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    var onWebViewCrashed: ((webView: WebView) -> Unit)? = null

    private val lastQuizId: String?
        get() = lastLiveGameModel?.quizId

    fun isRoot(): Boolean {
        val path = webViewUrl?.path
        // For example "/v2/" counts as root but "/v2" does not, and a null URL or path is never
        // root.
        return path != null && (path == "/" || path == "/v2/")
    }

    fun getLastLiveGameModel(): LiveGameData? {
        return lastLiveGameModel
    }

    fun getLastPathComponent(): String? {
        return lastPathComponent
    }

    /**
     * The flag is set even with no pending model, so a later extraction on the ranking page no
     * longer defers its model.
     */
    fun didReceiveRevealPodiumEvent() {
        hasReceivedRevealPodiumEvent = true
        pendingFinishedLiveGameModel?.let {
            didFinishLiveRenvoria(it)
            EventBus.getDefault().post(DidFinishLiveRenvoriaEvent(it, gameContext))
        }
    }

    /**
     * Unlike the podium path, a disconnect marks the game finished without posting
     * DidFinishLiveRenvoriaEvent.
     */
    fun didReceiveControllerDisconnectedEvent() {
        pendingFinishedLiveGameModel?.let {
            didFinishLiveRenvoria(it)
        }
    }

    private fun didFinishLiveRenvoria(liveGameModel: LiveGameData) {
        hasFinishedLiveRenvoria = true
        // Milliseconds since the epoch at the moment the game is marked finished.
        liveGameModel.finishedTimeStamp = Calendar.getInstance().timeInMillis
        pendingFinishedLiveGameModel = null
    }

    private fun shouldWaitForRevealPodiumEvent(): Boolean {
        return !hasReceivedRevealPodiumEvent && webViewUrl?.lastPathSegment == PATH_RANKING
    }

    // Runs the bundled extractor script in the page and passes its non-null result on
    private fun extractGameData(webView: WebView, listener: (String) -> Unit) {
        // The asset is read again on every call, on the calling thread; only the evaluation is
        // posted to the WebView's thread, and its callback receives the script's result encoded as
        // JSON.
        val javaScript = FileUtils.readTextFile(webView.resources.assets.open(FILENAME), FILENAME)
        webView.post {
            webView.evaluateJavascript(javaScript) {
                if (it != null) {
                    listener(it)
                }
            }
        }
    }

    private fun onGameDataExtracted(liveGameDataJSON: String) {
        // Gson returns null for a "null" result, so a script that yields nothing leaves all state
        // unchanged.
        gson.fromJson(liveGameDataJSON, LiveGameData::class.java)?.let { liveGameModel ->
            val quizId = liveGameModel.quizId
            val startTime = liveGameModel.startTime
            // The previous values are read before lastLiveGameModel is replaced below, so the
            // comparison is against the earlier model.
            val previousQuizId = lastQuizId
            // Defaults to 0 so the first model is compared against 0 rather than null.
            val lastStartTime = lastLiveGameModel?.startTime ?: 0
            val hasGameEnded = lastLiveGameModel?.hasGameEnded

            // The join event is posted at most once until the finished-game reset in
            // onLoadResource clears joinedLiveRenvoria.
            if (!joinedLiveRenvoria) {
                if (liveGameModel.gamePin.isNotBlank() && liveGameModel.nickName.isNotBlank() && liveGameModel.getQuizType().isNotBlank()) {
                    joinedLiveRenvoria = true
                    EventBus.getDefault().post(DidJoinLiveRenvoriaEvent(liveGameModel))
                }
            }

            updateActionButton(liveGameModel)

            lastLiveGameModel = liveGameModel

            if (liveGameModel.gamePin != null) {
                // This reads the model assigned just above, so true gives ShowButtons(false, true)
                // and false or missing gives ShowButtons(true, false).
                val isTopBarVisible = lastLiveGameModel?.isTopBarVisible ?: false
                mutableStateFlow.value = State.ShowButtons(!isTopBarVisible, isTopBarVisible)
            }

            // Example: on the ranking page before the podium reveal, a model with quiz "q" after a
            // previous quiz of null is held as pending; a repeat of the same quiz, start time and
            // ended flag leaves the pending model as it was.
            if (quizId != null &&
                (quizId != previousQuizId || startTime != lastStartTime || (hasGameEnded != true && liveGameModel.hasGameEnded)) &&
                shouldWaitForRevealPodiumEvent()
            ) {
                pendingFinishedLiveGameModel = liveGameModel
            }
        }
    }

    private fun showError() {
        // A connected device gets the network connection error text; an offline one gets the
        // no-internet title.
        mutableStateFlow.value = if (RenvoriaApplication.isNetworkConnected()) {
            State.ShowErrorMessage(R.string.web_network_connection_error)
        } else {
            State.ShowErrorMessage(R.string.dialog_generic_no_internet_title)
        }
    }

    private fun updateActionButton(liveGameDataModel: LiveGameData) {
        // Both offsets are needed; each is rounded to whole dp before conversion, so 12.6 dp
        // becomes 13 dp and then pixels.
        if (liveGameDataModel.actionButtonTop != null && liveGameDataModel.actionButtonEnd != null) {
            val marginTopDp = liveGameDataModel.actionButtonTop!!.roundToInt()
            val marginEndDp = liveGameDataModel.actionButtonEnd!!.roundToInt()
            val marginTopPx = DimensionUtils.dpToPxRounded(marginTopDp)
            val marginEndPx = DimensionUtils.dpToPxRounded(marginEndDp)
            mutableStateFlow.value = State.UpdateInGameMoreButtonPosition(marginTopPx, marginEndPx)
        }

        val actionButtonSize = liveGameDataModel.actionButtonSize
        if (actionButtonSize != null) {
            val size = DimensionUtils.dpToPxRounded(actionButtonSize.toFloat().roundToInt())
            mutableStateFlow.value = State.UpdateInGameMoreButtonSize(size)
        }
    }

    fun restartWebViewClientState() {
        mutableStateFlow.value = State.Idle
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // The crash flag is read only when isAlwaysAllowed permits it and is reported as false
        // otherwise; returning true marks the loss as handled so the app process is not killed,
        // and the callback gets the now unusable WebView.
        val didCrash = if (isAlwaysAllowed()) detail.didCrash() else false
        onWebViewCrashed?.invoke(view)
        CrashReporter.captureMessage("Webview render process gone. didCrash flag: $didCrash")
        return true
    }

    // Certificate errors are only ignored when the debug preference allows it
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
        if (UserPreferences.isDebugSettingsEnabled() && handler != null) {
            handler.proceed()
        } else {
            // The default handling cancels the load.
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onPageFinished(webview: WebView, url: String) {
        super.onPageFinished(webview, url)
        // While an error is shown, finished loads neither hide the loading view nor extract data;
        // only onPageStarted replaces the error state.
        if (mutableStateFlow.value is State.ShowErrorMessage) {
            return
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
            // Hiding waits until the page content is ready to draw, so the loading view is not
            // removed over a blank frame.
            WebViewCompat.postVisualStateCallback(webview, 0) {
                mutableStateFlow.value = State.HideLoadingView
            }
        } else {
            mutableStateFlow.value = State.HideLoadingView
        }
        extractGameData(webview) { gameDataJson ->
            onGameDataExtracted(gameDataJson)
        }
    }

    override fun onLoadResource(webView: WebView, url: String) {
        super.onLoadResource(webView, url)
        if (mutableStateFlow.value is State.ShowErrorMessage) {
            return
        }

        // This parses the page's current URL, not the resource's url, so every subresource load
        // extracts data again for the same page.
        Uri.parse(webView.url)?.let { uri ->
            if (uri.path != null) {
                lastPathComponent = uri.lastPathSegment ?: ""

                extractGameData(webView) { gameDataJson ->
                    onGameDataExtracted(gameDataJson)
                }

                // For an unchanged URI only the extraction repeats; the reset and button choices
                // below run once per new URI.
                if (uri == webViewUrl) {
                    return@let
                }

                webViewUrl = uri

                // Leaving ranking and feedback after a finished game clears the flags, so the next
                // game can post a join event and wait for its podium again.
                if (lastPathComponent != PATH_RANKING &&
                    lastPathComponent != PATH_FEEDBACK &&
                    hasFinishedLiveRenvoria
                ) {
                    joinedLiveRenvoria = false
                    hasFinishedLiveRenvoria = false
                    hasReceivedRevealPodiumEvent = false
                }

                // Root shows no buttons, the magic-link and participant-id pages show only the
                // close button, and the join page asks for bitmoji prefetching.
                if (isRoot()) {
                    mutableStateFlow.value = State.ShowButtons(false, false)
                } else if (lastPathComponent == "send-magic-link" || lastPathComponent == "participant-id") {
                    mutableStateFlow.value = State.ShowButtons(true, false)
                } else if (lastPathComponent == "join") {
                    mutableStateFlow.value = State.PrefetchBitmojis
                }
            }
        }
    }

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)

        mainRequestUrlString = url
        // Replacing any ShowErrorMessage here lets onPageFinished and onLoadResource work again
        // for the new page.
        mutableStateFlow.value = State.OnPageStarted

        // The token is injected on every page start while the account manager has one.
        accountManager.getAuthToken()?.let {
            webView.injectAccessToken(it)
        }
    }

    /**
     * The states a UI collector reacts to; data classes compare by value, so assigning an equal
     * state again does not emit.
     */
    sealed class State {
        object Idle : State()
        object PrefetchBitmojis : State()
        object OnPageStarted : State()
        object HideLoadingView : State()
        data class ShowErrorMessage(val stringId: Int) : State()
        data class ShowButtons(val shouldShowCloseButton: Boolean, val shouldShowMoreButton: Boolean) : State()
        data class UpdateInGameMoreButtonPosition(val top: Int, val end: Int) : State()
        data class UpdateInGameMoreButtonSize(val size: Int) : State()
    }

    private companion object {
        @Deprecated("")
        const val PATH_RANKING = "ranking"

        @Deprecated("")
        const val PATH_FEEDBACK = "feedback"

        @Deprecated("")
        const val FILENAME = "gamedata_extractor.js"
    }

    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        // String forms are compared, so failing subresources are ignored and only the page's own
        // request shows an error.
        if (request.url.toString() != mainRequestUrlString) {
            return
        }
        showError()
    }

    private class NotAllowedUrlException(msg: String) : RuntimeException(msg)

    /**
     * Matches on a dot boundary: with base "example.com", "a.example.com" passes through the
     * suffix ".example.com", while "badexample.com" does not.
     */
    private fun isHostWithin(host: String, baseHost: String): Boolean {
        if (host.equals(baseHost, ignoreCase = true)) {
            return true
        }
        val suffix = if (baseHost.startsWith(".")) baseHost else ".$baseHost"
        return host.endsWith(suffix, ignoreCase = true)
    }

    // Hosts outside the current environment are reported and opened outside the web view
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val urlHost = hostFor()
        val overrideUrlHost = Uri.parse(request?.url.toString()).host
        // A URL without a host, or a null request, is treated as not allowed.
        val isAllowedHost = overrideUrlHost?.let { isHostWithin(it, urlHost) } ?: false
        val isCustomEnvironment = UserPreferences.getEnvironment() == RenvoriaEnvironment.CUSTOM

        // Returning true stops the WebView from loading the URL; the custom environment lets any
        // host load.
        return if (!isAllowedHost && !isCustomEnvironment) {
            CrashReporter.captureException(NotAllowedUrlException("Trying to open: ${request?.url}"))
            (view?.parent as? View)?.context?.findActivity()?.openUri(request?.url)
            true
        } else {
            false
        }
    }
}
