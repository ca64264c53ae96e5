/*
 * Holds the parameters of one live game session, taken from the launching intent, and builds the
 * https URL the controller page loads from. getIntentData must run first: until then every string
 * is empty and the invite URI is null, and getLoadURL and the invite checks read these fields. The
 * host comes from syvaVelRepository when it recognises the invite URI, and from the environment
 * setting otherwise. When the game ends, handleNextButtonClickAfterGame posts a close event, may
 * restart a study, picks the next screen and finishes the activity. Sticker URLs for each ranking
 * are prefetched during construction and read back through getSolterexUrlByRanking.
 */
package no.ixbevan.renvoria.android.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.appendWrapperParams
import app.challenge.PodiumActivity
import cards.RefreshableScreen
import app.syvavel.SyvaVelActivity
import app.syvavel.SyvaVelRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.solterex.SolterexManager
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.controller.sharingaftergame.AfterGameBitmojies
import no.ixbevan.renvoria.android.controller.sharingaftergame.Ranking
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import app.playerid.PlayerIdRepository
import app.study.restartStudy
import app.android.format2
import app.android.isNotBlank
import bellalor.BellaLorManager

class ControllerViewModel : ViewModel() {

    /**
     * Read from the intent by getIntentData, and null when that extra is absent; isPlayerV2Game
     * and getPlayerV2Host both depend on it.
     */
    private var gameInviteUri: Uri? = null

    /**
     * getLoadURL always appends the pin and nickname, even when empty, but leaves out the cid and
     * the two session IDs while they are blank.
     */
    private var gamePin = ""
    private var nickName = ""
    private var userCid = ""
    private var gameServerSessionID = ""
    private var cometSessionID = ""
    private var lastGamePathSegment = ""

    /**
     * Set by the caller; when true, onLiveGameFinished skips loading invite details and
     * setGameResultData stores nothing.
     */
    var isFromKidsApp = false

    // region constants

    companion object {
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 fits in an Int, and × 7L widens it to a Long
         * 604,800,000, one week in milliseconds.
         */
        private const val WEEK = 1000 * 60 * 60 * 24 * 7L

        /**
         * Extra names that callers must use when putting values into the launch intent;
         * getIntentData reads each of them back.
         */
        const val CONTROLLER_GAME_PIN_KEY = "CONTROLLER_GAME_PIN_KEY"
        const val CONTROLLER_GAME_NICK_NAME_KEY = "CONTROLLER_GAME_NICK_NAME_KEY"
        const val CONTROLLER_GAME_CID_KEY = "CONTROLLER_CID"
        const val CONTROLLER_GAME_SERVER_SESSION_ID_KEY = "GAMESERVER_SESSION_ID"
        const val CONTROLLER_COMET_SESSION_ID_KEY = "COMET_SESSION_ID"
        const val CONTROLLER_GAME_PATH_SEGMENT_KEY = "CONTROLLER_PATH_SEGMENT"
        const val CONTROLLER_GAME_INVITE_URI_KEY = "gameInviteUriKey"
    }
    // endregion

    // region dependencies

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var playerIdRepository: PlayerIdRepository

    @Inject
    lateinit var syvaVelRepository: SyvaVelRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var solterexRepository: SolterexManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var bellaLorManager: BellaLorManager

    // endregion

    private val solterexUrlMutable = MutableLiveData<Map<Ranking, String?>>()

    /**
     * Injection has to run before prefetchSolterex, because that call reads accountManager and the
     * injected fields are lateinit.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        prefetchSolterex()
    }

    // region liveGameData

    fun getGamePin() = gamePin

    fun getNickName() = nickName

    fun getUserCid() = userCid

    fun getGameServerSessionID() = gameServerSessionID

    fun getCometSessionID() = cometSessionID

    fun getLastGamePathSegment() = lastGamePathSegment

    // endregion

    private fun getControllerHost(): String {
        // A recognised invite URI takes precedence over the environment setting.
        return if (isPlayerV2Game()) {
            getPlayerV2Host()
        } else {
            getControllerHostForWebViewClient()
        }
    }

    /**
     * A CUSTOM environment with no stored IP falls back to the stage host, and every environment
     * not listed maps to renvoria.it.
     */
    private fun getControllerHostForWebViewClient(): String =
        when (val environment = UserPreferences.getEnvironment()) {
            RenvoriaEnvironment.EXPERIMENTAL -> "renvoria-experimental.it"
            RenvoriaEnvironment.STAGE -> "renvoria-stage.it"
            RenvoriaEnvironment.QA -> "renvoria-qa.it"
            RenvoriaEnvironment.CUSTOM -> {
                val customIp = UserPreferences.getCustomIp()
                if (customIp != null) {
                    // Yields the custom IP followed by port 3000 and /controller, and getLoadURL
                    // uses the whole string as the URI authority.
                    format2("%s:3000/controller", customIp)
                } else {
                    "renvoria-stage.it"
                }
            }

            else -> "renvoria.it"
        }

