/*
 * Drives a playlists screen for one family profile: it pages two lists from the playlist
 * repository, pairs each with an expand flag, and steers navigation through the private UiState
 * machine. The init block injects dependencies first, then builds the paging flows, the count flow
 * and the refresh collectors. Public actions check the shared state field before acting, and the
 * fetch methods run coroutines in viewModelScope that load renvoria documents and course data. A
 * finished fetch stores a PlaylistUiData in NavigationGlobalStorage and dispatches a direction
 * that carries only its storage key.
 */
package app.kids.playlists

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import androidx.navigation.NavDirections
import app.avatar.PlaylistRepository
import app.badges.CampaignCourseData
import app.collection.UserFamilyManager
import app.family2.FeedbackView
import app.renvoria.viewdata.PlaylistItem
import app.media.NavigationGlobalStorage
import app.navigation.GraphPlaylistListArgs
import app.navigation.PlaylistsListFragmentDirections
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.playlist.navigation.LoadState
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.RenvoriaRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import events.ActionDispatcher
import playlist.ImageSource
import playlist.PlaylistInstance
import playlist.PlaylistState
import playlist.PlaylistUiData

class PlaylistCreateViewModel(private val args: GraphPlaylistListArgs) : ViewModel() {
    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var playlistsRepository: PlaylistRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage

    @Inject
    lateinit var sessionManager: RenvoriaApi

    @Inject
    lateinit var playlistManager: FeedbackView

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    @Inject
    lateinit var renvoriaRepository: RenvoriaRepository

    /**
     * One-shot navigation commands; the fragment observes navigationEvent as LiveData, and every
     * screen change in this class goes through dispatch on this object.
     */
    private val mutableUiEvent = ActionDispatcher<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = mutableUiEvent

    /**
     * Expanded flag for the draft section, paired with its paging data in launchCollect and
     * flipped only while Idle.
     */
    private val mutableShowDrafts = MutableStateFlow(true)

    /**
     * Starts with empty paging data and expanded true, so observers get a value before the first
     * page loads.
     */
    private val mutablePlaylistInstancesState =
        MutableStateFlow(AdapterExpandData(PagingData.empty(), true))
    val playlistInstancesState: Flow<AdapterExpandData> = mutablePlaylistInstancesState

    /**
     * Number of drafts that passed the filter in transformPagingData; reset to 0 for each new
     * PagingData.
     */
    private val mutableResultCountState = MutableStateFlow(0)
    val resultCountState: Flow<Int> = mutableResultCountState

    private val mutableShowPlaylists = MutableStateFlow(true)

    private val mutablePlaylistsState =
        MutableStateFlow(AdapterExpandData(PagingData.empty(), true))
    val playlistsState: Flow<AdapterExpandData> = mutablePlaylistsState

    /**
     * The fetch methods set LOADING when they start and TRY_AGAIN_ERROR on failure; a successful
     * fetch leaves the value as it was.
     */
    private val mutableRequestState = MutableStateFlow(LoadState.LOADING)
    val requestState: Flow<LoadState> = mutableRequestState

    /**
     * Cleared when the Initial state turns into Idle in finishPlaylistCreation.
     */
    private val mutableEvent = ActionDispatcher<Any>()
    val event: LiveData<*> = mutableEvent

    /**
     * Most user actions are ignored until this becomes Idle, which needs both hasDrafts and
     * hasInstances set through updateDrafts.
     */
    private var state: UiState = UiState.Initial(hasDrafts = false, hasInstances = false, showingDownload = false)

    /**
     * Holds args.profileIdToDisplay and is the key passed to reasonFor in startCollectors.
     */
    private val courseId = args.profileIdToDisplay

    /**
     * Emits the profile whose id matches args.profileIdToDisplay, or null while the combined list
     * has no such entry.
     */
    private val mapProfileToCourseLocal: Flow<UserFamilyProfileData?>
    val userFamilyFlow: Flow<UserFamilyProfileData?> get() = mapProfileToCourseLocal

    private val mapProfileToCourse: EntitiesRepository
    val playlistListRefreshFlow: Flow<Any?>

    private val userFamily: EntitiesRepository
    val playlistsFlow: Flow<Any?>

    val totalCountFlow: Flow<Int>

