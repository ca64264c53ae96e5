/*
 * Routes requests to open a document or game to one of several screens: the game activity, the
 * lobby, the podium preview, the study navigator or the document details. Most paths first write
 * the shared GameState (reset, then quiz, game or session key) and only then start an activity, so
 * that state is in place before the launch. Most launches also wait for the document theme's font
 * through onFontLoaded. openDocumentFlow is the main entry point. It checks whether the lobby can
 * open, expiry, the user's role and document access, then picks a path and usually calls
 * launchCallback once a screen is started.
 */
package game.launch

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.api.findActivity
import app.challenge.PodiumActivity
import app.syvavel.SyvaVelRepository
import app.flashcards.ModeHolder
import app.renvoria.options.CollectionRepository
import app.network2.GameAccessCheck
import app.playerid.join.ChallengeJoinController
import app.provider.fonts.FontLoadListener
import app.study.startOrResumeStudy
import app.studymode.LearningMode
import app.studymode.StudyRequest
import app.studynavigation.StudyNavigator
import app.theme.RenvoriaTheme
import game.launch.LaunchHelper.bindGame
import game.launch.LaunchHelper.canOpenLobby
import game.launch.LaunchHelper.orAppContext
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameActivity
import no.ixbevan.renvoria.android.game.GameState