    /**
     * getLoadURL sends the result as the avp query value, "true" or "false".
     */
    private fun isAvpUser() = playerIdRepository.isPlaceholderAllowed(workspaceManager = workspaceManager)

    /**
     * Trace: for pin 123456 and nickname Ann, the query starts pin=123456&nickname=Ann&avp=false,
     * then adds any non-blank referral, cid and session IDs in that order. Uri.Builder encodes
     * each value.
     */
    fun getLoadURL(referralMethod: String?): String {
        val uri =
            Uri.Builder()
                .scheme("https")
                .authority(getControllerHost())
                .path(lastGamePathSegment)
                .appendQueryParameter("pin", gamePin)
                .appendQueryParameter("nickname", nickName)
                .appendQueryParameter("avp", isAvpUser().toString())

        if (referralMethod.isNotBlank()) {
            uri.appendQueryParameter("referral_method", referralMethod)
        }
        if (!userCid.isBlank()) {
            uri.appendQueryParameter("cid", userCid)
        }
        if (!gameServerSessionID.isBlank()) {
            uri.appendQueryParameter("gameServerSessionId", gameServerSessionID)
        }
        if (!cometSessionID.isBlank()) {
            uri.appendQueryParameter("cometSessionId", cometSessionID)
        }

        // The "#/" is added to the finished string after every query parameter, so it becomes the
        // URL fragment.
        return uri.appendWrapperParams().build().toString() + "#/"
    }

    /**
     * The caller still finishes the current activity after this call.
     */
    private fun launchHomeActivity(activity: Activity) {
        activity.startActivity(
            Intent(activity, RefreshableScreen::class.java).apply {
                putExtra("sp", true)
            }
        )
    }

    /**
     * The referrer parameter may be missing, and null is then passed on to analytics.
     */
    private fun sendEventWithReferrer(intentUri: Uri) {
        val referralMethod = intentUri.getQueryParameter("referrer")
        analytics.renvoriaEventWithReferrer(Analytics.EventType.OPEN_CONTROLLER, referralMethod)
    }

    /**
     * The join-org check wins. If the signed-in user is not the invitee, existing users get
     * sign-in and others get sign-up. If the user matches and no join is due, nothing opens,
     * although the caller still finishes the activity.
     */
    private fun showJoinOrgScreen(activity: AppCompatActivity) {
        when {
            isJoinOrgAfterGame() -> {
                SyvaVelActivity.start(activity)
            }

            !isCurrentUserMatchingInvitationUser() -> {
                if (isExistingUser()) {
                    SubscriptionFlowHelper.openSignInFlow(activity, "Player ID v2 Live Game")
                } else {
                    SubscriptionFlowHelper.openSignUpFlow(activity, "Player ID v2 Live Game")
                }
            }
        }
    }

    /**
     * These checks delegate to syvaVelRepository; the two that take gameInviteUri give results
     * only after getIntentData.
     */
    fun isPlayerV2Game() = syvaVelRepository.hasUri(gameInviteUri)

    fun getPlayerV2Host() = syvaVelRepository.uriHostAndPath(gameInviteUri)

    fun isPlayerIdV2Flow() = syvaVelRepository.requiresParticipantVerification()

    fun isExistingUser() = syvaVelRepository.isReady

    fun isCurrentUserMatchingInvitationUser() = syvaVelRepository.isLoggedInAsInvitee()

    fun isJoinOrgAfterGame() = syvaVelRepository.shouldJoinOrgAfterGame()

    /**
     * Trace: a non-null game outside the Player ID v2 flow that cannot show results first but can
     * show results opens the podium. With isFromSpamBlockingLiveGame, that same game goes home
     * instead. A null game outside the spam case also goes home.
     */
    fun handleNextButtonClickAfterGame(
        activity: AppCompatActivity,
        game: RenvoriaGame?,
        isFromSpamBlockingLiveGame: Boolean
    ) {
        // Posted first, on every branch, before any screen is chosen.
        EventBus.getDefault().post(DidCloseLiveGameEvent())

        // Runs before navigation; with a null game it does nothing.
        createSmartPracticeGameIfRequired(game)
        if (game != null && isPlayerIdV2Flow()) {
            showJoinOrgScreen(activity)
        } else if (game != null && game.showsResultsFirst() && game.canShowResults()) {
            PodiumActivity.launch(activity, game, true)
        } else if (isFromSpamBlockingLiveGame) {
            launchHomeActivity(activity)
        } else {
            if (game != null && game.canShowResults()) {
                PodiumActivity.launch(activity, game, true)
            } else {
                launchHomeActivity(activity)
            }
        }
        // Runs after every branch, so the controller closes even when showJoinOrgScreen opened
        // nothing.
        activity.finish()
    }

