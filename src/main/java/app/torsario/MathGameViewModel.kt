/*
 * Builds the play screen's item list and drives its one-at-a-time dialog and navigation events.
 * Eight inputs (account features, mini game progress, learning app access, weekly items and
 * completion, readiness and the selected tab) are combined and passed through TorsaRioItemsBuilder
 * into an eagerly started uiStateFlow. dialogStateFlow works as a single event slot: open requests
 * are taken only while it is Idle, and the screen resets it through onDialogEventHandled. Members
 * run in declaration order, so injection and the launch-source check happen before uiStateFlow is
 * built, and both syncs start last.
 */
package app.torsario

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaRepository
import no.ixbevan.renvoria.android.data.appmodel.torsario.MathMiniGameProgressData
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.feature.torsario.data.Card
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioItem
import no.ixbevan.renvoria.android.feature.torsario.data.WeeklyRenvoriaData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.featureflags.NumbersAdventureFlag
import featureflags.WaysToPlayFlag
import featureflags.StudyModesFlag
import featureflags.KahootsFlag
import app.api.getLanguageCodeFromResources
import javax.inject.Inject

class MathGameViewModel(
    private val gameId: String,
    private val source: String,
) : ViewModel() {

    /**
     * Resolved once per ViewModel, so a flag change applies only to the next instance.
     */
    private val isFeatureEnabled: Boolean = WaysToPlayFlag.resolve()

    /**
     * Empty list when enabled and null when disabled; mapToCards keeps the difference, so the
     * builder gets either an empty card list or null.
     */
    private val initialItems: List<WeeklyRenvoriaData>? = if (isFeatureEnabled) emptyList() else null

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var skinsRepository: SkinsRepository
    @Inject
    lateinit var miniGameRepository: MathMiniGameRepository
    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection
    @Inject
    lateinit var renvoriaRepository: RenvoriaRepository

    /**
     * Starts true and is passed to the builder as its ready argument.
     */
    private val _isDataReadyToLoadFlow = MutableStateFlow(true)
    /**
     * Holds at most one pending event; both open methods ignore requests unless this is Idle.
     */
    private val _dialogStateFlow = MutableStateFlow<MathGameEvent>(MathGameEvent.Idle)
    val dialogStateFlow = _dialogStateFlow.asStateFlow()

    /**
     * Null until the weekly flow emits a null or non-empty list, which sets it to 1; the builder
     * receives it as selectedIndex.
     */
    private val _selectedTabFlow = MutableStateFlow<Int?>(null)

    init {
        // Must run before any lateinit field is read; this init sits above uiStateFlow, whose
        // initializer calls accountManager and the repositories.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        // Needed for didCreateStubUser to be called; onCleared undoes it.
        EventBus.getDefault().register(this)

        // May set a dialog event before the screen collects; StateFlow keeps it, so the screen
        // still sees it on first collection.
        openFromLaunchSource()
    }

    /**
     * The initial value is computed synchronously from accountManager.hasFeature, so the first
     * frame has items before any flow emits.
     */
    val uiStateFlow = run {
        // Each learning app paired with whether the user may open it
        val learningAppAccessFlow = combine(
            LearningApp.entries
                .map { app ->
                    accountManager.hasFeatureLiveData(app.feature).asFlow().map { hasPlan ->
                        app to (app.isFreemiumApp || hasPlan)
                    }
                }
        ) { it.toMap() }

        // An empty result falls back to the initial items
        val externalGamesFlow = renvoriaRepository.flowOfWeeklyModels.map { items ->
            if (items != null && items.isEmpty()) initialItems
            else {
                // Writing here makes _selectedTabFlow, a combine input below, emit again, so the
                // state is rebuilt with tab 1.
                _selectedTabFlow.value = 1
                items
            }
        }

        // The vararg combine passes an untyped array, so argument order must match the indices
        // below: index 5 is weekly completion, and index 6 is the premium world feature, negated
        // into canAccessPremiumSlot.
        combine(
            accountManager.hasFeatureLiveData(Feature.ADVANCED_STUDY_MODES).asFlow(),
            miniGameRepository.progressState,
            learningAppAccessFlow,
            externalGamesFlow,
            _isDataReadyToLoadFlow,
            renvoriaRepository.weeklySelectionCompletedFlow,
            accountManager.hasFeatureLiveData(Feature.RENLENIA_SOLO_PREMIUM_WORLD).asFlow(),
            _selectedTabFlow
        ) { values ->
            buildItems(
                values[0] as Boolean,
                values[1] as? Map<String, MathMiniGameProgressData> ?: emptyMap(),
                values[2] as? Map<LearningApp, Boolean> ?: emptyMap(),
                mapToCards(values[3] as? List<WeeklyRenvoriaData>, values[5] as Boolean? ?: false),
                values[4] as Boolean,
                !(values[6] as Boolean),
                values[7] as? Int,
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                buildItems(
                    canAdvancedModeBeAccessed = accountManager.hasFeature(Feature.ADVANCED_STUDY_MODES),
                    miniGameProgress = emptyMap(),
                    accessMap = LearningApp.entries
                        .associateWith { it.isFreemiumApp || accountManager.hasFeature(it.feature) },
                    externalGames = mapToCards(initialItems, false),
                    ready = true,
                    canAccessPremiumSlot = !accountManager.hasFeature(Feature.RENLENIA_SOLO_PREMIUM_WORLD),
                    selectedIndex = _selectedTabFlow.value,
                )
            )
    }

    init {
        // Runs in viewModelScope, so the sync is cancelled when the ViewModel is cleared.
        viewModelScope.launch { miniGameRepository.startSync() }
        if (isFeatureEnabled) {
            viewModelScope.launch {
                // Weekly sync starts only with the feature on; with it off, initialItems is null
                // and no sync is started here.
                renvoriaRepository.startWeeklySelectionSync(
                    accountManager.userOrAgeGatePrimaryUsage?.usage,
                    getLanguageCodeFromResources(),
                )
            }
        }
    }

    /**
     * The three flags are resolved on every rebuild, not once like isFeatureEnabled.
     */
    private fun buildItems(
        canAdvancedModeBeAccessed: Boolean,
        miniGameProgress: Map<String, MathMiniGameProgressData>,
        accessMap: Map<LearningApp, Boolean>,
        externalGames: List<Card>?,
        ready: Boolean,
        canAccessPremiumSlot: Boolean,
        selectedIndex: Int?,
    ) = TorsaRioItemsBuilder.build(
        workspaceManager.isYoungStudentOrSelectedKidsProfile(),
        canAdvancedModeBeAccessed,
        NumbersAdventureFlag.INSTANCE.resolve(),
        StudyModesFlag.resolve(),
        KahootsFlag.resolve(),
        miniGameProgress,
        accessMap,
        externalGames,
        ready,
        canAccessPremiumSlot,
        selectedIndex,
    )

    private fun mapToCards(
        weeklyKahoots: List<WeeklyRenvoriaData>?,
        appendCompleteCard: Boolean,
    ): List<Card>? {
        // A null list stays null; each weekly entry becomes one GameModeCard in the same order.
        val cards: List<Card>? = weeklyKahoots?.map { weeklyData ->
            Card.GameModeCard(
                weeklyData.renvoria,
                weeklyData.gameItemType,
                weeklyData.hasBeenPlayed,
            )
        }
        // The complete card is added only when the list is non-empty and completion is true: three
        // weekly items with completion true give four cards, while an empty list stays empty.
        return if (!cards.isNullOrEmpty() && appendCompleteCard) cards + Card.CompleteCard else cards
    }

    /**
     * A null position is reported as "Play Screen".
     */
    private fun showMathMiniGame(game: TorsaRioGame, position: String?) {
        analytics.sendTorsaRioMathGameSelected(
            game.analyticsName,
            position ?: "Play Screen",
        )
        _dialogStateFlow.value = MathGameEvent.ShowMathMiniGame(game)
    }

    /**
     * gameId is tried as a TorsaRioGame first and then as a GameMode name; if neither matches,
     * nothing opens. Only source "banner" is reported as a banner, and any other value as a deep
     * link.
     */
    private fun openFromLaunchSource() {
        val game = TorsaRioGame.fromGameId(gameId)
        if (game != null) {
            val analyticsPosition = when (source) {
                "banner" -> "Homescreen Banner"
                else -> "Deep Link"
            }
            openMathMiniGame(game, analyticsPosition)
            return
        }
        val gameMode = GameMode.fromName(gameId)
        if (gameMode != null) {
            openGameMode(gameMode)
        }
    }

    /**
     * Acts only while one of the two stub-related dialog states is set; CloseDialogs is not Idle,
     * so opens stay blocked until the screen calls onDialogEventHandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didCreateStubUser(event: DidCreateStubUserEvent) {
        if (_dialogStateFlow.value == MathGameEvent.ShowingAlreadyHaveAnAccountDialog ||
            _dialogStateFlow.value == MathGameEvent.ShowingStubCreationErrorDialog
        ) {
            _dialogStateFlow.value = MathGameEvent.CloseDialogs
        }
    }

    fun openGameMode(
        gameItemType: GameMode
    ) {
        // Ignored unless the dialog state is Idle, so a second tap while an event is pending opens
        // nothing. first throws if no TorsaRioItem maps to this type.
        if (_dialogStateFlow.value == MathGameEvent.Idle) {
            // Identity comparison picks the matching item; the analytics event and the activity
            // event both use this item.
            val gameItem = TorsaRioItem.values().first { it.gameModeItemType === gameItemType }
            analytics.sendTorsaRioModeSelected(gameItem.gameModeItemType)
            _dialogStateFlow.value = MathGameEvent.OpenGameModeActivity(gameItem)
        }
    }

    fun openMathMiniGame(
        mathMiniGame: TorsaRioGame,
        position: String?,
    ) {
        // Logged-in and stub users go straight to the game; others get the account dialog event,
        // which carries the game and position.
        if (_dialogStateFlow.value == MathGameEvent.Idle) {
            if (accountManager.isUserOrStubUserLoggedIn) {
                showMathMiniGame(mathMiniGame, position)
            } else {
                _dialogStateFlow.value = MathGameEvent.ShowAlreadyHaveAnAccountDialog(
                    game = mathMiniGame,
                    position = position,
                )
            }
        }
    }

    /**
     * Called by the screen once it has acted on a dialog event, so the next open request is taken.
     */
    fun onDialogEventHandled() {
        _dialogStateFlow.value = MathGameEvent.Idle
    }

    override fun onCleared() {
        // Pairs with the registration in init so the bus drops this instance when it is cleared.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Data objects and data classes compare by value, so the equality checks against Idle and the
     * dialog states match by value.
     */
    sealed class MathGameEvent {
        data object Idle : MathGameEvent()
        data object ShowingAlreadyHaveAnAccountDialog : MathGameEvent()
        data object ShowingStubCreationErrorDialog : MathGameEvent()
        data object CloseDialogs : MathGameEvent()
        data class ShowMathMiniGame(val game: TorsaRioGame) : MathGameEvent()
        data class OpenGameModeActivity(val gameMode: TorsaRioItem) : MathGameEvent()
        data class ShowAlreadyHaveAnAccountDialog(
            val game: TorsaRioGame,
            val position: String?,
        ) : MathGameEvent()
    }

    private companion object
}
