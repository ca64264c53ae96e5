/*
 * Pages through the selected profile's playlists and turns taps into one-off UI events. The init
 * block injects dependencies, builds a store from the playlist repository, and wraps it in a Pager
 * whose output always starts with a create-playlist header. That paged flow is held as a
 * StateFlow, seeded from the constructor's list. Tapping a playlist moves a small state guard away
 * from IDLE, shows progress, fetches the course, and then emits either a navigation event or
 * Dismiss through the dispatcher that backs liveData.
 */
package bravelio

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map as mapItems
import app.avatar.PlaylistRepository
import app.collection.UserFamilyManager
import app.family2.FeedbackView
import app.renvoria.viewdata.PlaylistItem
import app.media.NavigationGlobalStorage
import app.network.result.valueOrNull
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import bravelio.UiEvent.Dismiss
import bravelio.UiEvent.HideProgress
import bravelio.UiEvent.NavigateToPlaylists
import bravelio.UiEvent.ShowProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame.GameSource
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource
import events.ActionDispatcher
import kids.collection.CollectionState
import playlist.PlaylistInstance

class BraveLioViewModel(
    private val initialData: List<PlaylistInstance>
) : ViewModel() {
    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var playlistsRepository: PlaylistRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var playlistManager: FeedbackView

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    @Inject
    lateinit var globalNavigationGlobalStorage: NavigationGlobalStorage

    @Inject
    lateinit var analytics: Analytics

    /**
     * Every UiEvent goes through this dispatcher; the UI observes the same object through
     * liveData.
     */
    private val actionDispatcher: ActionDispatcher<UiEvent> = ActionDispatcher()
    val liveData: LiveData<UiEvent> = actionDispatcher
    /**
     * Guards against concurrent fetches: taps are acted on only while this is IDLE.
     */
    private var state: PlaylistsState = PlaylistsState.IDLE

    private val playlistsStore: EntitiesRepository
    val pagingFlow: Flow<Unit>
    val pagingData: StateFlow<PagingData<PlaylistItem>>

    init {
        // Injection must come first, because the lateinit fields below are read later in this same
        // init block and would throw if still unset.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        val uuid = accountManager.uuidOrStubUuid.orEmpty()

        playlistsStore = playlistsRepository.observeCourseInstances(
            PAGE_SIZE,
            uuid,
            userFamilyManager.selectedProfileId
        )
        // Exposes the store's own refresh signal; nothing in this class collects it.
        pagingFlow = playlistsStore.refreshFlow

        // Each invalidation creates a new EntitiesPagingSource over the same shared store, so a
        // refresh of the store reaches the UI through paging. cachedIn keeps loaded pages across
        // collectors, and the eager stateIn starts collecting immediately.
        pagingData = Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = { EntitiesPagingSource(playlistsStore) }
        ).flow
            .map { data ->
                data.mapItems { it as PlaylistItem }.insertHeaderItem(
                    item = PlaylistItem.CreatePlaylistItem
                )
            }
            .cachedIn(viewModelScope)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = buildPlaylistItems()
            )

        // Reload the playlists whenever the selected profile's playlists change
        viewModelScope.launch {
            // collectLatest cancels any unfinished handling when a new value arrives, and each
            // value triggers a full reload.
            playlistManager
                .reasonFor(userFamilyManager.selectedProfileId)
                .collectLatest {
                    invalidatePlaylists()
                }
        }
    }

    /**
     * Runs in viewModelScope after onPlaylistClicked has already shown progress. Either path
     * resets state to IDLE before dispatching.
     */
    private suspend fun fetchBraveLio(playlistInstanceId: String) {
        val uuid = accountManager.uuidOrStubUuid.orEmpty()
        val playlistContentResult = courseRepository.fetchCourseWithKahoots(
            courseInstanceId = playlistInstanceId,
            userId = uuid,
            source = GameSource.KIDS_PLAYLISTS
        )
        // Without a value, the progress UI is dismissed and nothing is navigated to.
        val playlist = playlistContentResult.valueOrNull() ?: run {
            state = PlaylistsState.IDLE
            actionDispatcher.dispatch(Dismiss)
            return
        }

        val courseInstance = playlist.courseInstance
        val kahoots = playlist.renvoriaDocuments

        state = PlaylistsState.IDLE

        // The navigation event carries the fetched course instance and its documents, with
        // showProgress set to true.
        actionDispatcher.dispatch(
            NavigateToPlaylists(
                param = CollectionState.SinglePlaylist(
                    playlist = courseInstance,
                    kahoots = kahoots,
                    showProgress = true
                ),
                storage = globalNavigationGlobalStorage
            )
        )
    }

    /**
     * Mirrors the paged shape for the initial value: with three PlaylistInstances in initialData
     * this yields four items, with CreatePlaylistItem first.
     */
    private fun buildPlaylistItems(): PagingData<PlaylistItem> {
        val playlistItems = initialData.map { PlaylistItem.InstanceItem(it) }
        return PagingData.from(listOf(PlaylistItem.CreatePlaylistItem) + playlistItems)
    }

    /**
     * clearEntities = true drops the cached pages, so the store loads every page again.
     */
    private fun invalidatePlaylists() {
        playlistsStore.refresh(clearEntities = true)
    }

    /**
     * Only dispatches HideProgress and logs analytics; state is left unchanged, so later taps are
     * unaffected.
     */
    fun onCreatePlaylistClicked() {
        if (state == PlaylistsState.IDLE) {
            actionDispatcher.dispatch(HideProgress)
            analytics.sendCreatePlaylistEvent(OpenPlaylistListSource.QUIZ_GAMES_CARD)
        }
    }

    fun onPlaylistClicked(playlistInstance: PlaylistInstance) {
        if (state != PlaylistsState.IDLE)
            return

        // The state is set before launching, so a second tap while a fetch is in flight is ignored
        // by the IDLE check above. fetchBraveLio sets IDLE again on both success and failure,
        // which re-enables taps.
        state = PlaylistsState.SHOWING_DOWNLOADING_INDICATOR
        actionDispatcher.dispatch(ShowProgress())
        viewModelScope.launch { fetchBraveLio(playlistInstance.playlistInstanceId) }
    }

    private enum class PlaylistsState {
        IDLE,
        SHOWING_DOWNLOADING_INDICATOR
    }

    companion object {
        /**
         * Used both as the store's page size and as the Pager's pageSize, so the two stay in step.
         */
        private const val PAGE_SIZE = 25
    }
}
