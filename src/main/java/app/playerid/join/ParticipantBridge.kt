/*
 * Serves calls from a web page's JavaScript that create or look up a participant ID for an
 * organisation. handleBridgeCall picks the operation from the payload, and the matching method
 * parses its JSON with Gson and calls the repository. Each result goes back by running a named
 * JavaScript function in the WebView on the main thread.
 */
package app.playerid.join

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.playerid.PlayerIdRepository
import com.google.gson.Gson
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.playerid.model.CreateParticipantModel
import no.ixbevan.renvoria.android.playerid.model.GetParticipantUserIdModel
import org.json.JSONObject

class ParticipantBridge {
    @Inject
    lateinit var playerIdRepository: PlayerIdRepository
    @Inject
    lateinit var gson: Gson

    /**
     * Fields are injected from the application component during construction, so they are ready
     * before handleBridgeCall is first used.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }

    private fun createParticipant(activity: ControllerActivity, webView: WebView, json: String) {
        val model = gson.fromJson(json, CreateParticipantModel::class.java)
        playerIdRepository.addParticipant(
            model.organisationId,
            model.participantId,
            { playerId -> onParticipantCreated(activity, webView, playerId) },
            { errorCode -> onCreateError(webView, errorCode) }
        )
    }

    private fun onParticipantCreated(activity: ControllerActivity, webView: WebView, playerId: PlayerId) {
        // Posting to the main looper puts the dialog and the WebView call on the UI thread,
        // whichever thread the repository callback used. The page hears of success only after the
        // stored-ID dialog's callback fires.
        Handler(Looper.getMainLooper()).post {
            activity.showPlayerIdStoredDialog(playerId.orgName) {
                webView.evaluateJavascript("createParticipantSuccess('${playerId.userId}');", null)
            }
        }
    }

    private fun onCreateError(webView: WebView, errorCode: Int) {
        Handler(Looper.getMainLooper()).post {
            // The repository's error code is passed to the page unchanged, as a number.
            webView.evaluateJavascript("createParticipantError($errorCode);", null)
        }
    }

    private fun getParticipantUserId(webView: WebView, json: String) {
        val model = gson.fromJson(json, GetParticipantUserIdModel::class.java)
        playerIdRepository.fetchPlayerIdForOrg(model.organisationId) {
            onUserIdReady(webView, it)
        }
    }

    private fun onUserIdReady(webView: WebView, id: PlayerId?) {
        Handler(Looper.getMainLooper()).post {
            // Both userId and participantId must be non-empty. For example, a PlayerId with a
            // userId but an empty participantId gets the no-argument call, the same as null.
            val script = if (id != null && id.userId.isNotEmpty() && id.participantId.isNotEmpty()) {
                "setParticipantUserId('${id.userId}');"
            } else {
                "setParticipantUserId();"
            }
            webView.evaluateJavascript(script, null)
        }
    }

    fun handleBridgeCall(view: ControllerActivity, webView: WebView, payload: JSONObject): Boolean {
        // Only the first key is read, and it names the function; its value is a JSON string
        // holding the arguments. An empty payload makes next() throw NoSuchElementException.
        val function = payload.keys().next()
        val json = payload.getString(function)
        when (function) {
            "createParticipant" -> createParticipant(view, webView, json)
            "getParticipantUserId" -> getParticipantUserId(webView, json)
            else -> return false
        }
        // True tells the caller the call was handled; unknown names return false instead.
        return true
    }
}