    /**
     * Acts only for personalized-learning games. The end date is now plus one week, and the
     * workspace id is null when no workspace profile is selected.
     */
    fun createSmartPracticeGameIfRequired(game: RenvoriaGame?) {
        if (game != null && game.isPersonalizedLearning()) {
            val activeWorkspaceId = workspaceManager.getSelectedWorkspaceProfile()?.id
            val endDate = System.currentTimeMillis() + WEEK
            game.restartStudy(
                activeWorkspaceId,
                endDate,
                game.smartPracticeMode()
            )
        }
    }

    fun getIntentData(intent: Intent?, intentUri: Uri? = null) {
        // This reads the pin from the intent extras before they are stored below.
        val wasLinkJoining = intent?.getStringExtra(CONTROLLER_GAME_PIN_KEY).isNotBlank()
        // Sent on every call, before the fields below are overwritten.
        analytics.sendOpenControllerEvent(wasLinkJoining)

        intentUri?.let {
            sendEventWithReferrer(it)
        }

        // Each call overwrites every field. Missing extras, or a null intent, become "" or null,
        // so values from an earlier call are not kept.
        gameInviteUri = intent?.getParcelableExtra(CONTROLLER_GAME_INVITE_URI_KEY)
        gamePin = intent?.getStringExtra(CONTROLLER_GAME_PIN_KEY) ?: ""
        nickName = intent?.getStringExtra(CONTROLLER_GAME_NICK_NAME_KEY) ?: ""
        userCid = intent?.getStringExtra(CONTROLLER_GAME_CID_KEY) ?: ""
        gameServerSessionID = intent?.getStringExtra(CONTROLLER_GAME_SERVER_SESSION_ID_KEY) ?: ""
        cometSessionID = intent?.getStringExtra(CONTROLLER_COMET_SESSION_ID_KEY) ?: ""
        lastGamePathSegment = intent?.getStringExtra(CONTROLLER_GAME_PATH_SEGMENT_KEY) ?: ""
    }

    /**
     * Returns null until prefetchSolterex has published a map, and also for any rank whose URL
     * could not be generated.
     */
    fun getSolterexUrlByRanking(rank: Ranking): String? {
        // Reads the current value directly, so a caller that runs before the map is published gets
        // null rather than waiting.
        val urlsForRanking = solterexUrlMutable.value
        return urlsForRanking?.get(rank)
    }

    /**
     * Runs from init. Setting a LiveData value must happen on the main thread, so the ViewModel
     * must be created there.
     */
    fun prefetchSolterex() {
        val solterexUrls = mutableMapOf<Ranking, String>()
        val hasSolterexId = accountManager.userHasSolterexAvatar()
        val solterexAvatarId = accountManager.getSolterexAvatarId()

        // Users without a Solterex avatar never get a map, so solterexUrlMutable stays unset.
        if (hasSolterexId) {
            // Each rank gets a random sticker, so each call can produce different URLs. Ranks for
            // which getStickerUrlForIds returns null are left out of the map.
            Ranking.values().forEach { rank ->
                val randomSolterex = AfterGameBitmojies.getRandomSolterex(rank)
                val solterexUri = SolterexManager.getStickerUrlForIds(
                    avatarId = solterexAvatarId,
                    stickerId = randomSolterex
                )

                solterexUri?.let {
                    solterexUrls[rank] = solterexUri
                }
            }
            // Turning the URLs into a set removes duplicates before preloading.
            GlideHelper.preloadImages(solterexUrls.values.toSet())
            solterexUrlMutable.value = solterexUrls
        }
    }

    fun onLiveGameStarted(lifecycle : Lifecycle) {
        bellaLorManager.loadGoalProgress(null, true, lifecycle)
    }

    fun onLiveGameFinished() {
        if (isPlayerIdV2Flow() && !isFromKidsApp) {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared, and
            // stopBellaLor below does not wait for it.
            viewModelScope.launch {
                syvaVelRepository.loadInviteDetails()
            }
        }
        bellaLorManager.stopBellaLor()
    }

    fun setGameResultData(organization: String?, totalScore: String, rank: String) {
        if (!isFromKidsApp) {
            syvaVelRepository.setInviteDetails(organization, totalScore, rank)
        }
    }
}