class GameLauncher @Inject constructor(
    private val gameState: GameState,
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val playerIdManager: ChallengeJoinController,
    private val renvoriaThemeManager: FontLoadListener,
    private val themeRepository: ThemeRepository,
    private val syvaVelRepository: SyvaVelRepository,
    private val detailsLauncher: RenvoriaDetailsPresenter,
    private val renvoriaCollection: RenvoriaCollection
) {

    /**
     * Waits until the document's theme font is loaded, then hands over to launchOrStudy; the
     * RenvoriaTheme passed to the finish lambda is ignored.
     */
    private fun loadThemeAndLaunch(
        context: Context?,
        document: Renvoria,
        game: RenvoriaGame,
        reason: FeedSection,
        launchCallback: () -> Unit
    ) {
        val finish = { _: RenvoriaTheme? -> launchOrStudy(game, context, reason, launchCallback) }
        renvoriaThemeManager.onFontLoaded(document.themeId, finish)
    }

    private fun launchOrStudy(
        game: RenvoriaGame,
        context: Context?,
        reason: FeedSection,
        launchCallback: () -> Unit
    ) {
        // A game that has started is stored in GameState and started directly, while a not-started
        // game goes through openGameInContext; either way launchCallback runs right after the
        // start request.
        if (!game.isNotStarted()) {
            startGame(game, orAppContext(context), reason)
            launchCallback.invoke()
        } else {
            openGameInContext(game, orAppContext(context), reason, false)
            launchCallback.invoke()
        }
    }

    fun launchDocument(
        context: Context?,
        document: Renvoria?,
        studyOrigin: LearningMode = LearningMode.STUDY,
        game: RenvoriaGame? = null,
        sessionKey: String? = null,
        referrerListId: String? = null,
        isStudyDeeplink: Boolean = false
    ) {
        // A null document is dropped silently, before ModeHolder is touched.
        if (document == null) return

        // The learning mode is set globally before the study flow begins, so it is in place for
        // anything that flow launches.
        ModeHolder.currentMode = studyOrigin
        startOrResumeStudy(
            document,
            renvoriaCollection,
            gameState,
            game,
            sessionKey,
            referrerListId,
            isStudyDeeplink
        ) {
            // The callback receives a game, possibly null, which is opened together with the
            // document.
            openDocument(document, context, it)
        }
    }

    /**
     * GameState is reset before the document and game are assigned, and the nano game starts only
     * after the theme font is loaded.
     */
    private fun openDocument(document: Renvoria, context: Context?, game: RenvoriaGame?) {
        gameState.resetGame()
        gameState.quiz = document
        gameState.game = game
        renvoriaThemeManager.onFontLoaded(document.themeId) { finishOpening(context) }
    }

    private fun finishOpening(context: Context?) {
        GameActivity.Launcher.startNanoGame(orAppContext(context))
    }

    fun openForStudy(
        context: Context?,
        document: Renvoria,
        studyOrigin: LearningMode = LearningMode.STUDY,
        isStudyDeeplink: Boolean = false
    ) {
        ModeHolder.currentMode = studyOrigin

        // The theme arrives in a callback, possibly as null, and studyOrOpen picks the route from
        // it.
        themeRepository.getTheme(document.themeId) { theme ->
            studyOrOpen(document, isStudyDeeplink, context, studyOrigin, theme)
        }
    }

    private fun studyOrOpen(
        document: Renvoria,
        isStudyDeeplink: Boolean,
        context: Context?,
        studyOrigin: LearningMode,
        theme: RenvoriaTheme?
    ) {
        gameState.resetGame()
        gameState.quiz = document

        // Parsed as isStudyDeeplink || (theme != null && theme.hasChoiceColors): a deeplink always
        // takes the in-game test-yourself route, while a null theme without a deeplink goes to
        // StudyNavigator.
        if (isStudyDeeplink || theme != null && theme.hasChoiceColors) {
            renvoriaThemeManager.onFontLoaded(document.themeId) { finishStudy(context) }
        } else {
            StudyNavigator.open(orAppContext(context), StudyRequest.ForDocument(document, studyOrigin))
        }
    }

    private fun finishStudy(context: Context?) {
        GameActivity.Launcher.startTestYourself(orAppContext(context))
    }

    private fun runWhenReady(game: RenvoriaGame, callback: () -> Unit) {
        // The callback runs at once unless the game is a not-started challenge with player ids
        // enabled and no participant verification required; only then does the player-id join run
        // first, with the callback after it. Example: a challenge that has already started skips
        // the join.
        if (!game.isChallenge() || !game.isPlayerIdEnabled() || !game.isNotStarted() || syvaVelRepository.requiresParticipantVerification()
        ) {
            callback.invoke()
        } else {
            playerIdManager.joinWithGame(game) { invokeCallback(callback) }
        }
    }

    private fun invokeCallback(callback: () -> Unit) {
        callback.invoke()
    }

    /**
     * Unlike openGameInContext, this assigns the game field directly instead of calling
     * gameState.startGame, and passes true to startWithReason.
     */
    private fun startGame(game: RenvoriaGame, context: Context, reason: FeedSection) {
        gameState.resetGame()
        gameState.game = game
        GameActivity.Launcher.startWithReason(context, reason, true)
    }

    /**
     * Prefers the activity behind the given context, then the application's current activity, and
     * returns null if neither is a FragmentActivity.
     */
    private fun findActivity(context: Context): FragmentActivity? {
        context.findActivity()
            .takeIf { it is FragmentActivity }
            ?.let {
                return it as FragmentActivity
            }

        RenvoriaApplication.currentActivity
            .takeIf { it is FragmentActivity }
            ?.let {
                return it as FragmentActivity
            }

        return null
    }

    private fun openGameInContext(
        game: RenvoriaGame?,
        context: Context,
        reason: FeedSection,
        isPreviewMode: Boolean
    ) {
        gameState.resetGame()

        /**
         * Set preview mode if there is no already assigned game
         */
        if (game == null) {
            // Only openLobby passes a null game, so only its isPreviewMode flag is ever applied;
            // the false passed from launchOrStudy comes with a game and is not applied.
            gameState.setPreviewMode(isPreviewMode)
        }

        gameState.startGame(game)
        GameActivity.Launcher.startWithReason(context, reason)
    }

    /**
     * Waits for the font of the game's own document theme before the podium screen is launched.
     */
    fun openGamePreview(context: Context, game: RenvoriaGame, isStudyDeeplink: Boolean = false) {
        renvoriaThemeManager.onFontLoaded(game.renvoria.themeId) {
            startLiveGame(context, game, isStudyDeeplink)
        }
    }

    private fun startLiveGame(context: Context, game: RenvoriaGame, isStudyDeeplink: Boolean) {
        PodiumActivity.launch(context, game, isStudyDeeplink)
    }

    fun openGameFromDocument(
        context: Context?,
        document: Renvoria?,
        game: RenvoriaGame? = null,
        sessionKey: String? = null,
        referrerListId: String? = null,
        reason: FeedSection? = null,
        isStudyDeeplink: Boolean = false
    ) {
        // When the lobby cannot open or no game is given, nothing is bound and nothing opens.
        if (!canOpenLobby(document) || game == null) return

        bindGame(gameState, analytics, document, sessionKey, referrerListId)

        // handleExpiredGame may ask GameState to check expiry as a side effect; a false result
        // continues to CollectionRepository.openGame.
        if (handleExpiredGame(game)) {
            openGamePreview(orAppContext(context), game)
        } else {
            CollectionRepository.openGame(orAppContext(context), game, reason, isStudyDeeplink)
        }
    }

    // An expired challenge with players is shown as a preview; otherwise the game state handles the expiry.
    private fun handleExpiredGame(game: RenvoriaGame): Boolean {
        // Example: an expired challenge with endTime 0, two players and a playable document
        // returns true; the same challenge with zero players returns false and calls
        // checkGameExpired instead.
        val showPreview =
            (game.isChallenge() && game.isExpired() && game.endTime == 0L &&
                game.players.size > 0 && game.renvoria.isPlayable())
        if (!showPreview && game.isChallenge() && game.isExpired() && game.endTime == 0L) {
            gameState.checkGameExpired(game)
        }
        return showPreview
    }

    fun openLobby(context: Context?, reason: FeedSection, isPreviewMode: Boolean = false) {
        openGameInContext(null, orAppContext(context), reason, isPreviewMode)
    }

    /**
     * Same as openDocumentFlow with a no-op launchCallback.
     */
    fun openDocument(context: Context?, document: Renvoria, game: RenvoriaGame?, reason: FeedSection) {
        openDocumentFlow(context, document, game, reason)
    }

    fun openDocumentFlow(
        context: Context?,
        document: Renvoria,
        game: RenvoriaGame?,
        reason: FeedSection,
        launchCallback: () -> Unit = {}
    ) {
        // If the lobby cannot open, nothing runs, not even launchCallback.
        if (!canOpenLobby(document)) return

        if (game == null) {
            /**
             * Without a game only the lobby is opened
             */
            openLobby(context, reason)
            launchCallback.invoke()
            return
        }

        // The session key is set to null and a null referrer list id is passed to analytics.
        bindGame(gameState, analytics, document, null, null)

        if (handleExpiredGame(game)) {
            // The preview path returns without invoking launchCallback.
            openGamePreview(orAppContext(context), game)
            return
        }

        // The game's cached players and questions are cleared before any branch below opens it.
        game.clearCaches()

        // Because && binds tighter than ||, the first five tests form one group: a started,
        // unconcluded, not fully answered game opened by its quiz master with a reason other than
        // REPORT. Shared, joinable or participant games each pass on their own. Example: a shared
        // game opens here even when concluded.
        if (!game.isChallengeConcluded() && !game.isAllAnswered() && !game.isNotStarted() && reason != FeedSection.REPORT &&
            accountManager.isUser(game.quizMasterUuid) || game.isShared() || game.isJoinable() ||
            game.isParticipant(accountManager.uuidOrStubUuid)
        ) {
            openGameFromDocument(context, document, game, reason = reason)
            launchCallback.invoke()
        } else if (!game.isJoinable() && !game.isShared() && document.hasRestrictedAccess()) {
            // This branch is reached only after the first test failed, and access is checked only
            // for documents with restricted access; challenges are checked against their
            // compatibility level, scoring version and challenge id.
            val hasAccess = when {
                game.isChallenge() -> GameAccessCheck.canStartChallenge(
                    document,
                    game.compatibilityLevel,
                    game.scoringVersion,
                    game.challengeId
                )
                else -> GameAccessCheck.checkDocumentAccess(document)
            }

            // With access, a not-started player-id challenge is joined first; then the theme font
            // loads and the game is started or opened.
            if (hasAccess) {
                runWhenReady(game) {
                    loadThemeAndLaunch(context, document, game, reason, launchCallback)
                }
            } else {
                // Without access the details screen opens instead, and launchCallback runs only if
                // a context was given and a FragmentActivity was found.
                val model = OpenDetailsModel(document, reason, game = game)
                context?.let { ctx ->
                    findActivity(ctx)?.let {
                        detailsLauncher.openRenvoriaDetails(it, model)
                        launchCallback.invoke()
                    }
                }
            }
        } else {
            // Documents without restricted access open the same way as the first branch.
            openGameFromDocument(context, document, game, reason = reason)
            launchCallback.invoke()
        }
    }
}
