/*
 * Drives a lobby screen that offers ways to host, assign or share a quiz session. A caller
 * supplies a quiz id and time window through setQuizSession; those three state flows are combined
 * into a lookup of the matching renvoria on the IO dispatcher. That renvoria, the selected game
 * and the sharing toggle are then combined into the game-mode items exposed as lobbyItems.
 * Dialogs, upsells and the player-limit view are sent as one-shot UiEffect values through the
 * ActionDispatcher observed as uiEvents. The player limit is recomputed at init, for each resolved
 * renvoria, on resume and on subscription config events from EventBus, which is registered in init
 * and unregistered in onCleared.
 */
package app.ralnelio

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvoria.kids.R
import app.api.observeOnce
import meet.livesharing.ConnectionState
import meet.livesharing.MeetLiveSharingHost
import state.GroupListState
import app.group.access.GroupType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.android.formatMessage
import app.android.orFalse
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.DidReceiveSubscriptionConfigEvent
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.DateTimeUtils
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.ActionDispatcher
import app.study.findLatestGame
import app.study.findLowestOrderGameById
import app.featureflags.ForcedAccountToHostFlag
import app.featureflags.RenvoriaPlayerLimit
import app.collection3.RenvoriaHostGate
import app.challenge.ChallengeManager
import studygroup3.StudyGroupManager

