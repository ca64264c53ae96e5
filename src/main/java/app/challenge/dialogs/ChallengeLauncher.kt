/*
 * Drives the flow from a chosen Renvoria document to a created and opened challenge, choosing at
 * each step between a login prompt, an upgrade screen, workspace selection, the options dialog or
 * direct creation. start checks the account and the document, then routes to launchChallenge or
 * straight to createChallengeWithOptions. launchChallenge shows the options dialog and may detour
 * through the participant-ID terms. createChallengeWithOptions fetches the document and waits for
 * consent, then startChallengeFlow creates the challenge and startChallengeIfQuizMatches prepares
 * and opens it. The fields renvoria, mode and ghostChallengeGame carry state across these
 * asynchronous callbacks and across re-entry from user-data events, and release undoes the event
 * bus registration made on construction.
 */
package app.challenge.dialogs

import android.text.TextUtils
import app.api.presentDialog
import app.api.RequestChain
import auth.AccountAuthenticator
import app.challenge.ChallengeManager
import javax.inject.Inject
import game.launch.FeedSection
import game.launch.GameLauncher
import app.network2.GameAccessCheck
import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel
import no.ixbevan.renvoria.android.restapi.models.UserEvent
import no.ixbevan.renvoria.android.restapi.models.UserEventType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChallengeLauncher(private val view: ChallengeFlowNavigator) {

    @Inject
    lateinit var renvoriaGameLauncher: GameLauncher

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var renvoriaService: RenvoriaApi

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    private var mode: CreateMode = CreateMode.Default()
    private var renvoria: Renvoria? = null
    private var ghostChallengeGame: RenvoriaGame? = null
    private var pendingGame: RenvoriaGame? = null
    private var workspaceCallback: (() -> Unit)? = null
    private var dialogTag = "challenge-player-limit-dialog"
    private val playPrivateTitle = "Play Private Renvoria"

    /**
     * Injection must run before any method touches the lateinit fields. Registering here means
     * this instance receives DidUpdateUserDataEvent until release is called.
     */
    init {
        RenvoriaApplication.getComponent(view.activity).inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * The checks run in order and the first match wins, so an unauthenticated user sees only the
     * login prompt, even for an unsupported document. The document and mode are stored so that
     * resumePendingChallenge can replay this call.
     */
    fun start(
        document: Renvoria,
        mode: CreateMode = CreateMode.Default()
    ) {
        renvoria = document
        this.mode = mode
        pendingGame = pendingGame

        when {
            !accountManager.isUserOrStubUserAuthenticated -> showLoginPrompt()
            !GameAccessCheck.isDocumentVersionSupported(document) -> view.activity.presentDialog()
            needsWorkspaceSelection(document) -> view.showRenvoriaDocument(view.dialog, document)
            // Only a user who is the document's creator and lacks HOST_LIVE_OWN is sent to the
            // upgrade screen; non-creators skip this check.
            isCurrentUserHost(document) && !accountManager.hasFeature(Feature.HOST_LIVE_OWN) -> view.openUpgrade(playPrivateTitle, Feature.HOST_LIVE_OWN)
            // Only a Default mode with autoCreate skips the options dialog and creates with
            // live-sharing defaults. Every other mode opens launchChallenge with no preset
            // options.
            mode is CreateMode.Default && mode.autoCreate -> {
                createChallengeWithOptions(document, ChallengeManager.getDefaultEndTime(), createDefaultOptions(), mode.autoCreate)
            }
            else -> launchChallenge(document, ChallengeManager.getDefaultEndTime(), null)
        }
    }

    /**
     * A null or empty creator makes the document count as not hosted, so accountManager.isUser is
     * only asked about non-empty creators.
     */
    private val Renvoria.isHost: Boolean
        get() = if (TextUtils.isEmpty(creator)) {
            false
        } else {
            accountManager.isUser(creator)
        }

    private val Renvoria.isChallengePlayable: Boolean
        get() = challengeManager.canCreateChallenge(this)

    private fun isCurrentUserHost(document: Renvoria) = document.isHost

    private fun needsWorkspaceSelection(document: Renvoria) = !document.isChallengePlayable

    /**
     * Shows progress, then fetches the document again. The challenge is created only after the
     * consent listener reports authentication. A failed fetch shows the countdown with the fetch's
     * error code, and refused consent shows it with -1001.
     */
    private fun createChallengeWithOptions(document: Renvoria, maxPlayers: Long, options: ChallengeOptionsModel, autoCreate: Boolean) {
        view.showCreatingProgress(view.dialog, options.isLiveSharing())

        challengeManager.fetchRenvoriaDocument(document) { renvoria, errorCode ->
            if (renvoria == null) {
                view.showCountdown(view.dialog, errorCode)
            } else {
                authenticationManager.setConsentListener { isAuthenticated, _ ->
                    if (isAuthenticated) {
                        // The locked-question flag is derived from the freshly fetched document,
                        // not from the one passed to this method.
                        options.childSafeOpenEndedQuestion = LockedQuestionsHelper(renvoria, accountManager).hasLockedQuestions
                        startChallengeFlow(renvoria, maxPlayers, options, autoCreate)
                    } else {
                        view.showCountdown(view.dialog, -1001)
                    }
                }
            }
        }
    }

    /**
     * A challenge whose quizId is null or differs from the document's uuid4 is dropped without any
     * dialog. With autoCreate the prepared challenge opens directly; otherwise the challenge
     * dialog is shown and loads the game.
     */
    private fun startChallengeIfQuizMatches(
        renvoria: Renvoria,
        challenge: ChallengeModel,
        autoCreate: Boolean
    ) {
        if (challenge.quizId != null && challenge.quizId == renvoria.uuid4) {
            challengeManager.prepareChallengeGame(challenge, renvoria, true, game = pendingGame) {
                if (autoCreate) {
                    openChallenge(challenge.challengeId)
                } else {
                    view.showChallengeDialog(view.dialog, renvoria, challenge, loadGame = true)
                }
            }
        }
    }

    /**
     * Only a failed login shows anything. Its retry action reopens the login prompt, so the user
     * can loop until login succeeds.
     */
    private fun onLoginPromptResult(authenticated: Boolean, messageId: Int) {
        if (!authenticated) {
            view.showTryAgain(view.dialog, messageId) {
                showLoginPrompt()
            }
        }
    }

    private fun showLoginPrompt() {
        view.showLoginPrompt(view.dialog, { authenticated, messageId ->
            onLoginPromptResult(authenticated, messageId)
        }, {})
    }

    /**
     * On acceptance, the choice is recorded locally and a PARTICIPANT_ID_TERMS_ACCEPTED event is
     * posted in the background, then the challenge is created without autoCreate. Declining turns
     * participantId off and reopens the options dialog with those options.
     */
    private fun showParticipantIdTerms(document: Renvoria, maxPlayers: Long, options: ChallengeOptionsModel) {
        val hasFeature = accountManager.hasFeature(Feature.PLAYER_IDENTIFIER_WITH_EMAIL)
        view.showAgreement(view.dialog, hasFeature) { didAccept ->
            if (didAccept) {
                accountManager.didAcceptPlayerIdTerms()

                val userEvent = UserEvent.createUserEventWithItem(UserEventType.PARTICIPANT_ID_TERMS_ACCEPTED.type)
                RequestChain.wrap(renvoriaService.postUserEvent(accountManager.uuid, userEvent))
                    .withAuthenticator(authenticationManager)
                    .enqueue()

                createChallengeWithOptions(document, maxPlayers, options, false)
            } else {
                options.participantId = false
                launchChallenge(document, maxPlayers, options)
            }
        }
    }

    private fun createDefaultOptions(): ChallengeOptionsModel =
        ChallengeOptionsModel(
            liveSharing = true
        )

    /**
     * The first callback handles the player-limit upsell. The second receives the chosen limit and
     * options, and routes participant-ID options through the terms dialog until the terms have
     * been accepted.
     */
    private fun launchChallenge(document: Renvoria, maxPlayers: Long, defaultOptions: ChallengeOptionsModel?) {
        view.showChallengeOptions(
            view.dialog,
            document,
            maxPlayers,
            defaultOptions,
            mode.labelResId,
            { showPlayerLimitUpsell() },
            { newMaxPlayers, newOptions ->
                if (newOptions.isParticipantId() && !accountManager.hasAcceptedPlayerIdTerms()) {
                    showParticipantIdTerms(document, newMaxPlayers, newOptions)
                } else {
                    createChallengeWithOptions(document, newMaxPlayers, newOptions, false)
                }
            }
        )
    }

    /**
     * Both outcomes clear ghostChallengeGame, so a ghost game is used for at most one creation
     * attempt. Success goes on to the quiz check, and failure shows the countdown with the
     * returned error.
     */
    private fun startChallengeFlow(
        document: Renvoria,
        maxPlayers: Long,
        options: ChallengeOptionsModel,
        autoCreate: Boolean
    ) {
        challengeManager.createChallenge(
            document,
            maxPlayers,
            options,
            ghostChallengeGame,
            autoCreate, {
                ghostChallengeGame = null
                startChallengeIfQuizMatches(document, it, autoCreate)
            }, {
                ghostChallengeGame = null
                view.showCountdown(view.dialog, it)
            }
        )
    }

    /**
     * The game is stored before start so that createChallenge receives it if this start reaches
     * creation; start runs with the default mode.
     */
    fun startGhostChallenge(document: Renvoria, game: RenvoriaGame) {
        ghostChallengeGame = game
        start(document)
    }

    /**
     * Replays start with the saved document and mode only while the stub-user get-started dialog
     * is visible. It does nothing if start was never called.
     */
    fun resumePendingChallenge() {
        if (view.dialog.dialogType == RenvoriaDialog.DialogType.STUB_USER_GET_STARTED && view.dialog.isVisible) {
            renvoria?.let { start(it, mode) }
        }
    }

    /**
     * Does nothing when the player limit can't be upgraded. If the standard subscription can't be
     * upgraded, platform sharing is shown with the most premium subscription's platform, or an
     * empty string. Otherwise the purchase screen is shown when compare-plans is enabled, and the
     * upgrade screen when it isn't.
     */
    private fun showPlayerLimitUpsell() {
        if (subscriptionRepository.canUpgradePlayerLimit()) {
            if (!accountManager.canUpgradeStandardSubscription()) {
                view.showPlatformShare(view.dialog, accountManager.mostPremiumStandardSubscription?.platform ?: "")
            } else if ("challenge-player-limit-dialog" == dialogTag && accountManager.isComparePlansEnabled) {
                view.openPurchase(subscriptionRepository.getUpsellProductForFeature(Feature.CREATE_CHALLENGE_PLAYER_LIMIT), dialogTag)
            } else {
                view.openUpgrade(dialogTag, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
            }
        }
    }

    /**
     * The dialog is closed right after the load starts, without waiting for the game. The loaded
     * game's document is then opened under the CHALLENGE_CREATED feed section.
     */
    fun openChallenge(challengeKey: String?) {
        RenvoriaGameRepository.loadGameByKey(challengeKey) { game ->
            renvoriaGameLauncher.openDocument(view.activity, (game as RenvoriaGame).document, game, FeedSection.CHALLENGE_CREATED)
        }

        view.closeDialog()
    }

    /**
     * Unlike openChallenge, this opens the game itself rather than the document and leaves the
     * dialog open.
     */
    fun loadChallengeGame(challengeKey: String?) {
        RenvoriaGameRepository.loadGameByKey(challengeKey) { game ->
            renvoriaGameLauncher.openGameFromDocument(view.activity, (game as RenvoriaGame).document, game, null, null, FeedSection.CHALLENGE_CREATED)
        }
    }

    fun setWorkspaceCallback(callback: () -> Unit) {
        workspaceCallback = callback
    }

    /**
     * If a workspace must be selected, the stored workspace callback runs, and nothing happens
     * when none is set. Otherwise the pending challenge is retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        if (workspaceManager.shouldSelectWorkspace()) {
            workspaceCallback?.invoke()
        } else {
            resumePendingChallenge()
        }
    }

    /**
     * Pairs with the registration in init; after this call the instance no longer receives
     * user-data events.
     */
    fun release() {
        EventBus.getDefault().unregister(this)
    }
}