    init {
        // Injection must run first: the lateinit fields are read further down this block, and
        // reading one before injection throws UninitializedPropertyAccessException.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        // Collects combinedFlow separately from mapProfileToCourseLocal; its only effect is to
        // move the state to PendingDismiss.
        loadUserFamily()

        mapProfileToCourseLocal = userFamilyManager.combinedFlow
            .map { it.firstOrNull { cd -> cd.userFamilyProfileData.id == args.profileIdToDisplay }?.userFamilyProfileData }

        // Falls back to an empty user id when no uuid is available.
        mapProfileToCourse = playlistsRepository.observeCourseInstance(MAX_ITEMS, accountManager.getUuidOrStubUuid() ?: "")
        playlistListRefreshFlow = mapProfileToCourse.refreshFlow

        val pagerFlow: Flow<PagingData<PlaylistItem>> = Pager(
            config = PagingConfig(pageSize = MAX_ITEMS)
        ) {
            // The factory builds a new paging source on each invalidation, and every source reads
            // from the same repository object.
            EntitiesPagingSource(mapProfileToCourse)
        }.flow
            .map { paging -> transformPagingData(paging.map { it as PlaylistItem }) }
            .cachedIn(viewModelScope)

        // Pairs the filtered drafts with the draft flag and writes each pair into
        // mutablePlaylistInstancesState.
        launchCollect(pagerFlow, mutableShowDrafts, mutablePlaylistInstancesState)

        // Unlike mapProfileToCourse, this repository also receives the profile id, so its lists
        // are scoped to that profile.
        userFamily = playlistsRepository.observeCourseInstances(
            MAX_ITEMS,
            accountManager.getUuidOrStubUuid() ?: "",
            args.profileIdToDisplay
        )
        playlistsFlow = userFamily.refreshFlow

    val playlistsFlow: Flow<PagingData<PlaylistItem>> = Pager(
            config = PagingConfig(pageSize = MAX_ITEMS)
        ) {
            EntitiesPagingSource(userFamily)
        }.flow.map { paging -> paging.map { it as PlaylistItem } }.cachedIn(viewModelScope)

        // Pairs the profile playlists with their own flag, independent of the draft section.
        launchCollect(playlistsFlow, mutableShowPlaylists, mutablePlaylistsState)

        // Null counts are dropped and 0 is emitted first; eager sharing with a replay of one gives
        // late subscribers the latest count at once.
        totalCountFlow = userFamily.count.filterNotNull()
            .onStart { emit(0) }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // Runs last, so both repositories are assigned before any refresh is requested.
        startCollectors()
    }

    /**
     * Only the first resume in Initial opens the downloading screen; the showingDownload flag
     * stops repeats and later tells finishPlaylistCreation to pop back to the root.
     */
    fun onResume() {
        if (state is UiState.Initial) {
            if (!(state as UiState.Initial).showingDownload) {
                state = (state as UiState.Initial).copy(showingDownload = true)
                mutableUiEvent.dispatch(
                    PlaylistsListFragmentDirections.actionToDownloadingData()
                )
            }
        }
    }

    /**
     * Requires both the Idle state and args.closeFlowFully.
     */
    fun isSearchable(): Boolean {
        return state is UiState.Idle && args.closeFlowFully
    }

    fun requestCreatePlaylist() {
        if (state is UiState.Idle) {
            mutableUiEvent.dispatch(
                PlaylistsDirections.searchAction()
            )
        }
    }

    /**
     * Keeps the playlist in a showing state and opens the downloading screen; the fetch itself
     * starts only when resumeFetch is called.
     */
    fun startPlaylistInstance(data: PlaylistInstance, isForSearch: Boolean) {
        if (state is UiState.Idle) {
            state = UiState.ShowingProgressForFetchingPlaylistInstance(data, isForSearch = isForSearch)
            mutableUiEvent.dispatch(
                PlaylistsListFragmentDirections.actionToDownloadingData()
            )
        }
    }

    /**
     * Acts only after loadUserFamily has set PendingDismiss; moving to Dismissed makes repeated
     * calls do nothing.
     */
    fun confirmDismiss() {
        if (state is UiState.PendingDismiss) {
            state = UiState.Dismissed
            mutableUiEvent.dispatch(
                PlaylistsDirections.defaultAction()
            )
        }
    }

