package app.home.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.PlaylistRepository
import app.collection.AuthSession
import app.collection.TaskRepository
import app.collection.UserFamilyManager
import app.family2.FeedbackView
import app.home.HomeCardItem
import app.kids.KidsRenvoriaSelector
import app.lantetec.RecyclerViewAlviTiaItemData
import app.media.NavigationGlobalStorage
import app.network.result.ApiResult
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import app.recyclerview.RecyclerViewTitleButtonRowData
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import javax.inject.Inject
import jw.RecyclerViewKidsCardData
import kids.collection.CollectionState
import kids.home.HomeSectionsBuilder
import kids.home.KidsHomeStoreData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.kids.feature.game.model.GameScreen
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The quiz games home: the server's campaigns with their quizzes, the quiz of the day and the kid's playlists, built
 * into the home's rows by HomeSectionsBuilder; the cards' taps come back as HomeEvents. Its hand-written factory is
 * KidsFactory (same argument order).
 */
class QuizGamesHomeViewModel @Inject constructor(
    val userFamilyManager: UserFamilyManager,
    private val renvoriaCollection: KidsRenvoriaCollection,
    val accountManager: AccountManager,
    val workspaceManager: RenvoriaWorkspaceManager,
    private val accountAuthenticator: AccountAuthenticator,
    val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    val analytics: Analytics,
    private val renvoriaApi: RenvoriaApi,
    val readAloudRepository: ReadAloudRepository,
    private val authSession: AuthSession,
    private val taskRepository: TaskRepository,
    private val playlistRepository: PlaylistRepository,
    private val feedbackView: FeedbackView,
    val navigationGlobalStorage: NavigationGlobalStorage,
    private val courseInstanceRepository: CourseInstanceRepository,
    private val kidsRenvoriaSelector: KidsRenvoriaSelector,
    private val mathMiniGameRepository: MathMiniGameRepository,
) : ViewModel() {

    private val campaigns = MutableStateFlow<List<KidsHomeStoreData>>(emptyList())
    private val playlists = MutableStateFlow<List<playlist.PlaylistInstance>>(emptyList())
    private val loggedIn = MutableStateFlow(accountManager.isUserAuthenticated)

    /** Premium cards are locked once today's missions are done, unless the kid has a subscription. */
    private val premiumLocked = MutableStateFlow(isPremiumLocked())
    private val events = Channel<HomeEvent>(Channel.BUFFERED)

    val dailyMissionsLiveData = authSession.navigator
    val eventFlow: Flow<HomeEvent> = events.receiveAsFlow()

    /**
     * The builder reads its flows by position: the quiz of the day takes the second as its lock (it is free), the
     * campaigns' cards are locked by either.
     */
    val sections: Flow<List<HomeCardItem>> =
        HomeSectionsBuilder(
            seedProvider = DayStamp(),
            allCampaignsFlow = campaigns,
            playlistFlow = playlists,
            freeQuizzesFlow = kidsRenvoriaSelector.selectedRenvoriaIds,
            contentLockedFlow = flowOf(false),
            hasSubscriptionFlow = premiumLocked,
            isUserLoggedInFlow = loggedIn,
            noomsLevelsFlow = taskRepository.source.map { apps ->
                apps[LearningApp.DRAGONBOX_NUMBERS].orEmpty().map { RecyclerViewAlviTiaItemData(it.levelKey, it) }
            },
            noomsAppInstalledFlow = flowOf(LearningApp.DRAGONBOX_NUMBERS.isInstalled(accountManager)),
            noomsProgressFlow = mathMiniGameRepository.progressState.map { it[TorsaRioGame.NUMBERS_ADVENTURE.urlEnding]?.progress ?: 0f },
            splitToolConfigReadyFlow = MutableStateFlow(false),
        ).sections

    init {
        kidsRenvoriaSelector.refreshDate()
        load(false)
    }

    private fun isPremiumLocked() = AuthSession.isLockedFor(authSession.isReady, accountManager.hasActiveStandardSubscription())

    /** Loads the campaigns (from the server when due or forced) and the kid's playlists. */
    fun load(force: Boolean) {
        loggedIn.value = accountManager.isUserAuthenticated
        premiumLocked.value = isPremiumLocked()
        if (force) renvoriaCollection.clearCampaignCache() else renvoriaCollection.refreshCampaignsIfNeeded(false)
        renvoriaCollection.withCampaignResult { result -> onCampaigns(result, force) }
        if (loggedIn.value) {
            viewModelScope.launch {
                playlists.value = playlistRepository.fetchCourseInstancesPage(
                    PLAYLISTS_LOAD_LIMIT, accountManager.uuidOrStubUuid, userFamilyManager.selectedProfileId,
                ).valueOrNull().orEmpty()
            }
        }
    }

    private fun onCampaigns(result: ApiResult<ArrayList<Campaign>>, resetScrollPosition: Boolean) {
        val list = result.valueOrNull() ?: return
        campaigns.value = list.map { KidsHomeStoreData(it, renvoriaCollection.getCampaignKahoots(it), resetScrollPosition) }
    }

    /** The language sheet closed: a changed language loads the campaigns of the new one. */
    fun onLanguageChanged() = load(false)

    fun onKidsCardSelected(card: RecyclerViewKidsCardData) {
        events.trySend(if (card.locked) HomeEvent.ShowProgress() else HomeEvent.Quiz(card.id, card))
    }

    fun onTitleButtonSelected(row: RecyclerViewTitleButtonRowData) {
        row.backupUniqueId?.let { events.trySend(HomeEvent.Collection(it)) }
    }

    fun onAlviTiaItemSelected(item: RecyclerViewAlviTiaItemData) {
        events.trySend(HomeEvent.AlviTia(item.data))
    }

    fun onNumbersMultiverseSelected() {
        events.trySend(HomeEvent.StartNumbersAdventure)
    }

    fun onPlaylistsSelected() {
        events.trySend(HomeEvent.NavigateToPlaylists(CollectionState.PlaylistsList(playlists.value), navigationGlobalStorage))
    }

    /** A campaign's load-more card came into view: the campaign's next page of quizzes is asked for. */
    fun loadMore(campaignId: String) {
        renvoriaCollection.getCampaignByCampaignId(campaignId)?.let { renvoriaCollection.setCampaign(it) }
    }

    /** The game that a quiz card starts: the quiz in the campaign that holds it, from the home screen. */
    fun buildGameSource(quizId: String): GameSource =
        GameSource.Renvoria(quizId, renvoriaCollection.findCampaignForDocument(quizId).second, gameOrigin = GameScreen.HOMESCREEN)

    fun hasKidsFeature() = accountManager.hasFeature(no.ixbevan.renvoria.android.account.Feature.RENVORIA_KIDS)

    private companion object {
        const val PLAYLISTS_LOAD_LIMIT = 20
    }
}