class LobbyViewModel @Inject constructor(
    private val analytics: Analytics,
    private val studyGroupsRepository: StudyGroupManager,
    private val accountManager: AccountManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val challengeManager: ChallengeManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val meetLiveSharingManager: MeetLiveSharingHost,
    private val renvoriaPlayerLimit: RenvoriaPlayerLimit,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val gameDetailsHelper: RenvoriaHostGate,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A plain var, not a flow, so setting it does not rebuild lobbyItems; the tooltip flag is only
     * read the next time one of the combined flows emits.
     */
    private var isGhostModeHintShown = false

    /**
     * The ghost mode toggle; it feeds lobbyItems as ghostModeOn and is set from the per-quiz
     * preference in setQuizSession or by setSharingEnabled.
     */
    private val sharingHandlesRenvoriaEnabled = MutableStateFlow(false)
    /**
     * Until setQuizSession runs, a collected currentQuiz performs its lookup with these initial
     * values: an empty id and a 0 to 0 window.
     */
    private val _quizId = MutableStateFlow("")
    private val _startTimestamp = MutableStateFlow(0L)
    private val _endTimestamp = MutableStateFlow(0L)

    private val _actionDispatcher = ActionDispatcher<UiEffect>()
    val uiEvents: LiveData<UiEffect> = _actionDispatcher

    /**
     * Built from _quizId and the timestamps, so it must be declared after them, because property
     * initializers run in order.
     */
    private val currentQuiz = createQuizSessionFlow()

    /**
     * Lazy because it combines selectedGame, which is declared below; an eager initializer would
     * read that field before it is assigned.
     */
    val lobbyItems: StateFlow<List<HostDataUiData>> by lazy {
        createLobbyItemsFlow()
    }

    private val selectedGame = MutableStateFlow<RenvoriaGame?>(null)

    /**
     * The first limit is computed with no renvoria, so it always uses the account-wide player limit.
     * Later calls pass the current or selected renvoria.
     */
    init {
        showPlayerLimit()

        EventBus.getDefault().register(this)
    }

    /**
     * Each call launches another collector in viewModelScope. collectLatest cancels the previous
     * renvoria's work within one collector when a new renvoria arrives.
     */
    private fun observeGameSelection() {
        viewModelScope.launch {
            // Each emitted value, including the initial null from stateIn, recomputes the player
            // limit and reloads the games; setupInitialFields then replaces selectedGame, which
            // rebuilds lobbyItems.
            currentQuiz.collectLatest { renvoria ->
                showPlayerLimit(renvoria)
                // The renvoria id may be null when no renvoria matches the session. That null is
                // passed through unchanged.
                RenvoriaGameRepository.loadChallengeGames(renvoria?.id) { renvoriaGames ->
                    setupInitialFields(renvoriaGames as List<RenvoriaGame>)
                }
            }
        }
    }

    // Selects the first game that has answers.
    private fun setupInitialFields(renvoriaGames: List<RenvoriaGame>) {
        var initialGame: RenvoriaGame? = null
        for (renvoriaGame in renvoriaGames) {
            if (renvoriaGame.getAnswerCount() > 0) {
                initialGame = renvoriaGame
                break
            }
        }
        // For answer counts [0, 3, 5] the second game is chosen; an empty list or all zero counts
        // sets null, which hides the ghost toggle and makes refreshPlayerLimit use the account
        // limit.
        selectedGame.value = initialGame
    }

    /**
     * flowOn moves the repository lookup onto ioDispatcher. The value starts as null and is
     * refreshed only while something collects, but click handlers can still read the last resolved
     * value afterwards.
     */
    private fun createQuizSessionFlow(): StateFlow<Renvoria?> =
        combine(_quizId, _startTimestamp, _endTimestamp) { quizId, start, end ->
            RenvoriaGameRepository.findRenvoriaByQuizIdAndTime(quizId, start, end)
        }
            .flowOn(ioDispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Rebuilds the whole list whenever any of the three inputs changes, starting from an empty
     * list. There is no flowOn here, so buildGameModeList runs in viewModelScope's context.
     */
    private fun createLobbyItemsFlow(): StateFlow<List<HostDataUiData>> =
        combine(currentQuiz, selectedGame, sharingHandlesRenvoriaEnabled) { renvoria, renvoriaGame, ghostModeOn ->
            val isGhostModeOn = renvoriaGame != null && renvoriaGame.getPlayers()?.size?.let { it >= 1 } ?: false
            // 0 when no game is selected or its players are null, e.g. a game with 2 players gives
            // 2.
            val count = renvoriaGame?.getPlayers()?.size ?: 0
            val date = renvoriaGame?.getStartTime()?.let { DateTimeUtils.formatDate(it) }
            buildGameModeList(renvoria, ghostModeOn, count, date, isGhostModeOn)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ArrayList())

    /**
     * Chooses the player limit and hint text, then reports them to the UI. For a non-subscriber: a
     * renvoria on the limit list uses the flag limit, a private one uses the private limit, and
     * any other uses the challenge limit.
     */
    private fun showPlayerLimit(renvoria: Renvoria? = null) {
        val existingSubscription = accountManager.getMostPremiumStandardSubscription()
        val enrichedUserType = UserType.getByUsage(accountManager)
        // Without a uuid the account limit applies, because the renvoria-specific branch below needs
        // one.
        val uuidRenvoria = renvoria?.getUuid4()
        // isCollection is set true on entry to the renvoria branch and cleared in both non-list
        // cases, so only a listed renvoria keeps it.
        var isCollection = false
        var playerLimited: Int
        var isPrivate = false
        // Renvoria-specific limits apply only to users without an active standard subscription.
        // Subscribers always get the account limit.
        if (renvoria != null && uuidRenvoria != null && !accountManager.hasActiveStandardSubscription()) {
            // The id list may be null; the == true check below treats a null list as not listed.
            val hasCollections = renvoriaPlayerLimit.resolve().renvoriaIds
            isCollection = true
            if (hasCollections?.contains(uuidRenvoria) == true) {
                // A renvoria on the limit list uses its own limit when one is set. If the limit is
                // null it falls back to the account limit.
                playerLimited = renvoriaPlayerLimit.resolve().limit ?: accountManager.getAccountPlayerLimit()
            } else if (renvoria.isPrivate().orFalse()) {
                isPrivate = true
                isCollection = false
                playerLimited = accountManager.getHostPrivateRenvoriaPlayerLimit()
            } else {
                playerLimited = accountManager.getChallengePlayerLimit()
                isCollection = false
            }
        } else {
            playerLimited = accountManager.getAccountPlayerLimit()
        }
        val canUpgrade = subscriptionRepository.canUpgradePlayerLimit()
        // Only business users without a standard subscription get the specialised text; isPrivate
        // and isCollection never both hold, because they come from exclusive branches.
        var playerHintText = R.string.game_mode_player_limit_text
        if (accountManager.isBusinessUser() && existingSubscription == null) {
            when {
                isPrivate -> playerHintText = R.string.game_mode_business_private_renvoria_player_limit_text
                isCollection -> playerHintText = R.string.game_mode_business_collection_player_limit_text
            }
        }
        _actionDispatcher.dispatch(SetPlayerLimitView(
            existingSubscription,
            enrichedUserType,
            playerLimited,
            canUpgrade,
            playerHintText,
            accountManager.isBusinessUser()
        ))
    }

    /**
     * Returns true when play must stop, dispatching the reason. A guest-playable renvoria, a
     * disabled forced-account flag or a logged-in user passes to a second check, where having
     * neither a user nor a stub user requests start. Otherwise, e.g. flag on, logged out, no guest
     * play, the create-account dialog is shown.
     */
    private fun shouldBlockPlay(renvoria: Renvoria?): Boolean {
        return if (renvoria?.getPlayAsGuest() == true
            || !ForcedAccountToHostFlag.INSTANCE.resolve()
            || accountManager.isUserLoggedIn()
        ) {
            if (!accountManager.isUserOrStubUserLoggedIn()) {
                _actionDispatcher.dispatch(RequestStartGame)
                return true
            }
            false
        } else {
            _actionDispatcher.dispatch(ShowCreateAccountDialog)
            true
        }
    }

    private fun onSharingConnected(connectionState: ConnectionState.NotConnected) {
        // notInstalled is nullable, so null is handled like false and goes to the error dialog.
        if (connectionState.notInstalled == true) {
            _actionDispatcher.dispatch(ShowAddonRequiredDialog)
        } else {
            // The error text is inserted as the resource's format argument and passed again to
            // formatMessage.
            val errorMessage = RenvoriaApplication.getAppContext().getString(R.string.live_sharing_not_connected_error_message, connectionState.error)
            val parsedError = formatMessage(errorMessage, connectionState.error)
            _actionDispatcher.dispatch(ShowErrorDialog(parsedError))
        }
    }

    /**
     * Always starts with ghost mode off, no game and autoCreate set, whatever the toggle and
     * selectedGame hold, unlike onChallengeFriendsClick.
     */
    private fun emitGameStart() {
        // Nothing is dispatched when no renvoria has been resolved for the session yet.
        val quiz = currentQuiz.value ?: return
        _actionDispatcher.dispatch(
            ShowChallengeDialog(
                quiz,
                isGhostModeOn = false,
                renvoriaGame = null,
                autoCreate = true
            )
        )
    }

    /**
     * Both a null group state and an unresolved renvoria end without dispatching anything.
     */
    private fun emitWithDocument(state: GroupListState?) {
        if (state == null) return
        val quiz = currentQuiz.value ?: return
        _actionDispatcher.dispatch(ShowGameModeDialog(quiz, state))
    }

    /**
     * Passed as the onStartHostActivity callback from onStartGameClick.
     */
    private fun emitAssignment(quiz: Renvoria) {
        _actionDispatcher.dispatch(OpenHostRenvoria)
    }

    private fun emitFeatureUpsell(subscriptionData: Pair<String, Feature>) {
        _actionDispatcher.dispatch(
            ShowCreateAccountOrSubscriptionView(
                subscriptionData.first,
                subscriptionData.second
            )
        )
    }

    /**
     * Passed as the onShowInfoDialog callback in onStartGameClick.
     */
    private fun emitSubscriptionBlocked() {
        _actionDispatcher.dispatch(ShowPrivateRenvoriaDialog(isUnsupported = false))
    }

    /**
     * Items are added in a fixed order: host always first, then Meet while sharing, then assign,
     * then study groups when accessible, and the ghost toggle last. Meet and study groups are left
     * out for kids profiles, and so is assign. Example: teacher, not sharing, no study group
     * access, game with 2 players gives host, assign, ghost toggle.
     */
    private fun buildGameModeList(
        renvoria: Renvoria?,
        ghostModeOn: Boolean,
        ghostModePlayerCount: Int,
        ghostModePlayTime: String?,
        isGhostModeOn: Boolean
    ): List<HostDataUiData> {
        val isKidModeProfile = workspaceManager.isSelectedKidsProfile()
        val latestGame = renvoria.findLatestGame(renvoriaCollection)
        // Both lookups refresh their game data before the list is built. Either lookup may be null
        // when no renvoria or game exists.
        latestGame?.update()
        val firstHostedGame = findLowestOrderGameById(renvoria?.getUuid4(), renvoriaCollection)
        firstHostedGame?.update()
        val gameModeList = ArrayList<HostDataUiData>()
        // A var because the role branch below may replace its subtitle by copy; the button is
        // disabled when the host gate says an info dialog is needed.
        var hostGame = HostDataItemUiData(
            type = GameMode.GAME_MODE_HOST_RENVORIA,
            titleId = R.string.play_dialog_live_game_title,
            descriptionId = R.string.help_game_mode_live_game,
            imageId = R.drawable.ic_game_mode_livegame,
            subtitleId = R.string.play_dialog_live_game_edu_subtitle,
            isButtonDisabled = gameDetailsHelper.needsInfoDialog(renvoria)
        )
        val googleMeetGameMode = HostDataItemUiData(
            type = GameMode.GAME_MODE_GOOGLE_MEET,
            titleId = R.string.play_dialog_google_meet_title,
            descriptionId = R.string.help_game_mode_google_meet,
            imageId = R.drawable.ic_game_mode_google_meet,
            subtitleId = R.string.play_dialog_google_meet_text
        )
        var gameModeChallenge: HostDataItemUiData? = if (workspaceManager.isSelectedKidsProfile())
            null
        else
            HostDataItemUiData(
                type = GameMode.GAME_MODE_ASSIGN_RENVORIA,
                titleId = R.string.assign_to_others,
                descriptionId = R.string.help_game_mode_challenge,
                imageId = R.drawable.ic_game_mode_challenge,
                subtitleId = R.string.play_dialog_live_game_edu_subtitle
            )
        // shouldShowTooltip captures isGhostModeHintShown at build time.
        val gameModeGhost = if (isGhostModeOn)
            HostDataToggleUiData(
                toggleTitle = R.plurals.game_mode_ghost_mode_toggle,
                isGhostModeEnabled = ghostModeOn,
                playerCount = ghostModePlayerCount,
                monthDayYearDateText = ghostModePlayTime,
                shouldShowTooltip = !isGhostModeHintShown
            )
        else
            null
        val gameModeStudyGroup = HostDataItemUiData(
            type = GameMode.GAME_MODE_STUDY_GROUP,
            titleId = R.string.play_dialog_studygroup_student_title,
            descriptionId = R.string.help_game_mode_study_groups,
            imageId = R.drawable.ic_study_group_new,
            subtitleId = R.string.play_dialog_studygroup_default_text,
            isButtonDisabled = gameDetailsHelper.needsInfoDialogWithFlag(renvoria, ghostModeOn)
        )
        // The first matching role wins, checked in the order student, social, teacher, business;
        // if none matches, the defaults stay. copy keeps isButtonDisabled, and ?.copy keeps the
        // assign item null for kids profiles.
        when {
            accountManager.isUserStudent() -> {
                hostGame = hostGame.copy(subtitleId = R.string.play_dialog_live_game_edu_subtitle)
                gameModeChallenge = gameModeChallenge?.copy(subtitleId = R.string.play_dialog_challenge_edu_subtitle)
            }

            accountManager.isSocialUser() -> {
                hostGame = hostGame.copy(subtitleId = R.string.play_dialog_live_student_text)
                gameModeChallenge = gameModeChallenge?.copy(subtitleId = R.string.play_dialog_challenge_social_subtitle)
            }

            accountManager.isUserTeacher() -> {
                hostGame = hostGame.copy(subtitleId = R.string.play_dialog_live_game_edu_subtitle)
                gameModeChallenge = gameModeChallenge?.copy(subtitleId = R.string.play_dialog_challenge_edu_subtitle)
            }

            accountManager.isBusinessUser() -> {
                hostGame = hostGame.copy(subtitleId = R.string.play_dialog_live_business_text)
                gameModeChallenge = gameModeChallenge?.copy(subtitleId = R.string.play_dialog_challenge_business_text)
            }
        }
        gameModeList.add(hostGame)
        if (meetLiveSharingManager.isSharing() && !isKidModeProfile) gameModeList.add(googleMeetGameMode)
        gameModeChallenge?.let { gameModeList.add(gameModeChallenge) }
        if (studyGroupsRepository.canAccessStudyGroups() && !isKidModeProfile)
            gameModeList.add(gameModeStudyGroup)
        gameModeGhost?.let { gameModeList.add(it) }
        return gameModeList
    }

    /**
     * Counts stub users as logged in too.
     */
    fun isUserLoggedIn(): Boolean = accountManager.isUserOrStubUserLoggedIn()

    /**
     * Updating the flow rebuilds lobbyItems; the choice is also stored under the current quiz id
     * so setQuizSession restores it.
     */
    fun setSharingEnabled(enabled: Boolean) {
        sharingHandlesRenvoriaEnabled.value = enabled
        UserPreferences.updateGhostMode(enabled, _quizId.value ?: "")
    }

    fun markGhostModeHintShown() {
        isGhostModeHintShown = true
    }

    /**
     * The collector is launched before the values change, so it sees the new session. Each
     * assignment can trigger a lookup on its own, so an intermediate lookup may pair the new id
     * with old timestamps before the last one settles.
     */
    fun setQuizSession(quizId: String, startTimestamp: Long, endTimestamp: Long) {
        observeGameSelection()
        _quizId.value = quizId
        sharingHandlesRenvoriaEnabled.value = UserPreferences.isGhostModeEnabled(quizId)
        _startTimestamp.value = startTimestamp
        _endTimestamp.value = endTimestamp
    }

    /**
     * Delivered on the main thread, where the dispatch happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didConfigUpdated(event: DidReceiveSubscriptionConfigEvent) {
        // The subscription config changed, so limits are recomputed for the currently selected
        // game's renvoria, which may be null.
        refreshPlayerLimit()
    }

    private fun refreshPlayerLimit() {
        // Uses the selected game's renvoria, not currentQuiz, so with no selected game the account
        // limit applies.
        showPlayerLimit(selectedGame.value?.getRenvoria())
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the registration in init; without it EventBus would keep delivering to, and
        // holding, the cleared view model.
        EventBus.getDefault().unregister(this)
    }

    fun onResume() {
        showPlayerLimit(selectedGame.value?.getRenvoria())
    }

    fun observeStudyGroups() {
        // observeOnce hands over a single value, so the game-mode dialog opens at most once per
        // call.
        studyGroupsRepository.getGroupsLiveData(GroupType.STUDY).observeOnce { emitWithDocument(it) }
    }

    fun onChallengeFriendsClick() {
        // The click is tracked even when no renvoria has resolved and no dialog follows.
        analytics.sendClickChallengeFriends("Lobby")
        // Nothing opens until the session's renvoria has resolved.
        currentQuiz.value?.let { quiz ->
            _actionDispatcher.dispatch(
                ShowChallengeDialog(
                    quiz,
                    isGhostModeOn = sharingHandlesRenvoriaEnabled.value,
                    renvoriaGame = selectedGame.value
                )
            )
        }
    }

    fun onPlayClick() {
        _actionDispatcher.dispatch(
            ShowStartSharingDialog {
                handleStartClick()
            }
        )
    }

    private fun handleStartClick() {
        // A finished sharing session starts at once; otherwise the connection state is loaded in a
        // coroutine. That state yields start, an error or the not-connected handling, and a state
        // matching none of the three dispatches nothing.
        if (meetLiveSharingManager.isFinished()) {
            emitGameStart()
        } else {
            viewModelScope.launch {
                val state = meetLiveSharingManager.loadChallenge() as ConnectionState
                when {
                    state.isConnected -> emitGameStart()

                    state.isEstablished -> {
                        val message = RenvoriaApplication
                            .getAppContext()
                            .getString(R.string.live_sharing_connected_without_co_doing_error_message)
                        _actionDispatcher.dispatch(ShowErrorDialog(message))
                    }

                    state is ConnectionState.NotConnected -> onSharingConnected(state)
                }
            }
        }
    }

    fun onUpgradeRequested() {
        // Without an upgrade path, the limit dialog gets the current subscription's platform, or
        // an empty string when there is none.
        if (!accountManager.canUpgradeStandardSubscription()) {
            val existingSubscription = accountManager.getMostPremiumStandardSubscription()
            val platform = existingSubscription?.platform ?: ""
            _actionDispatcher.dispatch(ShowPlayerLimitDialog(platform))
            return
        }
        // Both upsell routes use the same player-limit feature and context string; only the screen
        // differs.
        if (accountManager.isComparePlansEnabled()) {
            val currentPlanProduct = subscriptionRepository.getUpsellProductForFeature(Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
            _actionDispatcher.dispatch(StartComparePlansEffect(currentPlanProduct, "create-challenge-player-limit"))
        } else {
            val featureId = Feature.CREATE_CHALLENGE_PLAYER_LIMIT
            _actionDispatcher.dispatch(ShowCreateAccountOrSubscriptionView("create-challenge-player-limit", featureId))
        }
    }

    fun onStartGameClick() {
        // Requires a resolved renvoria and an unblocked play check. The host gate then picks one
        // of three outcomes, each mapped to a UI effect by the callbacks below.
        val quiz = currentQuiz.value ?: return
        if (shouldBlockPlay(quiz)) return
        gameDetailsHelper.startHosting(
            renvoria = quiz,
            onShowInfoDialog = { emitSubscriptionBlocked() },
            onShowCreateAccountOrSubscription = { subscriptionData -> emitFeatureUpsell(subscriptionData) },
            onStartHostActivity = { emitAssignment(quiz) }
        )
    }
}