    fun toggleShowPlaylists() {
        if (state is UiState.Idle) {
            mutableShowPlaylists.value = !mutableShowPlaylists.value
        }
    }

    fun toggleShowDrafts() {
        if (state is UiState.Idle) {
            mutableShowDrafts.value = !mutableShowDrafts.value
        }
    }

    /**
     * Each call sets one flag, and a flag that is true stays true. For example, a call with false
     * sets hasInstances, and a later call with true sets hasDrafts, so the second call lets
     * finishPlaylistCreation move to Idle. Calls outside Initial are ignored.
     */
    fun updateDrafts(isFamilyFlow: Boolean) {
        val current = state
        if (current is UiState.Initial) {
            val newState = current.copy(
                hasInstances = !isFamilyFlow || current.hasInstances,
                hasDrafts = isFamilyFlow || current.hasDrafts
            )
            state = newState
            finishPlaylistCreation(newState)
        }
    }

    /**
     * Same flow as startPlaylistInstance, but resumeFetch will run the campaign branch for this
     * data.
     */
    fun startCampaignCourse(data: CampaignCourseData, isForSearch: Boolean) {
        if (state is UiState.Idle) {
            state = UiState.ShowingProgressForFetchingKahoots(data, isForSearch = isForSearch)
            mutableUiEvent.dispatch(
                PlaylistsListFragmentDirections.actionToDownloadingData()
            )
        }
    }

    /**
     * The executing state cancels its job before resetting; the showing states have no job, so
     * they only return to Idle and pop back. Any other state is left as it is.
     */
    fun cancelFetching() {
        val currentState = state
        when (currentState) {
            is UiState.ExecutingProgressForFetchingKahoots -> {
                currentState.job.cancel()
                emitPlaylistResult(currentState.isForSearch)
            }

            is UiState.ShowingProgressForFetchingKahoots -> {
                emitPlaylistResult(currentState.isForSearch)
            }

            is UiState.ShowingProgressForFetchingPlaylistInstance -> {
                emitPlaylistResult(currentState.isForSearch)
            }

            else -> {}
        }
    }

    /**
     * Navigation and analytics happen only while Idle, but the shared preference flag is written
     * on every call.
     */
    fun createPlaylist() {
        if (state is UiState.Idle) {
            mutableUiEvent.dispatch(
                PlaylistsDirections.playlistsListAction()
            )
            analytics.sendCreatePlaylistEvent(args.source)
        }
        KidsSharedPrefUtil.setKidsPlaylistCreatorOpened(true)
    }

    /**
     * Runs a fetch only from one of the two showing states, which covers the first attempt and
     * each retry after TRY_AGAIN_ERROR.
     */
    fun resumeFetch() {
        when (val cur = state) {
            is UiState.ShowingProgressForFetchingKahoots -> startFetchingKahoots(cur)
            is UiState.ShowingProgressForFetchingPlaylistInstance -> startFetchingPlaylistInstance(cur)
            else -> {}
        }
    }

    /**
     * Needs both flags; when showingDownload is true the downloading screen opened by onResume is
     * popped before the state becomes Idle.
     */
    private fun finishPlaylistCreation(current: UiState.Initial) {
        if (current.hasDrafts && current.hasInstances) {
            if (current.showingDownload) {
                mutableUiEvent.dispatch(
                    PlaylistsListFragmentDirections.actionPopUntilRoot()
                )
            }
            mutableEvent.clear()
            state = UiState.Idle
        }
    }

