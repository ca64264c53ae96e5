/*
 * Runs the playlist summary screen as a state machine. Each public action checks the private
 * state, moves it on, and emits a NavDirections on navigationEvent for the fragment to follow. The
 * playlist is taken from NavigationGlobalStorage during construction, using the storage id in the
 * arguments. Sharing, retrying and assigning pass work to the repository or to other screens. The
 * results come back through coroutines or the FeedbackCallbacks listener, and each is acted on
 * only if its matching state is still current.
 */
package app.playlist.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.api.replaceFirstMatch
import app.avatar.PlaylistRepository
import app.collection.UserFamilyManager
import app.crashreporting.CrashReporter
import app.family2.AssignmentNavigation
import app.family2.FeedbackCallbacks
import app.family2.FeedbackView
import app.renvoria.viewdata.DraftEditionRenvoriaViewHolderData
import events.ActionDispatcher
import app.media.NavigationGlobalStorage
import app.navigation.PlaylistSummaryArgs
import app.network.result.ApiResult
import app.network.result.isSuccess
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.kids.parentarea.playlists.summary.SharePlaylistAction
import playlist.PlaylistState
import playlist.PlaylistUiData
import javax.inject.Inject

class PlaylistSummaryViewModel(
    args: PlaylistSummaryArgs
) : ViewModel() {
    val playlistSource: PlaylistUiData
    val isExistingPlaylist: Boolean

    /**
     * Only one operation runs at a time, and Idle is the only state from which delete, share,
     * assign and row toggling can start. DeletingPlaylist keeps the job from retryLoading so
     * cancelPendingOperation can cancel it. ShowingTryAgainDialogFragment keeps the chosen share
     * method so retryShare can repeat it.
     */
    private sealed class State {
        object Idle : State()
        object ConfirmingDelete : State()
        object ChoosingShareMethod : State()
        object Saving : State()
        object Sharing : State()
        object AssigningPlaylist : State()
        /**
         * Set by onCleared, so listener callbacks that arrive late are reported instead of acted
         * on.
         */
        object Cleared : State()
        data class DeletingPlaylist(val job: Job) : State()
        data class ShowingTryAgainDialogFragment(
            val shareMethod: SharePlaylistAction,
        ) : State()
        object Failed : State()
    }

    /**
     * Each update assigns a fresh ArrayList copy of playlistItems. A copy with a changed row
     * compares unequal to the old list, so the StateFlow emits it, and collectors never see later
     * in-place edits.
     */
    private val _playlists = MutableStateFlow<List<DraftEditionRenvoriaViewHolderData>>(listOf())
    val playlists: StateFlow<List<DraftEditionRenvoriaViewHolderData>> = _playlists

    private val _navigationEvent = ActionDispatcher<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = _navigationEvent

    /**
     * Starts at LOADING; only retryLoading and handleAssignmentResult change it.
     */
    private val _loadingState = MutableStateFlow(LoadState.LOADING)
    val loadingState: Flow<LoadState> = _loadingState

    private val _shareEvent = ActionDispatcher<SharePlaylistAction>()
    val shareEvent: LiveData<SharePlaylistAction> = _shareEvent

    val allowEditing = args.showAssign
    /**
     * An empty id means no profile was preselected; in that case assignToProfiles may fall back to
     * the assignment graph.
     */
    private val selectedUserId = args.preselectedProfileId

    private var state: State = State.Idle

    /**
     * Handed to the assignment execution screen through NavigationGlobalStorage. Both callbacks
     * act only while state is AssigningPlaylist, and they report to CrashReporter if they arrive
     * after onCleared.
     */
    private val playlistAssignmentListener =
        object : FeedbackCallbacks {
            override fun onCancel() {
                if (state == State.AssigningPlaylist) {
                    state = State.Idle
                    _navigationEvent.setValue(app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilRoot())
                } else if (state == State.Cleared) {
                    CrashReporter.captureMessage("PlaylistSummaryViewModel received onPlaylistAssignmentExecutionCancelled() after being cleared")
                }
            }

            // Leaves state at AssigningPlaylist while navigating to the success destination.
            override fun onSubmit() {
                if (state == State.AssigningPlaylist) {
                    _navigationEvent.setValue(AssignmentNavigation.popSummaryToAssignmentSuccess())
                } else if (state == State.Cleared) {
                    CrashReporter.captureMessage("PlaylistSummaryViewModel received onPlaylistAssignmentSuccessfullyAssigned() after being cleared")
                }
            }
        }

    /**
     * Working copy of the rows. toggleItemSelection edits it in place and then republishes it
     * through _playlists.
     */
    private val playlistItems: MutableList<DraftEditionRenvoriaViewHolderData>

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage
    @Inject
    lateinit var userFamilyManager: UserFamilyManager
    @Inject
    lateinit var playlistsRepository: PlaylistRepository
    @Inject
    lateinit var playlistManager: FeedbackView
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var analytics: Analytics

    init {
        // Injection must come first, because the next lines read navigationGlobalStorage and an
        // unset lateinit field throws UninitializedPropertyAccessException.
        RenvoriaApplication
            .getApplicationComponent(RenvoriaApplication.appContext)
            .inject(this)

        // The cast to a non-null type throws if removeItem returns null or an object of another
        // type.
        playlistSource = navigationGlobalStorage.removeItem(args.playlistStorageId) as PlaylistUiData
        isExistingPlaylist = playlistSource.state is PlaylistState.Instance

        // Wraps each entry of kahoots in a row whose second constructor argument is false.
        playlistItems =
            playlistSource.kahoots
                .map {
                    DraftEditionRenvoriaViewHolderData(
                        it,
                        false,
                    )
                }.toMutableList()
        _playlists.value = ArrayList(playlistItems)
    }

    /**
     * Moves to Failed, which is the state that retryLoading and cancelPendingOperation accept.
     */
    fun dismissDeleteConfirmation() {
        if (state == State.ConfirmingDelete) {
            state = State.Failed

            _navigationEvent.setValue(app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilPlaylistListLoading())
        }
    }

    fun cancelDelete() {
        if (state == State.ConfirmingDelete) {
            state = State.Idle

            _navigationEvent.setValue(app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilRoot())
        }
    }

    /**
     * The destination receives whether the playlist is an Instance, which is the same test used
     * for isExistingPlaylist.
     */
    fun requestDelete() {
        if (state == State.Idle) {
            state = State.ConfirmingDelete

            _navigationEvent.setValue(
                PlaylistSummaryFragmentDirections.actionToDeletePlaylist(
                    playlistSource.state is PlaylistState.Instance,
                ),
            )
        }
    }

    /**
     * Does not change state, so repeated calls navigate again.
     */
    fun showDeleteDialog() {
        if (state == State.Idle) {
            _navigationEvent.setValue(PlaylistSummaryFragmentDirections.actionPopAndGoToGraphPlaylistEdition())
        }
    }

    /**
     * replaceFirstMatch gets a predicate that compares rows by equality, so the first row equal to
     * oldValue is replaced by its copy with isExpanded flipped.
     */
    fun toggleItemSelection(oldValue: DraftEditionRenvoriaViewHolderData) {
        if (state == State.Idle) {
            val newValue = oldValue.copy(isExpanded = !oldValue.isExpanded)
            playlistItems.replaceFirstMatch(newValue) { item -> item == oldValue }
            _playlists.value = ArrayList(playlistItems)
        }
    }

    // Share
    fun onShareMethodSelected(shareMethod: SharePlaylistAction) {
        // Navigates to the visibility-update screen before the request starts. State stays Sharing
        // until sharePlaylist's coroutine gets a result.
        if (state == State.ChoosingShareMethod) {
            state = State.Sharing

            _navigationEvent.setValue(PlaylistSummaryDirections.actionSharePlaylistFragmentToUpdatePlaylistVisibilityFragment())
            sharePlaylist(shareMethod)
        }
    }

    fun cancelShareMethodSelection() {
        if (state == State.ChoosingShareMethod) {
            state = State.Idle
            _navigationEvent.setValue(app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilRoot())
        }
    }

    /**
     * With exactly one family profile and a playlist that is not an Instance, that profile is used
     * directly: profiles [p1] on a Draft send [p1]. Otherwise a non-empty preselected id is sent
     * alone. With neither, the assignment graph opens and state stays Idle. Only the storage ids
     * of the listener and the id list travel in the directions.
     */
    fun assignToProfiles() {
        if (state == State.Idle) {
            val profileIds = userFamilyManager.profiles.map { it.id }

            if (profileIds.size == 1 && playlistSource.state !is PlaylistState.Instance) {
                state = State.AssigningPlaylist

                _navigationEvent.setValue(
                    PlaylistSummaryFragmentDirections.actionToPlaylistAssignmentExecution(
                        listenerStorageModeId = navigationGlobalStorage.addItem(playlistAssignmentListener),
                        selectedChildProfileIdsStorageId = navigationGlobalStorage.addItem(profileIds),
                    ),
                )
            } else {
                if (selectedUserId.isNotEmpty()) {
                    state = State.AssigningPlaylist

                    _navigationEvent.setValue(
                        PlaylistSummaryFragmentDirections.actionToPlaylistAssignmentExecution(
                            listenerStorageModeId = navigationGlobalStorage.addItem(playlistAssignmentListener),
                            selectedChildProfileIdsStorageId = navigationGlobalStorage.addItem(listOf(selectedUserId)),
                        ),
                    )
                } else {
                    _navigationEvent.setValue(
                        PlaylistSummaryFragmentDirections.actionToPlaylistAssignmentGraph(getAssignedCount()),
                    )
                }
            }
        }
    }

    /**
     * The Int passed on is the value addItem returns when storing the list. That list is
     * allAssignedProfilesIds for an Instance and empty for any other state.
     */
    private fun getAssignedCount(): Int =
        navigationGlobalStorage.addItem(
            when (val state = playlistSource.state) {
                is PlaylistState.Instance -> state.allAssignedProfilesIds
                else -> listOf()
            },
        )

    /**
     * ChoosingShareMethod is the only state that onShareMethodSelected and
     * cancelShareMethodSelection accept.
     */
    fun startShareMethodSelection() {
        if (state == State.Idle) {
            state = State.ChoosingShareMethod

            _navigationEvent.setValue(
                PlaylistSummaryFragmentDirections.actionToSharePlaylist(),
            )
        }
    }

    fun dismissTryAgainDialog() {
        if (state is State.ShowingTryAgainDialogFragment) {
            resetToIdle()
        }
    }

    fun retryShare() {
        // Copies state into a local val because a mutable property cannot be smart-cast to
        // ShowingTryAgainDialogFragment.
        val shareMethodSnapshot = state
        if (shareMethodSnapshot is State.ShowingTryAgainDialogFragment) {
            val shareMethod = shareMethodSnapshot.shareMethod
            state = State.Sharing

            _navigationEvent.setValue(TryAgainFragmentDirections.actionPopUntilRootAndGoToUpdatePlaylistVisibility())
            sharePlaylist(shareMethod)
        }
    }

    /**
     * From DeletingPlaylist, the job launched by retryLoading is cancelled before the state
     * returns to Idle and the screen pops to root.
     */
    fun cancelPendingOperation() {
        if (state == State.Failed) {
            resetToIdle()
        } else if (state is State.DeletingPlaylist) {
            // The explicit cast is needed because state is a var, so the is-check above does not
            // smart-cast it.
            val deleteJob = (state as State.DeletingPlaylist)

            deleteJob.job.cancel()

            resetToIdle()
        }
    }

    override fun onCleared() {
        super.onCleared()

        state = State.Cleared
    }

    /**
     * Appends courseIdOrEmpty to a fixed link prefix.
     */
    fun getShareUrl(): String = "https://create.playlists.example/kids/playlist/${playlistSource.state.courseIdOrEmpty}"

    /**
     * Runs only from Failed. A Draft goes straight to startAssignment(true). An Instance first
     * links the course instance, and a Published playlist first deletes its course, and both
     * results go through handleAssignmentResult.
     */
    fun retryLoading() {
        if (state == State.Failed) {
            _loadingState.value = LoadState.LOADING

            // Started lazily so that the state holds the job before it runs
            val job =
                viewModelScope.launch(start = CoroutineStart.LAZY) {
                    when (val playlist = playlistSource.state) {
                        PlaylistState.Draft -> {
                            startAssignment(true)
                        }

                        is PlaylistState.Instance -> {
                            val result = playlistsRepository.linkCourseInstance(playlist.courseId, playlist.instanceId)
                            handleAssignmentResult(result, false)
                        }

                        is PlaylistState.Published -> {
                            val result = playlistsRepository.deleteCourse(playlist.courseId)
                            handleAssignmentResult(result, true)
                        }
                    }
                }

            // Because this assignment runs before start, a Saving or Failed state set later by the
            // coroutine is not overwritten by DeletingPlaylist.
            state = State.DeletingPlaylist(job)
            job.start()
        }
    }

    /**
     * On success, continues to startAssignment with the given flag. Any other result shows
     * TRY_AGAIN_ERROR and returns to Failed, from which retryLoading can run again.
     */
    private fun handleAssignmentResult(
        result: ApiResult<*>,
        isEditing: Boolean,
    ) {
        if (result.isSuccess()) {
            startAssignment(isEditing)
        } else {
            _loadingState.value = LoadState.TRY_AGAIN_ERROR

            state = State.Failed
        }
    }

    /**
     * Gives the single assignedProfileId of an Instance, or an empty list for any other state.
     */
    private fun getSharedPlaylistIds(): List<String> =
        when (val playlistState = playlistSource.state) {
            is PlaylistState.Instance -> listOf(playlistState.assignedProfileId)
            else -> listOf()
        }

    /**
     * Every path that ends an operation comes back here, setting Idle and popping to root
     * together.
     */
    private fun resetToIdle() {
        state = State.Idle

        _navigationEvent.setValue(
            app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilRoot(),
        )
    }

    /**
     * Analytics is sent before the request, whatever its outcome. On success, the state returns to
     * Idle and the method is emitted on shareEvent for the fragment to act on. Any other result
     * stores the method and opens the try-again screen, where retryShare or dismissTryAgainDialog
     * take over.
     */
    private fun sharePlaylist(shareMethod: SharePlaylistAction) {
        sendShareAnalytics()

        viewModelScope.launch {
            val shareVisibilityResult =
                playlistsRepository.updatePlaylistVisibility(playlistSource.state.courseIdOrEmpty)

            if (shareVisibilityResult is ApiResult.Success) {
                resetToIdle()
                _shareEvent.setValue(shareMethod)
            } else {
                state = State.ShowingTryAgainDialogFragment(shareMethod)

                _navigationEvent.setValue(UpdatePlaylistVisibilityFragmentDirections.actionUpdatePlaylistVisibilityPopUntilRootAndGoToTryAgain())
            }
        }
    }

    /**
     * Sends the event only for an Instance, using its instanceId; other states send nothing.
     */
    private fun sendShareAnalytics() {
        val playlistInstanceState = playlistSource.state
        if (playlistInstanceState is PlaylistState.Instance) {
            analytics.sendSharePlaylistLinkEvent(playlistInstanceState.instanceId)
        }
    }

    /**
     * assignToProfiles repeats the Idle check, so this guard only skips the call early.
     */
    fun onAssignClicked() {
        if (state == State.Idle) {
            assignToProfiles()
        }
    }

    fun hasUnassignedProfiles(): Boolean =
        when (playlistSource.state) {
            PlaylistState.Draft -> false
            is PlaylistState.Instance ->
                (playlistSource.state as? PlaylistState.Instance)?.allAssignedProfilesIds?.toSet()
                    ?.let { assignedIds ->
                        userFamilyManager.profiles
                            .map { it.id }
                            .takeIf { it.isNotEmpty() }
                            ?.all { it in assignedIds } ?: true
                    } ?: false

            is PlaylistState.Published -> false
        }

    /**
     * Draft and Published playlists reach here with true, and an Instance with false. Only the
     * false case passes getSharedPlaylistIds to showReasons after showLoading.
     */
    private fun startAssignment(
        simpleFlow: Boolean,
    ) {
        state = State.Saving

        playlistManager.showLoading()

        if (!simpleFlow) {
            playlistManager.showReasons(getSharedPlaylistIds())
        }

        _navigationEvent.setValue(
            app.navigation.PlaylistSummaryFragmentDirections.actionPopUntilPreviousFlow(),
        )
    }

    companion object
}