    /**
     * The state is set to the executing state holding the launched job, so cancelFetching can
     * cancel it.
     */
    private fun startFetchingKahoots(currentState: UiState.ShowingProgressForFetchingKahoots) {
        mutableRequestState.value = LoadState.LOADING
        val job = viewModelScope.launch {
            val currentCampaignCourse = currentState.data
            // Only content marked as renvoria is requested, and items without a renvoriaId are
            // dropped.
            val renvoriaCourseItems = currentCampaignCourse.content.filter { it.isRenvoria() }
            val renvoriaIds = renvoriaCourseItems.mapNotNull { it.renvoriaId }
            val kahoots = renvoriaRepository.createDocumentsDeferred(renvoriaIds, RenvoriaGame.GameSource.KIDS_PLAYLISTS)
            // A count mismatch means at least one renvoria failed to load. The screen goes back to
            // the showing state, so resumeFetch can retry with the same data. For example, with 3
            // ids and 2 documents returned, the retry error is shown.
            if (kahoots.size != currentCampaignCourse.kahootsCount) {
                state = UiState.ShowingProgressForFetchingKahoots(currentCampaignCourse, isForSearch = currentState.isForSearch)
                mutableRequestState.value = LoadState.TRY_AGAIN_ERROR
                return@launch
            }

            // A missing title, cover image or id falls back to an empty string instead of failing.
            val playlistData = PlaylistUiData(currentCampaignCourse.title ?: "", kahoots, ImageSource.Url(currentCampaignCourse.cover?.image ?: "", currentCampaignCourse.cover), PlaylistState.Published(currentCampaignCourse.id ?: ""))
            emitCourseEvent(currentState.isForSearch, playlistData)
            state = UiState.Idle
        }
        state = UiState.ExecutingProgressForFetchingKahoots(job, isForSearch = currentState.isForSearch)
    }

    private fun startFetchingPlaylistInstance(currentState: UiState.ShowingProgressForFetchingPlaylistInstance) {
        mutableRequestState.value = LoadState.LOADING
        val job = viewModelScope.launch {
            val playlist = currentState.data
            val content = playlist.content
            // Content without a renvoriaId is skipped rather than failing the fetch.
            val renvoriaIds = content.mapNotNull { it.renvoriaId }
            val kahoots = renvoriaRepository.createDocumentsDeferred(renvoriaIds, RenvoriaGame.GameSource.KIDS_PLAYLISTS)

            // This compares against the content entries that have a renvoriaId. Entries without an
            // id are not requested, so they do not count towards the expected total.
            if (kahoots.size != renvoriaIds.size) {
                showRetryError(playlist, currentState)
                return@launch
            }

            val userId = accountManager.getUuidOrStubUuid() ?: ""

            // valueOrNull gives null for a failed result, and that null takes the retry path
            // below.
            val courseInstance = courseRepository.getLearnerCourse(playlist.playlistInstanceId, userId).valueOrNull() as CourseInstance?

            if (courseInstance == null) {
                showRetryError(playlist, currentState)
                return@launch
            }

            // Fetches by the playlist's course id, not by its instance id.
            val courseActivityResult = fetchPlaylistInstance(playlist.courseId)

            if (courseActivityResult == null) {
                showRetryError(playlist, currentState)
                return@launch
            }

            val metadata = ImageMetadata(playlist.cover)
            // The instance state combines the course id, instance id, profile id, the fetched
            // activity result and the completed item count of the learner course.
            val playListData = PlaylistUiData(playlist.title ?: "", kahoots, ImageSource.Url(metadata.image ?: "", metadata), PlaylistState.Instance(playlist.courseId, playlist.playlistInstanceId, args.profileIdToDisplay, courseActivityResult, courseInstance.getTotalCompletedItems()))
            emitCourseEvent(currentState.isForSearch, playListData)
            state = UiState.Idle
        }
        // This reuses the renvoria executing state so that cancelFetching cancels the
        // playlist-instance job through the same branch.
        state = UiState.ExecutingProgressForFetchingKahoots(job, isForSearch = currentState.isForSearch)
    }

    /**
     * Restores the showing state with the same playlist so resumeFetch can retry it, then signals
     * TRY_AGAIN_ERROR.
     */
    private fun showRetryError(playlist: PlaylistInstance, currentState: UiState.ShowingProgressForFetchingPlaylistInstance) {
        state = UiState.ShowingProgressForFetchingPlaylistInstance(playlist, isForSearch = currentState.isForSearch)
        mutableRequestState.value = LoadState.TRY_AGAIN_ERROR
    }

    /**
     * Only the storage key travels with the direction; the search flag chooses which graph
     * receives it.
     */
    private fun emitCourseEvent(isSearchFlow: Boolean, playlistInstanceData: PlaylistUiData) {
        val storageKey = navigationGlobalStorage.addItem(playlistInstanceData)

        if (isSearchFlow) {
            mutableUiEvent.dispatch(
                PlaylistsListDirections.playlistsAction(
                storageKey
                )
            )
        } else {
            mutableUiEvent.dispatch(
                PlaylistsDirections.playlistsListAction(
                    storageKey
                )
            )
        }
    }

    /**
     * Sets Idle before dispatching, so actions sent while the pop is handled are accepted.
     */
    private fun emitPlaylistResult(isSearchFlow: Boolean) {
        state = UiState.Idle
        if (isSearchFlow) {
            mutableUiEvent.dispatch(
                PlaylistsListFragmentDirections.actionSearchPopUntilRoot()
            )
        } else {
            mutableUiEvent.dispatch(
                PlaylistsListFragmentDirections.actionPopUntilRoot()
            )
        }
    }

    /**
     * Yields null when the repository result holds no value, which the caller turns into a retry
     * error.
     */
    private suspend fun fetchPlaylistInstance(courseId: String) =
        playlistsRepository.fetchCourseInstances(courseId).valueOrNull()

    /**
     * collectLatest handles each emission of the combined list; whenever the profile is missing,
     * the state becomes PendingDismiss without checking the current state, so it can replace
     * Initial or a fetch state.
     */
    private fun loadUserFamily() {
        viewModelScope.launch {
            userFamilyManager.combinedFlow.collectLatest { familyCourseData ->
                if (familyCourseData.none { it.userFamilyProfileData.id == args.profileIdToDisplay }) {
                    state = UiState.PendingDismiss
                }
            }
        }
    }

    // Keeps only drafts without items and publishes how many of them passed.
    private fun transformPagingData(posts: PagingData<PlaylistItem>): PagingData<PlaylistItem> {
        var emptyPlaylistCount = 0
        mutableResultCountState.value = 0
        // The count grows as pages pass through the filter, not all at once. For example, a page
        // with two drafts without content, one draft with content and one instance keeps the two
        // empty drafts and ends with a count of 2.
        return posts.filter {
            val isEmpty = it is PlaylistItem.DraftItem && it.data.content.isNullOrEmpty()
            if (isEmpty) {
                mutableResultCountState.value = ++emptyPlaylistCount
            }
            isEmpty
        }
    }

    /**
     * combine emits once both flows have a value; toggling the flag emits the last PagingData
     * again with the new flag, and collectLatest drops a pending write if a newer pair arrives.
     */
    private fun launchCollect(
        pagedFlow: Flow<PagingData<PlaylistItem>>,
        stateFlow: MutableStateFlow<Boolean>,
        target: MutableStateFlow<AdapterExpandData>
    ) {
        viewModelScope.launch {
            pagedFlow.combine(stateFlow) { data, isShown -> AdapterExpandData(data, isShown) }
                .collectLatest {
                    target.value = it
                }
        }
    }

    /**
     * Any emission from currentReason refreshes the unscoped repository, while reasonFor with this
     * profile's id refreshes the profile-scoped one.
     */
    private fun startCollectors() {
        viewModelScope.launch {
            playlistManager.currentReason().collectLatest {
                mapProfileToCourse.refresh(true)
            }
        }

        viewModelScope.launch {
            playlistManager.reasonFor(courseId).collectLatest {
                userFamily.refresh(true)
            }
        }
    }

    /**
     * Initial, Idle, PendingDismiss and Dismissed gate the user actions, while the three fetch
     * states carry what resumeFetch and cancelFetching need.
     */
    sealed class UiState {
        data class Initial(val hasDrafts: Boolean, val hasInstances: Boolean, val showingDownload: Boolean) : UiState()
        object Idle : UiState()
        object PendingDismiss : UiState()
        object Dismissed : UiState()
        /**
         * Also used while a playlist instance is being fetched, so one cancel branch covers both
         * jobs.
         */
        data class ExecutingProgressForFetchingKahoots(val job: Job, val isForSearch: Boolean) : UiState()
        data class ShowingProgressForFetchingKahoots(val data: CampaignCourseData, val isForSearch: Boolean) : UiState()
        data class ShowingProgressForFetchingPlaylistInstance(val data: PlaylistInstance, val isForSearch: Boolean) : UiState()
    }

    private companion object {
        /**
         * Serves as the page size and as the count passed to both repository observers.
         */
        private const val MAX_ITEMS = 15
    }
}
